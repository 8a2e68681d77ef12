/*
 * Connects a HistoryAdapter.HeaderViewHolder to its layout by finding the title text view by key
 * and storing it in the holder. unbind clears that field, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.garrorel.animeradio.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import res.ViewTagKeys;

public class HistoryAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.HeaderViewHolder target;

  public HistoryAdapter$HeaderViewHolder_ViewBinding(HistoryAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, ViewTagKeys.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
  }
}
