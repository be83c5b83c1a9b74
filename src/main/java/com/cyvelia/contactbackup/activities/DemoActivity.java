/*
 * Shows a promotional screen built from a JSON data file: the parsed change status supplies a
 * logo, a description and button text. The navigate button opens the store link and skip moves on
 * to MainActivity, while back closes the whole task instead of returning.
 */
package com.cyvelia.contactbackup.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.callbacks.ResultListener;
import com.cyvelia.contactbackup.util.DataFileUtils;
import com.google.gson.Gson;

public class DemoActivity extends BaseActivity {
    AdDataResponse adData;

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        populateContent();
    }

    private void populateContent() {
        String data = DataFileUtils.readDataFile(this);
        // Gson maps the file's JSON into AdDataResponse, and the result is kept in adData because
        // the navigate click reads the store link from it later.
        adData = new Gson().fromJson(data, AdDataResponse.class);
        ChangeStatus changeStatus = adData.getChangeStatus();
        // A failure in the image load is only printed, so the text fields below are still filled.
        try {
            Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // Button text may hold "name##label"
        if (changeStatus.getButtonText().split("##").length == 2) {
            String text[] = changeStatus.getButtonText().split("##");
            tvName.setText(text[0]);
            tvNavigate.setText(text[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }

    private void openUrl(String urlStr) {
        // Null or empty links are skipped, and any exception from starting the view intent, such
        // as no app being able to open the link, is discarded.
        if (!TextUtils.isEmpty(urlStr)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlStr));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity together with those below it in the same task.
        finishAffinity();
    }

    @Override
    protected ResultListener getAdRefreshListener() {
        return null;
    }

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNavigate:
                ChangeStatus changeStatus = adData.getChangeStatus();
                openUrl(changeStatus.getPlayStoreUrl());
                break;
            case R.id.tvSkip:
                openMain();
                break;
        }
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        // finish removes this screen, so pressing back in MainActivity does not return here.
        finish();
    }

    /**
     * Also bound to tvNavigate; the binding calls this empty method before onViewClicked(View), so
     * it adds nothing to the click.
     */
    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }
}
