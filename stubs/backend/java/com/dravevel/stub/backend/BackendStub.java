// Stand-in for the app's backend, which can't be had here: the fixed address http://203.0.113.10:10097/,
// the upload host, the app-publish gateway (https://apps.example/) and the OA host (oa.example).
// A small HTTP/1.1 server (JDK + Gson only) that the app reaches through the JVM's proxy settings
// (http.proxyHost/https.proxyHost = 127.0.0.1, a free port in the build, 18097 when run by itself). It
// answers by path whatever the host, tunnels CONNECT into TLS with a certificate made at start by keytool,
// and never dials out.
// The endpoints and their state live in BackendApi; the data in stubs/backend/data/backend.json.
package com.dravevel.stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class BackendStub {
    public static final int DEFAULT_PORT = 18097;
    private static BackendStub running;

    private final ServerSocket server;
    private final ExecutorService pool;
    private final BackendApi api;
    private final SSLContext tls;
    private final Path trustStore;
    private final String storePassword;
    private volatile boolean stopped;

    /** Starts the stand-in once per JVM on 127.0.0.1:port (0 = any free port); later calls return the running one. */
    public static synchronized BackendStub start(int port) {
        if (running != null) return running;
        try {
            running = new BackendStub(port, BackendApi.dataDir());
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start: " + e, e);
        }
        System.setProperty("javax.net.ssl.trustStore", running.trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", running.trustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return running;
    }

    public static synchronized BackendStub get() { return running; }

    public static void main(String[] args) throws Exception {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[backend] listening on 127.0.0.1:" + stub.port() + ", data " + stub.api.dir);
        System.out.println("[backend] trust store " + stub.trustStorePath() + " (password " + stub.trustStorePassword() + ", PKCS12)");
        Thread.currentThread().join();
    }

    private BackendStub(int port, File dataDir) throws Exception {
        api = new BackendApi(dataDir);
        storePassword = UUID.randomUUID().toString().replace("-", "");
        Path dir = Files.createTempDirectory("backend-stub-tls");
        Path keyStore = dir.resolve("server.p12");
        trustStore = dir.resolve("truststore.p12");
        makeCertificate(keyStore, api.tlsNames());
        tls = serverContext(keyStore);
        keyStore.toFile().deleteOnExit();
        trustStore.toFile().deleteOnExit();
        dir.toFile().deleteOnExit();
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        Thread acceptor = new Thread(this::acceptLoop, "backend-stub-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() { return server.getLocalPort(); }
    public String trustStorePath() { return trustStore.toAbsolutePath().toString(); }
    public String trustStorePassword() { return storePassword; }
    public BackendApi api() { return api; }

    /** Points the JVM's http and https proxy settings at this server (the start class may use it). */
    public void applyProxySettings() {
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
    }

    public void stop() {
        stopped = true;
        try { server.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
        synchronized (BackendStub.class) { if (running == this) running = null; }
    }

    // ---- what tests may call directly (each also has a read-only /_stub/ path) ----
    public String lastSmsCode(String phone) { return api.lastSmsCode(phone); }
    public String[] issueSession(String phone, long lifetimeMillis) { return api.issueSession(phone, lifetimeMillis); }
    public String issueQrToken() { return api.issueQrToken(); }
    public int downloadCount(String version) { return api.downloadCount(version); }
    public void setLatestVersion(int versionCode, String versionName, int updateType) { api.setLatestVersion(versionCode, versionName, updateType); }
    public void reset() { api.reset(); }

    // ---- TLS: a self-signed certificate for the named hosts, made by the JDK's keytool ----
    private void makeCertificate(Path keyStore, List<String> names) throws Exception {
        StringBuilder san = new StringBuilder("SAN=");
        for (String n : names) {
            if (san.length() > 4) san.append(',');
            san.append(n.matches("[0-9.]+") ? "ip:" : "dns:").append(n);
        }
        File keytool = new File(System.getProperty("java.home"), "bin/keytool");
        List<String> cmd = new ArrayList<>(List.of(keytool.exists() ? keytool.getPath() : "keytool",
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "825",
                "-dname", "CN=" + names.get(0) + ", O=Backend stand-in", "-ext", san.toString(),
                "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                "-storepass", storePassword, "-keypass", storePassword, "-noprompt"));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) { keys.load(in, storePassword.toCharArray()); }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend-stand-in", keys.getCertificate("backend"));
        try (OutputStream o = new FileOutputStream(trustStore.toFile())) { trust.store(o, storePassword.toCharArray()); }
    }

    private SSLContext serverContext(Path keyStore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) { keys.load(in, storePassword.toCharArray()); }
        KeyManagerFactory kmf;
        SSLContext ctx;
        try { // the JDK's own provider, whatever other provider a host installs first
            kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            ctx = SSLContext.getInstance("TLS", "SunJSSE");
        } catch (Exception e) {
            kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            ctx = SSLContext.getInstance("TLS");
        }
        kmf.init(keys, storePassword.toCharArray());
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- the HTTP/1.1 server: one request per connection, answered with Connection: close ----
    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!stopped) System.out.println("[backend] accept failed: " + e);
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            Request req = Request.read(s.getInputStream(), null, "http");
            if (req == null) return;
            if (req.method.equals("CONNECT")) {
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.getOutputStream().flush();
                log("CONNECT " + req.target + " -> 200");
                String host = req.target.contains(":") ? req.target.substring(0, req.target.lastIndexOf(':')) : req.target;
                try (SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true)) {
                    t.setUseClientMode(false);
                    t.startHandshake();
                    Request inner = Request.read(t.getInputStream(), req.target, "https");
                    if (inner != null) answer(inner, t.getOutputStream());
                }
                return;
            }
            answer(req, s.getOutputStream());
        } catch (SocketException e) {
            // client went away
        } catch (Exception | LinkageError e) {
            // a TLS set-up the JVM can't do (LinkageError) ends this connection, not the stand-in
            System.out.println("[backend] connection error: " + e);
        }
    }

    private void answer(Request req, OutputStream out) throws IOException {
        Response res;
        try {
            res = api.handle(req);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            res = Response.text(500, "stand-in error: " + e);
        }
        log(req.method + " " + req.uri() + " -> " + res.status);
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(res.status).append(' ').append(reason(res.status)).append("\r\n");
        head.append("Content-Type: ").append(res.contentType).append("\r\n");
        head.append("Content-Length: ").append(res.body.length).append("\r\n");
        for (Map.Entry<String, String> h : res.headers.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!req.method.equals("HEAD")) out.write(res.body);
        out.flush();
    }

    static void log(String line) { System.out.println("[backend] " + line); }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }

    /** One parsed request: absolute-form (proxy) or origin-form target; headers lower-cased. */
    static final class Request {
        String method, target, scheme, host, path;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Request read(InputStream in, String tunnelAuthority, String scheme) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) return null;
            String[] parts = line.split(" ");
            if (parts.length < 2) throw new IOException("bad request line: " + line);
            Request r = new Request();
            r.method = parts[0].toUpperCase(Locale.ROOT);
            r.target = parts[1];
            r.scheme = scheme;
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
            if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(in.readNBytes(n));
                while (!readLine(in).isEmpty()) { /* trailers */ }
                r.body = b.toByteArray();
            } else if (r.header("content-length") != null) {
                r.body = in.readNBytes(Integer.parseInt(r.header("content-length")));
            }
            String rest = r.target;
            r.host = tunnelAuthority != null ? tunnelAuthority : r.header("host");
            int schemeEnd = rest.indexOf("://");
            if (!r.method.equals("CONNECT") && !rest.startsWith("/") && schemeEnd > 0) {
                r.scheme = rest.substring(0, schemeEnd).toLowerCase(Locale.ROOT);
                rest = rest.substring(schemeEnd + 3);
                int slash = rest.indexOf('/');
                r.host = slash < 0 ? rest : rest.substring(0, slash);
                rest = slash < 0 ? "/" : rest.substring(slash);
            }
            if (r.host != null && r.host.endsWith(":443") && "https".equals(r.scheme)) r.host = r.host.substring(0, r.host.length() - 4);
            int q = rest.indexOf('?');
            r.path = decode(q < 0 ? rest : rest.substring(0, q), false).replaceAll("^/+", "");
            if (q >= 0) parseForm(rest.substring(q + 1), r.query);
            return r;
        }

        String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }
        String bodyText() { return new String(body, StandardCharsets.UTF_8); }
        String uri() { return target.startsWith("/") && host != null ? scheme + "://" + host + target : target; }

        /** Query parameters, then (for form posts) the url-encoded body's fields. */
        Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("content-type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) parseForm(bodyText(), all);
            return all;
        }

        static void parseForm(String s, Map<String, String> into) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int e = pair.indexOf('=');
                into.put(decode(e < 0 ? pair : pair.substring(0, e), true), e < 0 ? "" : decode(pair.substring(e + 1), true));
            }
        }

        static String decode(String s, boolean plusIsSpace) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '%' && i + 2 < s.length()) {
                    try { b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; continue; } catch (NumberFormatException ignored) { }
                }
                if (c == '+' && plusIsSpace) b.write(' ');
                else b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != -1; ) { // byte by byte: nothing past the head is consumed (CONNECT then TLS)
                if (c == '\n') return new String(b.toByteArray(), StandardCharsets.UTF_8).replaceAll("\r$", "");
                b.write(c);
            }
            return b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** One answer: status, content type, body, extra headers. */
    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(int status, String json) { return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8)); }
        static Response text(int status, String text) { return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8)); }
        static Response html(String html) { return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); }
    }
}
