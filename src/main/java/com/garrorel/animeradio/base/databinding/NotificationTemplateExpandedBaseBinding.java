/*
 * Binds the expanded notification layout's RelativeLayout root and its ten required children to
 * final fields: three text lines, an image, five image buttons and a button row. Both inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent, and pass the
 * root to bind. bind can also be called directly with a view inflated elsewhere. bind resolves
 * each child by ID in a fixed order and either returns a fully populated instance or throws, so an
 * instance never holds a null child. Instances have no mutable state, since every field is set
 * once in the private constructor.
 */
package com.garrorel.animeradio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrorel.animeradio.base.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per bound view. The root is private and reached only through getRoot, which
 * fulfils the ViewBinding contract.
 */
public final class NotificationTemplateExpandedBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton notificationExpandedBaseCollapse;

  @NonNull
  public final ImageView notificationExpandedBaseImage;

  @NonNull
  public final TextView notificationExpandedBaseLineOne;

  @NonNull
  public final TextView notificationExpandedBaseLineThree;

  @NonNull
  public final TextView notificationExpandedBaseLineTwo;

  @NonNull
  public final ImageButton notificationExpandedBaseNext;

  @NonNull
  public final ImageButton notificationExpandedBasePause;

  @NonNull
  public final ImageButton notificationExpandedBasePlay;

  @NonNull
  public final ImageButton notificationExpandedBasePrevious;

  @NonNull
  public final LinearLayout notificationExpandedButtons;

  /**
   * Private, so instances come only from bind once every child has been found; the arguments are
   * stored without further checks.
   */
  private NotificationTemplateExpandedBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton notificationExpandedBaseCollapse,
      @NonNull ImageView notificationExpandedBaseImage,
      @NonNull TextView notificationExpandedBaseLineOne,
      @NonNull TextView notificationExpandedBaseLineThree,
      @NonNull TextView notificationExpandedBaseLineTwo,
      @NonNull ImageButton notificationExpandedBaseNext,
      @NonNull ImageButton notificationExpandedBasePause,
      @NonNull ImageButton notificationExpandedBasePlay,
      @NonNull ImageButton notificationExpandedBasePrevious,
      @NonNull LinearLayout notificationExpandedButtons) {
    this.rootView = rootView;
    this.notificationExpandedBaseCollapse = notificationExpandedBaseCollapse;
    this.notificationExpandedBaseImage = notificationExpandedBaseImage;
    this.notificationExpandedBaseLineOne = notificationExpandedBaseLineOne;
    this.notificationExpandedBaseLineThree = notificationExpandedBaseLineThree;
    this.notificationExpandedBaseLineTwo = notificationExpandedBaseLineTwo;
    this.notificationExpandedBaseNext = notificationExpandedBaseNext;
    this.notificationExpandedBasePause = notificationExpandedBasePause;
    this.notificationExpandedBasePlay = notificationExpandedBasePlay;
    this.notificationExpandedBasePrevious = notificationExpandedBasePrevious;
    this.notificationExpandedButtons = notificationExpandedButtons;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, typed narrowly so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTemplateExpandedBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static NotificationTemplateExpandedBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params suit that container.
    // Attachment is always false here and is done by the explicit addView below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.notification_template_expanded_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose root is a RelativeLayout containing all the required IDs, whether it
   * came from the overloads above or from elsewhere.
   */
  @NonNull
  public static NotificationTemplateExpandedBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step assigns id before searching, so after a break id still names the view that was not
    // found and the code after the block can report it.
    missingId: {
      id = R.id.notification_expanded_base_collapse;
      ImageButton notificationExpandedBaseCollapse = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedBaseCollapse == null) {
        break missingId;
      }

      id = R.id.notification_expanded_base_image;
      ImageView notificationExpandedBaseImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedBaseImage == null) {
        break missingId;
      }

      id = R.id.notification_expanded_base_line_one;
      TextView notificationExpandedBaseLineOne = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedBaseLineOne == null) {
        break missingId;
      }

      // Lookups follow field name order, so line_three is checked before line_two; for example, if
      // both line_two and next are absent, the exception names line_two because the search stops
      // there.
      id = R.id.notification_expanded_base_line_three;
      TextView notificationExpandedBaseLineThree = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedBaseLineThree == null) {
        break missingId;
      }

      id = R.id.notification_expanded_base_line_two;
      TextView notificationExpandedBaseLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedBaseLineTwo == null) {
        break missingId;
      }

      id = R.id.notification_expanded_base_next;
      ImageButton notificationExpandedBaseNext = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedBaseNext == null) {
        break missingId;
      }

      id = R.id.notification_expanded_base_pause;
      ImageButton notificationExpandedBasePause = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedBasePause == null) {
        break missingId;
      }

      id = R.id.notification_expanded_base_play;
      ImageButton notificationExpandedBasePlay = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedBasePlay == null) {
        break missingId;
      }

      id = R.id.notification_expanded_base_previous;
      ImageButton notificationExpandedBasePrevious = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedBasePrevious == null) {
        break missingId;
      }

      id = R.id.notification_expanded_buttons;
      LinearLayout notificationExpandedButtons = ViewBindings.findChildViewById(rootView, id);
      if (notificationExpandedButtons == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; if the root is not a RelativeLayout, the cast
      // throws ClassCastException instead of the NullPointerException below.
      return new NotificationTemplateExpandedBaseBinding((RelativeLayout) rootView,
          notificationExpandedBaseCollapse, notificationExpandedBaseImage,
          notificationExpandedBaseLineOne, notificationExpandedBaseLineThree,
          notificationExpandedBaseLineTwo, notificationExpandedBaseNext,
          notificationExpandedBasePause, notificationExpandedBasePlay,
          notificationExpandedBasePrevious, notificationExpandedButtons);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies exactly
    // which layout ID is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
