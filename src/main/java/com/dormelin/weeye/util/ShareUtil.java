package com.dormelin.weeye.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands the app's photos and videos to other apps through the system share sheet. The files go
 * out as content URIs of the app's FileProvider (res/xml/file_paths), readable by the receiver.
 */
public class ShareUtil {
    /**
     * The FileProvider's authority, as declared in the manifest.
     */
    private static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * Opens a chooser for one file (ACTION_SEND) or several (ACTION_SEND_MULTIPLE), titled with
     * title unless it is empty. The type is image/jpeg or video/mp4 when all files are of that
     * kind, any type otherwise.
     */
    public static void shareImagesAndVideos(Context context, ArrayList<File> files, String title) {
        if (files == null || files.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(FileProvider.getUriForFile(context, authority(context), file));
        }
        Intent send;
        if (uris.size() == 1) {
            send = new Intent(Intent.ACTION_SEND);
            send.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            send = new Intent(Intent.ACTION_SEND_MULTIPLE);
            send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        send.setType(mimeType(files));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, TextUtils.isEmpty(title) ? null : title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static String mimeType(ArrayList<File> files) {
        String type = null;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            String fileType = name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".mp4") ? "video/mp4" : "*/*";
            if (type != null && !type.equals(fileType)) {
                return "*/*";
            }
            type = fileType;
        }
        return type;
    }
}
