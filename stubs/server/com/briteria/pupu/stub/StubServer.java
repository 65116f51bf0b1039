package com.briteria.pupu.stub;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's own backend (which can't be had here) and for the identity OCR service:
 * an HTTP server on 127.0.0.1 that is also the app's HTTP and HTTPS proxy, on one port.
 * The answers come from {@link Backend}, which keeps all data in memory.
 * The app keeps its real URLs; http(s).proxyHost/http(s).proxyPort send its traffic here.
 * <ul>
 * <li>http://: a proxied request names the absolute URI ("GET http://host:port/path HTTP/1.1").</li>
 * <li>https://: the client sends "CONNECT host:443"; the stub answers 200, then speaks TLS itself
 * (server mode) with a certificate for that host signed by the test CA in stubs/tls, and reads the
 * requests inside the tunnel. The test JVM trusts that CA through javax.net.ssl.trustStore.</li>
 * </ul>
 * Nothing is ever forwarded: every request is answered here.
 */
public final class StubServer implements AutoCloseable {
    /** "METHOD absoluteURI" of every request seen, in order (https ones rebuilt from the CONNECT target). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The request bodies (UTF-8), in the same order as {@link #requests}. */
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    /** "host:port" of every CONNECT seen. */
    public final List<String> tunnels = new CopyOnWriteArrayList<>();

    /** The data and the rules behind every answer. */
    public final Backend backend = new Backend();
    private final ServerSocket server;
    /** Open connections, closed with the server so that no kept-alive connection outlives it. */
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private volatile SSLContext tls;

    private StubServer(ServerSocket server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 with a free port (port 0) or the given one. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        Thread accept = new Thread(stub::acceptLoop, "stub-accept-" + stub.port());
        accept.setDaemon(true);
        accept.start();
        return stub;
    }

    public int port() {
        return server.getLocalPort();
    }

