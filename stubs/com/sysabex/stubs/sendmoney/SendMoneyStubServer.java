// Stand-in for: the send-money (P2P transfer and Galrator card) server, not part of this tree; no money is moved.
// Serves the paths of com.sysabex.data.net.SendMoneyService on loopback only, for tests: the transfer amounts and a
// user's cards (set by the test; a Galrator card defined through completeGenerateGalratorCard is added to them), an
// SMS code per transfer (smsOtp; the code "sent" is readable through smsCode), 3D Secure sessions (getThreedSessionId),
// and the two card definition steps. Completing a transfer (completeTransfer: a wrong code is refused with 100010,
// the right one with 402) and a 3D Secure session's result are always refused: no payment is made.
// A user is known by the Authorization token sent. Answers as the SendMoney / Galrator response beans read them.
package com.sysabex.stubs.sendmoney;

import com.google.gson.JsonArray;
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

public final class SendMoneyStubServer extends com.sysabex.stubs.LoopbackJsonServer {

    /** How long an SMS code is valid, in milliseconds (SmsOtpResponse.verifyExpireDate). */
    public static final int CODE_VALIDITY_MS = 120000;

    private final JsonArray amounts = new JsonArray();
    private final Map<String, JsonArray> cards = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** The card definition asks for the user's identity number (waitingTckn). */
    private final boolean identityNeeded = true;
    private int nextSession = 1;
    private String base;

    /** Binds 127.0.0.1 on a free port; returns the base address a client is pointed at (send_money_base_url). */
    public String start() throws IOException {
        base = start("/sendmoney/") + "sendmoney/";
        return base;
    }

    /** An amount a transfer may be made in (Turkish lira, currency 949). */
    public synchronized void addAmount(double amount) {
        JsonObject currency = new JsonObject();
        currency.addProperty("currencyId", 949);
        currency.addProperty("currencyShortCode", "TL");
        JsonObject item = new JsonObject();
        item.addProperty("amount", amount);
        item.add("currency", currency);
        amounts.add(item);
    }

    /** A card the user may pay from (paymentType: VISA, MASTERCARD ... for bank cards, GALRATOR for the wallet). */
    public synchronized void addCard(String user, String alias, String maskedCardNo, String paymentType, String balance) {
        JsonObject card = new JsonObject();
        card.addProperty("alias", alias);
        card.addProperty("maskedCardNo", maskedCardNo);
        card.addProperty("paymentType", paymentType);
        if (balance != null) card.addProperty("balance", balance);
        cards.computeIfAbsent(user, k -> new JsonArray()).add(card);
    }

    /** The SMS code last sent for the transfer, or null. */
    public synchronized String smsCode(String txnId) {
        return codes.get(txnId);
    }

    /** The requests served, in order: "path txnId" (txnId where the body has one). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized JsonArray cards(String user) {
        return cards.getOrDefault(user, new JsonArray()).deepCopy();
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String user = ex.getRequestHeaders().getFirst("Authorization");
        if (user == null || user.isEmpty()) {
            reply(ex, 401, null);
            return;
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String path = ex.getRequestURI().getPath().substring("/sendmoney/".length());
        String txnId = body.has("txnId") ? body.get("txnId").getAsString() : null;
        requests.add(txnId == null ? path : path + " " + txnId);
        JsonObject answer = new JsonObject();
        int code = 0;
        switch (path) {
            case "getTransferAmounts":
                answer.add("transferAmountList", amounts.deepCopy());
                break;
            case "getCards":
                answer.add("cardList", cards.getOrDefault(user, new JsonArray()).deepCopy());
                answer.addProperty("waitingTckn", identityNeeded);
                break;
            case "smsOtp":
                if (txnId == null) {
                    code = 100001;
                    break;
                }
                codes.put(txnId, String.format("%06d", random.nextInt(1000000)));
                answer.addProperty("verifyExpireDate", CODE_VALIDITY_MS);
                break;
            case "completeTransfer": {
                String sent = txnId == null ? null : codes.get(txnId);
                boolean right = sent != null && body.has("otp") && sent.equals(body.get("otp").getAsString());
                code = right ? 402 : 100010;
                break;
            }
            case "getThreedSessionId":
                answer.addProperty("threeDSessionID", "s-" + nextSession++);
                break;
            case "getThreedSessionResult":
                code = 402;
                break;
            case "initGenerateGalratorCard": {
                JsonObject eula = new JsonObject();
                eula.addProperty("eulaId", "7");
                eula.addProperty("eulaUrl", base + "eula");
                eula.addProperty("eulaUserFriendlyText", "Galrator card contract");
                answer.add("eulaInfo", eula);
                answer.addProperty("waitingTckn", identityNeeded);
                break;
            }
            case "completeGenerateGalratorCard": {
                JsonObject identity = body.has("identityInfo") ? body.getAsJsonObject("identityInfo") : new JsonObject();
                String alias = body.has("alias") ? body.get("alias").getAsString() : "";
                if (alias.isEmpty() || (identityNeeded && !identity.has("tckn"))) {
                    code = 100012;
                    break;
                }
                String msisdn = identity.has("msisdn") ? identity.get("msisdn").getAsString() : "";
                String last = msisdn.length() >= 4 ? msisdn.substring(msisdn.length() - 4) : msisdn;
                addCard(user, alias, "**** " + last, "GALRATOR", "0");
                break;
            }
            default:
                reply(ex, 404, null);
                return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", code);
        answer.add("operationResult", result);
        reply(ex, 200, answer.toString());
    }
}
