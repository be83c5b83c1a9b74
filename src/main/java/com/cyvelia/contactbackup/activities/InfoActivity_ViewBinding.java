/*
 * Binds the contact info screen's views onto the fields of an InfoActivity by looking each one up
 * by id in the given root view. Of all the views, only ivBack gets a click listener, which calls
 * the activity's no-argument onViewClicked. The share, delete and select-all views are bound as
 * fields only and have no click handling here. The back view is also kept in backView so unbind
 * can remove its listener after clearing the activity's fields; unbind may run once, and a second
 * call throws.
 */
package com.cyvelia.contactbackup.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.contactbackup.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * Second reference to the back arrow that outlives the activity's field until unbind removes its
   * listener.
   */
  private View backView;

  /**
   * Here view is the root being searched and view1 is the looked-up view, the reverse of the
   * naming in the other bindings.
   */
  public InfoActivity_ViewBinding(final InfoActivity target, View view) {
    this.target = target;

    View view1;
    // Every lookup is required: a missing id or a view of another class throws an
    // IllegalStateException quoting the field named in the description, so the constructor fails
    // at bind time if the layout and the fields disagree.
    target.ivSelectAll = Utils.findRequiredViewAsType(view, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view1 = Utils.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view1, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    backView = view1;
    // The listener ignores the clicked view and calls the no-argument handler, which leads to
    // onBackPressed.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked();
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(view, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.cvName = Utils.findRequiredViewAsType(view, R.id.cvName, "field 'cvName'", CardView.class);
    target.rlView = Utils.findRequiredViewAsType(view, R.id.rlView, "field 'rlView'", RelativeLayout.class);
    target.ivDp = Utils.findRequiredViewAsType(view, R.id.ivDp, "field 'ivDp'", CircleImageView.class);
    target.tvTitleMobile = Utils.findRequiredViewAsType(view, R.id.tvTitleMobile, "field 'tvTitleMobile'", AppCompatTextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(view, R.id.tvMobile, "field 'tvMobile'", AppCompatTextView.class);
    target.tvTitleHome = Utils.findRequiredViewAsType(view, R.id.tvTitleHome, "field 'tvTitleHome'", AppCompatTextView.class);
    target.tvHome = Utils.findRequiredViewAsType(view, R.id.tvHome, "field 'tvHome'", AppCompatTextView.class);
    target.tvTitleWork = Utils.findRequiredViewAsType(view, R.id.tvTitleWork, "field 'tvTitleWork'", AppCompatTextView.class);
    target.tvWork = Utils.findRequiredViewAsType(view, R.id.tvWork, "field 'tvWork'", AppCompatTextView.class);
    target.cvNumber = Utils.findRequiredViewAsType(view, R.id.cvNumber, "field 'cvNumber'", CardView.class);
    target.ScrollView = Utils.findRequiredViewAsType(view, R.id.ScrollView, "field 'ScrollView'", ScrollView.class);
    target.rlMain = Utils.findRequiredViewAsType(view, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(view, R.id.tvCount, "field 'tvCount'", AppCompatTextView.class);
    target.ivShare = Utils.findRequiredViewAsType(view, R.id.ivShare, "field 'ivShare'", AppCompatImageView.class);
    target.ivdelete = Utils.findRequiredViewAsType(view, R.id.ivdelete, "field 'ivdelete'", AppCompatImageView.class);
    target.llButtons = Utils.findRequiredViewAsType(view, R.id.llButtons, "field 'llButtons'", LinearLayout.class);
    target.rlMobile = Utils.findRequiredViewAsType(view, R.id.rlMobile, "field 'rlMobile'", RelativeLayout.class);
    target.rlHome = Utils.findRequiredViewAsType(view, R.id.rlHome, "field 'rlHome'", RelativeLayout.class);
    target.rlWork = Utils.findRequiredViewAsType(view, R.id.rlWork, "field 'rlWork'", RelativeLayout.class);
    target.tvTitleEmail = Utils.findRequiredViewAsType(view, R.id.tvTitleEmail, "field 'tvTitleEmail'", AppCompatTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(view, R.id.tvEmail, "field 'tvEmail'", AppCompatTextView.class);
    target.rlEmail = Utils.findRequiredViewAsType(view, R.id.rlEmail, "field 'rlEmail'", RelativeLayout.class);
    // flNativeAd is the container InfoActivity hands to its native ad loader.
    target.flNativeAd = Utils.findRequiredViewAsType(view, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the activity stops referring to its views once
    // unbound.
    target.ivSelectAll = null;
    target.tvToolbarTitle = null;
    target.ivBack = null;
    target.tbMain = null;
    target.tvName = null;
    target.cvName = null;
    target.rlView = null;
    target.ivDp = null;
    target.tvTitleMobile = null;
    target.tvMobile = null;
    target.tvTitleHome = null;
    target.tvHome = null;
    target.tvTitleWork = null;
    target.tvWork = null;
    target.cvNumber = null;
    target.ScrollView = null;
    target.rlMain = null;
    target.tvCount = null;
    target.ivShare = null;
    target.ivdelete = null;
    target.llButtons = null;
    target.rlMobile = null;
    target.rlHome = null;
    target.rlWork = null;
    target.tvTitleEmail = null;
    target.tvEmail = null;
    target.rlEmail = null;
    target.flNativeAd = null;

    // The listener is removed through the saved backView, since target.ivBack was nulled above.
    backView.setOnClickListener(null);
    backView = null;
  }
}
