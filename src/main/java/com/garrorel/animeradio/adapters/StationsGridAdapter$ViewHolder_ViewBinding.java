/*
 * Connects a StationsGridAdapter.ViewHolder to its layout by finding the image view by key and
 * storing it in the holder. unbind clears that field and throws IllegalStateException if it is
 * called again.
 */
package com.garrorel.animeradio.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import res.ViewTagKeys;

public class StationsGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StationsGridAdapter.ViewHolder target;

  public StationsGridAdapter$ViewHolder_ViewBinding(StationsGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, ViewTagKeys.ivImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    StationsGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
