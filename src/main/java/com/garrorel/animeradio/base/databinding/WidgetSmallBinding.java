/*
 * Binds the small widget layout: a RelativeLayout root plus sixteen required descendants, namely
 * two ViewFlippers, four image buttons, four image views, two text views and four containers. Both
 * inflate overloads inflate the layout without attaching it, optionally add it to the parent, then
 * hand the root to bind, which resolves every child by ID. rlWidget is not looked up, because it
 * is the root itself, so rlWidget and getRoot return the same object. An instance exists only when
 * every lookup succeeds, and all its fields are final.
 */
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
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrorel.animeradio.base.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewFlipper bgFlipper;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final ImageView ivArtwork;

  @NonNull
  public final ImageView ivBlurredArtwork;

  @NonNull
  public final ImageView ivBlurredIcon;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlControls;

  /**
   * Refers to the root view, not a child. bind sets it from rootView, so it holds the same
   * reference as rootView.
   */
  @NonNull
  public final RelativeLayout rlWidget;

  @NonNull
  public final FrameLayout shade;

  @NonNull
  public final LinearLayout texts;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can build an instance, after all sixteen lookups succeed; rootView and
   * rlWidget receive the same object.
   */
  private WidgetSmallBinding(@NonNull RelativeLayout rootView, @NonNull ViewFlipper bgFlipper,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPause, @NonNull ImageButton btnPlay,
      @NonNull ImageButton btnPrev, @NonNull LinearLayout buttons, @NonNull ViewFlipper flipper,
      @NonNull ImageView ivArtwork, @NonNull ImageView ivBlurredArtwork,
      @NonNull ImageView ivBlurredIcon, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout rlControls, @NonNull RelativeLayout rlWidget,
      @NonNull FrameLayout shade, @NonNull LinearLayout texts, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgFlipper = bgFlipper;
    this.btnNext = btnNext;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnPrev = btnPrev;
    this.buttons = buttons;
    this.flipper = flipper;
    this.ivArtwork = ivArtwork;
    this.ivBlurredArtwork = ivBlurredArtwork;
    this.ivBlurredIcon = ivBlurredIcon;
    this.ivLogo = ivLogo;
    this.rlControls = rlControls;
    this.rlWidget = rlWidget;
    this.shade = shade;
    this.texts = texts;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root RelativeLayout, which is also the object held in rlWidget.
    return rootView;
  }

  @NonNull
  public static WidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true, addView attaches the
    // root, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each search, so a break leaves it naming the missing view. When several
    // views are missing, only the first in this order is reported; for example, if ivLogo and
    // tvTitle are both absent, ivLogo is named.
    missingId: {
      id = R.id.bgFlipper;
      ViewFlipper bgFlipper = ViewBindings.findChildViewById(rootView, id);
      if (bgFlipper == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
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

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.ivArtwork;
      ImageView ivArtwork = ViewBindings.findChildViewById(rootView, id);
      if (ivArtwork == null) {
        break missingId;
      }

      id = R.id.ivBlurredArtwork;
      ImageView ivBlurredArtwork = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurredArtwork == null) {
        break missingId;
      }

      id = R.id.ivBlurredIcon;
      ImageView ivBlurredIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurredIcon == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rlControls;
      RelativeLayout rlControls = ViewBindings.findChildViewById(rootView, id);
      if (rlControls == null) {
        break missingId;
      }

      // The root needs no lookup or null check. If the eleven lookups above succeed and the root
      // is not a RelativeLayout, this cast throws ClassCastException before the remaining lookups
      // run.
      RelativeLayout rlWidget = (RelativeLayout) rootView;

      // Lookups continue in field name order, so shade, texts, tvInfo and tvTitle are checked only
      // after rlWidget has been taken from the root.
      id = R.id.shade;
      FrameLayout shade = ViewBindings.findChildViewById(rootView, id);
      if (shade == null) {
        break missingId;
      }

      id = R.id.texts;
      LinearLayout texts = ViewBindings.findChildViewById(rootView, id);
      if (texts == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen children were found; the root is passed twice, as rootView
      // and as rlWidget.
      return new WidgetSmallBinding((RelativeLayout) rootView, bgFlipper, btnNext, btnPause, btnPlay,
          btnPrev, buttons, flipper, ivArtwork, ivBlurredArtwork, ivBlurredIcon, ivLogo, rlControls,
          rlWidget, shade, texts, tvInfo, tvTitle);
    }
    // The message carries the full package:type/entry name from getResourceName, so it identifies
    // which widget ID is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
