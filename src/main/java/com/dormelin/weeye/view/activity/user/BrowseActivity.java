/*
 * Shows the .jpg and .mp4 files found directly under the account root folder in a grid with sticky
 * section headers, and lets the user select, delete and share them. BrowseFileTask scans the
 * folder off the main thread through getFiles, which fills fileList, sorts it newest first with
 * PPSComparator and numbers sections by formatted time. onPostExecute then hands the list to the
 * adapter and shows either the grid or the empty message. Edit mode is held in the tag of ivSubmit
 * (UNEDIT or 1), select-all state in the tag of layoutSelectAll, and per-file selection in each
 * FileInfo status, which the delete dialog reads.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.FileInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.ShareUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.StickyGridBrosweAdapter;
import com.dormelin.weeye.view.widget.sticker.StickyGridHeadersGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Locale;

public class BrowseActivity extends BaseActivity {
    @BindView(R.id.sgh_grid_view)
    public StickyGridHeadersGridView   sghGridView;
    @BindView(R.id.iv_share)
    ImageView   ivShare;
    @BindView(R.id.iv_select_all)
    public      ImageView   ivSelectAll;
    @BindView(R.id.layout_select_all)
    public      View        layoutSelectAll;
    @BindView(R.id.iv_submit)
    public      ImageView   ivSubmit;
    @BindView(R.id.layout_functions)
    LinearLayout            layoutFunctions;

    /**
     * Filled by getFiles on the worker thread; the adapter is built with this same list in
     * onCreate and given it again in onPostExecute.
     */
    public ArrayList<FileInfo> fileList;

    private StickyGridBrosweAdapter brosweAdapter;

    /**
     * Maps each formatted time string to its header number and is kept across rescans, so a string
     * seen in an earlier scan keeps its number.
     */
    private HashMap<String, Integer> sectionMap = new HashMap<>();

    /**
     * Next header number to hand out; it starts at 1 and is not reset between scans, so a new time
     * string found on a rescan continues from where the last scan stopped.
     */
    private int section = 1;

    private BrowseFileTask task;
    /**
     * Tag value of ivSubmit meaning browse mode; edit mode is tagged 1, and the click handler
     * tests only for this value.
     */
    private final int UNEDIT = 0x00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ivSubmit and the other bound views are used right after setContentView, so they must
        // already be bound when it returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
		ivSubmit.setImageResource(R.drawable.btn_delete);
        ivSubmit.setTag(UNEDIT);
        ivSubmit.setVisibility(View.GONE);
        int padding = DisplayUtil.dip2px(this, 13);
		ivSubmit.setPadding(padding, padding, padding, padding);
        ivSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // A tag of UNEDIT means the button shows the delete icon: entering edit mode
                // clears select-all, shows the selection bars and switches the icon to cancel. Any
                // other tag leaves edit mode.
                if ((int)ivSubmit.getTag() == UNEDIT) {
					selectAllView(false);
                    layoutSelectAll.setVisibility(View.VISIBLE);
					layoutFunctions.setVisibility(View.VISIBLE);
                    brosweAdapter.setEdit(true);
					ivSubmit.setTag(1);
                    ivSubmit.setImageResource(R.drawable.btn_cancel);
					brosweAdapter.notifyDataSetChanged();
                } else {
                    ivSubmit.setTag(UNEDIT);
					ivSubmit.setImageResource(R.drawable.btn_delete);
					layoutFunctions.setVisibility(View.GONE);
                    layoutSelectAll.setVisibility(View.GONE);
					brosweAdapter.setEdit(false);
                    // The button is made visible again only when the list has files; with an empty
                    // list its visibility is left unchanged.
                    if (fileList.size() > 0) {
                        ivSubmit.setVisibility(View.VISIBLE);
                    }
					brosweAdapter.notifyDataSetChanged();
                }
            }
        });
        fileList = new ArrayList<>();
		
        setTitle(getString(R.string.more_photo));

        // Starts unselected; the tag holds the select-all state as a Boolean and is cast back in
        // the click handler below.
        layoutSelectAll.setTag(false);
        layoutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isSelectAll = (boolean) view.getTag();
                // Flips the state: a tag of true becomes false and passes status 0 to the adapter,
                // and a tag of false becomes true and passes status 1.
                selectAllView(!isSelectAll);
                if (isSelectAll) {
                    ivSelectAll.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                    brosweAdapter.setSelectStatus(0);
                } else {
                    ivSelectAll.setImageResource(R.mipmap.icon_select_p);
                    brosweAdapter.setSelectStatus(1);
                }
                brosweAdapter.notifyDataSetChanged();
            }
        });
        // The scan starts before the adapter exists, but onPostExecute is posted to the main
        // thread and so runs after this method has assigned brosweAdapter at its end.
        task = new BrowseFileTask();
        task.execute();

        sghGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The function bar is shown on every long press, even in edit mode; only a long
                // press outside edit mode marks the pressed item with status 1 and turns edit mode
                // on.
                layoutFunctions.setVisibility(View.VISIBLE);
                if (brosweAdapter.IsEdit()) {
                    return false;
                }
                brosweAdapter.getItem(position).setStatus(1);
                brosweAdapter.setEdit(true);
                selectAllView(false);
                return false;
             }
        });
        brosweAdapter = new StickyGridBrosweAdapter(this, fileList);
        sghGridView.setAdapter(brosweAdapter);
    }
    /**
     * Asks for confirmation only when the adapter reports at least one selected file; the deletion
     * itself happens in positiveClick.
     */
    @OnClick(R.id.iv_delete)
    public void onDeleteClick(){
        ArrayList<FileInfo> deleteFiles = brosweAdapter.getDeleteFiles();
        if (deleteFiles == null || deleteFiles.size() <= 0) {
            CommonUtils.showToast(R.string.toast_unselect);
            return;
        }
        CommonUtils.showDlg(this, getString(R.string.tip_tips),
                getString(R.string.alert_delete_file_sure), getString(R.string.com_ok),
                positiveClick, getString(R.string.com_cancel), negetiveClick, true);
    }

    @OnClick(R.id.iv_share)
    public void onShareClicked() {
        // Uses the same selection list as deletion and turns each selected path into a File for
        // sharing.
        ArrayList<FileInfo> selectedFiles = brosweAdapter.getDeleteFiles();
        ArrayList<File> shareFiles = new ArrayList<>();
        if (selectedFiles == null || selectedFiles.size() <= 0) {
            CommonUtils.showToast(R.string.toast_unselect);
            return;
        }
        for (FileInfo fileInfo : selectedFiles) {
            shareFiles.add(new File(fileInfo.getPath()));
        }
        ShareUtil.shareImagesAndVideos(this, shareFiles, "");
    }

    /**
     * Walks the adapter's whole list: items with status 0 are kept, and for every other item the
     * file is removed from storage if it still exists. The survivors replace the contents of the
     * adapter's hasHeaderIdList and the screen returns to browse mode; when nothing is left, the
     * grid is hidden and the empty message shown.
     */
    DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            ArrayList<FileInfo> tmpList = new ArrayList<>();
            for (FileInfo info : brosweAdapter.getList()) {
                if (info.getStatus() == 0) {
                    tmpList.add(info);
                } else {
                    File file = new File(info.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            brosweAdapter.hasHeaderIdList.clear();
            brosweAdapter.hasHeaderIdList.addAll(tmpList);
			ivSubmit.setImageResource(R.drawable.btn_delete);
            ivSubmit.setTag(UNEDIT);
            layoutSelectAll.setVisibility(View.GONE);
            layoutFunctions.setVisibility(View.GONE);

            brosweAdapter.setEdit(false);
            if (tmpList.size() > 0) {
                ivSubmit.setVisibility(View.VISIBLE);
            } else {
                ivSubmit.setVisibility(View.GONE);
                sghGridView.setVisibility(View.GONE);
                findViewById(R.id.tv_pic_none).setVisibility(View.VISIBLE);
            }
            brosweAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    };

    DialogInterface.OnClickListener negetiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Keeps the select-all tag and its checkbox icon in step; it does not change the adapter's
     * item statuses.
     */
    public void selectAllView(boolean isSelect) {
        layoutSelectAll.setTag(isSelect);
        if (!isSelect) {
            ivSelectAll.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
        } else {
            ivSelectAll.setImageResource(R.mipmap.icon_select_p);
        }
    }

    /**
     * Enters edit mode much as the UNEDIT branch of ivSubmit does, but also shows layout_delete
     * and leaves the select-all icon as it is.
     */
    public void setEditView() {
        layoutSelectAll.setTag(false);
        layoutSelectAll.setVisibility(View.VISIBLE);
        findViewById(R.id.layout_delete).setVisibility(View.VISIBLE);

        brosweAdapter.setEdit(true);
        ivSubmit.setTag(1);
        ivSubmit.setImageResource(R.drawable.btn_cancel);
        brosweAdapter.notifyDataSetChanged();
    }

    public class BrowseFileTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showLoading(getString(R.string.toast_wait));
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // If the account root does not exist, fileList is left as it was and the task still
            // returns true; onPostExecute does not read the result.
            String accountPath = FileUtil.getInstance().getAccountRootPath();
            if (isExist(accountPath)) {
                getFiles(accountPath);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dismissLoading();
            // Runs on the main thread, so it may change views; an empty list hides the grid and
            // shows tv_pic_none.
            brosweAdapter.setFileList(fileList);
            if(fileList.size() > 0) {
                ivSubmit.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_pic_none).setVisibility(View.GONE);
                sghGridView.setVisibility(View.VISIBLE);
            }
            else{
                findViewById(R.id.tv_pic_none).setVisibility(View.VISIBLE);
                sghGridView.setVisibility(View.GONE);
            }
            brosweAdapter.notifyDataSetChanged();
        }
    }

    private boolean isExist(String filePath) {

        return new File(filePath).exists();
    }

    /**
     * Orders files newest first by change time. Example: with fileInfo1 at 100 and fileInfo2 at
     * 200, 200 - 100 > 0 returns 1, so the file at 100 sorts after the one at 200.
     */
    public class PPSComparator implements Comparator<FileInfo> {
        @Override
        public int compare(FileInfo fileInfo1, FileInfo fileInfo2) {
            if (fileInfo2.getChangeTime() - fileInfo1.getChangeTime() > 0) {
                return 1;
            } else if (fileInfo2.getChangeTime() == fileInfo1.getChangeTime()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    private void getFiles(String path) {
        // Any exception ends the scan silently and keeps whatever entries were added before it.
        try {
            // Cleared first so a repeated scan does not duplicate entries. If the path is not a
            // directory, listFiles returns null, and the resulting exception is caught below,
            // leaving the list empty.
            fileList.clear();
			File dir = new File(path);
			File[] files = dir.listFiles();

			for (int i = 0; i < files.length; i++) {
				String fileName = files[i].getName();
				// Only direct children are scanned. The name test is case-sensitive and runs
				// before the directory test, so a folder named with .jpg or .mp4 is still skipped.
				if (fileName.endsWith(".jpg") || fileName.endsWith(".mp4")){
					if(files[i].isDirectory()){
						continue;
					}else{
						FileInfo info=new FileInfo();
						info.setPath(files[i].getPath());
						info.setChangeTime(files[i].lastModified());
						// The formatted time becomes the section key used below.
						info.setTime(paserTimeToYM(files[i].lastModified()));
						fileList.add(info);
					}
				}
			}
			// Sorting comes before numbering so headers are handed out in newest-first order.
			// Example: on a first scan, sorted files whose formatted times are A, A, B get
			// sections 1, 1, 2.
			Collections.sort(fileList, new PPSComparator());
			ListIterator<FileInfo> iterator = fileList.listIterator();
			while (iterator.hasNext()) {
				FileInfo fileInfo = iterator.next();

				String fileTime = fileInfo.getTime();
				if (!sectionMap.containsKey(fileTime)) {
					fileInfo.setSection(section);
					sectionMap.put(fileTime, section);
					section++;
				} else {
					fileInfo.setSection(sectionMap.get(fileTime));
				}
			}
        } catch (Exception e) {}
    }

    /**
     * Builds a new formatter on each call from the com_format_time pattern with Locale.CHINA;
     * files whose times give the same string share a header.
     */
    public String paserTimeToYM(long time) {
        Date d1 = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.com_format_time),Locale.CHINA);
        return format.format(d1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from another screen triggers a full rescan. cancel(false) does not interrupt a
        // scan already running, but the older task then gets onCancelled instead of onPostExecute.
        if (task != null) {
            task.cancel(false);
        }
        task = new BrowseFileTask();
        task.execute();
    }
}
