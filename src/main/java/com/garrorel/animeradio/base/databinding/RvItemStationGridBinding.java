/*
 * Binds the station grid item layout, a FrameLayout root with a single required ImageView, to
 * final fields. Both inflate overloads funnel into bind, which returns a complete instance or
 * throws when the image cannot be found, so ivImage is never null.
 */
package com.garrorel.animeradio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrorel.animeradio.base.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RvItemStationGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  /**
   * Only reachable from bind, after the image lookup has succeeded.
   */
  private RvItemStationGridBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemStationGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemStationGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root. A true
    // attachToParent then adds it with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_station_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemStationGridBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new RvItemStationGridBinding((FrameLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
