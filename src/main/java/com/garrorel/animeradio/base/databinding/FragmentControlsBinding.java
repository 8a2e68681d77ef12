/*
 * Binds the fragment_controls layout. inflate creates the RelativeLayout root and passes it to
 * bind, which finds nine child views in a fixed order and builds a binding from them. The order of
 * lookups in bind decides which ID the exception reports when several are absent. Fields are final
 * and set once in the private constructor, so a binding is obtained only through inflate or bind.
 */
package com.garrorel.animeradio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.animeradio.base.R;

/**
 * Binding for fragment_controls. All its children are required, and bind names only the first
 * absent one.
 */
public final class FragmentControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnEQ;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ImageButton btnRandom;

  @NonNull
  public final ImageView dockIcon;

  /**
   * This is kept as a plain View, so the layout may use any view class for playerInfo without
   * breaking the binding.
   */
  @NonNull
  public final View playerInfo;

  @NonNull
  public final ImageButton switchPage;

  @NonNull
  public final TextView tvStationName;

  private FragmentControlsBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnEQ,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPlay, @NonNull ImageButton btnPrev,
      @NonNull ImageButton btnRandom, @NonNull ImageView dockIcon, @NonNull View playerInfo,
      @NonNull ImageButton switchPage, @NonNull TextView tvStationName) {
    this.rootView = rootView;
    this.btnEQ = btnEQ;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnPrev = btnPrev;
    this.btnRandom = btnRandom;
    this.dockIcon = dockIcon;
    this.playerInfo = playerInfo;
    this.switchPage = switchPage;
    this.tvStationName = tvStationName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent would return parent, not the layout root. Attaching is instead
    // done by hand, so bind always receives the root.
    View root = inflater.inflate(R.layout.fragment_controls, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the ID that is reported.
    int id;
    missingId: {
      id = R.id.btnEQ;
      // Lookups search the descendants of rootView. A match whose class differs from the declared
      // local type throws ClassCastException on assignment rather than breaking out.
      ImageButton btnEQ = ViewBindings.findChildViewById(rootView, id);
      if (btnEQ == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      // For example, if btnPlay and tvStationName are both absent, the break here reports btnPlay,
      // since later lookups never run.
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btnRandom;
      ImageButton btnRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnRandom == null) {
        break missingId;
      }

      id = R.id.dockIcon;
      ImageView dockIcon = ViewBindings.findChildViewById(rootView, id);
      if (dockIcon == null) {
        break missingId;
      }

      id = R.id.playerInfo;
      // Kept as a plain View, so only presence is checked, whatever the view class.
      View playerInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerInfo == null) {
        break missingId;
      }

      id = R.id.switchPage;
      ImageButton switchPage = ViewBindings.findChildViewById(rootView, id);
      if (switchPage == null) {
        break missingId;
      }

      id = R.id.tvStationName;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      // rootView is cast only now, after every lookup, so a root that is not a RelativeLayout but
      // has all its children present throws ClassCastException here.
      return new FragmentControlsBinding((RelativeLayout) rootView, btnEQ, btnNext, btnPlay,
          btnPrev, btnRandom, dockIcon, playerInfo, switchPage, tvStationName);
    }
    // getResourceName gives the qualified name in package:type/entry form; for the case above, it
    // ends in :id/btnPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
