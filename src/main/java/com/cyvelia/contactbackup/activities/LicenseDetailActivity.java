/*
 * Shows the bundled license HTML page in a full-screen WebView under a toolbar titled with the
 * license credits string, with an end icon that acts as back. Setup runs once from onCreate:
 * initViews sets the title and layout, colours the status bar, then loadLicenseHtml configures the
 * WebView and loads the asset page.
 */
package com.cyvelia.contactbackup.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.callbacks.ResultListener;

public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;

    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;

    String assetFolder = "license";
    String separator = "/";

    @Override
    protected Integer getLayoutId() {
        return R.layout.comman_activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        setToolbarTitle();

        ivEnd.setVisibility(View.VISIBLE);

        // The cast only succeeds if the WebView's parent gives it MarginLayoutParams; any other
        // kind would throw ClassCastException here.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes pixels, so this gives 20 px on the left and right whatever the screen
        // density.
        marginLayoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(marginLayoutParams);

        // Window.setStatusBarColor exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        loadLicenseHtml();
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.license_credits));
    }

    private void loadLicenseHtml() {
        // Passing true also deletes the disk cache, so each visit reloads the page from the asset.
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        wvAll.setInitialScale(2);

        // Overview mode with a wide viewport opens the page zoomed out to fit its width to the
        // screen.
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        wvAll.loadUrl("file:///android_asset" + separator + assetFolder + separator + "license.html");
    }

    @Override
    protected ResultListener getAdRefreshListener() {
        // This screen has no result listener.
        return null;
    }

    @OnClick(R.id.ivEnd)
    public void onViewClicked() {
        onBackPressed();
    }
}
