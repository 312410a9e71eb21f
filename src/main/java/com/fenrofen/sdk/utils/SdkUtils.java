package com.fenrofen.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class SdkUtils {
    /**
     * MQTT messages whose time is 5 minutes old or more are stale and dropped by the SDK. This is
     * wider than the app's own 2-minute ring rule, so MyMessageHandler still sees (and counts)
     * rings between 2 and 5 minutes old before it drops them.
     */
    public static final long MQTT_MESSAGE_EXPIRY_MS = 5 * 60 * 1000;

    /**
     * Reads the time "t" (epoch ms) from the outer object, or else from the object under "msg".
     * A message without a t, or that does not parse, is not expired; a t in the future is not
     * expired either.
     */
    public static boolean isExpiredMqttMessage(String message) {
        if (message == null || message.isEmpty()) {
            return false;
        }
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            return false;
        }
        long t = json.optLong("t", 0);
        if (t <= 0) {
            JSONObject inner = json.optJSONObject("msg");
            if (inner != null) {
                t = inner.optLong("t", 0);
            }
        }
        if (t <= 0) {
            return false;
        }
        return System.currentTimeMillis() - t >= MQTT_MESSAGE_EXPIRY_MS;
    }

    /**
     * The device reports temperature in tenths of a degree Celsius: 235 gives 24, -41 gives -4
     * (rounded to the nearest whole degree, halves away from zero).
     */
    public static int getTemperature(int raw) {
        return Math.round(Math.abs(raw) / 10f) * (raw < 0 ? -1 : 1);
    }

    /**
     * The form in which the IoT link keys serial numbers: surrounding blanks removed and
     * upper-cased. Null gives "".
     */
    public static String formatSn(String sn) {
        if (sn == null) {
            return "";
        }
        return sn.trim().toUpperCase(Locale.ROOT);
    }
}