    private final Map<String, String> previous = new HashMap<>();
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    /** Routes the JVM's HTTP and HTTPS traffic (OkHttp's default ProxySelector) through this stub until close(). */
    public StubServer useAsHttpProxy() {
        for (String key : PROXY_KEYS) {
            previous.put(key, System.getProperty(key));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", Integer.toString(port()));
        return this;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "stub-conn-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    private void serve(Socket socket) {
        sockets.add(socket);
        try (Socket s = socket) {
            s.setSoTimeout(30_000);
            InputStream in = s.getInputStream();
            String[] head = readHead(in);
            if (head == null) {
                return;
            }
            if ("CONNECT".equals(head[0])) {
                String target = head[1];
                tunnels.add(target);
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // Server-mode TLS over the same socket; nothing was read past the CONNECT head.
                String host = target.replaceFirst(":\\d+$", "");
                try (SSLSocket ssl = (SSLSocket) tlsContext().getSocketFactory().createSocket(s, host, s.getPort(), false)) {
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    String origin = "https://" + (target.endsWith(":443") ? target.substring(0, target.length() - 4) : target);
                    InputStream tin = ssl.getInputStream();
                    exchanges(tin, ssl.getOutputStream(), readHead(tin), origin);
                }
            } else {
                exchanges(in, s.getOutputStream(), head, "");
            }
        } catch (IOException e) {
            // client went away, timeout, or TLS failure: the client sees the error
        } finally {
            sockets.remove(socket);
        }
    }

    /** Serves keep-alive requests: head = {method, target, headers...}; origin prefixes origin-form targets. */
    private void exchanges(InputStream in, OutputStream out, String[] head, String origin) throws IOException {
        while (head != null) {
            String method = head[0];
            String target = head[1];
            // The body is read straight away, and no "100 Continue" interim reply is ever sent. A
            // client that sends "Expect: 100-continue" and waits for that reply stalls until its
            // own wait runs out. An HTTP/1.1 server would answer it.
            byte[] body = readBody(in, head);
            String uri = target.startsWith("/") ? origin + target : target;
            requests.add(method + " " + uri);
            bodies.add(new String(body, StandardCharsets.UTF_8));

            Backend.Reply reply = backend.handle(method, uri, header(head, "token"), header(head, "content-type"), body);
            // Every status other than 200 gets the reason phrase "Error", whatever the code is. No
            // Date or Connection header is sent, unlike a usual HTTP/1.1 server.
            String response = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error")
                    + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length + "\r\n\r\n";
            out.write(response.getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
            // Only an explicit "Connection: close" ends the loop. An HTTP/1.0 request without
            // keep-alive, which by that protocol closes after one reply, leaves the connection
            // open here until the client closes it or the 30-second read timeout passes.
            if ("close".equalsIgnoreCase(header(head, "connection"))) {
                return;
            }
            head = readHead(in);
        }
    }

    /** Reads a request head byte by byte (so nothing past it is consumed); null at a clean end of stream. */
    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        int matched = 0; // of "\r\n\r\n"
        while (matched < 4) {
            b = in.read();
            if (b < 0) {
                if (buf.size() == 0) {
                    return null;
                }
                throw new EOFException("truncated request head");
            }
            buf.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        String[] lines = buf.toString("ISO-8859-1").split("\r\n");
        String[] first = lines[0].split(" ");
        String[] head = new String[lines.length + 1];
        head[0] = first[0];
        head[1] = first.length > 1 ? first[1] : "/";
        for (int i = 1; i < lines.length; i++) {
            head[i + 1] = lines[i];
        }
        return head;
    }

    private static String header(String[] head, String name) {
        // Only the first header line with the name is used. Repeated headers are not joined as
        // HTTP allows.
        for (int i = 2; i < head.length; i++) {
            int colon = head[i].indexOf(':');
            if (colon > 0 && head[i].substring(0, colon).trim().equalsIgnoreCase(name)) {
                return head[i].substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static byte[] readBody(InputStream in, String[] head) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String length = header(head, "content-length");
        if (length != null) {
            copy(in, body, Long.parseLong(length));
        } else if ("chunked".equalsIgnoreCase(header(head, "transfer-encoding"))) {
            while (true) {
                long size = Long.parseLong(readLine(in).split(";")[0].trim(), 16);
                if (size == 0) {
                    while (!readLine(in).isEmpty()) {
                        // trailers
                    }
                    break;
                }
                copy(in, body, size);
                readLine(in);
            }
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) {
                throw new EOFException("truncated body");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
    }

    /**
     * TLS from the first provider that offers it: Conscrypt under Robolectric (its default ConscryptMode ON puts
     * Conscrypt first), SunJSSE elsewhere. Do not pin SunJSSE here: with Conscrypt first, SunJSSE's NamedGroup
     * initializer fails (Conscrypt's EC AlgorithmParameters reject the binary curves) and JDK TLS is then broken
     * for the whole JVM. Keys: -Dstub.tls.keystore (default stubs/server/tls/server.p12), -Dstub.tls.password (changeit).
     */
    private SSLContext tlsContext() throws IOException {
        SSLContext context = tls;
        if (context == null) {
            String file = System.getProperty("stub.tls.keystore", "stubs/server/tls/server.p12");
            char[] password = System.getProperty("stub.tls.password", "changeit").toCharArray();
            try (InputStream in = new FileInputStream(file)) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(in, password);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, password);
                context = SSLContext.getInstance(System.getProperty("stub.tls.protocol", "TLS"));
                context.init(kmf.getKeyManagers(), null, null);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("stub TLS setup failed with " + file, e);
            }
            tls = context;
        }
        return context;
    }

    @Override
    public void close() {
        for (Map.Entry<String, String> e : previous.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
        previous.clear();
        try {
            server.close();
            for (Socket socket : sockets) {
                socket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Standalone: java -cp target/test-classes:... com.briteria.pupu.stub.StubServer [port] (seeded) */
    public static void main(String[] args) throws Exception {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        stub.backend.seed();
        System.out.println("stub listening on 127.0.0.1:" + stub.port() + " (HTTP proxy; CONNECT answered with stubs/server/tls)");
        Thread.currentThread().join();
    }
}
