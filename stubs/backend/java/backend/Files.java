// Part of the local backend stand-in (stubs/backend): the file host. Generates the images,
// PDF attachments, the update package and the web pages whose URLs the answers hand out.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Files {

    private Files() {
    }

    static BackendServer.Raw serve(BackendServer s, String method, String[] segs) throws IOException {
        if (!method.equals("GET") && !method.equals("HEAD")) return null;
        String first = segs[0];
        String name = segs[segs.length - 1];
        // Any name under files/img, files/doc or files/app gets generated content with status 200,
        // so no file name here ever gets a not-found reply, as it would from a real file host that
        // lacks the file.
        if (first.equals("files") && segs.length >= 3) {
            String kind = segs[1];
            if (kind.equals("img")) {
                return new BackendServer.Raw(200, "image/png", png(name, 120, 120));
            }
            if (kind.equals("doc")) {
                if (name.endsWith(".pdf")) return new BackendServer.Raw(200, "application/pdf", pdf(name));
                return new BackendServer.Raw(200, "text/plain; charset=utf-8", ("document " + name).getBytes(StandardCharsets.UTF_8));
            }
            if (kind.equals("app")) {
                BackendServer.Raw r = new BackendServer.Raw(200, "application/vnd.android.package-archive", apk(name));
                r.headers.put("Content-Disposition", "attachment; filename=\"" + name + "\"");
                return r;
            }
            return null;
        }
        switch (first) {
            case "":
            case "course":
            case "user":
            case "me":
            case "consult":
            case "personal":
            case "learnCenter":
                return page(s, String.join("/", segs));
            default:
                return null;
        }
    }

    /** A small web page standing in for the agency's H5 site. */
    private static BackendServer.Raw page(BackendServer s, String path) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>示例学院</title></head><body>"
                + "<h3>示例学院</h3><p>/" + escape(path) + "</p></body></html>";
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A PNG whose colour is derived from its name. */
    static byte[] png(String name, int w, int h) throws IOException {
        int hash = name.hashCode();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(80 + ((hash >> 16) & 0x7f), 80 + ((hash >> 8) & 0x7f), 80 + (hash & 0x7f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A minimal one-page PDF showing the file name. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9 ._-]", "_");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A zip laid out like an Android package (it installs nothing). */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.example.bg\" versionName=\"update\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(("dex\n035\0" + name).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
