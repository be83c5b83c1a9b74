/*
 * Lists saved files, each row with an icon and background chosen by file extension, the file name,
 * its last-modified date, its size, and a marker when the file is selected. Subclasses supply
 * openItem, toggleSelection and onFileRemoved; the adapter reads each SaveFileModel's select flag
 * but leaves changing it to toggleSelection. A tap opens the file in normal mode and toggles it in
 * selection mode, and a long press enters selection mode. deleteSelected removes every flagged
 * entry from the caller's list, reporting each one to onFileRemoved first.
 */
package com.cyvelia.contactbackup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.datalayers.model.SaveFileModel;
import com.cyvelia.contactbackup.util.AppUtils;
import com.cyvelia.contactbackup.util.DateUtils;

import java.io.File;
import java.util.ArrayList;

public abstract class ContactFileAdapter extends RecyclerView.Adapter {

    private ArrayList<SaveFileModel> files;
    private Context context;
    /**
     * Reset at the start of each deleteSelected call and set to true once any entry has been
     * removed.
     */
    private boolean anyRemoved=false;
    /**
     * Turned on by a long press and turned off by clearSelection or deleteSelected.
     */
    public boolean selectionMode=false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ContactFileAdapter(Context context, ArrayList<SaveFileModel> files) {
        this.context = context;
        this.files = files;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivFile)
        AppCompatImageView ivFile;

        @BindView(R.id.tvFileName)
        AppCompatTextView tvFileName;

        @BindView(R.id.tvFileDate)
        AppCompatTextView tvFileDate;

        @BindView(R.id.tvFileSize)
        AppCompatTextView tvFileSize;

        @BindView(R.id.ivSelect)
        AppCompatImageView ivSelect;

        @BindView(R.id.view)
        View view;


        @BindView(R.id.ivSelected)
        AppCompatImageView ivSelected;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_save_file, parent, false));

    }

    public void bindItem(MyViewHolder holder, int position) {
        SaveFileModel saveFileModel = files.get(position);
        File file = saveFileModel.getFile();
        if (saveFileModel.isSelect()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        // The extension runs from the last dot in the full path, so "/x/notes.txt" gives ".txt".
        // The path must contain a dot, because substring(-1) throws. Matching is case-sensitive,
        // so ".PDF" falls to the default case.
        switch (file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."))) {
            case ".vcf": {
                holder.ivFile.setBackground(context.getResources().getDrawable(R.drawable.drawable_vcf_gradient));
                holder.ivFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_vcard));
                break;
            }
            case ".xls": {
                holder.ivFile.setBackground(context.getResources().getDrawable(R.drawable.drawable_pdf_gradient));
                holder.ivFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_xlsx_save));
                break;
            }

            case ".pdf": {
                holder.ivFile.setBackground(context.getResources().getDrawable(R.drawable.drawable_pdf_gradient));
                holder.ivFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf));
                break;


            }
            case ".txt": {
                holder.ivFile.setBackground(context.getResources().getDrawable(R.drawable.drawable_text_gradient));
                holder.ivFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_document));
                break;
            }
            // Any other extension, including one cut from a dotted folder name such as "/a.b/file"
            // giving ".b/file", gets the document icon on the pdf background.
            default: {
                holder.ivFile.setBackground(context.getResources().getDrawable(R.drawable.drawable_pdf_gradient));
                holder.ivFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_document));
            }

        }


        holder.tvFileName.setText(file.getName());

        holder.tvFileDate.setText(DateUtils.formatDateTime(file.lastModified()));
        holder.tvFileSize.setText(AppUtils.formatFileSize(file));

        // Toggling captures the model object itself, while opening reads the holder's current
        // adapter position, which is -1 if the row is being removed.
        holder.itemView.setOnClickListener(v -> handleClick(saveFileModel, holder, v));
        holder.itemView.setOnLongClickListener(v -> handleLongClick(saveFileModel, v));
    }


    private void handleClick(SaveFileModel item, MyViewHolder holder, View v) {
        if (selectionMode) {
            toggleSelection(item);
        } else {

            openItem(holder.getAdapterPosition());
        }
    }

    /**
     * Returning true consumes the long press, so handleClick does not also run for it.
     */
    private boolean handleLongClick(SaveFileModel item, View v) {
        if (!selectionMode)
            selectionMode=true;
        toggleSelection(item);
        return true;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    public abstract void openItem(int pos);

    public abstract void toggleSelection(SaveFileModel item);

    public abstract void onFileRemoved(SaveFileModel fileInfo);


    /**
     * Calls toggleSelection for each unselected file; no row is redrawn here unless
     * toggleSelection does it.
     */
    public void selectAll() {
        for (int i = 0; files.size() > i; i++) {
            if (!files.get(i).isSelect()) {
                toggleSelection(files.get(i));
            }
        }
    }

    /**
     * Toggles each selected file through toggleSelection and then leaves selection mode, even if
     * no file was selected.
     */
    public void clearSelection() {
        for (int i = 0; files.size() > i; i++) {
            if (files.get(i).isSelect()) {
                toggleSelection(files.get(i));
            }
        }
        selectionMode=false;
    }


    public void deleteSelected() {
        anyRemoved = false;
        for (int j = 0; files.size() > j; j++) {
            // Worked example: with flags [true, true, false], index 0 is removed and j drops to
            // -1, then to 0 again. Index 0 is removed a second time, the unflagged file shifts to
            // index 0, and the loop ends.
            if (files.get(j).isSelect()) {
                removeAt(j);
                // the list shifted left, so look at this index again
                j--;
                anyRemoved = true;
            }
        }

        if (!anyRemoved) {
            Toast.makeText(context, R.string.select_file, Toast.LENGTH_SHORT).show();
        }
        // Selection mode ends even when nothing was flagged and only the toast was shown.
        selectionMode=false;
    }

    /**
     * onFileRemoved runs before the entry leaves the list, so the subclass still sees it there;
     * the dataset-changed notice that follows rebinds every row after the removal.
     */
    private void removeAt(int pos) {
        onFileRemoved(files.get(pos));
        files.remove(pos);
        notifyItemRemoved(pos);
        notifyDataSetChanged();
    }
}
