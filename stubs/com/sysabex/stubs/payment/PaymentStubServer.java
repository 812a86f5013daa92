// Stand-in for: the payment server (not part of this tree; no payment is made). Serves the paths of
// com.sysabex.data.net.PaymentService that the payment settings use, on loopback only, for tests: a user's
// saved cards (kept on its own side, addCard; getCards, setCreditCardDefault, deleteCard) and addresses (getAddressList, addAddress, editAddress, setAddressDefault,
// deleteAddress), and an order's SMS code steps: completeOrder (the code is sent again) is answered, while
// confirmAuthCode is always refused (402): no payment is made. A user is known by the Authorization token sent.
// Answers as the Payment response beans read them.
package com.sysabex.stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class PaymentStubServer extends com.sysabex.stubs.LoopbackJsonServer {

    private final Map<String, JsonArray> cards = new HashMap<>();
    private final Map<String, JsonArray> addresses = new HashMap<>();
    private int nextId = 1;
    private final java.util.List<String> orderSteps = new java.util.ArrayList<>();

    /** Binds 127.0.0.1 on a free port; returns the base address a client is pointed at (payment_base_url). */
    public String start() throws IOException {
        return start("/payment/") + "payment/";
    }

    /** A card the user saved earlier (made on the server's side). */
    public synchronized void addCard(String user, String alias, String maskedCardNo) {
        JsonObject card = new JsonObject();
        card.addProperty("alias", alias);
        card.addProperty("cardId", "c" + nextId++);
        card.addProperty("maskedCardNo", maskedCardNo);
        card.addProperty("isDefault", false);
        card.addProperty("expired", false);
        card.addProperty("isEditable", true);
        cards.computeIfAbsent(user, k -> new JsonArray()).add(card);
    }

    /** The order steps asked for, in order: "complete ORDER" or "confirm ORDER CODE". */
    public synchronized java.util.List<String> orderSteps() {
        return new java.util.ArrayList<>(orderSteps);
    }

    /** The user's cards as the server keeps them. */
    public synchronized JsonArray cards(String user) {
        return cards.getOrDefault(user, new JsonArray()).deepCopy();
    }

    /** The user's addresses as the server keeps them. */
    public synchronized JsonArray addresses(String user) {
        return addresses.getOrDefault(user, new JsonArray()).deepCopy();
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String user = ex.getRequestHeaders().getFirst("Authorization");
        if (user == null || user.isEmpty()) {
            reply(ex, 401, null);
            return;
        }
        JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.add("responseHeader", new JsonObject());
        String path = ex.getRequestURI().getPath().substring("/payment/".length());
        switch (path) {
            case "getCards":
                answer.add("cards", cards.getOrDefault(user, new JsonArray()));
                break;
            case "setCreditCardDefault":
            case "deleteCard": {
                JsonArray own = cards.computeIfAbsent(user, k -> new JsonArray());
                JsonObject found = find(own, "cardId", body.get("cardId").getAsString());
                if (found == null) {
                    reply(ex, 404, null);
                    return;
                }
                if (path.equals("deleteCard")) {
                    own.remove(found);
                } else {
                    for (JsonElement c : own) c.getAsJsonObject().addProperty("isDefault", c == found);
                }
                break;
            }
            case "completeOrder":
                orderSteps.add("complete " + body.get("orderId").getAsString());
                break;
            case "confirmAuthCode":
                orderSteps.add("confirm " + body.get("orderId").getAsString() + " " + body.get("authCode").getAsString());
                reply(ex, 402, null);
                return;
            case "getAddressList":
                answer.add("addresses", addresses.computeIfAbsent(user, k -> new JsonArray()));
                break;
            case "addAddress": {
                JsonArray own = addresses.computeIfAbsent(user, k -> new JsonArray());
                JsonObject address = body.getAsJsonObject("address");
                address.addProperty("addressId", "a" + nextId++);
                address.addProperty("isDefault", own.size() == 0);
                own.add(address);
                break;
            }
            case "editAddress": {
                JsonArray own = addresses.computeIfAbsent(user, k -> new JsonArray());
                JsonObject changed = body.getAsJsonObject("newAddress");
                JsonObject found = changed.has("addressId") ? find(own, "addressId", changed.get("addressId").getAsString()) : null;
                if (found == null) {
                    reply(ex, 404, null);
                    return;
                }
                own.set(indexOf(own, found), changed);
                break;
            }
            case "setAddressDefault":
            case "deleteAddress": {
                JsonArray own = addresses.computeIfAbsent(user, k -> new JsonArray());
                JsonObject found = find(own, "addressId", body.get("addressId").getAsString());
                if (found == null) {
                    reply(ex, 404, null);
                    return;
                }
                if (path.equals("deleteAddress")) {
                    own.remove(found);
                } else {
                    for (JsonElement a : own) a.getAsJsonObject().addProperty("isDefault", a == found);
                }
                break;
            }
            default:
                reply(ex, 404, null);
                return;
        }
        reply(ex, 200, answer.toString());
    }

    private static int indexOf(JsonArray list, JsonElement item) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == item) return i;
        return -1;
    }

    private static JsonObject find(JsonArray list, String key, String id) {
        for (JsonElement a : list) {
            if (id.equals(a.getAsJsonObject().get(key).getAsString())) return a.getAsJsonObject();
        }
        return null;
    }
}
