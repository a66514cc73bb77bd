package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;

/**
 * Stand-in for the servers the plug-in talks to (the SDK's game, sign-in and billing server, and
 * the pages and images it links to). It listens on 127.0.0.1 as the JVM's HTTP proxy
 * (http.proxyHost / http.proxyPort), so the code's URLs stay as written and every request arrives
 * here with its full URL; it answers by host and path. https goes the same way through TlsFront.
 * Nothing leaves this machine.
 */
public final class StandInServer {
    public final UploadServer uploads = new UploadServer();
    public final SdkServer sdk = new SdkServer();
    public final GatewayServer gateway = new GatewayServer();
    private final HttpServer http;
    private final TlsFront https;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        try {
            https = new TlsFront(http.getAddress().getPort());
        } catch (Exception e) {
            throw new IOException(e);
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.port()));
    }

    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    public void stop() {
        http.stop(0);
        https.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = (uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
        String path = uri.getPath();
        byte[] body = read(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if ("api.payment-gateway.example".equals(host)) {
            try {
                reply = gateway.handle(new String(body, "UTF-8")).getBytes("UTF-8");
            } catch (Exception e) {
                throw new IOException(e);
            }
            type = "text/plain; charset=utf-8";
        } else if ("uc.qbox.me".equals(host)) {
            // The query is ignored here, so every access key and bucket get the same single upload
            // host, whereas Qiniu's zone query answers with the hosts of the bucket's own region.
            reply = uploads.zone(uri.getQuery()).getBytes("UTF-8");
        } else if (UploadServer.UPLOAD_HOST.equals(host)) {
            Object[] answer;
            try {
                answer = uploads.upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } catch (Exception e) {
                throw new IOException(e);
            }
            status = (Integer) answer[0];
            reply = ((String) answer[1]).getBytes("UTF-8");
            exchange.getResponseHeaders().set("X-Reqid", "standin-" + System.nanoTime());
        } else if (UploadServer.FILE_HOST.equals(host)) {
            reply = uploads.file(path.substring(1));
            // Every stored file is served as image/jpeg whatever was uploaded, whereas Qiniu
            // serves a file with the MIME type stored for it.
            type = "image/jpeg";
            if (reply == null) {
                reply = "not found".getBytes("UTF-8");
                status = 404;
            }
        } else if (path.endsWith("/cnt.htm") || path.endsWith("/trade.htm") || path.endsWith("/cutview.htm")) {
            reply = sdk.handle(new String(body, "UTF-8")).getBytes("UTF-8");
        } else if (path.endsWith(".png") || path.startsWith("/captcha")) {
            reply = Images.png(path);
            type = "image/png";
        } else if (path.endsWith(".apk")) {
            reply = apk(path);
            type = "application/vnd.android.package-archive";
        } else if (path.endsWith(".html")) {
            reply = ("<html><head><title>" + host + "</title></head><body>" + path + "</body></html>").getBytes("UTF-8");
            type = "text/html; charset=utf-8";
        } else {
            reply = "not found".getBytes("UTF-8");
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** The file served for an APK path: 8 KiB made from the path, so each download can be checked. */
    public static byte[] apk(String path) {
        byte[] seed = ("APK " + path + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] file = new byte[8192];
        for (int i = 0; i < file.length; i++) {
            file[i] = seed[i % seed.length];
        }
        return file;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
