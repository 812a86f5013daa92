// Stand-in support: the loopback HTTP server the app's JSON server stand-ins (web-ip, channel) run on, for tests.
// Binds 127.0.0.1 on a free port, hands each request under one path to the stand-in, and writes its JSON answers.
package com.sysabex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public abstract class LoopbackJsonServer {
    private HttpServer server;

    /** Binds 127.0.0.1 on a free port, serving [context]; returns the base address a client is pointed at. */
    protected synchronized String start(String context) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(context, this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The lock is let go before stopping: stop waits for a request in flight, whose handler may take the lock. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) running.stop(0);
    }

    protected abstract void handle(HttpExchange ex) throws IOException;

    /** Answers with [status] and the JSON text (none: an empty body). */
    protected static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
