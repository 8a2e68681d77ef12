/*
 * Callbacks for a channel's click, long click and favorite toggle, each passing the channel.
 */
package com.garrorel.animeradio.adapters;

import com.garrorel.animeradio.data.RadioChannel;

public interface ChannelClickListener {
    void onClick(RadioChannel channel);
    void onChannelLongClick(RadioChannel channel);
    void onFavoriteChanged(RadioChannel channel, boolean newFavoriteState);
}
