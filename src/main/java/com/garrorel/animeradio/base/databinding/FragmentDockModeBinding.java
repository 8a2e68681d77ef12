/*
 * Binds the fragment_dock_mode layout, a LinearLayout root, to eighteen child views: playback
 * buttons, cover images, a station list, a buffering progress bar, a spectrum view, two title
 * texts and two frame containers. inflate builds the tree and hands its root to bind, which looks
 * each child up in the declared order and stops at the first absent one. Only when all eighteen
 * are found does the private constructor store them in final fields, so every field of a returned
 * binding is non-null.
 */
package com.garrorel.animeradio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrorel.animeradio.base.R;
import com.garrorel.radioapp.ui.common.views.SpectrumView;

/**
 * Binding for fragment_dock_mode (DockViewFragment). Every child is required, and bind names only the first
 * absent one.
 */
public final class FragmentDockModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnAddToFavorites;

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
  public final ImageButton btnVisualization;

  /**
   * coverFlow, ivCover, ivCoverNext and ivCoverPrev are separate fields. bind does not check that
   * the images sit inside coverFlow, only that each ID exists below the root.
   */
  @NonNull
  public final FrameLayout coverFlow;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverNext;

  @NonNull
  public final ImageView ivCoverPrev;

  @NonNull
  public final RecyclerView listStations;

  @NonNull
  public final ProgressBar progressBuffer;

  /**
   * Typed as SpectrumView, so bind requires the view with this ID to be that class or a subclass.
   */
  @NonNull
  public final SpectrumView spectrumView;

  @NonNull
  public final TextView textStationTitle;

  @NonNull
  public final TextView tvTrackTitle;

  @NonNull
  public final FrameLayout visualizationContainer;

  /**
   * Parameter order must match the argument order at the single call in bind. Swapping two
   * parameters of the same type, such as btnNext and btnPrev, would still compile but would put
   * each button in the other's field.
   */
  private FragmentDockModeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose, @NonNull ImageButton btnAddToFavorites, @NonNull ImageButton btnHelp, @NonNull ImageButton btnNext, @NonNull ImageButton btnPlay, @NonNull ImageButton btnPrev, @NonNull ImageButton btnRandom, @NonNull ImageButton btnVisualization, @NonNull FrameLayout coverFlow, @NonNull ImageView ivCover, @NonNull ImageView ivCoverNext, @NonNull ImageView ivCoverPrev, @NonNull RecyclerView listStations, @NonNull ProgressBar progressBuffer, @NonNull SpectrumView spectrumView, @NonNull TextView textStationTitle, @NonNull TextView tvTrackTitle, @NonNull FrameLayout visualizationContainer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnAddToFavorites = btnAddToFavorites;
    this.btnHelp = btnHelp;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnPrev = btnPrev;
    this.btnRandom = btnRandom;
    this.btnVisualization = btnVisualization;
    this.coverFlow = coverFlow;
    this.ivCover = ivCover;
    this.ivCoverNext = ivCoverNext;
    this.ivCoverPrev = ivCoverPrev;
    this.listStations = listStations;
    this.progressBuffer = progressBuffer;
    this.spectrumView = spectrumView;
    this.textStationTitle = textStationTitle;
    this.tvTrackTitle = tvTrackTitle;
    this.visualizationContainer = visualizationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDockModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDockModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the returned view is the layout root.
    // Inflating with attachToParent would return parent, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_dock_mode, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDockModeBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the ID that is reported.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Each lookup casts its result to the local's type on assignment. A child with the right ID
      // but another class therefore throws ClassCastException here instead of reaching the
      // missing-ID path.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnAddToFavorites;
      ImageButton btnAddToFavorites = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToFavorites == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.btnVisualization;
      ImageButton btnVisualization = ViewBindings.findChildViewById(rootView, id);
      if (btnVisualization == null) {
        break missingId;
      }

      id = R.id.coverFlow;
      FrameLayout coverFlow = ViewBindings.findChildViewById(rootView, id);
      if (coverFlow == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivCoverNext;
      ImageView ivCoverNext = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverNext == null) {
        break missingId;
      }

      id = R.id.ivCoverPrev;
      ImageView ivCoverPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverPrev == null) {
        break missingId;
      }

      id = R.id.listStations;
      // Needs a RecyclerView under this ID; only presence and class are checked, and no adapter or
      // layout manager is set here.
      RecyclerView listStations = ViewBindings.findChildViewById(rootView, id);
      if (listStations == null) {
        break missingId;
      }

      id = R.id.progressBuffer;
      ProgressBar progressBuffer = ViewBindings.findChildViewById(rootView, id);
      if (progressBuffer == null) {
        break missingId;
      }

      id = R.id.spectrumView;
      SpectrumView spectrumView = ViewBindings.findChildViewById(rootView, id);
      if (spectrumView == null) {
        break missingId;
      }

      id = R.id.textStationTitle;
      TextView textStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textStationTitle == null) {
        break missingId;
      }

      id = R.id.tvTrackTitle;
      TextView tvTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      id = R.id.visualizationContainer;
      FrameLayout visualizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (visualizationContainer == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails with ClassCastException
      // only after all eighteen lookups succeed.
      return new FragmentDockModeBinding((LinearLayout) rootView, btnClose, btnAddToFavorites, btnHelp, btnNext, btnPlay, btnPrev, btnRandom, btnVisualization, coverFlow, ivCover, ivCoverNext, ivCoverPrev, listStations, progressBuffer, spectrumView, textStationTitle, tvTrackTitle, visualizationContainer);
    }
    // id still holds the last value assigned before the break. For example, with ivCoverNext and
    // listStations both absent, the message names ivCoverNext, as a string ending in
    // :id/ivCoverNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
