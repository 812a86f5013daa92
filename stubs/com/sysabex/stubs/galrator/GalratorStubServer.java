// Stand-in for: the Galrator wallet server (not part of this tree; no money is held or moved). Serves the POST calls
// of com.galrator.remote.ApiService that the wallet's sign-in uses, on loopback only, for tests. A device (its
// requestHeader.deviceInfo.deviceId) has one session, which keeps its checked number: init opens it (a new token;
// the sign-in state: the wallet password is asked when the session's number has an account, else registration; a
// suspended account's message), sendOtp makes a 6-digit SMS code
// for a number (readable by the test, as the phone would receive it) under a new reference, validateOtp checks it and
// makes the number the session's, getAccount tells the session's account, register makes the account for the
// session's checked number (an e-mail and a password given), validatePin checks the account's password,
// getCards answers the cards of an account whose cards are checked at sign-in (doCardValidation), cancelAccount drops
// the session's account, getAccountDetail tells whether the account a scanned code names (its number) exists,
// getClientParams answers the params the test set; a GET of forwardMsisdn (the operator's number-forwarding lookup)
// answers the SIM's number the test set. Answers as the wallet's response classes read them.
package com.sysabex.stubs.galrator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GalratorStubServer extends com.sysabex.stubs.LoopbackJsonServer {

    /** A device's session: its token and the number it checked by SMS code. */
    private static final class Session {
        String token;
        String number;
    }

    private final Map<String, Session> sessions = new HashMap<>();
    /** Accounts by number: e-mail, password, operator. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** SMS codes by reference: the number and the code. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final JsonObject clientParams = new JsonObject();
    private final List<String> calls = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int next = 1;
    private String simNumber;

    /** Binds 127.0.0.1 on a free port; returns the base address a client is pointed at (galrator_base_url). */
    public String start() throws IOException {
        return start("/wallet/") + "wallet/";
    }

    /** The calls asked for, by name, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The last SMS code sent to [number] (what the phone would receive), or null. */
    public synchronized String lastCode(String number) {
        return lastCode.get(number);
    }

    /** The account made for [number] (its e-mail, password and consents), or null. */
    public synchronized JsonObject account(String number) {
        JsonObject a = accounts.get(number);
        return a == null ? null : a.deepCopy();
    }

    /** A client param the server hands out (its values). */
    public synchronized void setClientParam(String name, String... values) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (String v : values) list.add(v);
        clientParams.add(name, list);
    }

    /** An account made earlier for [number] with the wallet password [password]. */
    public synchronized void addAccount(String number, String password) {
        JsonObject account = new JsonObject();
        account.addProperty("password", password);
        account.addProperty("operatorId", 0);
        accounts.put(number, account);
    }

    /** The account of [number] is suspended: its sessions' init carries [message]. */
    public synchronized void suspend(String number, String message) {
        accounts.get(number).addProperty("suspendMessage", message);
    }

    /** The account of [number] has its cards checked at sign-in: these (masked numbers) are the ones it has. */
    public synchronized void cardsToCheck(String number, String... maskedNumbers) {
        com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
        for (String masked : maskedNumbers) {
            JsonObject card = new JsonObject();
            card.addProperty("cardId", "c" + next++);
            card.addProperty("cardNumber", masked);
            card.addProperty("cardBrand", "");
            cards.add(card);
        }
        accounts.get(number).add("cards", cards);
    }

    /** The device [deviceId] checked [number] in an earlier session (the server remembers it). */
    public synchronized void knownDevice(String deviceId, String number) {
        sessions.computeIfAbsent(deviceId, k -> new Session()).number = number;
    }

    /** The number the operator's network gives for the phone's SIM (the number-forwarding lookup). */
    public synchronized void setSimNumber(String number) {
        simNumber = number;
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equals("GET") && ex.getRequestURI().getPath().equals("/wallet/forwardMsisdn")) {
            calls.add("forwardMsisdn");
            JsonObject answer = new JsonObject();
            answer.addProperty("msisdn", simNumber);
            answer.addProperty("errorMessage", simNumber == null ? "1" : "SUCCESS");
            reply(ex, 200, answer.toString());
            return;
        }
        JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        String path = ex.getRequestURI().getPath().substring("/wallet/".length());
        calls.add(path);
        Session session = sessions.computeIfAbsent(deviceId(body), k -> new Session());
        JsonObject answer = new JsonObject();
        String code = "0";
        String text = null;
        switch (path) {
            case "init":
                session.token = "t" + next++;
                if (!str(body, "msisdn").isEmpty()) session.number = str(body, "msisdn");
                answer.addProperty("authToken", session.token);
                answer.addProperty("authState", state(session));
                JsonObject own = session.number == null ? null : accounts.get(session.number);
                if (own != null && own.has("suspendMessage")) answer.add("suspendMessage", own.get("suspendMessage"));
                break;
            case "getAccount": {
                answer.addProperty("authState", state(session));
                JsonObject account = session.number == null ? null : accounts.get(session.number);
                answer.addProperty("eulaId", 1);
                answer.addProperty("operatorId", account == null ? 0 : account.get("operatorId").getAsInt());
                if (session.number != null) answer.addProperty("moneyTransferCode", "1000" + session.number);
                answer.addProperty("doCardValidation", account != null && account.has("cards"));
                break;
            }
            case "getCards": {
                JsonObject account = session.number == null ? null : accounts.get(session.number);
                answer.add("cards", account != null && account.has("cards") ? account.get("cards") : new com.google.gson.JsonArray());
                answer.add("galratorCardBinList", new com.google.gson.JsonArray());
                break;
            }
            case "cancelAccount":
                if (session.number != null) accounts.remove(session.number);
                break;
            case "sendOtp": {
                String number = str(body, "msisdn");
                String otp = String.format("%06d", random.nextInt(1_000_000));
                String reference = "r" + next++;
                codes.put(reference, new String[]{number, otp});
                lastCode.put(number, otp);
                answer.addProperty("otpReferenceId", reference);
                break;
            }
            case "validateOtp": {
                String[] sent = codes.get(str(body, "otpReferenceId"));
                if (sent == null || !sent[1].equals(str(body, "otp"))) {
                    code = "3001";
                    text = "Doğrulama kodu hatalı";
                } else {
                    codes.remove(str(body, "otpReferenceId"));
                    session.number = sent[0];
                }
                break;
            }
            case "register":
                if (session.number == null) {
                    code = "3002";
                    text = "Numara doğrulanmadı";
                } else if (str(body, "email").isEmpty() || str(body, "password").isEmpty()) {
                    code = "3003";
                    text = "Eksik bilgi";
                } else {
                    JsonObject account = new JsonObject();
                    account.addProperty("email", str(body, "email"));
                    account.addProperty("password", str(body, "password"));
                    account.addProperty("isEulaAccepted", bool(body, "isEulaAccepted"));
                    account.addProperty("isChargePermissionGetwayAccepted", bool(body, "isChargePermissionGetwayAccepted"));
                    account.addProperty("operatorId", 0);
                    accounts.put(session.number, account);
                }
                break;
            case "validatePin": {
                JsonObject account = session.number == null ? null : accounts.get(session.number);
                if (account == null || !account.get("password").getAsString().equals(str(body, "pin"))) {
                    code = "3028";
                    text = "Şifre hatalı";
                }
                break;
            }
            case "getAccountDetail": {
                JsonObject result = new JsonObject();
                result.addProperty("resultCode", accounts.containsKey(str(body, "content")) ? "0" : "3004");
                answer.add("result", result);
                break;
            }
            case "getClientParams":
                answer.add("clientParams", clientParams.deepCopy());
                break;
            default:
                reply(ex, 404, null);
                return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("responseCode", code);
        if (text != null) header.addProperty("displayText", text);
        answer.add("responseHeader", header);
        reply(ex, 200, answer.toString());
    }

    /** The session's sign-in state: a checked number with an account asks the wallet password, else registration. */
    private String state(Session session) {
        return session.number != null && accounts.containsKey(session.number) ? "WAITING_PIN_VALIDATION" : "WAITING_REGISTRATION";
    }

    private static String deviceId(JsonObject body) {
        JsonObject header = body.has("requestHeader") && body.get("requestHeader").isJsonObject()
                ? body.getAsJsonObject("requestHeader") : null;
        JsonObject device = header != null && header.has("deviceInfo") && header.get("deviceInfo").isJsonObject()
                ? header.getAsJsonObject("deviceInfo") : null;
        return device != null && device.has("deviceId") && !device.get("deviceId").isJsonNull() ? device.get("deviceId").getAsString() : "";
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }
}
