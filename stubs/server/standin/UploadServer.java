package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cloud storage that the plug-in uploads pictures to through the Qiniu SDK (a
 * service that cannot be had here). The SDK server hands out upload tokens made here for a key;
 * the SDK asks uc.qbox.me (over https, through TlsFront) where to upload, posts the file as a
 * multipart form to the upload host, and the stored file is then served at its URL. A token is
 * checked against its key, so only what the SDK server granted is stored.
 */
public final class UploadServer {
    static final String UPLOAD_HOST = "up.qiniu.example";
    static final String FILE_HOST = "pics.qiniu.example";
    private static final String ACCESS_KEY = "standin-ak";
    private static final String BUCKET = "qmsdk-pics";
    private static final String SECRET = "standin-upload-secret";

    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    /** Only a test sets this: the storage refuses every upload, as it does a token past its deadline. */
    public volatile boolean refuseUploads;

    /** The file stored under a key, or null. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** The keys stored so far, in order. */
    public synchronized java.util.List<String> keys() {
        return new java.util.ArrayList<String>(files.keySet());
    }

    /** The URL at which a key's file is served. */
    static String url(String key) {
        return "http://" + FILE_HOST + "/" + key;
    }

    /** An upload token for one key: access key, signature and the base64 put policy. */
    static String token(String key) throws Exception {
        String policy = new JSONObject().put("scope", BUCKET + ":" + key)
                .put("deadline", System.currentTimeMillis() / 1000 + 3600).toString();
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String encodedPolicy) throws Exception {
        return Base64.getUrlEncoder().encodeToString(
                SdkServer.md5(SECRET + encodedPolicy).getBytes(StandardCharsets.UTF_8));
    }

    /** The zone query: where to upload for this access key and bucket. */
    String zone(String query) {
        try {
            JSONObject hosts = new JSONObject().put("main", new JSONArray().put(UPLOAD_HOST));
            return new JSONObject().put("ttl", 86400).put("up", new JSONObject().put("acc", hosts)
                    .put("src", hosts).put("old_acc", hosts).put("old_src", hosts)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A form upload (multipart: token, key, file). Returns {status, body}: 200 with {hash, key}
     * when the token grants the key, 401 otherwise.
     */
    synchronized Object[] upload(String contentType, byte[] body) throws Exception {
        Map<String, byte[]> form = multipart(contentType, body);
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : "";
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[1].equals(sign(parts[2]))
                || !new JSONObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8))
                        .optString("scope").equals(BUCKET + ":" + key)
                || !form.containsKey("file") || refuseUploads) {
            return new Object[] {401, new JSONObject().put("error", "bad token").toString()};
        }
        files.put(key, form.get("file"));
        return new Object[] {200, new JSONObject().put("hash", SdkServer.md5(new String(form.get("file"), StandardCharsets.ISO_8859_1)))
                .put("key", key).toString()};
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> form = new HashMap<String, byte[]>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return form;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            form.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }
}
