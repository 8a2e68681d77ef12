/*
 * Binds the fragment_edit_station_dialog layout to two EditText fields, etStationName and
 * etStreamUrl, and two TextViews, tvDisplayName and tvStreamUrl. inflate builds the RelativeLayout
 * root and passes it to bind, which checks the four children in that order and throws on the first
 * absent one, so a returned binding never holds null views.
 */
package com.garrorel.animeradio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.animeradio.base.R;

public final class FragmentEditStationDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etStationName;

  @NonNull
  public final EditText etStreamUrl;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvStreamUrl;

  /**
   * Stores references to the found views, so text typed into etStationName or etStreamUrl is read
   * through these fields.
   */
  private FragmentEditStationDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etStationName, @NonNull EditText etStreamUrl,
      @NonNull TextView tvDisplayName, @NonNull TextView tvStreamUrl) {
    this.rootView = rootView;
    this.etStationName = etStationName;
    this.etStreamUrl = etStreamUrl;
    this.tvDisplayName = tvDisplayName;
    this.tvStreamUrl = tvStreamUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditStationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does no attaching; the caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditStationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so inflate returns the layout root that bind expects; attaching to parent
    // happens afterward, and only when asked.
    View root = inflater.inflate(R.layout.fragment_edit_station_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditStationDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the ID that is reported.
    int id;
    missingId: {
      id = R.id.etStationName;
      EditText etStationName = ViewBindings.findChildViewById(rootView, id);
      if (etStationName == null) {
        break missingId;
      }

      id = R.id.etStreamUrl;
      // If only etStreamUrl is absent, the message names etStreamUrl, and tvDisplayName and
      // tvStreamUrl are never looked up.
      EditText etStreamUrl = ViewBindings.findChildViewById(rootView, id);
      if (etStreamUrl == null) {
        break missingId;
      }

      id = R.id.tvDisplayName;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tvStreamUrl;
      TextView tvStreamUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamUrl == null) {
        break missingId;
      }

      return new FragmentEditStationDialogBinding((RelativeLayout) rootView, etStationName,
          etStreamUrl, tvDisplayName, tvStreamUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
