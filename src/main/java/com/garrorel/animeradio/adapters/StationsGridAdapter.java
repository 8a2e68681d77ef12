/*
 * Binds channel icons from the RadioList singleton into a RecyclerView grid, inflating a grid item
 * layout and looking up the icon for each position. Holders keep only the image view, so each bind
 * fetches the channel again from the shared list.
 */
package com.garrorel.animeradio.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrorel.animeradio.MyApp;
import com.garrorel.animeradio.data.RadioChannel;
import com.garrorel.animeradio.data.RadioList;

import app.image.AppUtils;

import res.LayoutRes;

public class StationsGridAdapter extends RecyclerView.Adapter<StationsGridAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        RadioChannel channel = RadioList.getInstance().getList().get(i);
        // The icon size comes from the image view's measured height, which is 0 before the view's
        // first measure.
        MyApp.getInstance().displayer.displayImage(AppUtils.getChannelIconOfSize(channel, viewHolder.ivImage.getMeasuredHeight()), viewHolder.ivImage, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // With a null parent, the layout parameters on the item's root are not applied.
        View view = inflater.inflate(LayoutRes.fragment_station_grid_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView
        public ImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
