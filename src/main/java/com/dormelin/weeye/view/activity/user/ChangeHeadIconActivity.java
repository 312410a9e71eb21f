/*
 * A screen with a back button and two buttons that start BaseUpIconActivity's camera or gallery
 * flow; the upload and the closing happen in that base class.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Changing the head photo: the camera or the gallery, then the upload (BaseUpIconActivity).
 */
public class ChangeHeadIconActivity extends BaseUpIconActivity {
    @BindView(R.id.tv_title)
    TextView mCenter;
    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.camera)
    Button btnCamera;
    @BindView(R.id.gallery)
    Button btnGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call runs first so that the base class creates cameraFile before either button can
        // reach openCamera.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_head_icon);
        setTitle(R.string.user_change_head);
    }

    @OnClick(R.id.iv_back)
    void imgBackClick() {
        finish();
    }

    @OnClick(R.id.camera)
    void goOpenCamera() {
        // Each button only starts the flow; the result comes back through the base class's
        // onActivityResult.
        openCamera();
    }

    @OnClick(R.id.gallery)
    void goOpenAlbum() {
        openAlbum();
    }
}
