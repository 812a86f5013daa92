// Stand-in for: the invitation link service (not part of this tree). On loopback, for tests: POST invite/shorten
// answers a new short link on this server for each request, from an account's token only (none: 401).
package com.sysabex.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShortLinkStubServer extends LoopbackJsonServer {
    private final List<String> links = new ArrayList<>();
    private String base;

    public synchronized String start() throws IOException {
        base = start("/");
        return base;
    }

    /** The short links handed out, in order. */
    public synchronized List<String> links() {
        return new ArrayList<>(links);
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod()) || !"/invite/shorten".equals(ex.getRequestURI().getPath())) {
            reply(ex, 404, null);
            return;
        }
        if (ex.getRequestHeaders().getFirst("Authorization") == null) {
            reply(ex, 401, "{\"error\":\"no token\"}");
            return;
        }
        String link;
        synchronized (this) {
            link = base + "i/" + (links.size() + 1);
            links.add(link);
        }
        reply(ex, 200, "{\"url\":\"" + link + "\"}");
    }
}
