/*
 * Shows one contact's details on a single screen, taken from the intent that opened it, with a
 * native ad below them. onCreate sets the toolbar title. readIntentExtras then pulls the contact
 * list, the chosen position and a source tag, and bindContact fills in the photo, the name and the
 * mobile, home, work and email rows. The activity is also its own ad refresh listener, so each
 * refresh reloads the native ad into flNativeAd.
 */
package com.cyvelia.contactbackup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.callbacks.ResultListener;
import com.cyvelia.contactbackup.datalayers.model.ContactModel;
import com.cyvelia.contactbackup.util.AdBannerHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class InfoActivity extends BaseActivity implements ResultListener {

    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.cvName)
    CardView cvName;
    @BindView(R.id.rlView)
    RelativeLayout rlView;
    @BindView(R.id.ivDp)
    CircleImageView ivDp;
    @BindView(R.id.tvTitleMobile)
    AppCompatTextView tvTitleMobile;
    @BindView(R.id.tvMobile)
    AppCompatTextView tvMobile;
    @BindView(R.id.tvTitleHome)
    AppCompatTextView tvTitleHome;
    @BindView(R.id.tvHome)
    AppCompatTextView tvHome;
    @BindView(R.id.tvTitleWork)
    AppCompatTextView tvTitleWork;
    @BindView(R.id.tvWork)
    AppCompatTextView tvWork;
    @BindView(R.id.cvNumber)
    CardView cvNumber;
    @BindView(R.id.ScrollView)
    ScrollView ScrollView;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.tvCount)
    AppCompatTextView tvCount;
    @BindView(R.id.ivShare)
    AppCompatImageView ivShare;
    @BindView(R.id.ivdelete)
    AppCompatImageView ivdelete;
    @BindView(R.id.llButtons)
    LinearLayout llButtons;
    @BindView(R.id.rlMobile)
    RelativeLayout rlMobile;
    @BindView(R.id.rlHome)
    RelativeLayout rlHome;
    @BindView(R.id.rlWork)
    RelativeLayout rlWork;
    @BindView(R.id.tvTitleEmail)
    AppCompatTextView tvTitleEmail;
    @BindView(R.id.tvEmail)
    AppCompatTextView tvEmail;
    @BindView(R.id.rlEmail)
    RelativeLayout rlEmail;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    /**
     * Starts empty and is replaced by the list from the "data" extra; it stays empty when the
     * intent has no "position" extra.
     */
    private ArrayList<ContactModel> contacts = new ArrayList<>();
    /**
     * Tag from the "is_from" extra that picks the photo's background drawable.
     */
    String source;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    private void initViews() {
        tvToolbarTitle.setText("Contact info ");
        readIntentExtras();
        loadNativeAd();
    }

    private void loadNativeAd() {
        AdBannerHelper.loadNativeAd(flNativeAd, true, this);
    }

    private void readIntentExtras() {
        // Nothing is bound without a "position" extra, and the views keep their layout defaults.
        // When that extra is present, "is_from" and "data" are expected too, and the position must
        // index into the list.
        if (getIntent().hasExtra("position")) {
            Intent intent = getIntent();
            int pos = intent.getIntExtra("position", 0);
            source = intent.getStringExtra("is_from");
            contacts = intent.getParcelableArrayListExtra("data");
            bindContact(pos);
        }
    }

    private void bindContact(int pos) {
        String name = contacts.get(pos).getName();
        String mobile = contacts.get(pos).getMobile();
        String home = contacts.get(pos).getHome();
        String work = contacts.get(pos).getWork();
        String email = contacts.get(pos).getEmail();
        // Both export_excel and export_pdf use the PDF gradient; a tag matching none of the four
        // cases leaves the background unchanged.
        switch (source) {
            case "export_excel":
                ivDp.setBackground(getResources().getDrawable(R.drawable.drawable_pdf_gradient));
                break;
            case "export_pdf":
                ivDp.setBackground(getResources().getDrawable(R.drawable.drawable_pdf_gradient));
                break;
            case "export_text":
                ivDp.setBackground(getResources().getDrawable(R.drawable.drawable_text_gradient));
                break;
            case "export_vcf":
                ivDp.setBackground(getResources().getDrawable(R.drawable.drawable_vcf_gradient));
                break;
        }
        // A real photo fills the circle with no padding; otherwise the default profile icon is
        // inset by mediumPadding on every side.
        if (contacts.get(pos).getPhoto() != null) {
            ivDp.setPadding(0, 0, 0, 0);
            Glide.with(this).load(contacts.get(pos).getPhoto()).into(ivDp);
        } else {
            int pad = (int) getResources().getDimension(R.dimen.mediumPadding);
            ivDp.setPadding(pad, pad, pad, pad);
            Glide.with(this).load(R.drawable.ic_profile1).into(ivDp);
        }
        tvName.setText(name);
        // Each row counts as present only when its value is non-null and not "". The home, work
        // and email rows are hidden otherwise, while the mobile row is only ever made visible here
        // and keeps its layout visibility when empty.
        if (mobile != null && !mobile.equals("")) {
            rlMobile.setVisibility(View.VISIBLE);
            tvMobile.setText(contacts.get(pos).getMobile());
        }
        if (home != null && !home.equals("")) {
            rlHome.setVisibility(View.VISIBLE);
            tvHome.setText(contacts.get(pos).getHome());
        } else {
            rlHome.setVisibility(View.GONE);
        }
        if (work != null && !work.equals("")) {
            rlWork.setVisibility(View.VISIBLE);
            tvWork.setText(contacts.get(pos).getWork());
        } else {
            rlWork.setVisibility(View.GONE);
        }
        if (email != null && !email.equals("")) {
            rlEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(contacts.get(pos).getEmail());
        } else {
            rlEmail.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // The toolbar's back arrow behaves the same as the system back key.
        onBackPressed();
    }

    /**
     * getAdRefreshListener() hands this activity out, so each onResult() call loads the native ad
     * into flNativeAd again.
     */
    @Override
    public void onResult() {
        loadNativeAd();
    }

    /**
     * Unlike DemoActivity, which returns null here, this screen supplies a listener.
     */
    @Override
    protected ResultListener getAdRefreshListener() {
        return this;
    }
}
