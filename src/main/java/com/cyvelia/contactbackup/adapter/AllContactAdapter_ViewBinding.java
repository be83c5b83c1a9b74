/*
 * Finds the ivSelected view inside the given source and sends its clicks, through a debouncing
 * listener, to the adapter's onViewClicked; unbind removes the click listener and may run only
 * once.
 */
package com.cyvelia.contactbackup.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.contactbackup.R;

public class AllContactAdapter_ViewBinding implements Unbinder {
  private AllContactAdapter target;

  private View selectedView;

  public AllContactAdapter_ViewBinding(final AllContactAdapter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivSelected, "method 'onViewClicked'");
    selectedView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so
    // onViewClicked runs once for each burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared here, so a second unbind call throws instead of touching a view that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    selectedView.setOnClickListener(null);
    selectedView = null;
  }
}
