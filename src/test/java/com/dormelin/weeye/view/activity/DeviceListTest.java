/*
 * Drives MainActivity's device list, rv_device_list backed by CameraSquareDragAdapter, against the
 * devices StandIn.cloud() serves after sign-in. The helpers open a fresh home screen and wait for
 * its list, read names or status back from the adapter's data, and change the cloud's garden
 * camera before broadcasting a refresh. The tests cover keeping a dragged order across screens,
 * deleting a chime through its confirm dialog, status pushed from the cloud, what one recycled
 * ViewHolder shows when it is rebound to different devices, and whether status polling leaves a
 * task scheduled on the main looper.
 */
package com.dormelin.weeye.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.cloud.CloudStandIn;
import com.dormelin.weeye.R;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home screen's device list: the cloud's devices, reordering, deleting a chime, online and offline (101/102), IoT status polling. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * Casts every adapter item to CameraInfo and reads its name, in adapter order. The result is a
     * copy, so later changes to the adapter do not alter it.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object device : ((CameraSquareDragAdapter) list.getAdapter()).getData()) {
            names.add(((CameraInfo) device).getDeviceName());
        }
        return names;
    }

    /**
     * Builds a new MainActivity on each call. It returns once the adapter holds either four or
     * three items, without checking which, so it serves both before and after a chime has been
     * deleted.
     */
    private static RecyclerView open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_device_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 4 || list.getAdapter().getItemCount() == 3);
        return list;
    }

    @Test
    public void theCloudsDevicesShowInTheKeptOrderAndAChimeCanBeDeleted() {
        StandIn.signIn();
        RecyclerView list = open();
        List<String> before = names(list);
        assertEquals(4, before.size());

        // the user drags the first device to the end; a new home screen keeps that order
        ((CameraSquareDragAdapter) list.getAdapter()).onMove(0, 3);
        List<String> moved = new ArrayList<>(before.subList(1, 4));
        moved.add(before.get(0));
        // The order is read from a newly built home screen, so it passes only if the moved order
        // was kept outside the first screen.
        assertEquals(moved, names(open()));

        list = open();
        int chime = names(list).indexOf("Hall Chime");
        // RecyclerView creates no view holders until it is measured and laid out. The 4000-pixel
        // height leaves room for every item, so findViewHolderForAdapterPosition does not return
        // null for the chime.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(chime).itemView.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // list was reassigned above, so the lambda needs a final copy of it.
        RecyclerView shown = list;
        StandIn.await(() -> shown.getAdapter().getItemCount() == 3);
        // An empty "chimes" array in the cloud's own list shows that the delete reached the cloud,
        // not just the adapter.
        assertEquals(0, StandIn.cloud().deviceList(StandIn.ACCOUNT).getAsJsonArray("chimes").size());
    }

    /** The cloud's garden camera becomes of iotType (3: the presenter polls its status) and the list is fetched again. */
    private static void gardenCameraIotType(JsonObject camera, RecyclerView list, int iotType) {
        synchronized (StandIn.cloud()) {
            camera.addProperty("iotType", iotType);
        }
        LocalBroadcastManager.getInstance(list.getContext()).sendBroadcast(new Intent("fenrofen.camera.status_RESH"));
        StandIn.await(() -> ((CameraSquareDragAdapter) list.getAdapter()).getData().stream()
                .anyMatch(d -> ((CameraInfo) d).getIotType() == iotType && "Garden Camera".equals(((CameraInfo) d).getDeviceName())));
    }

    /**
     * Runs the main looper's tasks that fall due within 2 seconds. It then reports whether another
     * task is still scheduled; getNextScheduledTaskTime returns Duration.ZERO when none is. A task
     * that keeps rescheduling itself therefore reads as polling that is still going.
     */
    private static boolean pollingAfterTwoSeconds() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return !Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void theIotStatusPollingEndsWithItsDeviceAndWithTheScreen() throws Exception {
        StandIn.signIn();
        // The private lookup is reached by reflection to get the very JsonObject the cloud serves,
        // so the edits in gardenCameraIotType change what the next fetch returns.
        Method find = CloudStandIn.class.getDeclaredMethod("findDeviceBySn", String.class);
        find.setAccessible(true);
        JsonObject camera = (JsonObject) find.invoke(StandIn.cloud(), "SNIP00020003");
        // The ActivityController is kept, instead of only the activity, so the screen can later be
        // paused, stopped and destroyed.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.rv_device_list);
        try {
            gardenCameraIotType(camera, list, 3);
            assertTrue(pollingAfterTwoSeconds());
            gardenCameraIotType(camera, list, 0);
            assertFalse(pollingAfterTwoSeconds());

            gardenCameraIotType(camera, list, 3);
            // Polling is started again and the screen torn down while iotType is still 3, so only
            // the teardown can explain why polling stopped.
            home.pause().stop().destroy();
            assertFalse(pollingAfterTwoSeconds());
        } finally {
            // Even when an assertion fails, the camera's iotType is put back to 0, so the change
            // does not stay in the cloud's object.
            synchronized (StandIn.cloud()) {
                camera.addProperty("iotType", 0);
            }
        }
    }

    @Test
    public void aRecycledItemShowsOnlyItsNewDevice() {
        StandIn.signIn();
        RecyclerView list = open();
        CameraSquareDragAdapter adapter = (CameraSquareDragAdapter) list.getAdapter();
        // The names are read before the NVRInfo is appended, so names.size() is the index of that
        // added item.
        List<String> names = names(list);
        NVRInfo nvr = new NVRInfo();
        nvr.setDevTypeID(1);
        nvr.setDeviceIcon("");
        // The item is added straight to the adapter's data without a notify call. It is reached
        // below only through bindViewHolder, which does not need one.
        adapter.getData().add(nvr);
        int door = names.indexOf("Front Door"), chime = names.indexOf("Hall Chime");
        CameraInfo garden = (CameraInfo) adapter.getData().get(names.indexOf("Garden Camera"));
        CameraSquareDragAdapter.DragCameraHolder holder = adapter.createViewHolder(list, 0);
        View chimeLayout = holder.itemView.findViewById(R.id.layout_chime);

        adapter.bindViewHolder(holder, door);
        adapter.bindViewHolder(holder, door);
        // Binding writes the door's icon into its CameraInfo as "res:/" followed by the mipmap id.
        // Binding twice must leave that value unchanged.
        assertEquals("res:/" + R.mipmap.device_icon_bell7s, ((CameraInfo) adapter.getData().get(door)).getDeviceIcon());

        ((CameraInfo) adapter.getData().get(chime)).setUpdateVersion(true);
        adapter.bindViewHolder(holder, chime);
        // The holder was last bound to a chime flagged for update. Back Gate must show the plain
        // setting drawable, and a click on the chime layout must start nothing.
        adapter.bindViewHolder(holder, names.indexOf("Back Gate"));
        ImageView setting = holder.itemView.findViewById(R.id.img_setting_chime);
        assertEquals(R.drawable.btn_home_setting, shadowOf(setting.getDrawable()).getCreatedFromResId());
        chimeLayout.performClick();
        assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());

        garden.setAsFriend(true);
        adapter.bindViewHolder(holder, chime);
        adapter.bindViewHolder(holder, names.indexOf("Garden Camera"));
        garden.setAsFriend(false);
        // Garden Camera is bound as a friend's device, then a chime, then Garden Camera as the
        // user's own. The chime layout must end hidden and the share icon shown.
        adapter.bindViewHolder(holder, names.indexOf("Garden Camera"));
        assertEquals(View.GONE, chimeLayout.getVisibility());
        assertEquals(View.VISIBLE, holder.iv_share.getVisibility());

        adapter.bindViewHolder(holder, chime);
        // The holder moves from a chime to the appended NVRInfo, and the chime layout must be
        // hidden again.
        adapter.bindViewHolder(holder, names.size());
        assertEquals(View.GONE, chimeLayout.getVisibility());
    }

    /**
     * Returns the status of the first device with this name. A missing name throws instead of
     * returning a value that could pass a comparison.
     */
    private static int status(RecyclerView list, String name) {
        for (Object device : ((CameraSquareDragAdapter) list.getAdapter()).getData()) {
            if (name.equals(((CameraInfo) device).getDeviceName())) return ((CameraInfo) device).getStatus();
        }
        throw new AssertionError(name + " is not in the list");
    }

    @Test
    public void aCameraGoingOfflineAndOnlineIsShownInTheList() {
        StandIn.signIn();
        RecyclerView list = open();
        // The cloud sets the garden camera's status to 0 and then to 1. Each value must reach the
        // adapter's data.
        StandIn.cloud().setDeviceStatus("SNIP00020003", 0);
        StandIn.await(() -> status(list, "Garden Camera") == 0);
        StandIn.cloud().setDeviceStatus("SNIP00020003", 1);
        StandIn.await(() -> status(list, "Garden Camera") == 1);
    }
}
