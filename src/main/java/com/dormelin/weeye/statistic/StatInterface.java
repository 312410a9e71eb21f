package com.dormelin.weeye.statistic;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage statistics: events are kept in memory (event code, data, time) until reportData sends them
 * to the cloud. Events are lost when the process ends.
 */
public class StatInterface {
    private static final String TAG = "StatInterface";
    /**
     * The oldest events are dropped beyond this, so an app that never reports stays small.
     */
    private static final int MAX_EVENTS = 500;

    private static final StatInterface instance = new StatInterface();

    private final List<Event> events = new ArrayList<>();
    private boolean reporting;

    private StatInterface() {
    }

    public static StatInterface getInstance() {
        return instance;
    }

    /**
     * Keeps one event. data may be null.
     */
    public synchronized void addData(Map<String, String> data, String eventCode) {
        events.add(new Event(eventCode, data, System.currentTimeMillis()));
        while (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
    }

    /**
     * Sends the kept events as a JSON array of {"eventCode", "data", "time"} (time in epoch ms).
     * The sent events are removed when the cloud accepts them; on an error they stay for the next
     * report. Events added meanwhile are kept either way.
     */
    public void reportData() {
        final List<Event> sending;
        synchronized (this) {
            if (reporting || events.isEmpty()) {
                return;
            }
            reporting = true;
            sending = new ArrayList<>(events);
        }
        String json;
        try {
            json = toJson(sending);
        } catch (JSONException e) {
            Logger.e(TAG, "statistics not reported: " + e.getMessage());
            synchronized (this) {
                reporting = false;
            }
            return;
        }
        FenrofenUser.getInstance().reportStatistics(json, new IResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.e(TAG, "statistics not reported: " + errorCode + " " + errorMsg);
                synchronized (StatInterface.this) {
                    reporting = false;
                }
            }

            @Override
            public void onSuccess() {
                synchronized (StatInterface.this) {
                    events.removeAll(sending);
                    reporting = false;
                }
            }
        });
    }

    private static String toJson(List<Event> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Event event : list) {
            JSONObject item = new JSONObject();
            item.put("eventCode", event.eventCode);
            JSONObject data = new JSONObject();
            if (event.data != null) {
                for (Map.Entry<String, String> entry : event.data.entrySet()) {
                    if (entry.getKey() != null) {
                        data.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                }
            }
            item.put("data", data);
            item.put("time", event.time);
            array.put(item);
        }
        return array.toString();
    }

    private static class Event {
        final String eventCode;
        final Map<String, String> data;
        final long time;

        Event(String eventCode, Map<String, String> data, long time) {
            this.eventCode = eventCode;
            this.data = data == null ? null : new HashMap<>(data);
            this.time = time;
        }
    }
}
