/*
 * Stand-in for the app's backend server (ServerApi.HOST = http://api.service.example), which can't
 * be had here. A run reaches it as its HTTP(S) proxy on this machine: plain requests come in proxy
 * form, and the https report-photo upload comes as a CONNECT tunnel, answered with TLS under a
 * certificate for api.service.example that keytool makes in target/ and that the run's trust store
 * holds. Backend keeps the state in memory and answers the API, the web pages, and the payment
 * platform's and bike locks' paths.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class MarsServer {
    static final String HOST = "api.service.example";
    static final File KEY_STORE = new File("target/mars-server.p12"), TRUST_STORE = new File("target/mars-trust.p12"),
            CERTIFICATE = new File("target/mars-server.pem");
    private static final String PASSWORD = "marsserver", LOOPBACK = "127.0.0.1";

    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mars-server");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final ServerSocket front;
    private final SSLContext tls;

    private MarsServer(int port) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(LOOPBACK), 0), 0);
        http.createContext("/", new Backend()::handle);
        http.setExecutor(pool);
        front = new ServerSocket(port, 50, InetAddress.getByName(LOOPBACK));
    }

    /** Starts the server on the given port of this machine (0: any free one). */
    public static MarsServer start(int port) throws IOException {
        ensureKeys();
        MarsServer server;
        try {
            server = new MarsServer(port);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.http.start();
        server.pool.execute(server::accept);
        return server;
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        close(front);
        pool.shutdownNow();
    }

    /** Points this JVM at the server on that port: its HTTP and HTTPS proxy, and the trust store that holds its certificate. */
    public static void useAsProxy(int port) throws IOException {
        ensureKeys();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", LOOPBACK);
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("javax.net.ssl.trustStore", TRUST_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static void main(String[] args) throws IOException {
        MarsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Mars stand-in server on " + LOOPBACK + ":" + server.port() + " (use it as the HTTP and HTTPS proxy)");
        System.out.println("certificate for " + HOST + ": " + CERTIFICATE.getAbsolutePath() + ", trust store: "
                + TRUST_STORE.getAbsolutePath() + " (password " + PASSWORD + ", PKCS12)");
    }

    /** Makes with keytool, where target/ lacks them, the key pair, its certificate (PEM) and a trust store holding it. */
    static synchronized void ensureKeys() throws IOException {
        KEY_STORE.getParentFile().mkdirs();
        try (FileChannel channel = FileChannel.open(new File("target/mars-server.lock").toPath(), StandardOpenOption.CREATE,
                StandardOpenOption.WRITE); FileLock lock = channel.lock()) { // one JVM at a time makes them
            if (!KEY_STORE.exists()) {
                CERTIFICATE.delete();
                TRUST_STORE.delete();
                keytool("-genkeypair", "-keystore", KEY_STORE.getPath(), "-keypass", PASSWORD, "-keyalg", "RSA", "-keysize", "2048",
                        "-validity", "3650", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST);
            }
            if (!CERTIFICATE.exists()) {
                keytool("-exportcert", "-file", CERTIFICATE.getPath(), "-keystore", KEY_STORE.getPath(), "-rfc");
            }
            if (!TRUST_STORE.exists()) {
                keytool("-importcert", "-keystore", TRUST_STORE.getPath(), "-noprompt", "-file", CERTIFICATE.getPath());
            }
        }
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/keytool").getPath()));
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("-alias", HOST, "-storetype", "PKCS12", "-storepass", PASSWORD));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(Backend.readAll(process.getInputStream()), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                new File(args[2]).delete(); // what it was making
                throw new IOException("keytool " + args[0] + " failed: " + output);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket client = front.accept();
                pool.execute(() -> serve(client));
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    /** CONNECT opens a TLS tunnel to this server; any other request is plain HTTP. Both end at the HttpServer. */
    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            if (!line.startsWith("CONNECT ")) {
                relay(client, in, client.getOutputStream(), (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            while (!readLine(in).isEmpty()) {
                // the proxy headers of the tunnel request
            }
            OutputStream out = client.getOutputStream();
            if (!line.split(" ")[1].replaceAll(":\\d+$", "").equalsIgnoreCase(HOST)) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, HOST, client.getPort(), true);
            ssl.setUseClientMode(false);
            relay(ssl, ssl.getInputStream(), ssl.getOutputStream(), new byte[0]);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Carries the bytes both ways between the client and the HttpServer, the head already read first. */
    private void relay(Socket client, InputStream in, OutputStream out, byte[] head) throws IOException {
        Socket inner = new Socket(InetAddress.getByName(LOOPBACK), http.getAddress().getPort());
        try {
            OutputStream innerOut = inner.getOutputStream();
            innerOut.write(head);
            pool.execute(() -> {
                try {
                    copy(in, innerOut);
                    inner.shutdownOutput();
                } catch (IOException e) {
                    close(inner);
                }
            });
            copy(inner.getInputStream(), out);
        } finally {
            close(inner);
            close(client);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0 || line.size() > 8192) {
                throw new IOException("no request line");
            }
            line.write(c);
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1).trim();
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
