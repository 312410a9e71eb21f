/*
 * Stand-in: a plain stand-in for the app's cloud, i.e. a server that commands other machines
 * (doorbells, cameras, chimes) and a sign-in service. It is not the real cloud: a small HTTP server
 * (JSON over POST, answers {"code":0,"msg":"ok","result":...}) and an embedded Moquette MQTT broker,
 * both on 127.0.0.1 and free ports, with in-memory state seeded from cloud-data.json beside this file.
 * Doorbell rings (msgID, device, time, who answered, how they ended), voice mails, relay statuses,
 * statistics and joining tokens are kept in that state; stand-in-only hooks (ring, answerElsewhere,
 * joinDevice, ...) play the devices and the other users. Tests and the start example run it in-process; main() runs it alone.
 */
package com.dormelin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CloudStandIn {
    public static final int CODE_OK = 0;
    public static final int CODE_SERVER_ERROR = 1000;
    public static final int CODE_BAD_REQUEST = 1001;
    public static final int CODE_WRONG_PASSWORD = 1002;
    public static final int CODE_TOKEN_INVALID = 1003;
    public static final int CODE_UNKNOWN_CALL = 1004;
    /** The device (of a voice mail or relay call) is unknown or not the user's. */
    public static final int CODE_NO_SUCH_DEVICE = 1005;
    /** The voice mail to send is not one of the device's. */
    public static final int CODE_NO_SUCH_VOICE_MAIL = 1006;
    /** The device has no relay (door lock). */
    public static final int CODE_NO_RELAY = 1007;
    /** Answering a ring that another user has answered. */
    public static final int CODE_CALL_ANSWERED_ELSEWHERE = 1045;
    /** The call has ended: the ring is too old, hung up, timed out without heartbeat, or unknown. */
    public static final int CODE_CALL_ENDED = 1047;
    /** The ring is of a device that is not the user's (neither owned nor shared with them). */
    public static final int CODE_CALL_NOT_YOURS = 1050;

    /** A ring can be answered this long after it rang (the app drops rings that old as well). */
    public static final long RING_ANSWER_MS = 2 * 60 * 1000;
    /** An answered call lasts this long after the answer or the last heartbeat (the answer's msgEffectDuration). */
    public static final int CALL_EFFECT_SECONDS = 40;
    /** MQTT msgid of a ring, and of "the ring was answered by another user". */
    public static final int MSGID_RING = 134;
    public static final int MSGID_ANSWERED = 188;
    /** MQTT msgids of adding a device: joined, failed (bad token), bound to another account, chime limit. */
    public static final int MSGID_JOINED = 170;
    public static final int MSGID_JOIN_FAILED = 171;
    public static final int MSGID_BOUND_ELSEWHERE = 172;
    public static final int MSGID_CHIME_LIMIT = 173;
    /** A joining token is good this long after it was handed out, for one device. */
    public static final long JOIN_TOKEN_MS = 10 * 60 * 1000;
    /** An account holds at most this many chimes (type 9). */
    public static final int MAX_CHIMES = 2;

    /** The seed data, relative to the project root (the working directory of tests and of the README command). */
    public static final String DATA_FILE = "stubs/cloud/com/dormelin/cloud/cloud-data.json";
    public static final String TOKEN_HEADER = "token";
    public static final String TOPIC_PREFIX = "fenrofen/user/";

    /** FenrofenDevice's lists, in its order; every answer of /device/list carries all of them. */
    private static final String[] DEVICE_LISTS = {
            "nvrs", "ipcs", "doorBells", "batteryCameras", "voiceBells", "fourthGenerations", "flightCameras", "chimes"};

    /** One call: its path, JSON body and token header. */
    public static final class Request {
        public final String path;
        public final JsonObject body;
        public final String token;

        Request(String path, JsonObject body, String token) {
            this.path = path;
            this.body = body;
            this.token = token;
        }
    }

    /** An endpoint: turns a call into the answer's result, or throws CloudError for a non-zero code. */
    public interface Route {
        JsonElement handle(Request request) throws CloudError;
    }

    /** A refused call: the answer's code and msg. */
    public static final class CloudError extends Exception {
        public final int code;

        public CloudError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();
    /** {deviceID, account}: the device is shared with the account (its owner is the device's userID). */
    private final List<JsonObject> shares = new ArrayList<>();
    /** deviceID → its voice mails [{voiceId, voiceName, voiceUrl}] */
    private final Map<String, JsonArray> voiceMails = new HashMap<>();
    /** deviceID → the relay (door lock) status last set */
    private final Map<String, Integer> relayStatus = new HashMap<>();
    /** msgID → ring, in ring order */
    private final Map<String, Ring> rings = new LinkedHashMap<>();
    /** msgID → open share request {deviceID, receiver (gets the share), answerer (accepts or refuses)} */
    private final Map<String, JsonObject> shareRequests = new HashMap<>();
    /** Reported statistics: {account (null when signed out), t, events} */
    private final List<JsonObject> statistics = new ArrayList<>();
    private long nextMsgID = 50001;
    /** token → account */
    private final Map<String, String> tokens = new HashMap<>();
    /** joining token → {account, t (handed out, ms), used (a device joined with it)} */
    private final Map<String, JsonObject> joinTokens = new HashMap<>();
    private long nextDeviceID = 30001;

    private HttpServer http;
    private ExecutorService httpThreads;
    private Server broker;
    private int brokerPort;
    private MqttClient topicKeeper;
    private volatile boolean verbose;

    private CloudStandIn() {
        routes.put("/user/login", this::login);
        routes.put("/device/list", this::deviceList);
        routes.put("/device/delete", this::deviceDelete);
        routes.put("/chime/remove", this::chimeRemove);
        routes.put("/bell/answer", this::bellAnswer);
        routes.put("/bell/hangup", this::bellHangUp);
        routes.put("/bell/heartbeat", this::bellHeartbeat);
        routes.put("/voicemail/list", this::voiceMailList);
        routes.put("/voicemail/send", this::voiceMailSend);
        routes.put("/device/relay", this::deviceRelay);
        routes.put("/stat/report", this::statReport);
        routes.put("/share/reply", this::shareReply);
        routes.put("/standin/publish", this::standinPublish);
        routes.put("/standin/ring", this::standinRing);
        routes.put("/standin/answer", this::standinAnswer);
        routes.put("/standin/ringImage", this::standinRingImage);
        routes.put("/device/token", this::deviceToken);
        routes.put("/standin/join", this::standinJoin);
        routes.put("/user/pushSound", this::userPushSound);
        routes.put("/user/head", this::userHead);
        routes.put("/user/stsToken", this::userStsToken);
        routes.put("/user/s3Token", this::userS3Token);
    }

    /** One ring of a doorbell: its msgID, device and time, who answered it, and how it ended. */
    private static final class Ring {
        final String msgID;
        final String deviceID;
        long t;
        String hostKey;
        /** account that answered, or null */
        String answeredBy;
        long answeredAt;
        /** answer or last heartbeat */
        long lastBeat;
        /** "hangup", "refused", "voicemail", or null while not ended */
        String endedHow;
        String endedBy;
        long endedAt;
        String voiceId;

        Ring(String msgID, String deviceID, long t) {
            this.msgID = msgID;
            this.deviceID = deviceID;
            this.t = t;
        }

        /** "ringing", "answered", "ended" (hung up, refused, voice mail, or an answered call without heartbeat) or "expired". */
        String state(long now) {
            if (endedHow != null) return "ended";
            if (answeredBy != null) return now - lastBeat < CALL_EFFECT_SECONDS * 1000L ? "answered" : "ended";
            return now - t < RING_ANSWER_MS ? "ringing" : "expired";
        }

        JsonObject toJson(long now) {
            JsonObject o = new JsonObject();
            o.addProperty("msgID", msgID);
            o.addProperty("deviceID", deviceID);
            o.addProperty("t", t);
            o.addProperty("state", state(now));
            o.addProperty("answeredBy", answeredBy);
            o.addProperty("answeredAt", answeredAt);
            o.addProperty("lastHeartbeat", lastBeat);
            o.addProperty("ended", endedHow);
            o.addProperty("endedBy", endedBy);
            o.addProperty("endedAt", endedAt);
            o.addProperty("voiceId", voiceId);
            return o;
        }
    }

    /** Loads the seed data and starts the HTTP server and the broker on free loopback ports. */
    public static CloudStandIn start() throws IOException {
        CloudStandIn cloud = new CloudStandIn();
        cloud.load();
        cloud.startBroker();
        cloud.startHttp();
        cloud.startOss();
        return cloud;
    }

    /** http://127.0.0.1:PORT — the base URL to hand the app. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** tcp://127.0.0.1:PORT — the broker that sign-in answers name. */
    public String brokerUri() {
        return "tcp://127.0.0.1:" + brokerPort;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (oss != null) oss.stop(0);
        if (httpThreads != null) httpThreads.shutdownNow();
        try {
            if (topicKeeper != null) topicKeeper.disconnectForcibly(0, 1000);
        } catch (MqttException ignored) {
            // the broker stops next anyway
        }
        if (broker != null) broker.stopServer();
        http = null;
        broker = null;
    }

    /** Stand-in only: publishes payload on the user's topic, as the cloud does. Returns the topic. */
    public String publishToUser(String account, String payload) {
        String topic;
        synchronized (this) {
            JsonObject user = findAccount(account);
            if (user == null) throw new IllegalArgumentException("Unknown account " + account);
            topic = topicOf(user);
        }
        MqttPublishMessage message = MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .messageId(1)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
                .build();
        broker.internalPublish(message, "cloud-standin");
        if (verbose) System.out.println("MQTT " + topic + " <- " + payload);
        return topic;
    }

    /**
     * Stand-in only: the doorbell snNum rings now. See {@link #ring(String, long)}.
     */
    public String ring(String snNum) {
        return ring(snNum, System.currentTimeMillis());
    }

    /**
     * Stand-in only: the doorbell (or voice bell) snNum rings at time t (epoch ms; an older t
     * makes a ring that is too old). The ring is kept in the state and pushed to every user of
     * the device (owner and shares) as {"msg":{"msgid":134,"t":t,"platIot":0,"data":{<the
     * device's fields>,"msgID":"<id>","imgUrl":"","hostKey":"<key>","t":t}}}. Returns the msgID.
     */
    public synchronized String ring(String snNum, long t) {
        JsonObject device = findDeviceBySn(snNum);
        if (device == null) throw new IllegalArgumentException("Unknown device " + snNum);
        int type = device.get("devTypeID").getAsInt();
        if (type != 4 && type != 6) throw new IllegalArgumentException(snNum + " is not a doorbell (type " + type + ")");
        Ring ring = new Ring(String.valueOf(nextMsgID++), str(device, "deviceID"), t);
        ring.hostKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        rings.put(ring.msgID, ring);
        publishToUsers(device, null, ringMessage(device, ring, ""));
        return ring.msgID;
    }

    /**
     * Stand-in only: the doorbell's snapshot of ring msgID is ready: pushes the ring again with
     * imgUrl and an empty hostKey, the form the app takes as an image refresh.
     */
    public synchronized void ringImage(String msgID, String imgUrl) {
        Ring ring = rings.get(msgID);
        if (ring == null) throw new IllegalArgumentException("Unknown ring " + msgID);
        JsonObject device = findDevice(ring.deviceID);
        JsonObject message = ringMessage(device, ring, imgUrl == null ? "" : imgUrl);
        message.getAsJsonObject("msg").getAsJsonObject("data").addProperty("hostKey", "");
        publishToUsers(device, null, message);
    }

    /**
     * Stand-in only: another user of the device (the first it is shared with) answers ring
     * msgID, as {@link #answerAs} does. Returns that user's account.
     */
    public synchronized String answerElsewhere(String msgID) {
        Ring ring = rings.get(msgID);
        if (ring == null) throw new IllegalArgumentException("Unknown ring " + msgID);
        for (JsonObject share : shares) {
            if (ring.deviceID.equals(str(share, "deviceID"))) {
                answerAs(str(share, "account"), msgID);
                return str(share, "account");
            }
        }
        throw new IllegalStateException("Device " + ring.deviceID + " is shared with nobody");
    }

    /**
     * Stand-in only: account answers ring msgID as /bell/answer does; the device's other users
     * get the 188 push {"msg":{"msgid":188,"t":<answer ms>,"data":{"msgID","deviceID",
     * "deviceName","snNum","devTypeID","userName":<answerer's nickName>}}}. A refused answer throws
     * IllegalStateException with the cloud's code.
     */
    public synchronized void answerAs(String account, String msgID) {
        JsonObject user = findAccount(account);
        if (user == null) throw new IllegalArgumentException("Unknown account " + account);
        Ring ring = rings.get(msgID);
        if (ring == null) throw new IllegalArgumentException("Unknown ring " + msgID);
        try {
            answer(user, ring.deviceID, msgID);
        } catch (CloudError e) {
            throw new IllegalStateException(e.code + ": " + e.getMessage());
        }
    }

    /** Stand-in only: moves ring msgID (its time, answer and heartbeat) ms into the past. */
    public synchronized void ageRing(String msgID, long ms) {
        Ring ring = rings.get(msgID);
        if (ring == null) throw new IllegalArgumentException("Unknown ring " + msgID);
        ring.t -= ms;
        if (ring.answeredBy != null) {
            ring.answeredAt -= ms;
            ring.lastBeat -= ms;
        }
    }

    /**
     * Stand-in only: device snNum goes online (status 1) or offline (0), as the device list and
     * rings show it; its users are told, {"msg":{"msgid":101 (online) or 102,"t":now,"data":{"deviceID"}}}.
     */
    public synchronized void setDeviceStatus(String snNum, int status) {
        JsonObject device = findDeviceBySn(snNum);
        if (device == null) throw new IllegalArgumentException("Unknown device " + snNum);
        device.addProperty("status", status);
        JsonObject data = new JsonObject();
        data.addProperty("deviceID", str(device, "deviceID"));
        JsonObject msg = new JsonObject();
        msg.addProperty("msgid", status == 1 ? 101 : 102);
        msg.addProperty("t", System.currentTimeMillis());
        msg.add("data", data);
        JsonObject message = new JsonObject();
        message.add("msg", msg);
        publishToUsers(device, null, message);
    }

    /** The devices of account as /device/list answers them (a copy), or null for an unknown account. */
    public synchronized JsonObject deviceList(String account) {
        JsonObject user = findAccount(account);
        return user == null ? null : deviceListOf(user);
    }

    /** The state of ring msgID (see Ring.toJson), or null. */
    public synchronized JsonObject ringState(String msgID) {
        Ring ring = rings.get(msgID);
        return ring == null ? null : ring.toJson(System.currentTimeMillis());
    }

    /** The relay status last set on deviceID, or null. */
    public synchronized Integer relayStatus(String deviceID) {
        return relayStatus.get(deviceID);
    }

    /** The statistics reported so far, oldest first. */
    public synchronized JsonArray statistics() {
        JsonArray all = new JsonArray();
        for (JsonObject o : statistics) all.add(o.deepCopy());
        return all;
    }

    // ------------------------------------------------------------------ endpoints

    /** {account, password} → {token, userInfo{...}, mqtt{broker, topic}} */
    private JsonElement login(Request r) throws CloudError {
        String account = str(r.body, "account");
        String password = str(r.body, "password");
        if (account == null || password == null) {
            throw new CloudError(CODE_BAD_REQUEST, "account and password are required");
        }
        JsonObject user = findAccount(account);
        if (user == null || !password.equals(str(user, "password"))) {
            throw new CloudError(CODE_WRONG_PASSWORD, "Wrong account or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "account"));
        JsonObject userInfo = user.deepCopy();
        userInfo.remove("password");
        JsonObject mqtt = new JsonObject();
        mqtt.addProperty("broker", brokerUri());
        mqtt.addProperty("topic", topicOf(user));
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.add("userInfo", userInfo);
        result.add("mqtt", mqtt);
        return result;
    }

    /** (token) → the user's devices grouped as FenrofenDevice: every list present, maybe empty. */
    private JsonElement deviceList(Request r) throws CloudError {
        return deviceListOf(requireUser(r));
    }

    private JsonObject deviceListOf(JsonObject user) {
        long userID = user.get("userID").getAsLong();
        JsonObject result = new JsonObject();
        for (String list : DEVICE_LISTS) result.add(list, new JsonArray());
        for (JsonObject device : devices) {
            if (device.has("userID") && device.get("userID").getAsLong() == userID) {
                result.getAsJsonArray(listOf(device.get("devTypeID").getAsInt())).add(device.deepCopy());
            } else if (isSharedWith(device, user)) {
                JsonObject copy = device.deepCopy();
                copy.addProperty("asFriend", true);
                result.getAsJsonArray(listOf(device.get("devTypeID").getAsInt())).add(copy);
            }
        }
        return result;
    }

    /**
     * {deviceID, devTypeID} → {deviceID, deleted}: the owner's delete removes the device (with its
     * shares, voice mails and relay status; the users it was shared with get the 140 push
     * {"msg":{"msgid":140,"deviceID":...}}); for a user it is shared with, only the share goes
     * ("deleted" is "device" or "share"). 1005 unknown, not the user's, or of another type.
     */
    private JsonElement deviceDelete(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        JsonObject device = requireDeviceOf(user, str(r.body, "deviceID"));
        JsonElement type = r.body.get("devTypeID");
        if (type == null || !type.isJsonPrimitive() || !type.getAsJsonPrimitive().isNumber()
                || type.getAsInt() != device.get("devTypeID").getAsInt()) {
            throw new CloudError(CODE_NO_SUCH_DEVICE, "No device " + str(device, "deviceID") + " of type " + type);
        }
        return removeFromUser(user, device);
    }

    /** {deviceID} → {deviceID, deleted}: as /device/delete for a chime (type 9); 1005 no such chime of the user's. */
    private JsonElement chimeRemove(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        JsonObject device = requireDeviceOf(user, str(r.body, "deviceID"));
        if (device.get("devTypeID").getAsInt() != 9) {
            throw new CloudError(CODE_NO_SUCH_DEVICE, "No chime " + str(device, "deviceID"));
        }
        return removeFromUser(user, device);
    }

    /** Takes device off user's list: the owner unbinds it, a user it is shared with loses the share. */
    private JsonObject removeFromUser(JsonObject user, JsonObject device) {
        String deviceID = str(device, "deviceID");
        String account = str(user, "account");
        boolean owner = device.has("userID") && device.get("userID").getAsLong() == user.get("userID").getAsLong();
        if (owner) {
            // the users it was shared with are told that it is unbound (140: their list refreshes)
            JsonObject msg = new JsonObject();
            msg.addProperty("msgid", 140);
            msg.addProperty("deviceID", deviceID);
            JsonObject message = new JsonObject();
            message.add("msg", msg);
            publishToUsers(device, account, message);
            devices.remove(device);
            shares.removeIf(share -> deviceID.equals(str(share, "deviceID")));
            voiceMails.remove(deviceID);
            relayStatus.remove(deviceID);
        } else {
            shares.removeIf(share -> deviceID.equals(str(share, "deviceID"))
                    && account.equalsIgnoreCase(str(share, "account")));
        }
        JsonObject result = new JsonObject();
        result.addProperty("deviceID", deviceID);
        result.addProperty("deleted", owner ? "device" : "share");
        return result;
    }

    /**
     * {deviceID, msgID} → {t, msgEffectDuration, msgID, deviceID}. 1050 the device is not the
     * user's; 1045 another user answered the ring; 1047 the call has ended (the ring is older than
     * RING_ANSWER_MS, was hung up or refused, the user's own answered call went without heartbeat
     * for CALL_EFFECT_SECONDS, or there is no such ring of that device). Answering one's own
     * answered call again succeeds.
     */
    private JsonElement bellAnswer(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        String deviceID = str(r.body, "deviceID");
        String msgID = str(r.body, "msgID");
        if (deviceID == null || msgID == null) throw new CloudError(CODE_BAD_REQUEST, "deviceID and msgID are required");
        return answer(user, deviceID, msgID);
    }

    private JsonObject answer(JsonObject user, String deviceID, String msgID) throws CloudError {
        JsonObject device = findDevice(deviceID);
        if (device == null || !isUserOf(device, user)) {
            throw new CloudError(CODE_CALL_NOT_YOURS, "This call can no longer be answered: the device is not yours");
        }
        String account = str(user, "account");
        long now = System.currentTimeMillis();
        Ring ring = rings.get(msgID);
        if (ring == null || !ring.deviceID.equals(deviceID)) {
            throw new CloudError(CODE_CALL_ENDED, "The call has ended (no ring " + msgID + " of " + deviceID + ")");
        }
        if (ring.answeredBy != null && !ring.answeredBy.equalsIgnoreCase(account)) {
            throw new CloudError(CODE_CALL_ANSWERED_ELSEWHERE, "Answered by " + nameOf(findAccount(ring.answeredBy)));
        }
        String state = ring.state(now);
        if (!"ringing".equals(state) && !"answered".equals(state)) {
            throw new CloudError(CODE_CALL_ENDED, "The call has ended (" + state + ")");
        }
        if (ring.answeredBy == null) {
            ring.answeredBy = account;
            ring.answeredAt = now;
            ring.lastBeat = now;
            JsonObject data = new JsonObject();
            data.addProperty("msgID", ring.msgID);
            data.addProperty("deviceID", deviceID);
            data.addProperty("deviceName", str(device, "deviceName"));
            data.addProperty("snNum", str(device, "snNum"));
            data.addProperty("devTypeID", device.get("devTypeID").getAsInt());
            data.addProperty("userName", nameOf(user));
            JsonObject msg = new JsonObject();
            msg.addProperty("msgid", MSGID_ANSWERED);
            msg.addProperty("t", now);
            msg.add("data", data);
            JsonObject message = new JsonObject();
            message.add("msg", msg);
            publishToUsers(device, account, message);
        }
        JsonObject result = new JsonObject();
        result.addProperty("t", now);
        result.addProperty("msgEffectDuration", String.valueOf(CALL_EFFECT_SECONDS));
        result.addProperty("msgID", ring.msgID);
        result.addProperty("deviceID", deviceID);
        return result;
    }

    /**
     * {deviceID} → {msgID, ended}: ends the user's answered call with the device ("hangup"), or
     * refuses its unanswered ring ("refused"). A call someone else answered is left alone
     * (ended "none"). 1050 the device is not the user's; 1047 there is no live ring of it.
     */
    private JsonElement bellHangUp(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        Ring ring = liveRingOfUser(user, str(r.body, "deviceID"));
        String account = str(user, "account");
        String how;
        if (ring.answeredBy == null) {
            how = "refused";
        } else if (ring.answeredBy.equalsIgnoreCase(account)) {
            how = "hangup";
        } else {
            how = "none";
        }
        if (!"none".equals(how)) {
            ring.endedHow = how;
            ring.endedBy = account;
            ring.endedAt = System.currentTimeMillis();
        }
        JsonObject result = new JsonObject();
        result.addProperty("msgID", ring.msgID);
        result.addProperty("ended", how);
        return result;
    }

    /**
     * {deviceID} → {msgID, msgEffectDuration}: the user's answered call with the device goes on
     * for CALL_EFFECT_SECONDS more. 1050 not the user's device; 1047 no call of the user's.
     */
    private JsonElement bellHeartbeat(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        Ring ring = liveRingOfUser(user, str(r.body, "deviceID"));
        if (ring.answeredBy == null || !ring.answeredBy.equalsIgnoreCase(str(user, "account"))) {
            throw new CloudError(CODE_CALL_ENDED, "No answered call of yours with " + ring.deviceID);
        }
        ring.lastBeat = System.currentTimeMillis();
        JsonObject result = new JsonObject();
        result.addProperty("msgID", ring.msgID);
        result.addProperty("msgEffectDuration", String.valueOf(CALL_EFFECT_SECONDS));
        return result;
    }

    /** {deviceID} → {voiceMails:[{voiceId, voiceName, voiceUrl}]}; 1005 not the user's device. */
    private JsonElement voiceMailList(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        JsonObject device = requireDeviceOf(user, str(r.body, "deviceID"));
        JsonArray mails = voiceMails.get(str(device, "deviceID"));
        JsonObject result = new JsonObject();
        result.add("voiceMails", mails == null ? new JsonArray() : mails.deepCopy());
        return result;
    }

    /**
     * {deviceID, voiceId} → {voiceId, msgID}: the device plays the voice mail to the visitor, which
     * ends its live ring (msgID, null when none). 1005 not the user's device; 1006 no such voice
     * mail of the device.
     */
    private JsonElement voiceMailSend(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        JsonObject device = requireDeviceOf(user, str(r.body, "deviceID"));
        String deviceID = str(device, "deviceID");
        String voiceId = str(r.body, "voiceId");
        JsonObject mail = null;
        JsonArray mails = voiceMails.get(deviceID);
        if (mails != null && voiceId != null) {
            for (JsonElement e : mails) {
                if (voiceId.equals(str(e.getAsJsonObject(), "voiceId"))) mail = e.getAsJsonObject();
            }
        }
        if (mail == null) throw new CloudError(CODE_NO_SUCH_VOICE_MAIL, "No voice mail " + voiceId + " on " + deviceID);
        Ring ring = liveRing(deviceID, System.currentTimeMillis());
        if (ring != null) {
            ring.voiceId = voiceId;
            ring.endedHow = "voicemail";
            ring.endedBy = str(user, "account");
            ring.endedAt = System.currentTimeMillis();
        }
        JsonObject result = new JsonObject();
        result.addProperty("voiceId", voiceId);
        result.addProperty("msgID", ring == null ? null : ring.msgID);
        return result;
    }

    /** {deviceID, status (0 closed, 1 open)} → {deviceID, status}; 1005 not the user's device, 1007 no relay. */
    private JsonElement deviceRelay(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        JsonObject device = requireDeviceOf(user, str(r.body, "deviceID"));
        JsonElement status = r.body.get("status");
        if (status == null || !status.isJsonPrimitive() || !status.getAsJsonPrimitive().isNumber()
                || (status.getAsInt() != 0 && status.getAsInt() != 1)) {
            throw new CloudError(CODE_BAD_REQUEST, "status 0 or 1 is required");
        }
        if (!device.has("rel") || device.get("rel").getAsInt() <= 0) {
            throw new CloudError(CODE_NO_RELAY, str(device, "deviceName") + " has no relay");
        }
        relayStatus.put(str(device, "deviceID"), status.getAsInt());
        JsonObject result = new JsonObject();
        result.addProperty("deviceID", str(device, "deviceID"));
        result.addProperty("status", status.getAsInt());
        return result;
    }

    /** {events: any JSON} (token optional) → {stored: how many reports are kept}. */
    private JsonElement statReport(Request r) throws CloudError {
        JsonElement events = r.body.get("events");
        if (events == null || events.isJsonNull()) throw new CloudError(CODE_BAD_REQUEST, "events are required");
        String account = r.token == null ? null : tokens.get(r.token);
        JsonObject report = new JsonObject();
        report.addProperty("account", account);
        report.addProperty("t", System.currentTimeMillis());
        report.add("events", events.deepCopy());
        statistics.add(report);
        JsonObject result = new JsonObject();
        result.addProperty("stored", statistics.size());
        return result;
    }

    /**
     * {msgID, accept} → {deviceID, shared}: the user asked by a share request answers it; on
     * accept the device is shared with the receiver, who is told to refresh (180).
     */
    private JsonElement shareReply(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        JsonObject request = shareRequests.get(str(r.body, "msgID"));
        if (request == null || !str(user, "account").equalsIgnoreCase(str(request, "answerer"))) {
            throw new CloudError(CODE_BAD_REQUEST, "No such share request");
        }
        shareRequests.remove(str(r.body, "msgID"));
        boolean accept = r.body.has("accept") && r.body.get("accept").getAsBoolean();
        if (accept) {
            JsonObject share = new JsonObject();
            share.addProperty("deviceID", str(request, "deviceID"));
            share.addProperty("account", str(request, "receiver"));
            shares.add(share);
            publishToUser(str(request, "receiver"), "{\"msg\":{\"msgid\":180,\"deviceID\":\"" + str(request, "deviceID") + "\"}}");
        }
        JsonObject result = new JsonObject();
        result.addProperty("deviceID", str(request, "deviceID"));
        result.addProperty("shared", accept);
        return result;
    }

    /**
     * Stand-in only: a share request between two users, pushed to the one who answers it. With
     * offer, the owner {@code from} shares the device with {@code to} (181); otherwise {@code from}
     * asks the owner {@code to} for it (182). Returns the request's msgID.
     */
    public synchronized String requestShare(String from, String to, String deviceID, boolean offer) {
        JsonObject fromUser = findAccount(from);
        JsonObject device = findDevice(deviceID);
        if (fromUser == null || findAccount(to) == null || device == null) {
            throw new IllegalArgumentException("Unknown account or device");
        }
        String msgID = String.valueOf(nextMsgID++);
        JsonObject request = new JsonObject();
        request.addProperty("deviceID", deviceID);
        request.addProperty("receiver", offer ? to : from);
        request.addProperty("answerer", to);
        shareRequests.put(msgID, request);
        JsonObject msg = new JsonObject();
        msg.addProperty("msgid", offer ? 181 : 182);
        msg.addProperty("shareName", nameOf(fromUser));
        msg.addProperty("deviceName", str(device, "deviceName"));
        msg.addProperty("msgID", msgID);
        JsonObject wrapped = new JsonObject();
        wrapped.add("msg", msg);
        publishToUser(to, gson.toJson(wrapped));
        return msgID;
    }

    /** Stand-in only: {account, payload} (payload a string or any JSON) → {topic} */
    private JsonElement standinPublish(Request r) throws CloudError {
        String account = str(r.body, "account");
        JsonElement payload = r.body.get("payload");
        if (account == null || payload == null || payload.isJsonNull()) {
            throw new CloudError(CODE_BAD_REQUEST, "account and payload are required");
        }
        if (findAccount(account) == null) throw new CloudError(CODE_BAD_REQUEST, "Unknown account " + account);
        String text = payload.isJsonPrimitive() ? payload.getAsString() : gson.toJson(payload);
        JsonObject result = new JsonObject();
        result.addProperty("topic", publishToUser(account, text));
        return result;
    }

    /** Stand-in only: {snNum, t (optional epoch ms)} → {msgID} */
    private JsonElement standinRing(Request r) throws CloudError {
        String snNum = str(r.body, "snNum");
        if (snNum == null) throw new CloudError(CODE_BAD_REQUEST, "snNum is required");
        JsonObject result = new JsonObject();
        try {
            result.addProperty("msgID", r.body.has("t") ? ring(snNum, r.body.get("t").getAsLong()) : ring(snNum));
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new CloudError(CODE_BAD_REQUEST, e.getMessage());
        }
        return result;
    }

    /**
     * Stand-in only: {msgID, account (optional)} → {msgID, answeredBy}: account (by default the
     * first user the device is shared with) answers the ring; refusals give the answer's codes.
     */
    private JsonElement standinAnswer(Request r) throws CloudError {
        String msgID = str(r.body, "msgID");
        String account = str(r.body, "account");
        Ring ring = msgID == null ? null : rings.get(msgID);
        if (ring == null) throw new CloudError(CODE_BAD_REQUEST, "Unknown ring " + msgID);
        if (account == null) {
            for (JsonObject share : shares) {
                if (ring.deviceID.equals(str(share, "deviceID"))) {
                    account = str(share, "account");
                    break;
                }
            }
        }
        JsonObject user = findAccount(account);
        if (user == null) throw new CloudError(CODE_BAD_REQUEST, "Unknown account " + account);
        answer(user, ring.deviceID, msgID);
        JsonObject result = new JsonObject();
        result.addProperty("msgID", msgID);
        result.addProperty("answeredBy", str(user, "account"));
        return result;
    }

    /** Stand-in only: {msgID, imgUrl} → {msgID}: see {@link #ringImage}. */
    private JsonElement standinRingImage(Request r) throws CloudError {
        String msgID = str(r.body, "msgID");
        if (msgID == null || !rings.containsKey(msgID)) throw new CloudError(CODE_BAD_REQUEST, "Unknown ring " + msgID);
        ringImage(msgID, str(r.body, "imgUrl"));
        JsonObject result = new JsonObject();
        result.addProperty("msgID", msgID);
        return result;
    }

    /** (token) → {token}: a joining token for a new device of the user (see {@link #joinDevice}). */
    private JsonElement deviceToken(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        JsonObject joinToken = new JsonObject();
        joinToken.addProperty("account", str(user, "account"));
        joinToken.addProperty("t", System.currentTimeMillis());
        joinToken.addProperty("used", false);
        joinTokens.put(token, joinToken);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        return result;
    }

    /**
     * Stand-in only: a device (snNum, devTypeID) presents the joining token. The token's user is
     * told how it went, as {"msg":{"msgid":N,"t":now,"data":{"snNum","deviceID","deviceName",
     * "devTypeID"}}}: 171 the token is used up or older than JOIN_TOKEN_MS; 172 snNum is a device
     * of another account; 173 a chime when the user has MAX_CHIMES; else 170: the device joins the
     * user's devices (and uses the token up; a device of the user's stays as it is). Returns N.
     */
    public synchronized int joinDevice(String token, String snNum, int devTypeID) {
        JsonObject joinToken = token == null ? null : joinTokens.get(token);
        if (joinToken == null) throw new IllegalArgumentException("Unknown joining token " + token);
        if (snNum == null || snNum.trim().isEmpty()) throw new IllegalArgumentException("snNum is required");
        JsonObject user = findAccount(str(joinToken, "account"));
        JsonObject device = findDeviceBySn(snNum);
        int msgid;
        if (joinToken.get("used").getAsBoolean()
                || System.currentTimeMillis() - joinToken.get("t").getAsLong() >= JOIN_TOKEN_MS) {
            msgid = MSGID_JOIN_FAILED;
        } else if (device != null && device.get("userID").getAsLong() != user.get("userID").getAsLong()) {
            msgid = MSGID_BOUND_ELSEWHERE;
        } else if (device == null && devTypeID == 9 && chimesOf(user) >= MAX_CHIMES) {
            msgid = MSGID_CHIME_LIMIT;
        } else {
            msgid = MSGID_JOINED;
            joinToken.addProperty("used", true);
            if (device == null) {
                device = newDevice(user, snNum.trim(), devTypeID);
                devices.add(device);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("snNum", snNum.trim());
        data.addProperty("devTypeID", devTypeID);
        if (msgid == MSGID_JOINED) {
            data.addProperty("deviceID", str(device, "deviceID"));
            data.addProperty("deviceName", str(device, "deviceName"));
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("msgid", msgid);
        msg.addProperty("t", System.currentTimeMillis());
        msg.add("data", data);
        JsonObject message = new JsonObject();
        message.add("msg", msg);
        publishToUser(str(user, "account"), gson.toJson(message));
        return msgid;
    }

    /** Stand-in only: moves the joining token ms into the past. */
    public synchronized void ageJoinToken(String token, long ms) {
        JsonObject joinToken = joinTokens.get(token);
        if (joinToken == null) throw new IllegalArgumentException("Unknown joining token " + token);
        joinToken.addProperty("t", joinToken.get("t").getAsLong() - ms);
    }

    /** Stand-in only: {token, snNum, devTypeID} → {msgid}: see {@link #joinDevice}. */
    private JsonElement standinJoin(Request r) throws CloudError {
        JsonElement type = r.body.get("devTypeID");
        if (type == null || !type.isJsonPrimitive() || !type.getAsJsonPrimitive().isNumber()) {
            throw new CloudError(CODE_BAD_REQUEST, "devTypeID is required");
        }
        JsonObject result = new JsonObject();
        try {
            result.addProperty("msgid", joinDevice(str(r.body, "token"), str(r.body, "snNum"), type.getAsInt()));
        } catch (IllegalArgumentException e) {
            throw new CloudError(CODE_BAD_REQUEST, e.getMessage());
        }
        return result;
    }

    private int chimesOf(JsonObject user) {
        int chimes = 0;
        for (JsonObject device : devices) {
            if (device.get("devTypeID").getAsInt() == 9
                    && device.get("userID").getAsLong() == user.get("userID").getAsLong()) {
                chimes++;
            }
        }
        return chimes;
    }

    /** A device that joins user's devices: online, named by its type and the end of its serial number. */
    private JsonObject newDevice(JsonObject user, String snNum, int devTypeID) {
        String[] names = {"NVR", "NVR", "Camera", "Camera", "Doorbell", "Battery Camera", "Voice Doorbell",
                "Camera", "Floodlight Camera", "Chime Pro"};
        String name = devTypeID >= 0 && devTypeID < names.length ? names[devTypeID] : "Camera";
        JsonObject device = new JsonObject();
        device.addProperty("deviceID", String.valueOf(nextDeviceID++));
        device.addProperty("deviceName", name + " " + snNum.substring(Math.max(0, snNum.length() - 4)));
        device.addProperty("snNum", snNum);
        device.addProperty("deviceUUID", "uuid-" + snNum);
        device.addProperty("devTypeID", devTypeID);
        device.addProperty("status", 1);
        device.addProperty("tp", "");
        device.addProperty("state", true);
        device.addProperty("deviceIcon", "");
        device.addProperty("userID", user.get("userID").getAsLong());
        device.addProperty("userAccount", str(user, "account"));
        device.addProperty("deviceVersionID", "");
        device.addProperty("asFriend", false);
        return device;
    }

    // ------------------------------------------------------------------ state

    /** The 134 push of ring: the device's fields plus the ring's. */
    private static JsonObject ringMessage(JsonObject device, Ring ring, String imgUrl) {
        JsonObject data = device.deepCopy();
        data.addProperty("msgID", ring.msgID);
        data.addProperty("imgUrl", imgUrl);
        data.addProperty("hostKey", ring.hostKey);
        data.addProperty("t", ring.t);
        JsonObject msg = new JsonObject();
        msg.addProperty("msgid", MSGID_RING);
        msg.addProperty("t", ring.t);
        msg.addProperty("platIot", 0);
        msg.add("data", data);
        JsonObject message = new JsonObject();
        message.add("msg", msg);
        return message;
    }

    /** Publishes message to the owner of device and every user it is shared with, except account except. */
    private void publishToUsers(JsonObject device, String except, JsonObject message) {
        String payload = gson.toJson(message);
        for (JsonObject user : accounts) {
            String account = str(user, "account");
            if (isUserOf(device, user) && (except == null || !account.equalsIgnoreCase(except))) {
                publishToUser(account, payload);
            }
        }
    }

    /** The newest ring of deviceID that is ringing or in an answered call, or null. */
    private Ring liveRing(String deviceID, long now) {
        Ring live = null;
        for (Ring ring : rings.values()) {
            String state = ring.state(now);
            if (ring.deviceID.equals(deviceID) && ("ringing".equals(state) || "answered".equals(state))) live = ring;
        }
        return live;
    }

    /** The live ring of the user's device deviceID: 1050 not the user's device, 1047 no live ring. */
    private Ring liveRingOfUser(JsonObject user, String deviceID) throws CloudError {
        if (deviceID == null) throw new CloudError(CODE_BAD_REQUEST, "deviceID is required");
        JsonObject device = findDevice(deviceID);
        if (device == null || !isUserOf(device, user)) {
            throw new CloudError(CODE_CALL_NOT_YOURS, "The device is not yours");
        }
        Ring ring = liveRing(deviceID, System.currentTimeMillis());
        if (ring == null) throw new CloudError(CODE_CALL_ENDED, "The call has ended");
        return ring;
    }

    private JsonObject requireDeviceOf(JsonObject user, String deviceID) throws CloudError {
        JsonObject device = deviceID == null ? null : findDevice(deviceID);
        if (device == null || !isUserOf(device, user)) throw new CloudError(CODE_NO_SUCH_DEVICE, "No device " + deviceID);
        return device;
    }

    private boolean isUserOf(JsonObject device, JsonObject user) {
        return (device.has("userID") && device.get("userID").getAsLong() == user.get("userID").getAsLong())
                || isSharedWith(device, user);
    }

    private boolean isSharedWith(JsonObject device, JsonObject user) {
        for (JsonObject share : shares) {
            if (str(device, "deviceID").equals(str(share, "deviceID"))
                    && str(user, "account").equalsIgnoreCase(str(share, "account"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject findDevice(String deviceID) {
        for (JsonObject device : devices) {
            if (str(device, "deviceID").equals(deviceID)) return device;
        }
        return null;
    }

    private JsonObject findDeviceBySn(String snNum) {
        if (snNum == null) return null;
        for (JsonObject device : devices) {
            if (snNum.trim().equalsIgnoreCase(str(device, "snNum"))) return device;
        }
        return null;
    }

    /** The name others see for user: the nickname, else the account. */
    private static String nameOf(JsonObject user) {
        if (user == null) return "";
        String nick = str(user, "nickName");
        return nick == null || nick.isEmpty() ? str(user, "account") : nick;
    }

    private static String listOf(int devTypeID) {
        switch (devTypeID) {
            case 1: return "nvrs";
            case 4: return "doorBells";
            case 5: return "batteryCameras";
            case 6: return "voiceBells";
            case 8: return "flightCameras";
            case 9: return "chimes";
            default: return "ipcs";
        }
    }

    private JsonObject requireUser(Request r) throws CloudError {
        String account = r.token == null ? null : tokens.get(r.token);
        JsonObject user = account == null ? null : findAccount(account);
        if (user == null) throw new CloudError(CODE_TOKEN_INVALID, "Token invalid, please sign in again");
        return user;
    }

    private JsonObject findAccount(String account) {
        if (account == null) return null;
        for (JsonObject user : accounts) {
            if (account.trim().equalsIgnoreCase(str(user, "account"))) return user;
        }
        return null;
    }

    private static String topicOf(JsonObject user) {
        return TOPIC_PREFIX + user.get("userID").getAsLong();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private void load() throws IOException {
        String text;
        Path file = Paths.get(DATA_FILE);
        if (Files.isRegularFile(file)) {
            text = Files.readString(file, StandardCharsets.UTF_8);
        } else {
            try (InputStream in = CloudStandIn.class.getResourceAsStream("cloud-data.json")) {
                if (in == null) throw new FileNotFoundException(DATA_FILE + " (run from the project root)");
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("accounts")) accounts.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("devices")) devices.add(e.getAsJsonObject());
        if (root.has("shares")) {
            for (JsonElement e : root.getAsJsonArray("shares")) shares.add(e.getAsJsonObject());
        }
        if (root.has("voiceMails")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("voiceMails").entrySet()) {
                voiceMails.put(e.getKey(), e.getValue().getAsJsonArray());
            }
        }
    }

    // ------------------------------------------------------------------ servers

    private void startBroker() throws IOException {
        brokerPort = freePort();
        Properties p = new Properties();
        p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(brokerPort));
        p.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(BrokerConstants.IMMEDIATE_BUFFER_FLUSH_PROPERTY_NAME, "true");
        p.setProperty(BrokerConstants.BUFFER_FLUSH_MS_PROPERTY_NAME, "0");
        broker = new Server();
        broker.startServer(new MemoryConfig(p));
        keepUserTopics();
    }

    /**
     * Holds a subscription on every account's topic while the broker runs. Moquette 0.17 loses a
     * subscription that is made while the topic's last one is being removed, as when the app signs
     * in again while its previous connection closes; with this one there, no app's is the last.
     */
    private void keepUserTopics() throws IOException {
        try {
            topicKeeper = new MqttClient(brokerUri(), "cloud-standin-topics", new MemoryPersistence());
            topicKeeper.connect();
            for (JsonObject user : accounts) topicKeeper.subscribe(topicOf(user), 0);
        } catch (MqttException e) {
            throw new IOException("cannot hold the user topics", e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    private void startHttp() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpThreads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpThreads);
        http.createContext("/", this::serve);
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod()) && !routes.containsKey(path)) {
            serveStorage(exchange);
            return;
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                throw new CloudError(CODE_UNKNOWN_CALL, "Unknown call " + path);
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new CloudError(CODE_BAD_REQUEST, "POST only");
            }
            JsonObject body;
            try {
                body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new CloudError(CODE_BAD_REQUEST, "The body is not a JSON object");
            }
            Request request = new Request(path, body, exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
            JsonElement result;
            synchronized (this) {
                result = route.handle(request);
            }
            answer.addProperty("code", CODE_OK);
            answer.addProperty("msg", "ok");
            if (result != null) answer.add("result", result);
        } catch (CloudError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer.addProperty("code", CODE_SERVER_ERROR);
            answer.addProperty("msg", String.valueOf(e));
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        if (verbose) System.out.println("POST " + path + " -> " + gson.toJson(answer));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------ the Me tab: push sound, head photo, storage

    /** The head photos' bucket (the OSS stand-in) and the log uploads' bucket (the S3 stand-in). */
    public static final String HEAD_BUCKET = "weeye-head";
    public static final String LOG_BUCKET = "weeye-log";
    /** The S3 stand-in refuses a PUT of more than this (400 EntityTooLarge). */
    public static final int MAX_UPLOAD_BYTES = 1024 * 1024;
    /** Stored objects: "bucket/key" → content. */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** Access keys handed out by /user/stsToken and /user/s3Token; storage takes no other. */
    private final java.util.Set<String> accessKeys = new java.util.HashSet<>();
    /**
     * The OSS endpoint of the head photos. The OSS client signs URLs without the endpoint's port,
     * so it listens on port 80 of a loopback address of its own (this needs root or
     * CAP_NET_BIND_SERVICE); without it the STS answer names the HTTP server, whose port the
     * signed URLs lose.
     */
    private HttpServer oss;
    private String ossEndpoint;

    private void startOss() {
        java.util.Random random = new java.util.Random();
        String host = "127.77." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254));
        try {
            oss = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 80), 0);
            oss.setExecutor(httpThreads);
            oss.createContext("/", this::serve);
            oss.start();
            ossEndpoint = "http://" + host;
        } catch (IOException e) {
            System.err.println("cloud stand-in: no OSS endpoint on " + host + ":80 (" + e + ")");
            ossEndpoint = url();
        }
    }

    /** Stand-in only: the account as kept (a copy), or null. */
    public synchronized JsonObject account(String account) {
        JsonObject user = findAccount(account);
        return user == null ? null : user.deepCopy();
    }

    /** Stand-in only: the account signs in elsewhere: its tokens are no longer valid (1003). */
    public synchronized void dropSessions(String account) {
        tokens.values().removeIf(account::equalsIgnoreCase);
    }

    /** Stand-in only: the stored object "bucket/key", or null. */
    public synchronized byte[] storedObject(String bucketAndKey) {
        return objects.get(bucketAndKey);
    }

    /** {soundFlag: "0" on, "1" off} → {soundFlag}: kept as the user's push sound. */
    private JsonElement userPushSound(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        String flag = str(r.body, "soundFlag");
        if (!"0".equals(flag) && !"1".equals(flag)) throw new CloudError(CODE_BAD_REQUEST, "soundFlag 0 or 1 is required");
        user.addProperty("soundFlag", flag);
        JsonObject result = new JsonObject();
        result.addProperty("soundFlag", flag);
        return result;
    }

    /** {image: base64} → {headUrl}: stores the photo in the head bucket as the user's head photo. */
    private JsonElement userHead(Request r) throws CloudError {
        JsonObject user = requireUser(r);
        byte[] image;
        try {
            image = java.util.Base64.getDecoder().decode(str(r.body, "image"));
        } catch (RuntimeException e) {
            throw new CloudError(CODE_BAD_REQUEST, "image (base64) is required");
        }
        if (image.length == 0) throw new CloudError(CODE_BAD_REQUEST, "The image is empty");
        String key = "head/" + user.get("userID").getAsLong() + "/" + (nextMsgID++) + ".jpg";
        objects.put(HEAD_BUCKET + "/" + key, image);
        user.addProperty("headUrl", url() + "/" + key);
        JsonObject result = new JsonObject();
        result.addProperty("headUrl", str(user, "headUrl"));
        return result;
    }

    /** (token) → {ak, sk, token, endpoint, bucket}: keys for reading the head photos. */
    private JsonElement userStsToken(Request r) throws CloudError {
        requireUser(r);
        JsonObject result = newKeys();
        result.addProperty("endpoint", ossEndpoint);
        result.addProperty("bucket", HEAD_BUCKET);
        return result;
    }

    /** (token) → {endpoint, region, bucket, ak, sk, token}: keys for uploading the logs. */
    private JsonElement userS3Token(Request r) throws CloudError {
        requireUser(r);
        JsonObject result = newKeys();
        result.addProperty("region", "us-east-1");
        result.addProperty("bucket", LOG_BUCKET);
        return result;
    }

    private JsonObject newKeys() {
        String ak = "AK" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
        accessKeys.add(ak);
        JsonObject keys = new JsonObject();
        keys.addProperty("ak", ak);
        keys.addProperty("sk", UUID.randomUUID().toString().replace("-", ""));
        keys.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        keys.addProperty("endpoint", url());
        return keys;
    }

    /**
     * Storage: PUT /bucket/key (S3, path style, signed by an access key handed out; the body may
     * be aws-chunked) stores the object; GET /key?OSSAccessKeyId=... (an OSS signed URL at the OSS
     * endpoint) serves the head photo. 403 for another key, 404 for no such object.
     */
    private void serveStorage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        int status;
        byte[] answer = new byte[0];
        synchronized (this) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                String chunked = exchange.getRequestHeaders().getFirst("x-amz-decoded-content-length");
                byte[] content = chunked == null ? body : decodeChunks(body);
                if (auth == null || accessKeys.stream().noneMatch(ak -> auth.contains("Credential=" + ak + "/"))) {
                    status = 403;
                } else if (content.length > MAX_UPLOAD_BYTES) {
                    status = 400;
                    answer = "<Error><Code>EntityTooLarge</Code></Error>".getBytes(StandardCharsets.UTF_8);
                } else {
                    objects.put(path, content);
                    status = 200;
                    try {
                        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(content);
                        exchange.getResponseHeaders().set("ETag", "\"" + String.format("%032x", new java.math.BigInteger(1, md5)) + "\"");
                    } catch (java.security.NoSuchAlgorithmException e) {
                        throw new IllegalStateException(e);
                    }
                }
            } else {
                String ak = query == null ? null : query.replaceAll("^(?:.*&)?OSSAccessKeyId=([^&]*).*$", "$1");
                byte[] stored = objects.get(HEAD_BUCKET + "/" + path);
                status = ak == null || !accessKeys.contains(ak) ? 403 : stored == null ? 404 : 200;
                if (status == 200) answer = stored;
            }
        }
        if (verbose) System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + status);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The data of an aws-chunked body: chunks of "size-in-hex;chunk-signature=...\r\n" data "\r\n". */
    private static byte[] decodeChunks(byte[] body) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int lineEnd = i;
            while (lineEnd + 1 < body.length && !(body[lineEnd] == '\r' && body[lineEnd + 1] == '\n')) lineEnd++;
            String header = new String(body, i, lineEnd - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(body, lineEnd + 2, size);
            i = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone until killed, printing where it listens and the account to sign in with. */
    public static void main(String[] args) throws Exception {
        CloudStandIn cloud = start();
        cloud.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(cloud::stop));
        System.out.println("Cloud stand-in: " + cloud.url() + "  (MQTT broker " + cloud.brokerUri() + ")");
        for (JsonObject user : cloud.accounts) {
            System.out.println("Account: " + str(user, "account") + "  password: " + str(user, "password"));
        }
        new CountDownLatch(1).await();
    }
}
