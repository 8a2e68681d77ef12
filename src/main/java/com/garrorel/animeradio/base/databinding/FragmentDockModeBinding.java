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
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.animeradio.base.R;
import com.garrorel.animeradio.views.SpectrumView;

import i3.a_2;
import i3.b_2;

/**
 * Binding for fragment_dock_mode. Every child is required except textsView, which is null when the
 * layout lacks it.
 */
public final class FragmentDockModeBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAddToFavorites;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnEQ;

  @NonNull
  public final ImageButton btnHelp;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ImageButton btnRandom;

  @NonNull
  public final ImageButton btnRemoveFromFavorites;

  @NonNull
  public final ImageButton btnStop;

  /**
   * This is kept as a plain View, as is tooltipAnchorCenter, so any view class satisfies these two
   * lookups.
   */
  @NonNull
  public final View contentPanel;

  @NonNull
  public final FrameLayout controlsLine;

  @NonNull
  public final ImageView ivBlurredImage1;

  @NonNull
  public final ImageView ivBlurredImage2;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final RelativeLayout mainControls;

  @NonNull
  public final RecyclerView rvStations;

  @NonNull
  public final SpectrumView spectrumView;

  @NonNull
  public final ImageView statusView;

  /**
   * This is null when the inflated layout has no textsView. Unlike the other fields it is never
   * checked in bind, so callers must test it before use.
   */
  @Nullable
  public final LinearLayout textsView;

  @NonNull
  public final View tooltipAnchorCenter;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvStationTitle;

  @NonNull
  public final TextView tvTrackTitle;

  @NonNull
  public final ViewSwitcher vsBackground;

  private FragmentDockModeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAddToFavorites, @NonNull ImageButton btnClose,
      @NonNull ImageButton btnEQ, @NonNull ImageButton btnHelp, @NonNull ImageButton btnNext,
      @NonNull ImageButton btnPlay, @NonNull ImageButton btnPrev, @NonNull ImageButton btnRandom,
      @NonNull ImageButton btnRemoveFromFavorites, @NonNull ImageButton btnStop,
      @NonNull View contentPanel, @NonNull FrameLayout controlsLine,
      @NonNull ImageView ivBlurredImage1, @NonNull ImageView ivBlurredImage2,
      @NonNull LinearLayout llButtons, @NonNull RelativeLayout mainControls,
      @NonNull RecyclerView rvStations, @NonNull SpectrumView spectrumView,
      @NonNull ImageView statusView, @Nullable LinearLayout textsView,
      @NonNull View tooltipAnchorCenter, @NonNull TextView tvGroupTitle,
      @NonNull TextView tvStationTitle, @NonNull TextView tvTrackTitle,
      @NonNull ViewSwitcher vsBackground) {
    this.rootView = rootView;
    this.btnAddToFavorites = btnAddToFavorites;
    this.btnClose = btnClose;
    this.btnEQ = btnEQ;
    this.btnHelp = btnHelp;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnPrev = btnPrev;
    this.btnRandom = btnRandom;
    this.btnRemoveFromFavorites = btnRemoveFromFavorites;
    this.btnStop = btnStop;
    this.contentPanel = contentPanel;
    this.controlsLine = controlsLine;
    this.ivBlurredImage1 = ivBlurredImage1;
    this.ivBlurredImage2 = ivBlurredImage2;
    this.llButtons = llButtons;
    this.mainControls = mainControls;
    this.rvStations = rvStations;
    this.spectrumView = spectrumView;
    this.statusView = statusView;
    this.textsView = textsView;
    this.tooltipAnchorCenter = tooltipAnchorCenter;
    this.tvGroupTitle = tvGroupTitle;
    this.tvStationTitle = tvStationTitle;
    this.tvTrackTitle = tvTrackTitle;
    this.vsBackground = vsBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDockModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDockModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView so attachToParent
    // decides it, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_dock_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order and stop at the first absent required view. A found view of the
   * wrong class throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static FragmentDockModeBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the ID that is reported.
    int id;
    missingId: {
      id = R.id.btnAddToFavorites;
      ImageButton btnAddToFavorites = (ImageButton) b_2.a(rootView, id);
      if (btnAddToFavorites == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = (ImageButton) b_2.a(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnEQ;
      ImageButton btnEQ = (ImageButton) b_2.a(rootView, id);
      if (btnEQ == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageButton btnHelp = (ImageButton) b_2.a(rootView, id);
      if (btnHelp == null) {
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

      id = R.id.btnRemoveFromFavorites;
      ImageButton btnRemoveFromFavorites = (ImageButton) b_2.a(rootView, id);
      if (btnRemoveFromFavorites == null) {
        break missingId;
      }

      id = R.id.btnStop;
      ImageButton btnStop = (ImageButton) b_2.a(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      View contentPanel = b_2.a(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.controlsLine;
      FrameLayout controlsLine = (FrameLayout) b_2.a(rootView, id);
      if (controlsLine == null) {
        break missingId;
      }

      id = R.id.ivBlurredImage1;
      ImageView ivBlurredImage1 = (ImageView) b_2.a(rootView, id);
      if (ivBlurredImage1 == null) {
        break missingId;
      }

      id = R.id.ivBlurredImage2;
      ImageView ivBlurredImage2 = (ImageView) b_2.a(rootView, id);
      if (ivBlurredImage2 == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = (LinearLayout) b_2.a(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.mainControls;
      RelativeLayout mainControls = (RelativeLayout) b_2.a(rootView, id);
      if (mainControls == null) {
        break missingId;
      }

      id = R.id.rvStations;
      RecyclerView rvStations = (RecyclerView) b_2.a(rootView, id);
      if (rvStations == null) {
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

      // textsView is optional in this layout
      LinearLayout textsView = (LinearLayout) b_2.a(rootView, R.id.textsView);

      // The textsView lookup above leaves id untouched. If this check fails, the message names
      // tooltipAnchorCenter, and a stale textsView ID is never reported.
      id = R.id.tooltipAnchorCenter;
      View tooltipAnchorCenter = b_2.a(rootView, id);
      if (tooltipAnchorCenter == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = (TextView) b_2.a(rootView, id);
      if (tvGroupTitle == null) {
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

      id = R.id.vsBackground;
      ViewSwitcher vsBackground = (ViewSwitcher) b_2.a(rootView, id);
      if (vsBackground == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. It is cast only here, after every required child was
      // found.
      return new FragmentDockModeBinding((RelativeLayout) rootView, btnAddToFavorites, btnClose,
          btnEQ, btnHelp, btnNext, btnPlay, btnPrev, btnRandom, btnRemoveFromFavorites, btnStop,
          contentPanel, controlsLine, ivBlurredImage1, ivBlurredImage2, llButtons, mainControls,
          rvStations, spectrumView, statusView, textsView, tooltipAnchorCenter, tvGroupTitle,
          tvStationTitle, tvTrackTitle, vsBackground);
    }
    // id names the failed required lookup. For example, if every view up to statusView exists but
    // tvGroupTitle does not, tvGroupTitle is named whether or not textsView was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
