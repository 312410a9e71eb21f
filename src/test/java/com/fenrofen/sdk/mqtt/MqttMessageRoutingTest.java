/*
 * Tests MqttMessageHandler end to end under Robolectric. Each test registers handler callbacks
 * that append a formatted string to got, then publishes raw JSON to the signed-in account through
 * StandIn's cloud. It waits until got reaches a running count and compares the whole list in
 * order. currentCamera sets the iotType of the user's current camera before a push, which decides
 * whether property items are read bare or as {"value":...} objects.
 */
package com.fenrofen.sdk.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dormelin.weeye.StandIn;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenMusic;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.callback.IRefreshMusicStatusCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Pushes that the cloud publishes to the signed-in user reach the SDK callback of their msgid. */
@RunWith(RobolectricTestRunner.class)
public class MqttMessageRoutingTest {
    private final MqttMessageHandler handler = MqttMessageHandler.getInstance();
    private final List<String> got = new ArrayList<>();

    @Before
    public void signIn() {
        StandIn.signIn();
    }

    /**
     * expected is the total size of got after this push, not how many entries this push adds, so
     * successive calls in a test pass 1, 2, 3 and so on.
     */
    private void push(String payload, int expected) {
        StandIn.cloud().publishToUser(StandIn.ACCOUNT, payload);
        StandIn.await(() -> got.size() >= expected);
    }

    private void currentCamera(int iotType) {
        CameraInfo camera = new CameraInfo();
        camera.setIotType(iotType);
        FenrofenUser.getInstance().setCameraInfo(camera);
    }

    @Test
    public void wrappedAndBareMessagesAreRoutedAndExpiredOnesDropped() {
        handler.setSDCardFormatPercentCallback(percent -> got.add("format " + percent));
        handler.setDeviceUpgradePercentCallback(percent -> got.add("upgrade " + percent));
        long now = System.currentTimeMillis();
        // The first payload nests msgid inside "msg" and the second does not; the test expects
        // both forms to be routed, each reading its item's "value".
        push("{\"msg\":{\"msgid\":806,\"items\":{\"1004\":{\"value\":42}}}}", 1);
        push("{\"msgid\":803,\"items\":{\"1003\":{\"value\":53}}}", 2);
        // a format progress from ten minutes ago is dropped; the fresh one after it arrives
        StandIn.cloud().publishToUser(StandIn.ACCOUNT,
                "{\"msg\":{\"msgid\":806,\"t\":" + (now - 600_000) + ",\"items\":{\"1004\":{\"value\":7}}}}");
        // The ten-minute-old 806 publish is not awaited; waiting for a third entry and expecting
        // exactly these three shows that value 7 never reaches the format callback.
        push("{\"msg\":{\"msgid\":806,\"t\":" + now + ",\"items\":{\"1004\":{\"value\":99}}}}", 3);
        assertEquals(List.of("format 42", "upgrade 53", "format 99"), got);
    }

    @Test
    public void propertyItemsAreBareForIotType2AndWrappedForOthers() {
        handler.setSDCardInfoCallback(info -> got.add(sd(info)));
        handler.setRefreshWifiCallback(wifi -> got.add("wifi " + wifi));
        handler.setRefreshInfoCallback(info -> got.add(refresh(info)));
        handler.setRefreshTempAndHumCallback((temperature, humidity) -> got.add("temp " + temperature + " hum " + humidity));
        handler.setRefreshFlightCallback(light -> got.add("light " + light));

        currentCamera(2);
        // With iotType 2 the items are plain values, and this single push fires four callbacks,
        // hence 4. Item 1008 of 235 arrives as temperature 24.
        push("{\"msgid\":809,\"items\":{\"114\":1,\"115\":\"32G\",\"116\":\"10G\",\"1007\":80,\"1008\":235,\"1009\":40}}", 4);
        // Light status and siren timeout are absent from this push and read as 0 in the refresh
        // info.
        assertEquals(List.of("sd 1 32G 10G", "wifi 80", "info 80 0 0", "temp 24 hum 40"), got);

        got.clear();
        currentCamera(0);
        // With iotType 0 every item is wrapped; 1007, 1010 and 1013 together produce one
        // refresh-info callback.
        push("{\"msgid\":809,\"items\":{\"1007\":{\"value\":60},\"1010\":{\"value\":1},\"1013\":{\"value\":30}}}", 1);
        // A push holding only item 1010 goes to the light callback instead of the refresh-info
        // callback.
        push("{\"msgid\":809,\"items\":{\"1010\":{\"value\":0}}}", 2);
        assertEquals(List.of("info 60 1 30", "light 0"), got);
    }

    @Test
    public void wrappedItemsLeftOutOfAPushReadAsZero() {
        handler.setRefreshInfoCallback(info -> got.add(refresh(info)));
        handler.setRefreshTempAndHumCallback((temperature, humidity) -> got.add("temp " + temperature + " hum " + humidity));
        currentCamera(0);
        push("{\"msgid\":809,\"items\":{\"1007\":{\"value\":60},\"1010\":{\"value\":1}}}", 1);
        // A lone 1008 still fires the temperature-and-humidity callback, with the missing humidity
        // passed as 0.
        push("{\"msgid\":809,\"items\":{\"1008\":{\"value\":235}}}", 2);
        push("{\"msgid\":809,\"items\":{\"1009\":{\"value\":40}}}", 3);
        assertEquals(List.of("info 60 1 0", "temp 24 hum 0", "temp 0 hum 40"), got);
    }

    @Test
    public void musicStatusIsParsedOrReportedAsFailed() {
        handler.setRefreshMusicStatusCallback(new IRefreshMusicStatusCallback() {
            @Override
            public void onSuccess(String musicID, boolean isPlaying, ArrayList<FenrofenMusic> list) {
                got.add(musicID + " " + isPlaying + " " + list.get(0).getDownloadPercent());
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add("failed " + code);
            }
        });
        currentCamera(2);
        // Item 1012 is a JSON document encoded as a string; its parsed list has one entry whose
        // download percent is expected to be -1.
        push("{\"msgid\":809,\"items\":{\"1012\":\"{\\\"id\\\":\\\"m7\\\",\\\"playing\\\":1}\"}}", 1);
        // A 1012 string that is not JSON calls onFailed with code 101 instead of onSuccess.
        push("{\"msgid\":809,\"items\":{\"1012\":\"not json\"}}", 2);
        assertEquals(List.of("m7 true -1", "failed 101"), got);
    }

    /**
     * Flattens the callback objects to strings, so each assertion compares a single list of
     * strings.
     */
    private static String sd(SDCardInfo info) {
        return "sd " + info.getSdStatus() + " " + info.getSdCapacity() + " " + info.getSdRemainingCapacity();
    }

    private static String refresh(RefreshInfo info) {
        return "info " + info.getWifiStrength() + " " + info.getLightStatus() + " " + info.getSirenTimeout();
    }
}
