/*
 * Shows one icon per channel from the RadioList singleton's channel list inside a RecyclerView.
 * Both the item count and the bound channel are read from that shared list on each call. Each
 * holder remembers its channel, so its icon can be requested again later or replaced with a given
 * bitmap.
 */
package com.garrorel.animeradio.adapters;

import android.graphics.Bitmap;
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

public class StationsDockAdapter extends RecyclerView.Adapter<StationsDockAdapter.ViewHolder> {

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		RadioChannel channel = RadioList.getInstance().getList().get(i);
		viewHolder.bind(channel);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		// Inflating with a null parent means the layout parameters on the item's root are not
		// applied.
		View view = inflater.inflate(LayoutRes.fragment_station_dock_item, null);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return RadioList.getInstance().getList().size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		@BindView
		public ImageView ivImage;
		
		RadioChannel channel;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void bind(RadioChannel channel) {
			this.channel = channel;
			// The icon size comes from the view's measured height, which is 0 if the view has not
			// been measured yet.
			MyApp.getInstance().displayer.displayImage(AppUtils.getChannelIconOfSize(channel, ivImage.getMeasuredHeight()), ivImage, false);
			ivImage.setContentDescription(channel.name);
		}
		
		public void reloadImage() {
			// There is nothing to reload until bind has stored a channel.
			if (channel != null) {
				MyApp.getInstance().displayer.displayImage(AppUtils.getChannelIconOfSize(channel, ivImage.getMeasuredHeight()), ivImage, true);
			}
		}
		
		public void showBitmap(Bitmap bitmap) {
			MyApp.getInstance().displayer.displayBitmap(bitmap, ivImage, true);
		}
	}

}
