/*
 * Attaches the seven view fields of a ContactFileAdapter row holder to views found by id in the
 * saved-file row layout, and sets them back to null on unbind. The lookups all happen in the
 * constructor, so the holder is usable as soon as it is built. A second unbind on the same binding
 * throws.
 */
package com.cyvelia.contactbackup.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.contactbackup.R;

public class ContactFileAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContactFileAdapter.MyViewHolder target;

  public ContactFileAdapter$MyViewHolder_ViewBinding(ContactFileAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view has a different class; the quoted
    // text names the field in that error.
    target.ivFile = Utils.findRequiredViewAsType(source, R.id.ivFile, "field 'ivFile'", AppCompatImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.tvFileDate = Utils.findRequiredViewAsType(source, R.id.tvFileDate, "field 'tvFileDate'", AppCompatTextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", AppCompatTextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", AppCompatImageView.class);
    // The untyped lookup returns a plain View, because the holder declares this field only as
    // View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ContactFileAdapter.MyViewHolder target = this.target;
    // Once target has been cleared by an earlier unbind, this check throws rather than nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFile = null;
    target.tvFileName = null;
    target.tvFileDate = null;
    target.tvFileSize = null;
    target.ivSelect = null;
    target.view = null;
    target.ivSelected = null;
  }
}
