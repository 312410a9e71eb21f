package com.dormelin.weeye.util;

import android.content.Context;

import com.dormelin.weeye.app.FenrofenApplication;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;

import java.io.File;

/**
 * Where the app keeps its files: one folder per signed-in account under the app's external files
 * directory (the internal one when there is no external storage). Each getter creates its folder
 * and returns it with a trailing "/", so callers append file names.
 */
public class FileUtil {
    private static final FileUtil instance = new FileUtil();

    private FileUtil() {
    }

    public static FileUtil getInstance() {
        return instance;
    }

    /**
     * The signed-in account's folder, e.g. ".../files/12345/"; "default/" when nobody is signed
     * in. Photos and videos directly in it are what BrowseActivity lists.
     */
    public String getAccountRootPath() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        String account = userInfo == null ? "default" : String.valueOf(userInfo.getUserID());
        return dir(new File(baseDir(), account));
    }

    /**
     * Voice recorded during a doorbell call.
     */
    public String getRecordVoicePath() {
        return dir(new File(getAccountRootPath(), "voice"));
    }

    /**
     * Snapshots and videos; callers add a folder of their own (the device id) to it.
     */
    public String getScreenshotsVideosPath() {
        return getAccountRootPath();
    }

    private static File baseDir() {
        Context context = FenrofenApplication.getInstance();
        if (context == null) {
            throw new IllegalStateException("FileUtil needs the application");
        }
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    private static String dir(File dir) {
        CommonUtils.checkFileExist(dir.getPath());
        return dir.getPath() + File.separator;
    }
}
