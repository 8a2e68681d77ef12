/*
 * Connects a HistoryAdapter.ViewHolder to a history row. The constructor finds the favorite icon
 * and three text views by key and writes them into the holder's fields. It also wires the favorite
 * button to the holder's btnToggleFavoriteClick through a listener that filters rapid repeated
 * clicks. unbind reverses both steps and may run only once.
 */
package com.garrorel.animeradio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import res.ViewTagKeys;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  /**
   * The button is kept here rather than on the holder so that unbind can detach the click listener
   * it set.
   */
  private View favoriteButton;

  public HistoryAdapter$ViewHolder_ViewBinding(final HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivFavorite = Utils.findRequiredViewAsType(source, ViewTagKeys.ivFavorite, "field 'ivFavorite'", ImageView.class);
    target.tvListTrackTitle = Utils.findRequiredViewAsType(source, ViewTagKeys.tvListTrackTitle, "field 'tvListTrackTitle'", TextView.class);
    target.tvListStationTitle = Utils.findRequiredViewAsType(source, ViewTagKeys.tvListStationTitle, "field 'tvListStationTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, ViewTagKeys.tvTime, "field 'tvTime'", TextView.class);
    // A missing view makes the lookup fail at once, and the description names the method that
    // needed it.
    favoriteButton = Utils.findRequiredView(source, ViewTagKeys.btnToggleFavorite, "method 'btnToggleFavoriteClick'");
    favoriteButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnToggleFavoriteClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFavorite = null;
    target.tvListTrackTitle = null;
    target.tvListStationTitle = null;
    target.tvTime = null;

    favoriteButton.setOnClickListener(null);
    favoriteButton = null;
  }
}
