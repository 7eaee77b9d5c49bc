package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the video site's servers, which cannot be reached here. One process answers every
 * host the programs name: an HTTP server on 127.0.0.1:80, which is also the JVM's HTTP proxy
 * (proxy-form requests name their host in the request URI), and an HTTPS server on
 * 127.0.0.1:443 for the https hosts, reached through a hosts file. Each request goes to the
 * {@link Site} registered for its host, and from there to the handler for its path. Replies are
 * computed from the shipped data file and from what earlier calls changed ({@link State}).
 *
 * <p>A client JVM needs the settings {@link #clientSettings(File)} prints; {@code main} runs it
 * alone, {@code main("--setup", dir)} only writes the hosts file and the key and trust stores.
 */
public final class StandInServer {

    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    private static final String STORE_PASSWORD = "standin";

    private final Map<String, Site> hosts = new LinkedHashMap<>();
    private final State state;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    public StandInServer() {
        state = State.load();
        new VideoApi(this);
        new UserApi(this);
        new LiveApi(this);
        new FileApi(this);
        new KankanApi(this);
        new ClientApi(this);
    }

    /**
     * Starts a server on the directory the JVM's trust store lies in (target/standin if unset).
     */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.listen(dir());
        return server;
    }

    /**
     * The data and the state the calls changed; tests read verification codes through it.
     */
    public State state() {
        return state;
    }

    /**
     * One registry of paths answering for all the given host names; a host already registered
     * keeps its registry, which the new paths join.
     */
    Site site(String... names) {
        Site site = hosts.get(names[0]);
        if (site == null) {
            site = new Site();
        }
        for (String name : names) {
            hosts.put(name, site);
        }
        return site;
    }

    public void listen(File dir) throws IOException {
        setup(dir);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
        try {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir)));
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            executor.shutdownNow();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object out;
        try {
            Req req = new Req(exchange);
            Site site = hosts.get(req.host);
            Site.Route route = site == null ? null : site.find(req);
            if (route == null) {
                out = Reply.status(404, "no page " + req.host + req.path);
            } else if (route.streaming) {
                out = route.handler.handle(req);
            } else {
                req.readBody();
                synchronized (state) {
                    out = route.handler.handle(req);
                }
            }
        } catch (Exception e) {
            out = Reply.status(500, String.valueOf(e));
        }
        try {
            Reply.of(out).send(exchange);
        } finally {
            exchange.close();
        }
    }

    /**
     * The directory of the JVM's trust store, where the hosts file and the key store lie too.
     */
    static File dir() {
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        return trustStore != null ? new File(trustStore).getAbsoluteFile().getParentFile() : new File("target/standin");
    }

    /**
     * Writes hosts, keystore.p12 (a self-signed certificate naming every host) and
     * truststore.jks into dir, unless they are there already.
     */
    void setup(File dir) throws IOException {
        StringBuilder lines = new StringBuilder("127.0.0.1 localhost\n");
        StringBuilder san = new StringBuilder("dns:localhost");
        try {
            lines.append("127.0.0.1 ").append(InetAddress.getLocalHost().getHostName()).append('\n');
        } catch (IOException unresolved) {
            // only the names below are needed
        }
        for (String host : hosts.keySet()) {
            if (!Character.isDigit(host.charAt(0))) {
                lines.append("127.0.0.1 ").append(host).append('\n');
                san.append(",dns:").append(host);
            }
        }
        File hostsFile = new File(dir, "hosts");
        File keyStore = new File(dir, "keystore.p12");
        if (keyStore.isFile() && new File(dir, "truststore.jks").isFile() && hostsFile.isFile()
                && new String(Req.readAll(new FileInputStream(hostsFile)), "UTF-8").equals(lines.toString())) {
            return;
        }
        dir.mkdirs();
        OutputStream hostsOut = new FileOutputStream(hostsFile);
        hostsOut.write(lines.toString().getBytes("UTF-8"));
        hostsOut.close();
        keyStore.delete();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=standin", "-ext", "SAN=" + san,
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).inheritIO().start();
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = load(keyStore, "PKCS12");
            KeyStore trust = KeyStore.getInstance("JKS");
            trust.load(null, null);
            Certificate cert = keys.getCertificate("standin");
            trust.setCertificateEntry("standin", cert);
            OutputStream os = new FileOutputStream(new File(dir, "truststore.jks"));
            try {
                trust.store(os, STORE_PASSWORD.toCharArray());
            } finally {
                os.close();
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static KeyStore load(File file, String type) throws Exception {
        KeyStore store = KeyStore.getInstance(type);
        InputStream in = new FileInputStream(file);
        try {
            store.load(in, STORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        return store;
    }

    private static SSLContext sslContext(File dir) throws IOException {
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(load(new File(dir, "keystore.p12"), "PKCS12"), STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * The JVM options that send a client's requests here.
     */
    public static List<String> clientSettings(File dir) {
        List<String> settings = new ArrayList<>();
        settings.add("-Dhttp.proxyHost=127.0.0.1");
        settings.add("-Dhttp.proxyPort=" + HTTP_PORT);
        settings.add("-Djdk.net.hosts.file=" + new File(dir, "hosts").getAbsolutePath());
        settings.add("-Djavax.net.ssl.trustStore=" + new File(dir, "truststore.jks").getAbsolutePath());
        return settings;
    }

    /**
     * {@code StandInServer [dir]} serves until killed; {@code StandInServer --setup dir} writes the
     * hosts file and the stores and exits.
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("--setup")) {
            new StandInServer().setup(new File(args[1]));
            return;
        }
        File dir = args.length > 0 ? new File(args[0]) : dir();
        StandInServer server = new StandInServer();
        server.listen(dir);
        System.out.println("Stand-in server on 127.0.0.1:" + HTTP_PORT + " and :" + HTTPS_PORT
                + ". Start a client JVM with:");
        for (String setting : clientSettings(dir)) {
            System.out.println("  " + setting);
        }
        Thread.currentThread().join();
    }
}
