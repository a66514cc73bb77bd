package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Part of the stand-in servers: the https side. It listens on 127.0.0.1 as the JVM's https proxy
 * (https.proxyHost / https.proxyPort): a client asks it to CONNECT to a host, it answers as that
 * host over TLS with the stand-in's certificate (standin.p12, which the test run trusts by the
 * javax.net.ssl.trustStore setting), and hands the plain requests inside to the stand-in's HTTP
 * server, which answers by host and path as for http.
 */
final class TlsFront {
    private final ServerSocket listener;
    private final SSLContext tls;
    private final int httpPort;

    TlsFront(int httpPort) throws Exception {
        this.httpPort = httpPort;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The same file the run trusts (pom.xml: javax.net.ssl.trustStore).
        try (InputStream in = new java.io.FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "standin".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "stand-in https");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() {
        try {
            listener.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                Thread tunnel = new Thread(() -> tunnel(client), "stand-in https tunnel");
                tunnel.setDaemon(true);
                tunnel.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** CONNECT host:port, then TLS as that host, then the plain bytes to and from the HTTP side. */
    private void tunnel(Socket client) {
        try (Socket raw = client) {
            String head = readHead(raw.getInputStream());
            String[] request = head.split(" ");
            if (request.length < 2 || !"CONNECT".equals(request[0])) {
                raw.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            raw.getOutputStream().flush();
            String host = request[1].substring(0, request[1].lastIndexOf(':'));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(raw, host, raw.getPort(), false);
            secure.setUseClientMode(false);
            secure.startHandshake();
            try (Socket http = new Socket()) {
                http.connect(new InetSocketAddress("127.0.0.1", httpPort));
                Thread back = new Thread(() -> pipe(http, secure), "stand-in https reply");
                back.setDaemon(true);
                back.start();
                pipe(secure, http);
                back.join(10000);
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] chunk = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    /** The request line of the CONNECT, after reading its headers up to the blank line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && (b = in.read()) != -1) {
            head.write(b);
            matched = (b == '\r' || b == '\n') ? matched + 1 : 0;
        }
        String text = head.toString("US-ASCII");
        return text.substring(0, Math.max(0, text.indexOf('\r')));
    }
}
