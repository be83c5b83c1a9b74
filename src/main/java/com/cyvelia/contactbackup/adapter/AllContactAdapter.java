/*
 * Shows a list of contacts, each row with a name, a photo or placeholder on a background chosen by
 * export type, and a marker when the contact is selected. Taps go to an ItemClickListener: as
 * clicks in normal mode and as toggles in selection mode, while a long press switches selection
 * mode on and toggles. The adapter reads each ContactModel's selected flag but never sets it;
 * selectAll and clearSelection ask the listener to toggle every item whose flag needs to change.
 * setContacts swaps the whole list and redraws all rows.
 */
package com.cyvelia.contactbackup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.datalayers.model.ContactModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AllContactAdapter extends RecyclerView.Adapter {

    private ItemClickListener listener;
    private ArrayList<ContactModel> contacts;
    private Context context;
    private final boolean selectable;
    /**
     * Picks the profile background in bindItem; it must not be null, because switching on a null
     * String throws a NullPointerException.
     */
    private String exportType;
    /**
     * Turned on by a long press and off only by clearSelection; it decides whether a tap toggles
     * an item or reports a click.
     */
    public boolean selectionMode = false;
    /**
     * Holds the most recently inflated row and is null until the first row is created; selectAll
     * and clearSelection pass it to the listener as the view argument.
     */
    View inflatedView;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AllContactAdapter(Context context, ArrayList<ContactModel> contacts, ItemClickListener itemClickListener, boolean selectable, String exportType) {
        this.context = context;
        this.contacts = contacts;
        this.listener = itemClickListener;
        this.selectable = selectable;
        this.exportType = exportType;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContactName)
        AppCompatTextView tvContactName;

        @BindView(R.id.llOption)
        LinearLayout llOption;

        @BindView(R.id.ivInfo)
        AppCompatImageView ivInfo;

        @BindView(R.id.cbSelect)
        AppCompatCheckBox cbSelect;

        @BindView(R.id.rlView)
        RelativeLayout rlView;

        @BindView(R.id.rlData)
        RelativeLayout rlData;

        @BindView(R.id.ivProfile)
        CircleImageView ivProfile;

        @BindView(R.id.ivSelected)
        CircleImageView ivSelected;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_contact_list, parent, false);

        return new MyViewHolder(inflatedView);

    }

    public void bindItem(MyViewHolder holder, int position) {
        ContactModel item = contacts.get(position);
        holder.tvContactName.setText(item.getName());

        // With no default case, an exportType other than these four leaves whatever background the
        // recycled holder last had.
        switch (exportType) {
            case "export_pdf": {
                holder.ivProfile.setBackground(context.getDrawable(R.drawable.drawable_pdf_gradient));
                break;
            }
            case "export_excel": {
                holder.ivProfile.setBackground(context.getDrawable(R.drawable.drawable_pdf_gradient));
                break;
            }
            case "export_vcf": {
                holder.ivProfile.setBackground(context.getDrawable(R.drawable.drawable_vcf_gradient));
                break;
            }
            case "export_text": {
                holder.ivProfile.setBackground(context.getDrawable(R.drawable.drawable_text_gradient));
                break;
            }
        }

        // Padding is set in both branches because holders are reused: a real photo fills the
        // circle, while the placeholder icon is inset by mediumPadding on all four sides.
        if (item.getPhoto() != null) {
            holder.ivProfile.setPadding(0, 0, 0, 0);
            Glide.with(context).load(item.getPhoto()).into(holder.ivProfile);
        } else {
            holder.ivProfile.setPadding((int) context.getResources().getDimension(R.dimen.mediumPadding), (int) context.getResources().getDimension(R.dimen.mediumPadding), (int) context.getResources().getDimension(R.dimen.mediumPadding), (int) context.getResources().getDimension(R.dimen.mediumPadding));
            Glide.with(context).load(R.drawable.ic_profile1).into(holder.ivProfile);
        }
        // Both branches set visibility so a recycled row never keeps the previous contact's
        // marker.
        if (item.isSelected()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }

        // The lambdas capture position at bind time; they stay correct because setContacts rebinds
        // every row whenever the list changes.
        holder.itemView.setOnClickListener(v -> handleClick(position, v));
        holder.itemView.setOnLongClickListener(v -> handleLongClick(position, v));
    }


    /**
     * With a null listener a tap does nothing in either mode.
     */
    private void handleClick(int pos, View v) {
        if (selectionMode) {

            if (listener != null) listener.onItemToggle(v, pos);
        } else {

            if (listener != null) listener.onItemClick(v, pos);
        }
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it.
     */
    private boolean handleLongClick(int pos, View v) {
        if (!selectionMode) selectionMode = true;

        if (listener != null) listener.onItemToggle(v, pos);
        return true;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }


    public void setContacts(ArrayList<ContactModel> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }


    public ArrayList<ContactModel> getContacts() {
        return contacts;
    }


    // Selection state lives in the listener, so every unselected item is toggled through it
    public void selectAll() {
        for (int i = 0; contacts.size() > i; i++) {
            if (!contacts.get(i).isSelected()) {
                // The listener is called here without a null check, so selectAll needs a listener;
                // no row is redrawn unless the listener does it.
                listener.onItemToggle(inflatedView, i);
            }
        }
    }

    /**
     * Toggles every selected contact through the listener and then leaves selection mode; with
     * nothing selected, only the mode flag changes.
     */
    public void clearSelection() {
        for (int i = 0; contacts.size() > i; i++) {
            if (contacts.get(i).isSelected()) {
                listener.onItemToggle(inflatedView, i);
            }
        }
        selectionMode = false;
    }


    /**
     * onItemToggle receives selection-mode taps, long presses and the bulk calls from selectAll
     * and clearSelection; onItemClick receives taps made outside selection mode.
     */
    public interface ItemClickListener {
        void onItemToggle(View view, int position);

        void onItemClick(View view, int position);
    }

    @OnClick(R.id.ivSelected)
    public void onViewClicked() {
    }
}
