// Part of the local backend stand-in (stubs/backend): parses multipart/form-data request bodies
// (the app's image upload call) for BackendServer.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a multipart/form-data body on the boundary taken from the Content-Type value and returns,
 * for each part, its name, file name, content type and bytes. It stops at the closing delimiter,
 * or at the first part whose next delimiter or blank header line is not found, and keeps the parts
 * already read.
 */
final class Multipart {

    private Multipart() {
    }

    static List<BackendServer.Part> parse(String contentType, byte[] body) {
        List<BackendServer.Part> parts = new ArrayList<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = contentType.substring(bi + 9).trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.indexOf('"', 1));
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = null, fileName = null, ct = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ct = line.substring(13).trim();
                }
            }
            parts.add(new BackendServer.Part(name, fileName, ct, content));
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        String marker = " " + key + "=\"";
        int i = line.indexOf(marker);
        if (i < 0) marker = ";" + key + "=\"";
        i = line.indexOf(marker);
        if (i < 0) return null;
        int s = i + marker.length();
        int e = line.indexOf('"', s);
        return e < 0 ? null : line.substring(s, e);
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
