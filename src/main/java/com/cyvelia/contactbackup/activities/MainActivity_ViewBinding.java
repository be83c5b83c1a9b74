/*
 * Binds each view of the main screen's layout to its matching field on a MainActivity and sends
 * taps on six of them to the activity's single onViewClicked(View) handler. The constructor looks
 * up every view by ID in the given source tree, checks its type and assigns it, keeping a private
 * reference only to the clickable ones. unbind() undoes that work once: it nulls every field on
 * the activity, detaches the six click listeners and drops its own references, so the views no
 * longer point back at the activity. A second unbind() call throws instead of repeating the
 * cleanup.
 */
package com.cyvelia.contactbackup.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.contactbackup.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener; the other five view fields below
   * do the same for the remaining IDs wired to onViewClicked.
   */
  private View viewIvInApp;

  private View viewIvEnd;

  private View viewIvAppCenter;

  private View viewRlExcel;

  private View viewRlOther;

  private View viewRlSave;

  /**
   * Every lookup must succeed: a missing ID or a view of the wrong class makes the call throw,
   * which ends construction with the fields assigned so far already set on the activity.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error message if the view is absent; fetching the
    // plain View first lets one object be cast into the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    viewIvInApp = view;
    // The debouncing listener ignores further taps until it re-enables itself after a handled one,
    // so a quick double tap reaches onViewClicked once; the handler gets the tapped view and must
    // tell the six sources apart by its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no listener are assigned directly, with the lookup and type check done in one
    // call.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivEnd, "field 'ivEnd' and method 'onViewClicked'");
    target.ivEnd = Utils.castView(view, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    viewIvEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    viewIvAppCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", AppCompatTextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", AppCompatImageView.class);
    target.tvExcel = Utils.findRequiredViewAsType(source, R.id.tvExcel, "field 'tvExcel'", AppCompatTextView.class);
    target.tvESub = Utils.findRequiredViewAsType(source, R.id.tvESub, "field 'tvESub'", AppCompatTextView.class);
    target.ivExcelShare = Utils.findRequiredViewAsType(source, R.id.ivExcelShare, "field 'ivExcelShare'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlExcel, "field 'rlExcel' and method 'onViewClicked'");
    target.rlExcel = Utils.castView(view, R.id.rlExcel, "field 'rlExcel'", RelativeLayout.class);
    viewRlExcel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBgOther = Utils.findRequiredViewAsType(source, R.id.ivBgOther, "field 'ivBgOther'", AppCompatImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", AppCompatTextView.class);
    target.tvOSub = Utils.findRequiredViewAsType(source, R.id.tvOSub, "field 'tvOSub'", AppCompatTextView.class);
    target.ivOtherShare = Utils.findRequiredViewAsType(source, R.id.ivOtherShare, "field 'ivOtherShare'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlOther, "field 'rlOther' and method 'onViewClicked'");
    target.rlOther = Utils.castView(view, R.id.rlOther, "field 'rlOther'", RelativeLayout.class);
    viewRlOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.llView, "field 'llView'", LinearLayout.class);
    target.ivBgSave = Utils.findRequiredViewAsType(source, R.id.ivBgSave, "field 'ivBgSave'", AppCompatImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", AppCompatTextView.class);
    target.tvSSub = Utils.findRequiredViewAsType(source, R.id.tvSSub, "field 'tvSSub'", AppCompatTextView.class);
    target.ivSaveShare = Utils.findRequiredViewAsType(source, R.id.ivSaveShare, "field 'ivSaveShare'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlSave, "field 'rlSave' and method 'onViewClicked'");
    target.rlSave = Utils.castView(view, R.id.rlSave, "field 'rlSave'", RelativeLayout.class);
    viewRlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout ID is nav_view while the field is navView, so renaming the ID in the layout means
    // changing this lookup as well.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.rlTitles = Utils.findRequiredViewAsType(source, R.id.rlTitles, "field 'rlTitles'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the nulling below still has the activity
    // to work on.
    MainActivity target = this.target;
    // After the first call target is null, so a second call stops here instead of reaching
    // listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInApp = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;
    target.rlAds = null;
    target.ivAppCenter = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivBg = null;
    target.tvExcel = null;
    target.tvESub = null;
    target.ivExcelShare = null;
    target.rlExcel = null;
    target.ivBgOther = null;
    target.tvOther = null;
    target.tvOSub = null;
    target.ivOtherShare = null;
    target.rlOther = null;
    target.llView = null;
    target.ivBgSave = null;
    target.tvSave = null;
    target.tvSSub = null;
    target.ivSaveShare = null;
    target.rlSave = null;
    target.navView = null;
    target.drawer = null;
    target.rlTitles = null;

    // Each anonymous listener holds the activity, so removing them stops views that outlive it
    // from keeping it reachable.
    viewIvInApp.setOnClickListener(null);
    viewIvInApp = null;
    viewIvEnd.setOnClickListener(null);
    viewIvEnd = null;
    viewIvAppCenter.setOnClickListener(null);
    viewIvAppCenter = null;
    viewRlExcel.setOnClickListener(null);
    viewRlExcel = null;
    viewRlOther.setOnClickListener(null);
    viewRlOther = null;
    viewRlSave.setOnClickListener(null);
    viewRlSave = null;
  }
}
