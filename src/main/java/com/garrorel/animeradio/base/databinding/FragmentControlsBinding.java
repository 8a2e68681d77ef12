package com.garrorel.animeradio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrorel.animeradio.base.R;
import com.garrorel.animeradio.views.SpectrumView;

import i3.a_2;
import i3.b_2;

/**
 * Binding for fragment_controls. All fifteen children are required, and bind names only the first
 * absent one.
 */
public final class FragmentControlsBinding implements a_2 {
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
  public final ImageButton btnStop;

  @NonNull
  public final FrameLayout controlsLine;

  @NonNull
  public final ImageView ivFAB;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * This is kept as a plain View, so the layout may use any view class for mainControls without
   * breaking the binding.
   */
  @NonNull
  public final View mainControls;

  @NonNull
  public final SpectrumView spectrumView;

  @NonNull
  public final ImageView statusView;

  @NonNull
  public final LinearLayout textsView;

  @NonNull
  public final TextView tvStationTitle;

  @NonNull
  public final TextView tvTrackTitle;

  private FragmentControlsBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnEQ,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPlay, @NonNull ImageButton btnPrev,
      @NonNull ImageButton btnRandom, @NonNull ImageButton btnStop,
      @NonNull FrameLayout controlsLine, @NonNull ImageView ivFAB, @NonNull LinearLayout llButtons,
      @NonNull View mainControls, @NonNull SpectrumView spectrumView,
      @NonNull ImageView statusView, @NonNull LinearLayout textsView,
      @NonNull TextView tvStationTitle, @NonNull TextView tvTrackTitle) {
    this.rootView = rootView;
    this.btnEQ = btnEQ;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnPrev = btnPrev;
    this.btnRandom = btnRandom;
    this.btnStop = btnStop;
    this.controlsLine = controlsLine;
    this.ivFAB = ivFAB;
    this.llButtons = llButtons;
    this.mainControls = mainControls;
    this.spectrumView = spectrumView;
    this.statusView = statusView;
    this.textsView = textsView;
    this.tvStationTitle = tvStationTitle;
    this.tvTrackTitle = tvTrackTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView so attachToParent
    // decides it, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order and stop at the first null lookup. When several views are missing,
   * only the earliest is named, e.g. btnEQ before btnNext.
   */
  @NonNull
  public static FragmentControlsBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the ID that is reported.
    int id;
    missingId: {
      id = R.id.btnEQ;
      ImageButton btnEQ = (ImageButton) b_2.a(rootView, id);
      if (btnEQ == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = (ImageButton) b_2.a(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = (ImageButton) b_2.a(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageButton btnPrev = (ImageButton) b_2.a(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btnRandom;
      ImageButton btnRandom = (ImageButton) b_2.a(rootView, id);
      if (btnRandom == null) {
        break missingId;
      }

      id = R.id.btnStop;
      ImageButton btnStop = (ImageButton) b_2.a(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.controlsLine;
      FrameLayout controlsLine = (FrameLayout) b_2.a(rootView, id);
      if (controlsLine == null) {
        break missingId;
      }

      id = R.id.ivFAB;
      ImageView ivFAB = (ImageView) b_2.a(rootView, id);
      if (ivFAB == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = (LinearLayout) b_2.a(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.mainControls;
      // Unlike the other lookups there is no cast here, so only presence is checked.
      View mainControls = b_2.a(rootView, id);
      if (mainControls == null) {
        break missingId;
      }

      id = R.id.spectrumView;
      SpectrumView spectrumView = (SpectrumView) b_2.a(rootView, id);
      if (spectrumView == null) {
        break missingId;
      }

      id = R.id.statusView;
      ImageView statusView = (ImageView) b_2.a(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.textsView;
      LinearLayout textsView = (LinearLayout) b_2.a(rootView, id);
      if (textsView == null) {
        break missingId;
      }

      id = R.id.tvStationTitle;
      TextView tvStationTitle = (TextView) b_2.a(rootView, id);
      if (tvStationTitle == null) {
        break missingId;
      }

      id = R.id.tvTrackTitle;
      TextView tvTrackTitle = (TextView) b_2.a(rootView, id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, and only after every
      // child was found.
      return new FragmentControlsBinding((RelativeLayout) rootView, btnEQ, btnNext, btnPlay,
          btnPrev, btnRandom, btnStop, controlsLine, ivFAB, llButtons, mainControls, spectrumView,
          statusView, textsView, tvStationTitle, tvTrackTitle);
    }
    // id still holds the ID of the failed lookup, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
