/*
 * Binds one attachment row of the contribution file list from a FileBean. It hides the row's
 * delete icon and attaches a FileDeleteClickListener that holds the bean and its data index. It
 * then branches on the placeholder entry and on the file type.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseFileAdapter;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

public class ContributeFileAdapter extends BaseFileAdapter {


    @Override
    protected void convert(final BaseViewHolder helper, final FileBean fileBean) {
        // The header count is subtracted so the index matches the data list; this value is fixed
        // now and handed to the delete listener.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        fileBean.getFileName();
        String fileType = fileBean.getFileType();
        ImageView filePhotoImage = helper.getView(R.id.filePhoto);
        ImageView image_select = helper.getView(R.id.image_delete);
        if ("add".equals(fileBean.getFilePath()) && "add".equals(fileBean.getFileName())) {
            throw null;
        }
        image_select.setVisibility(View.GONE);
        // The listener is created per bind with this bean and index, so a later confirmation acts
        // on what this row showed when it was bound.
        image_select.setOnClickListener(new FileDeleteClickListener(this, fileBean, position));

        switch (fileType) {
            case "ppt":
            case "pptx":
                throw null;
            case "pdf":
                throw null;
            case "xlsx":
            case "xls":
                throw null;
            case "doc":
            case "docx":
                throw null;
            case "txt":
                throw null;
            default:
                throw null;
        }

    }
}
