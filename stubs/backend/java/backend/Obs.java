// Part of the local backend stand-in (stubs/backend): the object-storage endpoint the app's OBS
// client is pointed at (path style /{bucket}/{key}, or bucket.host style). Stores uploaded
// objects in memory and serves them back.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

final class Obs {

    private Obs() {
    }

    static void handle(BackendServer s, HttpExchange ex, String[] segs) throws IOException {
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        String key;
        if (hostHeader != null && hostHeader.startsWith(BackendServer.BUCKET + ".")) {
            key = String.join("/", segs);
        } else {
            key = String.join("/", Arrays.copyOfRange(segs, 1, segs.length));
        }
        String method = ex.getRequestMethod().toUpperCase();
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        BackendServer.Raw r;
        if (key.isEmpty()) {
            // Bucket-level request (e.g. the client's API-version check or a listing).
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>" + BackendServer.BUCKET
                    + "</Name><Prefix></Prefix><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated></ListBucketResult>";
            r = new BackendServer.Raw(200, "application/xml", method.equals("GET") ? xml.getBytes(StandardCharsets.UTF_8) : null);
            r.headers.put("x-obs-api", "3.0");
            r.headers.put("x-obs-bucket-location", "local");
        } else if (method.equals("PUT") || method.equals("POST")) {
            byte[] body = BackendServer.readAll(ex.getRequestBody());
            BackendServer.StoredObject o = new BackendServer.StoredObject(body, ex.getRequestHeaders().getFirst("Content-Type"));
            // Objects live only in the server's in-memory map and are lost when the process ends,
            // unlike the real object store, which keeps them.
            s.objects.put(key, o);
            r = new BackendServer.Raw(200, null, null);
            r.headers.put("ETag", "\"" + o.etag + "\"");
        } else if (method.equals("DELETE")) {
            s.objects.remove(key);
            r = new BackendServer.Raw(204, null, null);
        } else {
            BackendServer.StoredObject o = s.objects.get(key);
            if (o == null) {
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message><Key>"
                        + key + "</Key><RequestId>" + requestId + "</RequestId></Error>";
                r = new BackendServer.Raw(404, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            } else {
                r = new BackendServer.Raw(200, o.contentType, o.bytes);
                r.headers.put("ETag", "\"" + o.etag + "\"");
            }
        }
        r.headers.put("x-obs-request-id", requestId);
        r.headers.put("x-obs-id-2", requestId);
        r.headers.put("Server", "OBS");
        s.send(ex, r);
    }
}
