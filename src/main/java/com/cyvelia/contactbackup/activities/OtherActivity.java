/*
 * Screen offering three exports, PDF, text and VCF, each of which opens AllContactActivity with
 * its own "is_from" value through startWithAd. Only the back icon and the three rows respond to
 * taps, all through onViewClicked. A native ad and an interstitial are requested on creation and
 * again whenever onResult fires, and leaving with back triggers the interstitial first.
 */
package com.cyvelia.contactbackup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.callbacks.ResultListener;
import com.cyvelia.contactbackup.util.AdBannerHelper;

public class OtherActivity extends BaseActivity implements ResultListener {

  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;
  @BindView(R.id.ivBack)
  AppCompatImageView ivBack;
  @BindView(R.id.ivSelectAll)
  AppCompatImageView ivSelectAll;
  @BindView(R.id.ivdelete)
  AppCompatImageView ivdelete;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.tvTitle)
  AppCompatTextView tvTitle;
  @BindView(R.id.tvSubTitle)
  AppCompatTextView tvSubTitle;
  @BindView(R.id.ivPdf)
  AppCompatImageView ivPdf;
  @BindView(R.id.tvPdf)
  AppCompatTextView tvPdf;
  @BindView(R.id.ivPdfShare)
  AppCompatImageView ivPdfShare;
  @BindView(R.id.rlPdf)
  RelativeLayout rlPdf;
  @BindView(R.id.ivText)
  AppCompatImageView ivText;
  @BindView(R.id.tvText)
  AppCompatTextView tvText;
  @BindView(R.id.ivTextShare)
  AppCompatImageView ivTextShare;
  @BindView(R.id.rlText)
  RelativeLayout rlText;
  @BindView(R.id.ivVcf)
  AppCompatImageView ivVcf;
  @BindView(R.id.tvVcf)
  AppCompatTextView tvVcf;
  @BindView(R.id.ivVcfShare)
  AppCompatImageView ivVcfShare;
  @BindView(R.id.rlVcf)
  RelativeLayout rlVcf;
  @BindView(R.id.llButton)
  LinearLayout llButton;
  @BindView(R.id.tvCount)
  AppCompatTextView tvCount;
  @BindView(R.id.ivShare)
  AppCompatImageView ivShare;
  @BindView(R.id.llButtons)
  LinearLayout llButtons;
  @BindView(R.id.flNativeAd)
  FrameLayout flNativeAd;

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_other;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews() {
    tvToolbarTitle.setVisibility(View.GONE);
    loadAds();
  }

  /**
   * Called from both initViews and onResult, so each result notification requests a fresh native
   * and interstitial ad.
   */
  private void loadAds() {
    AdBannerHelper.loadNativeAd(flNativeAd, true, this);
    AdBannerHelper.loadInterstitialAd(this);
  }

  @OnClick({R.id.ivBack, R.id.rlPdf, R.id.rlText, R.id.rlVcf})
  public void onViewClicked(View view) {
    // Only the four IDs listed in @OnClick reach this method; any other ID matches no case and
    // does nothing.
    switch (view.getId()) {
      case R.id.rlPdf:
        exportPdf();
        break;
      case R.id.rlText:
        exportText();
        break;
      case R.id.rlVcf:
        exportVcf();
        break;
      case R.id.ivBack:
        onBackPressed();
        break;
    }
  }

  public void exportPdf() {
    Intent intent = new Intent(this, AllContactActivity.class);
    // The three export methods differ only in this value: export_pdf, export_text or export_vcf.
    intent.putExtra("is_from", "export_pdf");
    startWithAd(intent);
  }

  private void exportText() {
    Intent intent = new Intent(this, AllContactActivity.class);
    intent.putExtra("is_from", "export_text");
    startWithAd(intent);
  }

  private void exportVcf() {
    Intent intent = new Intent(this, AllContactActivity.class);
    intent.putExtra("is_from", "export_vcf");
    startWithAd(intent);
  }

  @Override
  public void onBackPressed() {
    // Both the toolbar back icon and the system back key come through here, so each exit triggers
    // the interstitial before the normal back handling.
    AdBannerHelper.showInterstitialAd(this);
    super.onBackPressed();
  }

  @Override
  public void onResult() {
    loadAds();
  }

  /**
   * Returns this activity, so its onResult, which reloads the ads, is the listener given to the
   * base class.
   */
  @Override
  protected ResultListener getAdRefreshListener() {
    return this;
  }
}
