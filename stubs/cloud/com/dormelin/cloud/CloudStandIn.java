/*
 * Stand-in: a plain stand-in for the app's cloud, i.e. a server that commands other machines
 * (doorbells, cameras, chimes) and a sign-in service. It is not the real cloud: a small HTTP server
 * (JSON over POST, answers {"code":0,"msg":"ok","result":...}) and an embedded Moquette MQTT broker,
 * both on 127.0.0.1 and free ports, with in-memory state seeded from cloud-data.json beside this file.
 * Tests and the start example run it in-process; main() runs it alone.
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
    /** token → account */
    private final Map<String, String> tokens = new HashMap<>();

    private HttpServer http;
    private ExecutorService httpThreads;
    private Server broker;
    private int brokerPort;
    private volatile boolean verbose;

    private CloudStandIn() {
        routes.put("/user/login", this::login);
        routes.put("/device/list", this::deviceList);
        routes.put("/standin/publish", this::standinPublish);
    }

    /** Loads the seed data and starts the HTTP server and the broker on free loopback ports. */
    public static CloudStandIn start() throws IOException {
        CloudStandIn cloud = new CloudStandIn();
        cloud.load();
        cloud.startBroker();
        cloud.startHttp();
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
        if (httpThreads != null) httpThreads.shutdownNow();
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
        JsonObject user = requireUser(r);
        long userID = user.get("userID").getAsLong();
        JsonObject result = new JsonObject();
        for (String list : DEVICE_LISTS) result.add(list, new JsonArray());
        for (JsonObject device : devices) {
            if (device.has("userID") && device.get("userID").getAsLong() == userID) {
                result.getAsJsonArray(listOf(device.get("devTypeID").getAsInt())).add(device.deepCopy());
            }
        }
        return result;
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

    // ------------------------------------------------------------------ state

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
