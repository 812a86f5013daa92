// Stand-in for: the channel server (not part of this tree). Serves the app's channel requests
// (o.ChannelRepository: channel/subscribe, channel/info, channel/checkurl: whether an address is free, channel/message/send: a message
// posted to a known channel, answered as stored with its date), on loopback only, for tests. It keeps channels (added by
// the server's own side, addChannel), their subscribers and posted messages; a user is known by the Authorization token sent.
package com.sysabex.stubs.channel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ChannelStubServer extends com.sysabex.stubs.LoopbackJsonServer {

    private final Map<String, JsonObject> channelsById = new HashMap<>();
    private final Map<String, String> idByUrl = new HashMap<>();
    private final Map<String, Set<String>> subscribers = new HashMap<>();
    private final Map<String, java.util.List<String>> messages = new HashMap<>();

    /** Binds 127.0.0.1 on a free port; returns the base address a client is pointed at. */
    public String start() throws IOException {
        return start("/channel/");
    }

    /** A channel made on the server's side; returns its id. */
    public synchronized String addChannel(String url, String title) {
        String id = UUID.randomUUID().toString();
        JsonObject channel = new JsonObject();
        channel.addProperty("id", id);
        channel.addProperty("url", url);
        channel.addProperty("title", title);
        channelsById.put(id, channel);
        idByUrl.put(url, id);
        return id;
    }

    public synchronized Set<String> subscribers(String channelId) {
        return new LinkedHashSet<>(subscribers.getOrDefault(channelId, new LinkedHashSet<>()));
    }

    /** The message stanzas posted to the channel, in order. */
    public synchronized java.util.List<String> messages(String channelId) {
        return new java.util.ArrayList<>(messages.getOrDefault(channelId, new java.util.ArrayList<>()));
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String user = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject body;
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(in).getAsJsonObject();
        }
        String path = ex.getRequestURI().getPath();
        JsonObject answer = null;
        if (user == null || user.isEmpty()) {
            reply(ex, 401, null);
            return;
        }
        if (path.endsWith("/subscribe") && body.has("url") && idByUrl.containsKey(body.get("url").getAsString())) {
            String id = idByUrl.get(body.get("url").getAsString());
            subscribers.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(user);
            answer = new JsonObject();
            answer.addProperty("id", id);
            answer.addProperty("lastFetchDate", java.time.Instant.now().toString());
        } else if (path.endsWith("/checkurl") && body.has("url")) {
            answer = new JsonObject();
            answer.addProperty("url", body.get("url").getAsString());
            answer.addProperty("available", !idByUrl.containsKey(body.get("url").getAsString()));
        } else if (path.endsWith("/message/send") && body.has("body")
                && channelsById.containsKey(body.getAsJsonObject("body").get("channelId").getAsString().split("@")[0])) {
            JsonObject sent = body.getAsJsonObject("body");
            String id = sent.get("channelId").getAsString().split("@")[0];
            messages.computeIfAbsent(id, k -> new java.util.ArrayList<>()).add(sent.get("message").getAsString());
            answer = new JsonObject();
            answer.addProperty("packetId", sent.get("messageid").getAsString());
            answer.addProperty("channelId", id);
            answer.addProperty("message", sent.get("message").getAsString());
            answer.addProperty("creationDate", java.time.OffsetDateTime.now().toString());
            answer.addProperty("viewCount", 0);
        } else if (path.endsWith("/info") && body.has("channelId") && channelsById.containsKey(body.get("channelId").getAsString())) {
            answer = channelsById.get(body.get("channelId").getAsString());
        }
        if (answer == null) {
            reply(ex, 404, null);
        } else {
            reply(ex, 200, answer.toString());
        }
    }
}
