/*
 * Runs one prosody process per instance for a test and gives the test ways to use it. The
 * constructor writes a config into a fresh temp folder, starts prosody on it and returns only once
 * the client port accepts connections. Accounts have to be made with register before login or
 * useAsAppAccount can use them, and all three share the chosen port and domain with the config.
 * close stops the process, so instances are used with try-with-resources or Kotlin's use.
 */
package com.sysabex.bip.xmpp;

import unnamed.PreferencesProvider;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/**
 * A real XMPP server for tests: Debian's prosody (installed by .ci/run), on a free loopback port,
 * with its config and data in a temp folder. Plain auth without TLS, one virtual host.
 */
final class ProsodyServer implements AutoCloseable {

    final String domain;
    final int port;
    /**
     * Root of the server's files: config, logs, pid file, any test module and the data folder,
     * where tests can read what prosody stored.
     */
    final File dir;
    private final File config;
    private final Process process;

    ProsodyServer(String domain) throws Exception {
        this(domain, null, null);
    }

    /** With one more module of the test's own (Lua source), loaded from this server's folder. */
    ProsodyServer(String domain, String moduleName, String moduleLua) throws Exception {
        assertTrue("prosody is not installed", new File("/usr/bin/prosody").canExecute());
        this.domain = domain;
        // Binding port 0 lets the OS pick a free port; the socket is closed again so prosody can
        // bind that port itself.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        dir = Files.createTempDirectory("prosody").toFile();
        File data = new File(dir, "data");
        data.mkdirs();
        config = new File(dir, "prosody.cfg.lua");
        if (moduleName != null) {
            // prosody loads a module called name from mod_name.lua on its plugin paths, which is
            // why the file goes into dir and dir is listed in plugin_paths.
            Files.write(new File(dir, "mod_" + moduleName + ".lua").toPath(), moduleLua.getBytes(StandardCharsets.UTF_8));
        }
        // daemonize = false together with -F keeps prosody in the foreground, so the Process
        // handle is the server itself and destroy stops it. The empty s2s, http, https and
        // component port lists leave only the client port listening. The tls module is disabled
        // and plain auth is allowed on an unencrypted stream, which matches the disabled security
        // mode in login.
        String cfg = "run_as_root = true\n"
                + "daemonize = false\n"
                + "pidfile = \"" + new File(dir, "prosody.pid") + "\"\n"
                + "data_path = \"" + data + "\"\n"
                + "certificates = \"" + dir + "\"\n"
                + "log = { info = \"" + new File(dir, "prosody.log") + "\" }\n"
                + "interfaces = { \"127.0.0.1\" }\n"
                + "c2s_ports = { " + port + " }\n"
                + "s2s_ports = { }\nhttp_ports = { }\nhttps_ports = { }\ncomponent_ports = { }\n"
                + "plugin_paths = { \"" + dir + "\" }\n"
                + "modules_enabled = { \"roster\"; \"saslauth\"; \"disco\"; \"ping\"; \"offline\"; \"blocklist\"; \"time\"; \"vcard\""
                + (moduleName != null ? "; \"" + moduleName + "\"" : "") + " }\n"
                + "modules_disabled = { \"s2s\"; \"tls\" }\n"
                + "authentication = \"internal_plain\"\n"
                + "allow_unencrypted_plain_auth = true\n"
                + "c2s_require_encryption = false\n"
                + "VirtualHost \"" + domain + "\"\n"
                // group and broadcast-list rooms (XEP-0045)
                + "Component \"conference." + domain + "\" \"muc\"\n"
                + "Component \"broadcast." + domain + "\" \"muc\"\n";
        Files.write(config.toPath(), cfg.getBytes(StandardCharsets.UTF_8));
        process = new ProcessBuilder("prosody", "--config", config.getPath(), "-F")
                .redirectErrorStream(true).redirectOutput(new File(dir, "stdout.log")).start();
        // Polls the port every 100 ms for up to 10 s; the first connect that succeeds ends the
        // wait, and if none does by the deadline the last connect error becomes the cause.
        long until = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > until) {
                    throw new IllegalStateException("prosody did not start", e);
                }
                Thread.sleep(100);
            }
        }
    }

    void register(String user, String password) throws Exception {
        // prosodyctl reads the same config file, so the account lands in this server's data
        // folder; only the exit code is checked, the merged output is not read.
        Process p = new ProcessBuilder("prosodyctl", "--config", config.getPath(), "register", user, domain, password)
                .redirectErrorStream(true).start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("prosodyctl register " + user + " failed");
        }
    }

    /** A client of its own on this server, logged in as the user (plain auth, no TLS). */
    XMPPTCPConnection login(String user, String password, String resource) throws Exception {
        ConnectionConfiguration connectionConfig = new ConnectionConfiguration("127.0.0.1", port, domain);
        // Security has to be off because the server runs without TLS; the connection comes back
        // connected and logged in, and the caller disconnects it.
        connectionConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPTCPConnection connection = new XMPPTCPConnection(connectionConfig);
        connection.connect();
        connection.login(user, password, resource);
        return connection;
    }

    /** Stores the user as the app's registered account, with this server as its messaging server. */
    void useAsAppAccount(String user, String password) {
        // The JID is built as user@domain, the host is always loopback and the port is the one
        // picked in the constructor.
        PreferencesProvider.getPreferences().edit()
                .putString("account_jabberID", user + "@" + domain)
                .putString("password", password)
                .putString(ChatService.PREF_HOST, "127.0.0.1")
                .putInt(ChatService.PREF_PORT, port)
                .commit();
    }

    @Override
    public void close() {
        // Stops prosody by destroying its process; the call returns without waiting for the
        // process to exit.
        process.destroy();
    }
}
