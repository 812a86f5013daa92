// Stand-in for: the IMOS account/registration server (not part of this tree). Serves the paths that
// com.sysabex.bip.imos.IImosService / ILoadContactsService and the registration beans name, on
// loopback only, for tests: it keeps the numbers it was sent, issues a code per number (its "SMS"
// goes to an outbox a test reads, as a phone would), checks the code sent back, registers the number,
// keeps the TOS approval and answers which uploaded contacts are registered. It tells a number its domain
// configuration (whether it is registered) and serves the terms pages. It takes emergency notices (their SMS go
// to the same outbox side: a test reads what each receiver got) up to a limit a receiver (5), then refuses
// with the limit's error code. It takes invitations (message/suggest): type S by SMS to each number (a test reads
// them per receiver), type M by e-mail; one without receivers is refused.
package com.sysabex.stubs.imos;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImosStubServer {

    /** Error codes as GetAgentResponseBean names them. */
    public static final int EC_BAD_MSISDN = 1;
    public static final int EC_BAD_AUTH_CODE = 2;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;
    private static final int MAX_TRIES = 3;
    /** The emergency notices one receiver takes by default; past it the server answers EC_EMERGENCY_LIMIT. */
    public static final int EMERGENCY_LIMIT = 5;
    private int emergencyLimit = EMERGENCY_LIMIT;
    public static final int EC_EMERGENCY_LIMIT = 989;
    private final Map<String, List<String>> emergencyOutbox = new LinkedHashMap<>();
    private final Map<String, List<String>> invitations = new LinkedHashMap<>();

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> pendingCodes = new LinkedHashMap<>();
    private final Map<String, Integer> failedTries = new LinkedHashMap<>();
    private final Map<String, String> outbox = new LinkedHashMap<>();
    private final Set<String> registered = new LinkedHashSet<>();
    private final Set<String> tosApproved = new LinkedHashSet<>();
    private final List<String> requestLog = new ArrayList<>();
    private final List<String> domainConfigAsked = new ArrayList<>();
    private String lastVerified;
    private HttpServer server;

    /** Binds 127.0.0.1 on a free port; returns the base address a client is pointed at. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
    }

    /** The last code "sent by SMS" to this number, or null. */
    public synchronized String smsSentTo(String msisdn) {
        return outbox.get(msisdn);
    }

    public synchronized boolean isRegistered(String msisdn) {
        return registered.contains(msisdn);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    /** The emergency notices each receiver takes from now on (a test of the limit sets it). */
    public synchronized void setEmergencyLimit(int limit) {
        emergencyLimit = limit;
    }

    /** The emergency notices a receiver got, each as "types@lat,lon" (e.g. "[2,4,5]@41.0,29.0"), in order. */
    public synchronized List<String> emergencyNoticesTo(String receiver) {
        return new ArrayList<>(emergencyOutbox.getOrDefault(receiver, new ArrayList<>()));
    }

    /** The invitations a receiver got, each as its type ("S" SMS, "M" e-mail), in order. */
    public synchronized List<String> invitationsTo(String receiver) {
        return new ArrayList<>(invitations.getOrDefault(receiver, new ArrayList<>()));
    }

    /** The numbers that asked for their domain configuration, in order. */
    public synchronized List<String> domainConfigAsked() {
        return new ArrayList<>(domainConfigAsked);
    }

    private void handle(HttpExchange ex) throws IOException {
        String page = ex.getRequestURI().getPath();
        if (page.equals("/terms") || page.equals("/terms-local") || page.equals("/privacy")) {
            servePage(ex, page.substring(1));
            return;
        }
        JsonObject body;
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = gson.fromJson(in, JsonElement.class);
            body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject out = new JsonObject();
        synchronized (this) {
            requestLog.add(ex.getRequestMethod() + " " + path);
            switch (path) {
                case "/register/sendauthcode":
                case "/register/requestivrsms":
                case "/user/requestotp": {
                    String msisdn = str(body, "msisdn");
                    if (msisdn == null || !msisdn.matches("\\+?[0-9]{6,15}")) {
                        status = 400;
                        out.addProperty("errorcode", EC_BAD_MSISDN);
                        break;
                    }
                    String code = String.format("%05d", random.nextInt(100000));
                    pendingCodes.put(msisdn, code);
                    failedTries.put(msisdn, 0);
                    outbox.put(msisdn, code);
                    out.addProperty("msisdn", msisdn);
                    break;
                }
                case "/user/domainconfig": {
                    String msisdn = query(ex, "msisdn");
                    if (msisdn == null || !msisdn.matches("\\+?[0-9]{6,15}")) {
                        status = 400;
                        out.addProperty("errorcode", EC_BAD_MSISDN);
                        break;
                    }
                    domainConfigAsked.add(msisdn);
                    JsonObject data = new JsonObject();
                    data.addProperty("msisdn", msisdn);
                    data.addProperty("registered", String.valueOf(registered.contains(msisdn)));
                    out.add("data", data);
                    break;
                }
                case "/user/approveotp": {
                    String otp = str(body, "otpvalue");
                    String msisdn = null;
                    for (Map.Entry<String, String> e : pendingCodes.entrySet()) {
                        if (e.getValue().equals(otp)) msisdn = e.getKey();
                    }
                    if (pendingCodes.isEmpty()) {
                        status = 404;
                        out.addProperty("errorcode", EC_REGISTRATION_REQUEST_NOT_FOUND);
                    } else if (msisdn == null) {
                        // a wrong code counts against every number still waiting for one
                        boolean exceeded = false;
                        for (String m : new ArrayList<>(pendingCodes.keySet())) {
                            int tries = failedTries.get(m) + 1;
                            failedTries.put(m, tries);
                            if (tries >= MAX_TRIES) {
                                pendingCodes.remove(m);
                                exceeded = true;
                            }
                        }
                        status = 401;
                        out.addProperty("errorcode", exceeded ? EC_RETRY_EXCEEDED : EC_BAD_AUTH_CODE);
                    } else {
                        pendingCodes.remove(msisdn);
                        registered.add(msisdn);
                        lastVerified = msisdn;
                        out.addProperty("msisdn", msisdn);
                    }
                    break;
                }
                case "/user/istacrequired":
                    out.addProperty("required", lastVerified == null || !tosApproved.contains(lastVerified));
                    break;
                case "/user/approvetac":
                    if (lastVerified == null) {
                        status = 401;
                        out.addProperty("errorcode", EC_REGISTRATION_REQUEST_NOT_FOUND);
                    } else {
                        tosApproved.add(lastVerified);
                        out.addProperty("version", "1");
                    }
                    break;
                case "/user/loadcontacts": {
                    JsonArray found = new JsonArray();
                    for (String list : new String[]{"addedcontacts", "updatedcontacts"}) {
                        if (!body.has(list) || !body.get(list).isJsonArray()) continue;
                        for (JsonElement c : body.getAsJsonArray(list)) {
                            String user = c.isJsonObject() ? str(c.getAsJsonObject(), "username") : null;
                            if (user != null && registered.contains(user)) found.add(user);
                        }
                    }
                    out.add("registeredcontacts", found);
                    break;
                }
                case "/user/sendemergency": {
                    JsonArray receivers = body.has("receiver") && body.get("receiver").isJsonArray()
                            ? body.getAsJsonArray("receiver") : new JsonArray();
                    JsonArray coord = body.has("coord") && body.get("coord").isJsonArray()
                            ? body.getAsJsonArray("coord") : new JsonArray();
                    if (receivers.size() == 0 || coord.size() != 2 || !body.has("types")) {
                        status = 400;
                        out.addProperty("errorcode", EC_BAD_MSISDN);
                        break;
                    }
                    boolean overLimit = false;
                    for (JsonElement r : receivers) {
                        List<String> got = emergencyOutbox.getOrDefault(r.getAsString(), new ArrayList<>());
                        overLimit |= got.size() >= emergencyLimit;
                    }
                    if (overLimit) {
                        status = 400;
                        out.addProperty("errorcode", EC_EMERGENCY_LIMIT);
                        break;
                    }
                    String notice = body.get("types").toString() + "@" + coord.get(0).getAsDouble() + "," + coord.get(1).getAsDouble();
                    for (JsonElement r : receivers) {
                        emergencyOutbox.computeIfAbsent(r.getAsString(), k -> new ArrayList<>()).add(notice);
                    }
                    out.addProperty("txnID", "emg-" + requestLog.size());
                    out.addProperty("valid", true);
                    break;
                }
                case "/message/suggest": {
                    JsonArray receivers = body.has("receiverlist") && body.get("receiverlist").isJsonArray()
                            ? body.getAsJsonArray("receiverlist") : new JsonArray();
                    String type = str(body, "type");
                    if (receivers.size() == 0 || !("S".equals(type) || "M".equals(type))) {
                        out.addProperty("resultCode", EC_BAD_MSISDN);
                        out.addProperty("description", "no receivers");
                        break;
                    }
                    for (JsonElement r : receivers) {
                        invitations.computeIfAbsent(r.getAsString(), k -> new ArrayList<>()).add(type);
                    }
                    out.addProperty("resultCode", 0);
                    break;
                }
                default:
                    status = 404;
            }
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A plain HTML page (the terms, their local copy, the privacy notice) for a GET; a HEAD gets its headers. */
    private void servePage(HttpExchange ex, String name) throws IOException {
        synchronized (this) {
            requestLog.add(ex.getRequestMethod() + " /" + name);
        }
        byte[] bytes = ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) return pair.substring(eq + 1);
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
