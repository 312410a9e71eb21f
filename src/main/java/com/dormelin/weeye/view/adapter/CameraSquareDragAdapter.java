/*
 * Shows a user's devices in one draggable list or grid in which every row inflates a single layout
 * that holds three alternative panels: camera, NVR and chime. convert first rewrites the item's
 * icon URI, then picks a panel from the device type ID and concrete class, and wires click
 * handlers that open screens through CameraSquareContract.View or straight through the context.
 * The nested ItemTouchHelper callback passes each drag step to the adapter's onMove, which
 * reorders the data list and saves the order through CommonUtils. Several settings screens read
 * their device from FenrofenUser's current camera, so that value is set before those launches.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.CameraSquareContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatus2Activity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeMainActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSettingActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;
import com.dormelin.weeye.view.activity.setting.voicebell.VoiceBellSettingActivity;

import java.util.Collections;

public class CameraSquareDragAdapter extends BaseQuickAdapter<BaseDeviceInfo, CameraSquareDragAdapter.DragCameraHolder> {

    /**
     * Last camera whose cloud button was clicked; it is written and read only inside that click
     * handler.
     */
    private CameraInfo mCameraInfo;

    /**
     * Receives navigation and dialog requests. It may be null: the delete, chime setting, voice
     * bell setting and cloud handlers test for that before calling it.
     */
    private CameraSquareContract.View view;

    private ViewOutlineProvider viewOutlineProvider = null;

    /**
     * Every row, whatever its device type, is inflated from item_drag_square_camera, and panels
     * are switched by visibility.
     */
    public CameraSquareDragAdapter(CameraSquareContract.View view) {
        super(R.layout.item_drag_square_camera);
        this.view = view;
    }

    @Override
    protected void convert(DragCameraHolder holder, final BaseDeviceInfo deviceInfo) {
        // Every item's icon is overwritten here before any branch reads it. The new value is a
        // res: URI: the bell7s image when the stored value contains "bell7s" or already is that
        // URI, the default image otherwise. Because this rewrites the data object itself, later
        // binds of the same item see the rewritten value.
        if (deviceInfo.getDeviceIcon().contains("bell7s") || deviceInfo.getDeviceIcon().endsWith(String.valueOf(R.mipmap.device_icon_bell7s))) {
            deviceInfo.setDeviceIcon(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.device_icon_bell7s)).build().toString());
        } else {
            deviceInfo.setDeviceIcon(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.device_icon_default)).build().toString());
        }

        // Order matters: a CameraInfo with type 6 becomes a voice bell, and type 9 goes to the
        // chime panel before the generic camera test can claim it. A CameraInfo with type 1, or an
        // NVRInfo with any other type, matches no branch, so no panel visibility changes and the
        // holder keeps whatever panels its previous bind left showing.
        if (deviceInfo instanceof CameraInfo && deviceInfo.getDevTypeID() == 6) {//VoiceBell
            showVoiceBellView(holder, (CameraInfo) deviceInfo);
        } else if (deviceInfo.getDevTypeID() == 9) {
            showChimeView(holder, deviceInfo);
        } else if (deviceInfo instanceof CameraInfo && deviceInfo.getDevTypeID() != 1) {
            showCommonCameraView(holder, (CameraInfo) deviceInfo);
        } else if (deviceInfo instanceof NVRInfo && deviceInfo.getDevTypeID() == 1) {
            showNVRView(holder, deviceInfo);
        }

        // This runs after every branch, so the cloud button stays hidden for every device type,
        // whatever showCommonCameraView chose.
        holder.iv_cloud.setVisibility(View.GONE);

        // The listener is replaced on each bind, so it always acts on the item now bound here;
        // type 9 devices get the chime delete dialog and all others the device dialog.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CameraSquareDragAdapter.this.view != null) {
                    if (deviceInfo.getDevTypeID() == 9) {
                        CameraSquareDragAdapter.this.view.showDeleteChimeDialog(deviceInfo);
                    } else {
                        CameraSquareDragAdapter.this.view.showDeleteDeviceDialog(deviceInfo);
                    }
                }
            }
        });
    }

    /**
     * Shows the chime panel and hides the NVR panel. Tapping the panel opens the chime main screen
     * directly, without the contract view.
     */
    private void showChimeView(DragCameraHolder holder, BaseDeviceInfo deviceInfo) {
        CameraInfo info = (CameraInfo) deviceInfo;
        holder.sdvChime.setImageURI(Uri.parse(info.getDeviceIcon()));
        holder.tvNameChime.setText(deviceInfo.getDeviceName());
        holder.layoutChime.setVisibility(View.VISIBLE);
        holder.layout_nvr.setVisibility(View.GONE);

        holder.layoutChime.setOnClickListener(view -> {
            ChimeMainActivity.start(mContext, info);
        });

        // A red setting icon marks a chime that reports an available update.
        if (info.isUpdateVersion()) {
            holder.imgSettingChime.setImageResource(R.drawable.btn_red_setting);
        } else {
            holder.imgSettingChime.setImageResource(R.drawable.btn_home_setting);
        }
        // This intent carries no extras, so the chime settings screen gets the device through
        // FenrofenUser. setCameraInfo has to run before the launch.
        holder.imgSettingChime.setOnClickListener(view -> {
            FenrofenUser.getInstance().setCameraInfo(info);
            Intent intent = new Intent(mContext, ChimeSettingActivity.class);
            if (this.view != null) {
                this.view.goActivityForResult(intent, 41);
            }
        });
    }

    /**
     * Shows the NVR panel and hides the chime panel and the camera image.
     */
    private void showNVRView(DragCameraHolder holder, BaseDeviceInfo deviceInfo) {
        final NVRInfo nvrInfo = (NVRInfo) deviceInfo;
        holder.nvr_name_text.setText(deviceInfo.getDeviceName());
        holder.nvrImg.setImageURI(Uri.parse(deviceInfo.getDeviceIcon()));
        holder.layout_nvr.setVisibility(View.VISIBLE);
        holder.layoutChime.setVisibility(View.GONE);
        holder.sdv_device_img.setVisibility(View.GONE);

        holder.layout_nvr.setTag(nvrInfo);
        holder.layout_nvr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is reset on every bind, so the click uses the NVR now bound to this
                // holder rather than one captured earlier.
                NVRInfo nvrInfo = (NVRInfo) view.getTag();
                //跳转
                CameraSquareDragAdapter.this.view.goSettingActivity(nvrInfo);
            }
        });

        // Owned NVRs get the dark name colour; an NVR whose user ID differs from the logged-in
        // user's gets color_main, the same colour a shared camera's name gets.
        if (nvrInfo.getUserID() == FenrofenUser.getInstance().getUserInfo().getUserID()) {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));
        } else {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        }
    }

    /**
     * Fills the camera panel: name, message, share and cloud buttons, and the image tap that
     * starts playback.
     */
    private void showCommonCameraView(final DragCameraHolder holder, final CameraInfo cameraInfo) {
        holder.txtName.setText(cameraInfo.getDeviceName());
        // The new-message drawable appears while the camera reports an alert message.
        if (cameraInfo.isHasAlertMsg()) {
            holder.iv_message.setImageResource(R.drawable.btn_list_new_message);
        } else {
            holder.iv_message.setImageResource(R.drawable.btn_message);
        }
        holder.iv_message.setTag(cameraInfo);
        holder.iv_message.setOnClickListener(view -> {
            CameraSquareDragAdapter.this.view.goMessageActivity((CameraInfo) view.getTag());
        });
        // Devices shared with this user cannot be shared again, so the share button is hidden for
        // them.
        if (cameraInfo.isAsFriend() || cameraInfo.getDevTypeID() == 9) {
            holder.iv_share.setVisibility(View.GONE);
        } else {
            holder.iv_share.setVisibility(View.VISIBLE);
        }

        holder.iv_share.setTag(cameraInfo);
        holder.iv_share.setOnClickListener(this::onShareClick);

        // Stores the holder's layout position at bind time as an Integer on the image view.
        holder.sdv_device_img.setTag(Integer.valueOf(holder.getLayoutPosition()));

        if (cameraInfo.isAsFriend()) {
            holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        } else {
            holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.font_dark));
        }
        holder.sdv_device_img.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.iv_cloud.setTag(cameraInfo);
        // Routes by binding type. "N" and any other value open the cloud status screen with
        // request code 41 and do nothing for shared cameras. They differ only in their boolean
        // key, "upload" versus "uploadStatus". "ND" stores the camera in FenrofenUser and opens
        // single video playback with request code 10, with no shared-camera check.
        holder.iv_cloud.setOnClickListener(view -> {
            CameraInfo clickedCameraInfo = (CameraInfo) view.getTag();
            mCameraInfo = clickedCameraInfo;
            Intent intent;
            switch (mCameraInfo.getBindingTy()) {
                case "N":
                    if (clickedCameraInfo.isAsFriend()) {
                        return;
                    }
                    intent = new Intent(mContext, CloudStatus2Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("upload", false);
                    bundle.putSerializable("cameraInfo", mCameraInfo);
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    if (this.view != null) {
                        CameraSquareDragAdapter.this.view.goActivityForResult(intent, 41);
                    }
                    break;
                case "ND":
                    FenrofenUser.getInstance().setCameraInfo(clickedCameraInfo);
                    intent = new Intent(mContext, SingleVideoPlayActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("cameraInfo", mCameraInfo);
                    bundle1.putInt("type", 2);
                    intent.putExtras(bundle1);
                    if (this.view != null) {
                        CameraSquareDragAdapter.this.view.goActivityForResult(intent, 10);
                    }
                    break;
                default:
                    if (clickedCameraInfo.isAsFriend())
                        return;
                    intent = new Intent(mContext, CloudStatus2Activity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("cameraInfo", mCameraInfo);
                    bundle2.putBoolean("uploadStatus", false);
                    bundle2.putInt("type", 2);
                    intent.putExtras(bundle2);
                    if (this.view != null) {
                        CameraSquareDragAdapter.this.view.goActivityForResult(intent, 41);
                    }
                    break;
            }
        });

        // Cloud status 3 gets the active cloud icon and any other status the disabled one.
        if (cameraInfo.getCloudStatus() == 3) {
            holder.iv_cloud.setImageResource(R.drawable.ic_setting_cloud);
        } else {
            holder.iv_cloud.setImageResource(R.drawable.ic_cloud_dis);
        }
        if (cameraInfo.isAsFriend() || cameraInfo.getCst() == 0) {
            holder.iv_cloud.setVisibility(View.GONE);
        } else {
            holder.iv_cloud.setVisibility(View.GONE);
        }
        // The camera panel is shown by hiding the NVR and chime panels and showing the device
        // image.
        holder.layout_nvr.setVisibility(View.GONE);
        holder.layoutChime.setVisibility(View.GONE);
        holder.sdv_device_img.setVisibility(View.VISIBLE);
        holder.rl_device_info.setTag(cameraInfo);
        holder.rl_device_info.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // Read from the tag for the same reason as the NVR click: the tag always holds the
                // currently bound camera.
                CameraInfo info = (CameraInfo) view.getTag();
                // IoT type 3 devices must be online before playback can start
                if (info.getIotType() == 3) {
                    if (info.getStatus() != 1) {
                        CommonUtils.showDialog(mContext, mContext.getString(R.string.device_trying_connect), (dialog, which) -> {
                            dialog.dismiss();
                        }, true);
                        return;
                    }
                }
                // When isState is false the tap does nothing; otherwise playback starts with 0 as
                // the second argument.
                if (info.isState())
                    CameraSquareDragAdapter.this.view.startSingleVideo(info, 0);
            }
        });
    }

    /**
     * Voice bells reuse the chime panel layout but get their own settings routing.
     */
    private void showVoiceBellView(DragCameraHolder holder, final CameraInfo cameraInfo) {
        holder.sdvChime.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.tvNameChime.setText(cameraInfo.getDeviceName());

        holder.layoutChime.setVisibility(View.VISIBLE);
        holder.layout_nvr.setVisibility(View.GONE);
        // A holder last bound to a chime keeps its listener and setting icon unless reset here.
        holder.layoutChime.setOnClickListener(null);
        holder.imgSettingChime.setImageResource(R.drawable.btn_home_setting);

        holder.imgSettingChime.setOnClickListener(view -> {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            Intent intent;

            // A voice bell with a positive vid opens the general camera settings; otherwise it
            // opens the voice bell settings. Both use request code 87 after the camera is stored
            // in FenrofenUser.
            if (cameraInfo.getVid() > 0) {
                intent = new Intent(mContext, CameraSettingActivity.class);
            } else {
                intent = new Intent(mContext, VoiceBellSettingActivity.class);
            }
            if (this.view != null) {
                this.view.goActivityForResult(intent, 87);
            }
        });
    }

    /**
     * The camera comes from the view tag set at bind time. The screen is started with
     * startActivity, so no result comes back to the contract view.
     */
    private void onShareClick(View view) {
        final CameraInfo cameraInfo = (CameraInfo) view.getTag();
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, DeviceSettingShareActivity.class);
        bundle.putSerializable("cameraInfo", cameraInfo);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Enables dragging to reorder and turns swiping off: swipe flags are 0, so onSwiped is never
     * triggered.
     */
    public static class ItemDragHelperCallback extends ItemTouchHelper.Callback {
        /**
         * Long-press dragging is on by default; setLongPressDragEnabled switches it at run time.
         */
        private boolean isLongPressDragEnabled = true;
        CameraSquareDragAdapter myAdapter;

        public ItemDragHelperCallback(CameraSquareDragAdapter myAdapter) {
            this.myAdapter = myAdapter;
        }

        public void setLongPressDragEnabled(boolean isLongPressDragEnabled) {
            this.isLongPressDragEnabled = isLongPressDragEnabled;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return isLongPressDragEnabled;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // In a grid an item can be dragged in all four directions; with any other layout
            // manager it can be dragged only up or down.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // Adapter positions are used because the data list is reordered as the drag goes on.
            // Returning true tells ItemTouchHelper that each step was applied.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Called for every intermediate step of one drag, so the order is saved once per step,
            // not once per drag.
            myAdapter.onMove(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder source, int position) {

        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // ItemTouchHelper passes a null holder when the drag ends; the instanceof test skips
            // that case.
            if (viewHolder instanceof DragCameraHolder) {
                // On Lollipop and later the dragged item is lifted with a translationZ of 20.
                // Older versions have no elevation, so they get a shadow background drawable
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((DragCameraHolder) viewHolder).item.setTranslationZ(20);
                }else {
                    DragCameraHolder holder = (DragCameraHolder) viewHolder;
                    holder.item.setBackground(ContextCompat.getDrawable(holder.context, R.drawable.img_shadow_bg));
                }
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof DragCameraHolder) {
                // Undoes onSelectedChanged. On older versions setting the background to null
                // removes any background the item view had, not only the shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((DragCameraHolder) viewHolder).item.setTranslationZ(0);
                } else {
                    ((DragCameraHolder) viewHolder).item.setBackground(null);
                }
            }
        }
    }

    /**
     * One holder has the views of all three panels, looked up once; binding only toggles
     * visibility and content.
     */
    public class DragCameraHolder extends BaseViewHolder {
        public TextView tv_delete, txtName, nvr_name_text;
        public ImageView iv_cloud, iv_message, iv_share;
        public SimpleDraweeView sdv_device_img, nvrImg;
        public View rl_device_info;
        public View layout_nvr;
        public View item;
        public Context context;

        RelativeLayout layoutChime;
        SimpleDraweeView sdvChime;
        TextView tvNameChime;
        ImageView imgSettingChime;

        public DragCameraHolder(View view) {
            super(view);
            item = view;
            context = view.getContext();
            tv_delete = view.findViewById(R.id.delete);
            txtName = view.findViewById(R.id.tv_sn);
            iv_cloud = view.findViewById(R.id.iv_cloud);
            iv_message = view.findViewById(R.id.iv_message);
            iv_share = view.findViewById(R.id.iv_share);
            sdv_device_img = view.findViewById(R.id.sdv_device_img);
            rl_device_info = view.findViewById(R.id.rl_device_info);
            nvr_name_text = view.findViewById(R.id.nvr_nickname);
            layout_nvr = view.findViewById(R.id.layout_nvr_info);
            nvrImg = view.findViewById(R.id.nvr_img);
            // Each panel's image has its own placeholder and failure image: the camera image uses
            // the default IPC mipmap, the NVR image the NVR drawable and the chime image the IPC
            // drawable.
            sdv_device_img.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            sdv_device_img.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            nvrImg.getHierarchy().setFailureImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);
            nvrImg.getHierarchy().setPlaceholderImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);

            layoutChime = view.findViewById(R.id.layout_chime);
            sdvChime = view.findViewById(R.id.sdv_chime);
            tvNameChime = view.findViewById(R.id.tv_name_chime);
            imgSettingChime = view.findViewById(R.id.img_setting_chime);
            sdvChime.getHierarchy().setFailureImage(R.drawable.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            sdvChime.getHierarchy().setPlaceholderImage(R.drawable.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
        }

    }

    /**
     * Removes the entry and animates its removal, but does not save the list order. An index
     * outside the data list makes List.remove throw.
     */
    public void deleteItem(int position) {
        getData().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Moves the item by adjacent swaps so the items in between shift by one. For example,
     * [A,B,C,D,E] from 1 to 4 swaps (1,2), (2,3) and (3,4) to give [A,C,D,E,B]. This matches what
     * notifyItemMoved animates. Equal positions run no swap but still notify and save.
     */
    public void onMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // The new order is saved after every move.
        CommonUtils.saveDeviceListOrder(getData());
    }
}
