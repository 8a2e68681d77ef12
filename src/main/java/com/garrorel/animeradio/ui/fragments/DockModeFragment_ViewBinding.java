/*
 * Connects a DockModeFragment to the views of its layout through Butterknife and later disconnects
 * it. The constructor looks up each view by its ViewTagKeys id and puts it in the fragment's
 * matching field. Eleven of these views are controls that react to taps, and each one also gets a
 * debouncing click listener that forwards to a fragment method; the other eleven views are only
 * stored. unbind reverses this: it clears the fragment's fields, then detaches every listener
 * through the views this binding kept, and it may run only once.
 */
package com.garrorel.animeradio.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorel.animeradio.views.SpectrumView;

import res.ViewTagKeys;

public class DockModeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  private DockModeFragment target;

  /**
   * Kept so unbind can remove the click listener after target.btnPlay has already been nulled.
   * Each view* field below does the same for its own control.
   */
  private View viewBtnPlay;

  private View viewBtnStop;

  private View viewBtnNext;

  private View viewBtnPrev;

  private View viewBtnClose;

  private View viewBtnHelp;

  private View viewBtnRandom;

  private View viewBtnAddToFavorites;

  private View viewBtnRemoveFromFavorites;

  private View viewBtnEQ;

  private View viewTvTrackTitle;

  /**
   * source is the root the views are searched under. A missing id, or a view of the wrong class,
   * makes Utils throw with the quoted field and method text in the message, so the layout must
   * contain all twenty-two views. A throw partway through leaves the earlier fields already set.
   */
  public DockModeFragment_ViewBinding(final DockModeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the view or throws. castView then checks that it is an ImageButton
    // before it is assigned to the fragment field.
    view = Utils.findRequiredView(source, ViewTagKeys.btnPlay, "field 'btnPlay' and method 'btnPlayClick'");
    target.btnPlay = Utils.castView(view, ViewTagKeys.btnPlay, "field 'btnPlay'", ImageButton.class);
    viewBtnPlay = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click,
    // any further debounced click, on this button or another, is dropped until the main thread
    // runs the re-enable it posted. A fast double tap therefore calls btnPlayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPlayClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnStop, "field 'btnStop' and method 'btnStopClick'");
    target.btnStop = Utils.castView(view, ViewTagKeys.btnStop, "field 'btnStop'", ImageButton.class);
    viewBtnStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnStopClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnNext, "field 'btnNext' and method 'btnNextClick'");
    target.btnNext = Utils.castView(view, ViewTagKeys.btnNext, "field 'btnNext'", ImageButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnNextClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnPrev, "field 'btnPrev' and method 'btnPrevClick'");
    target.btnPrev = Utils.castView(view, ViewTagKeys.btnPrev, "field 'btnPrev'", ImageButton.class);
    viewBtnPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPrevClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnClose, "field 'btnClose' and method 'btnCloseClick'");
    target.btnClose = Utils.castView(view, ViewTagKeys.btnClose, "field 'btnClose'", ImageButton.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnHelp, "field 'btnHelp' and method 'btnHelpClick'");
    target.btnHelp = Utils.castView(view, ViewTagKeys.btnHelp, "field 'btnHelp'", ImageButton.class);
    viewBtnHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnHelpClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnRandom, "field 'btnRandom' and method 'onBtnRandomClick'");
    target.btnRandom = Utils.castView(view, ViewTagKeys.btnRandom, "field 'btnRandom'", ImageButton.class);
    viewBtnRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRandomClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnAddToFavorites, "field 'btnAddToFavorites' and method 'btnAddToFavoritesClick'");
    target.btnAddToFavorites = Utils.castView(view, ViewTagKeys.btnAddToFavorites, "field 'btnAddToFavorites'", ImageButton.class);
    viewBtnAddToFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAddToFavoritesClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnRemoveFromFavorites, "field 'btnRemoveFromFavorites' and method 'btnRemoveFromFavoritesClick'");
    target.btnRemoveFromFavorites = Utils.castView(view, ViewTagKeys.btnRemoveFromFavorites, "field 'btnRemoveFromFavorites'", ImageButton.class);
    viewBtnRemoveFromFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRemoveFromFavoritesClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewTagKeys.btnEQ, "field 'btnEQ' and method 'btnEQClick'");
    target.btnEQ = Utils.castView(view, ViewTagKeys.btnEQ, "field 'btnEQ'", ImageButton.class);
    viewBtnEQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnEQClick(v);
      }
    });
    // The track title is a TextView, not an ImageButton. Its handler onTextsClick takes no
    // argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, ViewTagKeys.tvTrackTitle, "field 'tvTrackTitle' and method 'onTextsClick'");
    target.tvTrackTitle = Utils.castView(view, ViewTagKeys.tvTrackTitle, "field 'tvTrackTitle'", TextView.class);
    viewTvTrackTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextsClick();
      }
    });
    // From here on, views are only assigned to fields. findRequiredViewAsType does the lookup and
    // the cast in one call because no listener needs the raw view.
    target.tvStationTitle = Utils.findRequiredViewAsType(source, ViewTagKeys.tvStationTitle, "field 'tvStationTitle'", TextView.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, ViewTagKeys.tvGroupTitle, "field 'tvGroupTitle'", TextView.class);
    target.spectrumView = Utils.findRequiredViewAsType(source, ViewTagKeys.spectrumView, "field 'spectrumView'", SpectrumView.class);
    // controlsLine, tooltipAnchorCenter, mainControls and statusView are taken as plain View with
    // no cast, so any view class under those ids is accepted.
    target.controlsLine = Utils.findRequiredView(source, ViewTagKeys.controlsLine, "field 'controlsLine'");
    target.vsBackground = Utils.findRequiredViewAsType(source, ViewTagKeys.vsBackground, "field 'vsBackground'", ViewSwitcher.class);
    target.ivBlurredImage1 = Utils.findRequiredViewAsType(source, ViewTagKeys.ivBlurredImage1, "field 'ivBlurredImage1'", ImageView.class);
    target.ivBlurredImage2 = Utils.findRequiredViewAsType(source, ViewTagKeys.ivBlurredImage2, "field 'ivBlurredImage2'", ImageView.class);
    target.rvStations = Utils.findRequiredViewAsType(source, ViewTagKeys.rvStations, "field 'rvStations'", RecyclerView.class);
    target.tooltipAnchorCenter = Utils.findRequiredView(source, ViewTagKeys.tooltipAnchorCenter, "field 'tooltipAnchorCenter'");
    target.mainControls = Utils.findRequiredView(source, ViewTagKeys.mainControls, "field 'mainControls'");
    target.statusView = Utils.findRequiredView(source, ViewTagKeys.statusView, "field 'statusView'");
  }

  @Override
  public void unbind() {
    DockModeFragment target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that the check above rejects any later call.
    this.target = null;

    // Nulling the fragment's fields drops its references into the view hierarchy, so the fragment
    // no longer holds these views once unbound.
    target.btnPlay = null;
    target.btnStop = null;
    target.btnNext = null;
    target.btnPrev = null;
    target.btnClose = null;
    target.btnHelp = null;
    target.btnRandom = null;
    target.btnAddToFavorites = null;
    target.btnRemoveFromFavorites = null;
    target.btnEQ = null;
    target.tvTrackTitle = null;
    target.tvStationTitle = null;
    target.tvGroupTitle = null;
    target.spectrumView = null;
    target.controlsLine = null;
    target.vsBackground = null;
    target.ivBlurredImage1 = null;
    target.ivBlurredImage2 = null;
    target.rvStations = null;
    target.tooltipAnchorCenter = null;
    target.mainControls = null;
    target.statusView = null;

    // Listeners are removed through the saved view* references because the target fields are
    // already null. Each anonymous listener captures the fragment, so leaving one attached would
    // keep the fragment reachable from its view.
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnStop.setOnClickListener(null);
    viewBtnStop = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPrev.setOnClickListener(null);
    viewBtnPrev = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnHelp.setOnClickListener(null);
    viewBtnHelp = null;
    viewBtnRandom.setOnClickListener(null);
    viewBtnRandom = null;
    viewBtnAddToFavorites.setOnClickListener(null);
    viewBtnAddToFavorites = null;
    viewBtnRemoveFromFavorites.setOnClickListener(null);
    viewBtnRemoveFromFavorites = null;
    viewBtnEQ.setOnClickListener(null);
    viewBtnEQ = null;
    viewTvTrackTitle.setOnClickListener(null);
    viewTvTrackTitle = null;
  }
}
