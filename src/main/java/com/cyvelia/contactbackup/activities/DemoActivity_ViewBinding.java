/*
 * Binds DemoActivity's logo, name, description and navigate views to its fields and attaches click
 * listeners to navigate and skip. tvNavigate is a click target of both onViewClicked overloads, so
 * its listener calls the no-argument one first and then the one taking the view. tvSkip has no
 * field and is kept only privately for unbind. unbind clears the fields and listeners and throws
 * if called twice.
 */
package com.cyvelia.contactbackup.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.contactbackup.R;

public class DemoActivity_ViewBinding implements Unbinder {
    private DemoActivity target;

    public DemoActivity_ViewBinding(final DemoActivity target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
        View view;
        // The quoted description names the field and both methods; it appears in the exception
        // thrown if tvNavigate is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate', method 'onViewClicked', and method 'onViewClicked'");
        target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
        navigateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
                target.onViewClicked(clicked);
            }
        });
        // tvSkip is looked up only to attach the listener, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DemoActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvName = null;
        target.tvDescription = null;
        target.tvNavigate = null;

        navigateView.setOnClickListener(null);
        navigateView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }

    private View navigateView;
    private View skipView;
}
