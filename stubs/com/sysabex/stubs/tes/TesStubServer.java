// Stand-in: the SAAC services server (not in this tree). A loopback HTTP server for tests (the app's `tes_base_url`
// setting points at it): it keeps the services it offers (made on its own side, addService) and registers a user to one
// (`ci/regserv`: result 0 with the service's chat address; result 1 for a service it does not offer) and takes a user
// off one (`ci/deregserv`: result 0 for a service the user is registered to, else 1).
package com.sysabex.stubs.tes;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sysabex.stubs.LoopbackJsonServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TesStubServer extends LoopbackJsonServer {
    private final Map<Long, String> services = new ConcurrentHashMap<>();
    private final List<Long> registered = new CopyOnWriteArrayList<>();

    /** Starts on a free loopback port; returns the base address. */
    public String start() throws IOException {
        return start("/ci/");
    }

    public void addService(long id, String serviceJid) {
        services.put(id, serviceJid);
    }

    /** The services a user registered to, in order. */
    public List<Long> registered() {
        return registered;
    }

    /** Registers the user to a service on the server's side (as an earlier sign-up did). */
    public void addRegistered(long id) {
        registered.add(id);
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"POST".equals(ex.getRequestMethod()) || !path.equals("/ci/regserv") && !path.equals("/ci/deregserv")) {
            reply(ex, 404, null);
            return;
        }
        JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        long id = body.get("id").getAsLong();
        JsonObject answer = new JsonObject();
        answer.addProperty("txnid", body.has("txnid") ? body.get("txnid").getAsString() : null);
        if (path.equals("/ci/deregserv")) {
            answer.addProperty("resultcode", registered.remove(Long.valueOf(id)) ? 0 : 1);
            reply(ex, 200, answer.toString());
            return;
        }
        String jid = services.get(id);
        if (jid == null) {
            answer.addProperty("resultcode", 1);
        } else {
            registered.add(id);
            answer.addProperty("resultcode", 0);
            answer.addProperty("servicejid", jid);
            answer.addProperty("returnjid", jid);
        }
        reply(ex, 200, answer.toString());
    }
}
