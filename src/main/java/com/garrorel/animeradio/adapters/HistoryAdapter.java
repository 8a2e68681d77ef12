/*
 * Feeds the listening history held by the RadioList singleton into a list view, with one row per
 * HistoryItem, and puts each row into one of three header groups: favorites, the last hour and
 * earlier. getView and getHeaderView inflate a layout once per recycled view, keep a holder in the
 * view's tag and rebind it on every call. Tapping a row's favorite button goes through
 * favoriteListener, which writes the new state into RadioList and calls notifyDataSetChanged. The
 * icons and header groups are then recomputed from the shared list.
 */
package com.garrorel.animeradio.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorel.animeradio.data.HistoryItem;
import com.garrorel.animeradio.data.RadioChannel;
import com.garrorel.animeradio.data.RadioList;

import app.image.ColorResources;
import app.image.DrawableUtils;

import compat.ResourceDrawables;

import java.text.DateFormat;
import java.util.Date;

import listeners.HistoryFavoriteListener;

import res.ColorRes;
import res.DrawableRes;
import res.LayoutRes;
import res.StringRes;

import headers.HeaderListAdapter;

public class HistoryAdapter extends BaseAdapter implements HeaderListAdapter {

    Context context;
    /**
     * Both icons are tinted once in the constructor with the secondary text color, and every row
     * shares them.
     */
    private final Drawable notFavoriteIcon;
    private final Drawable favoriteIcon;
    LayoutInflater inflater;
    DateFormat timeFormat;
    DateFormat dateFormat;

    /**
     * One handler serves all rows. The adapter keeps no copy of the history, so after RadioList is
     * updated it only has to ask the list view to redraw.
     */
    HistoryFavoriteListener favoriteListener = new HistoryFavoriteListener() {
        @Override
        public void onFavoriteChanged(HistoryItem item, boolean isFavorite) {
            RadioList.getInstance().setHistoryItemFavorite(item, isFavorite);
            notifyDataSetChanged();
        }
    };

    public HistoryAdapter(Context context) {
        super();
        this.context = context;
        timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        dateFormat = android.text.format.DateFormat.getDateFormat(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ColorResources colorRes = new ColorResources(context.getResources());
        notFavoriteIcon = DrawableUtils.tint(ResourceDrawables.getDrawable(context, DrawableRes.icNotFavorite), colorRes.getColor(ColorRes.secondaryText));
        favoriteIcon = DrawableUtils.tint(ResourceDrawables.getDrawable(context, DrawableRes.icFavorite), colorRes.getColor(ColorRes.secondaryText));
    }

    @Override
    public int getCount() {
        return RadioList.getInstance().getHistory().size();
    }

    @Override
    public HistoryItem getItem(int i) {
        return RadioList.getInstance().getHistory().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift whenever the history changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A null view means there is nothing to recycle. The layout is inflated and its views are
        // bound once, and the holder is stored in the tag so later calls can cast it back.
        if (view == null) {
            view = inflater.inflate(LayoutRes.fragment_history_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }
        HistoryItem item = getItem(i);
        holder.bind(item, i);

        return view;
    }

    class ViewHolder {

        HistoryItem currentItem;

        @BindView
        ImageView ivFavorite;
        @BindView
        TextView tvListTrackTitle;
        @BindView
        TextView tvListStationTitle;
        @BindView
        TextView tvTime;

        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(HistoryItem item, int index) {
            currentItem = item;

            // Every field is set on each bind because the holder may have shown a different item
            // before.
            ivFavorite.setImageDrawable(item.isFavorite ? favoriteIcon : notFavoriteIcon);
            tvListTrackTitle.setText(item.artist + " - " + item.track);
            tvListTrackTitle.setTextColor(context.getColor(ColorRes.primaryText));
            tvListStationTitle.setTextColor(context.getColor(ColorRes.primaryText));
            tvTime.setTextColor(context.getColor(ColorRes.secondaryText));

            RadioChannel channel = RadioList.getInstance().getChannel(item.stationId);
            // If an item's station id no longer resolves, the station name is set to empty text
            // instead of keeping a recycled row's old text.
            if (channel != null)
                tvListStationTitle.setText(channel.name);
            else
                tvListStationTitle.setText("");

            // Items younger than an hour show only a clock time, and older items show only a date.
            if (isRecent(item.time)) {
                tvTime.setText(timeFormat.format(new Date(item.time)));
            }
            else {
                tvTime.setText(dateFormat.format(new Date(item.time)));
            }
        }

        @OnClick
        public void btnToggleFavoriteClick(View v) {
            // Passes the inverse of the current state. currentItem is the item from the latest
            // bind, so the toggle acts on the item the row shows.
            favoriteListener.onFavoriteChanged(currentItem, !currentItem.isFavorite);
        }
    }

    private boolean isRecent(long time) {
        // One hour is 1000 * 60 * 60 = 3,600,000 ms. An item played 30 minutes ago gives
        // 1,800,000, which counts as recent; an item from exactly an hour ago does not.
        return (System.currentTimeMillis() - time) < 1000 * 60 * 60;
    }

    class HeaderViewHolder {
        @BindView
        TextView tvHeaderTitle;

        public HeaderViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bind(HistoryItem item, int index) {

            tvHeaderTitle.setTextColor(context.getResources().getColor(ColorRes.secondaryText));

            // The title follows getHeaderId for the same position, so the header text and the
            // grouping use one rule.
            switch ((int)getHeaderId(index)) {
                case 0: tvHeaderTitle.setText(StringRes.historyFavorites);
                        break;
                case 1: tvHeaderTitle.setText(StringRes.historyLastHour);
                        break;
                case 2: tvHeaderTitle.setText(StringRes.historyEarlier);
                        break;
            }
        }
    }

    @Override
    public long getHeaderId(int postition) {

        // Favorite takes precedence: a favorite item played five minutes ago gets id 0, not 1. A
        // null item falls into the earlier group.
        HistoryItem item = getItem(postition);

        if (item != null) {
            if (item.isFavorite) {
                return 0;
            }
            if (isRecent(item.time)) {
                return 1;
            }
            return 2;
        }
        return 2;
    }

    @Override
    public View getHeaderView(int postition, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.fragment_history_header, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (HeaderViewHolder)convertView.getTag();
        }

        HistoryItem item = getItem(postition);
        // The header is bound from the item at this position because its group is derived from
        // that item.
        holder.bind(item, postition);

        return convertView;
    }
}
