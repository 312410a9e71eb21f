/*
 * Gets an image either from the system camera app or from a content picker, reads it whole into
 * memory and sends the bytes to FenrofenUser.uploadHeadImage. Subclasses start one of the two
 * sources through openCamera or openAlbum. onActivityResult then matches the returned request code
 * and passes the image's Uri to upload. openCamera needs cameraFile, which onCreate sets, so it
 * can only run after onCreate.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a head photo with the camera or picks one from the gallery (the system's apps) and
 * uploads it to the cloud as the user's head photo; the screen closes once the cloud has it.
 */
public class BaseUpIconActivity extends BaseActivity {
    /**
     * The two request codes tell onActivityResult which source answered.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * Always the same file in the app's private files directory, so each capture overwrites the
     * last one.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraFile = new File(getFilesDir(), "head_camera.jpg");
    }

    protected void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app cannot write into private storage directly, so it gets a FileProvider
        // content Uri; the authority must match a provider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    protected void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here silently, with no toast.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera returns no data Uri; the photo sits in cameraFile and is read back
            // through a file Uri.
            upload(Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri image) {
        byte[] bytes;
        // IOException and RuntimeException are both caught, so a null stream (NullPointerException
        // on read) or a provider's SecurityException ends in the same toast.
        try (InputStream in = getContentResolver().openInputStream(image)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1, with no size limit or scaling.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            showToast(getString(R.string.user_head_failed));
            return;
        }
        // The loading dialog appears only once the bytes are read, so a read failure never shows
        // it.
        showLoading();
        FenrofenUser.getInstance().uploadHeadImage(bytes, new IResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                // the Me tab signs the new photo's address again
                CommonUtils.imageHead = null;
                showToast(getString(R.string.toast_set_success));
                // The result is set before finish so that the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
