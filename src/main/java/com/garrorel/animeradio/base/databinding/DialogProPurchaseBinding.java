/*
 * Binds the dialog_pro_purchase layout, whose root is a ScrollView, to its two buttons. inflate
 * produces the root, and bind looks up btnBuyGooglePlay and then btnBuyRustore before building the
 * binding. bind throws if either button is absent, so a returned binding always holds both.
 */
package com.garrorel.animeradio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrorel.animeradio.base.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogProPurchaseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBuyGooglePlay;

  @NonNull
  public final Button btnBuyRustore;

  private DialogProPurchaseBinding(@NonNull ScrollView rootView,
      @NonNull Button btnBuyGooglePlay, @NonNull Button btnBuyRustore) {
    this.rootView = rootView;
    this.btnBuyGooglePlay = btnBuyGooglePlay;
    this.btnBuyRustore = btnBuyRustore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, which bind needs; passing attachToParent here would return parent
    // instead.
    View root = inflater.inflate(R.layout.dialog_pro_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProPurchaseBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the ID that is reported.
    int id;
    missingId: {
      id = R.id.btnBuyGooglePlay;
      // The result of findChildViewById is cast to Button on assignment, so a view with this ID
      // but another class throws ClassCastException here.
      Button btnBuyGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyGooglePlay == null) {
        break missingId;
      }

      id = R.id.btnBuyRustore;
      Button btnBuyRustore = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyRustore == null) {
        break missingId;
      }

      // The root cast comes last, after both lookups, so a wrong root type surfaces only once both
      // buttons are found.
      return new DialogProPurchaseBinding((ScrollView) rootView, btnBuyGooglePlay, btnBuyRustore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
