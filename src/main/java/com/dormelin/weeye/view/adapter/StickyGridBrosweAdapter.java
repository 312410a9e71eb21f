package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.sticker.StickyGridHeadersGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.sdk.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos and videos of BrowseActivity, one section per FileInfo section (the day). In edit
 * mode a tap selects or deselects a file (status 1 or 0).
 */
public class StickyGridBrosweAdapter extends BaseAdapter implements StickyGridHeadersGridView.HeadersAdapter {
    /**
     * Thumbnails are decoded at about this size.
     */
    private static final int THUMB_SIZE = 240;

    private final Context context;
    /**
     * The files shown, in order; a copy of the list handed in, which the caller may refill in
     * place.
     */
    public List<FileInfo> hasHeaderIdList = new ArrayList<>();
    private boolean edit;

    public StickyGridBrosweAdapter(Context context, ArrayList<FileInfo> fileList) {
        this.context = context;
        setFileList(fileList);
    }

    public void setFileList(ArrayList<FileInfo> fileList) {
        hasHeaderIdList.clear();
        if (fileList != null) {
            hasHeaderIdList.addAll(fileList);
        }
    }

    public List<FileInfo> getList() {
        return hasHeaderIdList;
    }

    /**
     * Leaving the edit mode deselects every file.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        if (!edit) {
            setSelectStatus(0);
        }
        notifyDataSetChanged();
    }

    public boolean IsEdit() {
        return edit;
    }

    /**
     * Gives every file this status: 0 deselects all, 1 selects all.
     */
    public void setSelectStatus(int status) {
        for (FileInfo info : hasHeaderIdList) {
            info.setStatus(status);
        }
    }

    /**
     * The selected files (status other than 0), in order.
     */
    public ArrayList<FileInfo> getDeleteFiles() {
        ArrayList<FileInfo> selected = new ArrayList<>();
        for (FileInfo info : hasHeaderIdList) {
            if (info.getStatus() != 0) {
                selected.add(info);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return hasHeaderIdList.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return hasHeaderIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getSection();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) convertView;
        if (header == null) {
            header = (TextView) LayoutInflater.from(context).inflate(R.layout.item_browse_header, parent, false);
        }
        header.setText(getItem(position).getTime());
        return header;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_browse_file, parent, false);
        }
        FileInfo info = getItem(position);
        SimpleDraweeView picture = view.findViewById(R.id.iv_file);
        picture.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(info.getPath())))
                .setResizeOptions(new ResizeOptions(THUMB_SIZE, THUMB_SIZE))
                .build());
        view.findViewById(R.id.tv_video).setVisibility(info.getPath().endsWith(".mp4") ? View.VISIBLE : View.GONE);
        ImageView check = view.findViewById(R.id.iv_check);
        showCheck(check, info);
        if (edit) {
            view.setOnClickListener(v -> {
                info.setStatus(info.getStatus() == 0 ? 1 : 0);
                showCheck(check, info);
            });
        } else {
            // not clickable, so that the grid gets the long press that starts the edit mode
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }

    private void showCheck(ImageView check, FileInfo info) {
        check.setVisibility(edit ? View.VISIBLE : View.GONE);
        check.setImageResource(info.getStatus() == 0 ? R.mipmap.ic_checkbox_circle_mid_n : R.mipmap.icon_select_p);
    }
}
