// Stand-in for: the web-ip group-link server (not part of this tree). Serves the paths that
// com.sysabex.data.net.WebipService names, on loopback only, for tests: a group member makes a link
// code for the group (group/link/{groupJid}), anyone with the code joins the group (group/join/{code}).
// A user is known by the Authorization token sent. Answers as BaseWebipResponse reads them.
package com.sysabex.stubs.webip;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class WebipStubServer extends com.sysabex.stubs.LoopbackJsonServer {

    /** The joining user is a member of the group already. */
    public static final int EC_ALREADY_MEMBER = 4224;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> groupByCode = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();

    /** Binds 127.0.0.1 on a free port; returns the base address a client is pointed at. */
    public String start() throws IOException {
        return start("/group/");
    }

    /** The members the server knows for a group (by token). */
    public synchronized Set<String> members(String groupJid) {
        return new LinkedHashSet<>(members.getOrDefault(groupJid, new LinkedHashSet<>()));
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String user = ex.getRequestHeaders().getFirst("Authorization");
        String[] path = ex.getRequestURI().getRawPath().split("/");
        String arg = path.length > 3 ? URLDecoder.decode(path[3], "UTF-8") : "";
        JsonObject answer = new JsonObject();
        if (user == null || user.isEmpty()) {
            reply(ex, 401, null);
            return;
        }
        if ("link".equals(path[2])) {
            // The creator becomes a member; the code stands for the group until revoked.
            members.computeIfAbsent(arg, k -> new LinkedHashSet<>()).add(user);
            String code = Long.toString(Math.abs(random.nextLong()), 36);
            groupByCode.put(code, arg);
            answer.addProperty("errorCode", 0);
            answer.addProperty("groupLink", code);
        } else if ("join".equals(path[2]) && groupByCode.containsKey(arg)) {
            String groupJid = groupByCode.get(arg);
            boolean added = members.computeIfAbsent(groupJid, k -> new LinkedHashSet<>()).add(user);
            answer.addProperty("errorCode", added ? 0 : EC_ALREADY_MEMBER);
            answer.addProperty("groupName", groupJid.substring(0, groupJid.indexOf('@')));
            answer.addProperty("groupJid", groupJid);
        } else {
            reply(ex, 404, null);
            return;
        }
        reply(ex, 200, answer.toString());
    }
}
