/*
 * Binds the export screen's views into the fields of an OtherActivity and sends taps on the back
 * icon and the PDF, text and VCF rows to its onViewClicked(View). The constructor finds each ID in
 * the source tree, checks its class and stores it; for the four clickable views it also keeps the
 * plain View and attaches a debouncing listener. unbind() may run once: it nulls all twenty-four
 * fields on the activity, then detaches the four listeners and forgets them.
 */
package com.cyvelia.contactbackup.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.contactbackup.R;

public class OtherActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays non-null from construction until the first unbind().
   */
  private OtherActivity target;

  /**
   * Kept only so unbind() can clear its listener; viewRlPdf, viewRlText and viewRlVcf serve the
   * same purpose.
   */
  private View viewIvBack;

  private View viewRlPdf;

  private View viewRlText;

  private View viewRlVcf;

  /**
   * target is not declared final, but the listeners below may capture it because it is never
   * reassigned in this constructor.
   */
  public OtherActivity_ViewBinding(OtherActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // One untyped lookup serves both the typed field and the listener registration; if the ID is
    // absent the call throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // Taps that arrive before the listener re-enables itself are dropped, so a quick double tap on
    // back yields one onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are bound with no listener, but as required lookups they still throw if the layout
    // lacks them.
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    target.ivdelete = Utils.findRequiredViewAsType(source, R.id.ivdelete, "field 'ivdelete'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", AppCompatTextView.class);
    target.ivPdf = Utils.findRequiredViewAsType(source, R.id.ivPdf, "field 'ivPdf'", AppCompatImageView.class);
    target.tvPdf = Utils.findRequiredViewAsType(source, R.id.tvPdf, "field 'tvPdf'", AppCompatTextView.class);
    target.ivPdfShare = Utils.findRequiredViewAsType(source, R.id.ivPdfShare, "field 'ivPdfShare'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlPdf, "field 'rlPdf' and method 'onViewClicked'");
    target.rlPdf = Utils.castView(view, R.id.rlPdf, "field 'rlPdf'", RelativeLayout.class);
    viewRlPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivText = Utils.findRequiredViewAsType(source, R.id.ivText, "field 'ivText'", AppCompatImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", AppCompatTextView.class);
    target.ivTextShare = Utils.findRequiredViewAsType(source, R.id.ivTextShare, "field 'ivTextShare'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlText, "field 'rlText' and method 'onViewClicked'");
    target.rlText = Utils.castView(view, R.id.rlText, "field 'rlText'", RelativeLayout.class);
    viewRlText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVcf = Utils.findRequiredViewAsType(source, R.id.ivVcf, "field 'ivVcf'", AppCompatImageView.class);
    target.tvVcf = Utils.findRequiredViewAsType(source, R.id.tvVcf, "field 'tvVcf'", AppCompatTextView.class);
    target.ivVcfShare = Utils.findRequiredViewAsType(source, R.id.ivVcfShare, "field 'ivVcfShare'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlVcf, "field 'rlVcf' and method 'onViewClicked'");
    target.rlVcf = Utils.castView(view, R.id.rlVcf, "field 'rlVcf'", RelativeLayout.class);
    viewRlVcf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound by field only; flNativeAd is the container the activity passes
    // to its native ad loader.
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", AppCompatTextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", AppCompatImageView.class);
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.llButtons, "field 'llButtons'", LinearLayout.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity available for the nulling below after the field is
    // cleared.
    OtherActivity target = this.target;
    // A second call finds target null and throws, so the listener clearing below never runs
    // against fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivBack = null;
    target.ivSelectAll = null;
    target.ivdelete = null;
    target.tbMain = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivPdf = null;
    target.tvPdf = null;
    target.ivPdfShare = null;
    target.rlPdf = null;
    target.ivText = null;
    target.tvText = null;
    target.ivTextShare = null;
    target.rlText = null;
    target.ivVcf = null;
    target.tvVcf = null;
    target.ivVcfShare = null;
    target.rlVcf = null;
    target.llButton = null;
    target.tvCount = null;
    target.ivShare = null;
    target.llButtons = null;
    target.flNativeAd = null;

    // Each listener captures the activity, so clearing them stops the views from keeping it alive;
    // the fields are nulled before the listeners, and nothing here depends on that order.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlPdf.setOnClickListener(null);
    viewRlPdf = null;
    viewRlText.setOnClickListener(null);
    viewRlText = null;
    viewRlVcf.setOnClickListener(null);
    viewRlVcf = null;
  }
}
