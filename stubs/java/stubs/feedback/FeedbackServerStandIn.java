// Stand-in for the app's feedback server (which cannot be had): a plain-JDK HTTP server on
// 127.0.0.1 that takes the feedback upload the app posts (multipart: appLogFile, version) at
// /appLog/saveAppLog, keeps what it received for inspection, and answers {"code":..,"msg":..}
// as FeedbackManager.parseResponse reads it: 0 taken, 500 busy, 1001 invalid. Point the app at it
// with System.setProperty("dvr.feedback.url", server.baseUrl()).
package stubs.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Runs a JDK HttpServer whose one handler reads each POST body and splits it into form parts on
 * the boundary named in the Content-Type header. The handler then picks a code: busy is checked
 * before validity, and a non-POST or a parse failure raised as IOException gets 1001. Requests are
 * recorded in uploads with the code they were given, rejected ones included. The HTTP status is
 * 200 every time, so the outcome is carried only in the JSON body. uploads() hands out a snapshot
 * copy.
 */
public final class FeedbackServerStandIn implements AutoCloseable {

    /** One upload as received: its form parts by name, and the file part's name. */
    public static final class Upload {
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        public String fileName;
        public int answeredCode;

        /** The feedback.txt entry of the uploaded zip, or null. */
        public String feedbackText() throws IOException {
            byte[] zip = parts.get("appLogFile");
            if (zip == null) return null;
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.getName().equals("feedback.txt")) {
                        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean busy;

    public FeedbackServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/appLog/saveAppLog", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** While busy, every upload is answered with code 500. */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Upload upload = new Upload();
        int code;
        String msg;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) throw new IOException("not a POST");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) throw new IOException("not multipart");
            parse(exchange.getRequestBody().readAllBytes(), type.substring(at + 9).replace("\"", ""), upload);
            if (busy) {
                code = 500;
                msg = "busy";
            } else if (!valid(upload)) {
                code = 1001;
                msg = "invalid";
            } else {
                code = 0;
                msg = "ok";
            }
        } catch (IOException e) {
            code = 1001;
            msg = "invalid: " + e.getMessage();
        }
        upload.answeredCode = code;
        uploads.add(upload);
        byte[] reply = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** A file part and a version are needed, and the report's description must not be blank. */
    private static boolean valid(Upload upload) throws IOException {
        byte[] file = upload.parts.get("appLogFile");
        if (file == null || file.length == 0 || !upload.parts.containsKey("version")) return false;
        String text = upload.feedbackText();
        if (text == null) return false;
        // The app's report holds the description after the 【问题描述】 heading, up to the next 【.
        int start = text.indexOf("\u3010\u95ee\u9898\u63cf\u8ff0\u3011");
        if (start < 0) return false;
        start = text.indexOf('\n', start) + 1;
        int end = text.indexOf('\u3010', start);
        String description = end < 0 ? text.substring(start) : text.substring(start, end);
        return !description.trim().isEmpty();
    }

    private static void parse(byte[] body, String boundary, Upload upload) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new IOException("no boundary");
        while (true) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return;
            pos += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headersEnd < 0) throw new IOException("bad part");
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int next = indexOf(body, delimiter, dataStart);
            if (next < 0) throw new IOException("unterminated part");
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, dataStart, next - 2 - dataStart); // drop the CRLF before the delimiter
            String name = attribute(headers, "name");
            if (name != null) upload.parts.put(name, data.toByteArray());
            String fileName = attribute(headers, "filename");
            if (fileName != null) upload.fileName = fileName;
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) marker = ";" + key + "=\"";
        at = headers.indexOf(marker);
        if (at < 0) return null;
        int start = at + marker.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
