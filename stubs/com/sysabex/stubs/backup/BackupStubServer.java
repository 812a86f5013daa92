// Stand-in: the chat backup server (not in this tree), a loopback HTTP server that tests start on a free port (the
// app's backup_base_url setting points at it). It keeps the account's container and the files uploaded into it, as
// BackupApi's calls describe them: resumable uploads by Content-Range, answered 308 + Range until the file is whole.
// It keeps the account's legacy backup state (backup/state: GET answers it, PUT sets it).
package com.sysabex.stubs.backup;

import com.sun.net.httpserver.HttpExchange;
import com.sysabex.stubs.LoopbackJsonServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackupStubServer extends LoopbackJsonServer {
    private static final Pattern RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");

    /** Containers by path: file name -> the bytes received so far; and each file's announced size. */
    private final Map<String, Map<String, ByteArrayOutputStream>> containers = new HashMap<>();
    private final Map<String, Long> totals = new HashMap<>();
    private final Set<String> stale = new HashSet<>();
    private String current;
    private int made;
    /** Each part received: "container/name start". */
    public final List<String> parts = new ArrayList<>();
    /** The account is no longer let in: the container's calls answer 401. */
    public boolean unauthorized;
    /** Parts still taken before the server drops the connection (-1: never). */
    public int partsBeforeFailure = -1;

    /** The account's legacy backup state (-1: not chosen yet). */
    public int backupState = -1;

    /** The account's backed-up messages (a JSON array) that the message query and the legacy restore answer. */
    public String messages = "[]";

    public String start() throws IOException {
        return start("/");
    }

    /** The container's upload address went stale: its calls answer 404. */
    public synchronized void expire(String path) {
        stale.add(path);
    }

    public synchronized byte[] file(String container, String name) {
        Map<String, ByteArrayOutputStream> files = containers.get(container);
        return files == null || files.get(name) == null ? null : files.get(name).toByteArray();
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        if (path.startsWith("/backup/container") && unauthorized) {
            reply(ex, 401, null);
            return;
        }
        // The legacy backup API (com.sysabex.data.net.BackUpService) names its calls from the server's root.
        if ((path.equals("/messages") && method.equals("GET")) || (path.equals("/restore") && method.equals("POST"))) {
            reply(ex, 200, messages);
            return;
        }
        if (path.equals("/backup/state")) {
            if (method.equals("PUT")) {
                backupState = Integer.parseInt(new String(ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).trim());
            }
            reply(ex, 200, String.valueOf(backupState));
            return;
        }
        if (path.equals("/backup/container")) {
            switch (method) {
                case "POST":
                    current = "c" + (++made);
                    containers.put(current, new HashMap<>());
                    reply(ex, 200, "{\"isSuccessful\":true,\"path\":\"" + current + "\",\"status\":1}");
                    return;
                case "PUT": // a new address for the container, its files kept
                    String renewed = "c" + (++made);
                    containers.put(renewed, containers.remove(current));
                    current = renewed;
                    reply(ex, 200, "{\"isSuccessful\":true,\"path\":\"" + current + "\"}");
                    return;
                case "GET":
                    reply(ex, 200, current == null ? "{\"isSuccessful\":true,\"status\":0}" : "{\"isSuccessful\":true,\"status\":1}");
                    return;
                case "DELETE":
                    containers.remove(current);
                    current = null;
                    reply(ex, 200, "{\"isSuccessful\":true}");
                    return;
                default:
                    reply(ex, 405, null);
                    return;
            }
        }
        if (path.equals("/backup/container/active") || path.equals("/backup/container/migrate")) {
            String asked = query != null && query.startsWith("path=") ? query.substring(5) : current;
            boolean known = containers.containsKey(asked);
            reply(ex, 200, "{\"isSuccessful\":" + known + ",\"path\":\"" + asked + "\"}");
            return;
        }
        String[] segments = path.substring("/backup/files/".length()).split("/");
        String container = segments[0];
        String name = segments.length > 1 ? segments[1] : "";
        Map<String, ByteArrayOutputStream> files = containers.get(container);
        if (files == null || stale.contains(container)) {
            reply(ex, 404, null);
            return;
        }
        ByteArrayOutputStream held = files.get(name);
        long have = held == null ? 0 : held.size();
        if (method.equals("HEAD")) {
            Long total = totals.get(container + "/" + name);
            if (held != null && total != null && have == total) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(have));
                reply(ex, 200, null);
            } else {
                if (have > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (have - 1));
                reply(ex, 308, null);
            }
            return;
        }
        Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Range")));
        if (!method.equals("PUT") || !range.matches()) {
            reply(ex, 400, null);
            return;
        }
        if (partsBeforeFailure == 0) {
            ex.close(); // the connection drops: the part is lost
            return;
        }
        if (partsBeforeFailure > 0) partsBeforeFailure--;
        long start = Long.parseLong(range.group(1));
        long total = Long.parseLong(range.group(3));
        byte[] body = readAll(ex.getRequestBody());
        parts.add(container + "/" + name + " " + start);
        if (held == null || start == 0) {
            held = new ByteArrayOutputStream();
            files.put(name, held);
        }
        if (start == held.size()) held.write(body);
        totals.put(container + "/" + name, total);
        if (held.size() == total) {
            reply(ex, 200, null);
        } else {
            ex.getResponseHeaders().set("Range", "bytes=0-" + (held.size() - 1));
            reply(ex, 308, null);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
