/*
 * Attaches the eight view fields of an AllContactAdapter row holder to views looked up by id in
 * the row's layout, and detaches them again on unbind. The constructor fills every field at once,
 * so a holder is fully wired as soon as it exists. unbind may run only once per binding.
 */
package com.cyvelia.contactbackup.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelia.contactbackup.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllContactAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AllContactAdapter.MyViewHolder target;

  public AllContactAdapter$MyViewHolder_ViewBinding(AllContactAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view found is of another class;
    // the quoted text names the field in that error message.
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", AppCompatTextView.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.llOption, "field 'llOption'", LinearLayout.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", AppCompatImageView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", AppCompatCheckBox.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", RelativeLayout.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", CircleImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AllContactAdapter.MyViewHolder target = this.target;
    // A second unbind reaches this check with target already null and throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields is what makes any later unbind call fail at the
    // check above.
    this.target = null;

    target.tvContactName = null;
    target.llOption = null;
    target.ivInfo = null;
    target.cbSelect = null;
    target.rlView = null;
    target.rlData = null;
    target.ivProfile = null;
    target.ivSelected = null;
  }
}
