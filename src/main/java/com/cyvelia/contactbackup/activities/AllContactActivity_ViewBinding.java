/*
 * Binds the views of the AllContactActivity layout to the activity's fields, routes clicks on five
 * of those views to the activity's onViewClicked, and undoes all of this in unbind. The
 * constructor finds each view by id inside the given root view, casts it to the field's type and
 * assigns it to the field. For each clickable view it also keeps its own reference so unbind can
 * later detach the listener. unbind may run only once, because a second call finds the activity
 * reference already cleared and throws.
 */
package com.cyvelia.contactbackup.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.cyvelia.contactbackup.R;

public class AllContactActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value here means the bindings are
   * already cleared.
   */
  private AllContactActivity activity;

  /**
   * The clickable views are also held here, apart from the activity's fields, because unbind nulls
   * those fields before it removes the listeners.
   */
  private View exportButtonView;

  private View selectAllView;

  private View backView;

  private View bottomSheetView;

  private View createButtonView;

  public AllContactActivity_ViewBinding(AllContactActivity activity, View source) {
    this.activity = activity;

    View view;
    // Each required lookup throws if the id is absent from the source view or the view is of
    // another type; the quoted text names the field in that error.
    activity.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    activity.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    activity.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    activity.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    activity.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    activity.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    activity.rvAllContact = Utils.findRequiredViewAsType(source, R.id.rvAllContact, "field 'rvAllContact'", CustomRecyclerView.class);
    // A clickable view is first fetched untyped so the same reference can be cast into the
    // activity field and also stored for removing its listener.
    view = Utils.findRequiredView(source, R.id.btnExport, "field 'btnExport' and method 'onViewClicked'");
    activity.btnExport = Utils.castView(view, R.id.btnExport, "field 'btnExport'", Button.class);
    exportButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread's next pass,
    // so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call one method, and the activity tells them apart by the clicked
        // view's id.
        activity.onViewClicked(p0);
      }
    });
    activity.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", RelativeLayout.class);
    activity.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    activity.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivSelectAll, "field 'ivSelectAll' and method 'onViewClicked'");
    activity.ivSelectAll = Utils.castView(view, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    activity.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    activity.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", AppCompatTextView.class);
    activity.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", AppCompatEditText.class);
    activity.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    // The bottom-sheet container is itself clickable, and its clicks go to the same onViewClicked
    // handler.
    view = Utils.findRequiredView(source, R.id.rlBottomSheet, "field 'rlBottomSheet' and method 'onViewClicked'");
    activity.rlBottomSheet = Utils.castView(view, R.id.rlBottomSheet, "field 'rlBottomSheet'", RelativeLayout.class);
    bottomSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onViewClicked'");
    activity.btnCreate = Utils.castView(view, R.id.btnCreate, "field 'btnCreate'", Button.class);
    createButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the reference into a local variable lets the field be cleared first while the views
    // are still reached through the local.
    AllContactActivity activity = this.activity;
    // A null reference means unbind already ran, so a repeated call fails here instead of touching
    // views that were already released.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling every bound field drops the activity's hold on the view tree even if the activity
    // object stays alive.
    activity.ivEmptyImage = null;
    activity.pbLoader = null;
    activity.tvEmptyTitle = null;
    activity.tvEmptyDescription = null;
    activity.btnEmpty = null;
    activity.llEmptyViewMain = null;
    activity.rvAllContact = null;
    activity.btnExport = null;
    activity.rlData = null;
    activity.tvToolbarTitle = null;
    activity.tvSelectionCount = null;
    activity.ivSelectAll = null;
    activity.ivDelete = null;
    activity.ivBack = null;
    activity.tbMain = null;
    activity.llButton = null;
    activity.tvTitle = null;
    activity.tvBottomTitle = null;
    activity.edtName = null;
    activity.rlBottom = null;
    activity.rlBottomSheet = null;
    activity.btnCreate = null;
    activity.rlAds = null;

    // Listeners are detached through the stored references, because the activity's fields are
    // already null at this point.
    exportButtonView.setOnClickListener(null);
    exportButtonView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    backView.setOnClickListener(null);
    backView = null;
    bottomSheetView.setOnClickListener(null);
    bottomSheetView = null;
    createButtonView.setOnClickListener(null);
    createButtonView = null;
  }
}
