// Stand-in for the WiFi dashcam: answers, on 127.0.0.1, the command-id family (HTTP
// "/?custom=1&cmd=<id>" with XML replies, files under their FPATH, the OTA upload and the TCP
// notification socket) and the CGI family ("/cgi-bin/<name>.cgi?&-k=v" with JSON replies, files
// under <path>/<name>), as the callers in the tree expect a camera to. State is in memory only;
// it starts from a media folder, which is never changed on disk.
// Media folder: *.mp4 *.mov *.ts *.avi *.mkv are videos, *.jpg *.jpeg *.png photos; a file whose
// name or folder contains "lock" (any case) is a locked video. Other files are ignored.
package stubs.dashcam;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public final class DashcamStandIn {
    /** SD card states: the value of 3024 and of getpreviewinfo's sdCardState. */
    public static final int SD_OK = 0, SD_FULL = 1, SD_NONE = 2;

    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
    private static final long CARD_BYTES = 32L << 30;
    private static final int CAMERA_COUNT = 2;
    private static final long COPY_STEP_MS = 300;
    /** Menu: command-id cmd, its name, CGI cmd ("" = none), default index, option ids by index. */
    private static final String[][] MENU = {
        {"2002", "MOVIE_SIZE", "resolution", "0", "1080P", "720P"},
        {"2003", "CYCLIC_REC", "loop_recording", "1", "1MIN", "3MIN", "5MIN"},
        {"2006", "MOTION_DET", "pedestrian_detection", "0", "OFF", "ON"},
        {"2007", "MOVIE_AUDIO", "", "1", "OFF", "ON"},
        {"2011", "GSENSOR", "g_sensor", "2", "OFF", "LOW", "MED", "HIGH"},
        {"8052", "BEEP", "key_sound", "1", "OFF", "ON"},
        {"2104", "PLATE_NUMBER", "", "0", "SET"}, // the plate itself: 2104 sets it (str), 2204 reads it
    };
    private static final String[] SUPPORTED = {"1001", "2001", "2002", "2003", "2006", "2007", "2011",
        "2015", "2016", "2017", "2019", "2104", "2204", "3001", "3002", "3003", "3004", "3005", "3006", "3010",
        "3011", "3012", "3014", "3015", "3016", "3017", "3018", "3024", "3028", "3029", "3031", "3035",
        "3036", "4001", "4003", "8011", "8013", "8052", "8073", "11112", "11118", "12000"};

    /** One file on the card. */
    private static final class Entry {
        final String name;
        final boolean photo, locked;
        final File file;
        final byte[] data;
        final long time;

        Entry(String name, boolean photo, boolean locked, File file, byte[] data, long time) {
            this.name = name; this.photo = photo; this.locked = locked; this.file = file; this.data = data; this.time = time;
        }

        long size() { return data != null ? data.length : file.length(); }

        /** Command-id family: A:\Novatek\Movie\x.MP4, A:\Novatek\Movie\RO\x.MP4 (locked), A:\Novatek\Photo\x.JPG. */
        String fpath() { return "A:\\Novatek\\" + (photo ? "Photo" : locked ? "Movie\\RO" : "Movie") + "\\" + name; }

        /** CGI family folder (the list's "path"); the file is served at /<dir>/<name>. */
        String dir() { return photo ? "A/IMAGE/Photo/front" : locked ? "A/VIDEO/Locked/front" : "A/VIDEO/NORMAL/front"; }

        /** CGI family type: 1 video, 2 locked video, 3 photo. */
        int type() { return photo ? 3 : locked ? 2 : 1; }
    }

    private final List<Entry> files = new ArrayList<>();
    /** The second card (B:) when set to two cards, else null; files is the first card (A:), the one listed. */
    private List<Entry> second;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, String> texts = new LinkedHashMap<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>(), httpConns = new CopyOnWriteArrayList<>();
    private final List<String> commands = new CopyOnWriteArrayList<>(), refused = new CopyOnWriteArrayList<>();
    private boolean recording, liveView = true, responding = true, running, liveReachable = true;
    private long recordStart, stallAt = -1;
    private int mode = 1, sdState = SD_OK, otaState, photoSeq;
    private String ssid = "DASHCAM-STANDIN", password = "12345678", plate = "";
    private String model = "STANDIN", firmware = "STANDIN_V1.0";
    private byte[] otaBytes, jpeg;
    private String otaName;
    private ServerSocket http, tcp;
    private ExecutorService pool;

    public DashcamStandIn(File mediaDir) throws IOException {
        if (mediaDir != null && mediaDir.isDirectory()) {
            List<Path> found;
            try (Stream<Path> walk = Files.walk(mediaDir.toPath())) {
                found = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
            for (Path p : found) {
                String name = p.getFileName().toString(), low = name.toLowerCase(Locale.US);
                boolean video = low.matches(".*\\.(mp4|mov|ts|avi|mkv)"), photo = low.matches(".*\\.(jpg|jpeg|png)");
                if (!video && !photo) continue;
                boolean locked = video && mediaDir.toPath().relativize(p).toString().toLowerCase(Locale.US).contains("lock");
                files.add(new Entry(name, photo, locked, p.toFile(), null, p.toFile().lastModified()));
            }
        }
        resetSettings();
    }

    // ---- life cycle ----

    /** Starts both servers on 127.0.0.1; a port of 0 takes any free port (see httpPort / tcpPort). */
    public synchronized DashcamStandIn start(int httpPort, int tcpPort) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        running = true;
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "dashcam-standin"); t.setDaemon(true); return t; });
        try {
            http = listen(lo, httpPort);
            tcp = listen(lo, tcpPort);
        } catch (IOException e) {
            stop();
            throw e;
        }
        pool.execute(() -> acceptLoop(http, false));
        pool.execute(() -> acceptLoop(tcp, true));
        return this;
    }

    public synchronized void stop() {
        running = false;
        notifyAll();
        for (ServerSocket ss : new ServerSocket[] {http, tcp}) try { if (ss != null) ss.close(); } catch (IOException ignored) { }
        for (Socket s : clients) close(s);
        for (Socket s : httpConns) close(s);
        if (pool != null) pool.shutdownNow();
    }

    public int httpPort() { return http.getLocalPort(); }

    public int tcpPort() { return tcp.getLocalPort(); }

    /** "127.0.0.1:<httpPort>", the value a host setting takes. */
    public String address() { return "127.0.0.1:" + httpPort(); }

    // ---- state for tests ----

    public synchronized List<String> files() { return files.stream().map(e -> e.name).collect(Collectors.toList()); }

    /** The files on the second card (none with one card). */
    public synchronized List<String> secondCardFiles() { return second == null ? List.of() : second.stream().map(e -> e.name).collect(Collectors.toList()); }

    /** Two cards (command-id family): 8018 lists A: (the media folder's files) and B: (empty at first), 8021 copies or moves files between them; one card by default. */
    public synchronized void setTwoCards(boolean on) { second = on ? new ArrayList<>() : null; }

    public synchronized boolean recording() { return recording; }

    public synchronized boolean mic() { return "1".equals(settings.get("2007")); }

    public synchronized int camera() { return intOr(settings.get("3028"), 0); }

    public synchronized int mode() { return mode; }

    public synchronized boolean liveView() { return liveView; }

    public synchronized String ssid() { return ssid; }

    public synchronized String password() { return password; }

    /** As sent: 2104 / plate_number str (hex on the command-id family) or setplatenumber -number. */
    public synchronized String plate() { return plate; }

    /** Values set with par (command-id) or setmenuinfo (CGI), by cmd; includes 2007 (mic) and 3028 (camera). */
    public synchronized Map<String, String> settings() { return new LinkedHashMap<>(settings); }

    /** Values set with str by other commands (3005 date, 3006 time, ...) and setsystime's "time". */
    public synchronized Map<String, String> texts() { return new LinkedHashMap<>(texts); }

    public synchronized byte[] otaBytes() { return otaBytes; }

    public synchronized String otaName() { return otaName; }

    public synchronized int otaState() { return otaState; }

    public synchronized int sdState() { return sdState; }

    public synchronized void setModel(String model, String firmware) { this.model = model; this.firmware = firmware; }

    /** SD_OK, SD_FULL or SD_NONE (any other code is reported as is); pushes 3020 -7 (full), 10 (removed) or 9 (back). */
    public void setSdState(int state) {
        int old;
        synchronized (this) { old = sdState; sdState = state; if (state != SD_OK) recording = false; }
        if (state == SD_FULL) pushNotify(3020, -7);
        else if (state == SD_NONE) pushNotify(3020, 10);
        else if (state == SD_OK && old != SD_OK) pushNotify(3020, 9);
    }

    /** false: HTTP requests get no reply and are dropped (clients run into their read timeout); the TCP socket stays silent. */
    public synchronized void setResponding(boolean on) { responding = on; notifyAll(); }

    /** File bodies stop after this many bytes, the client left waiting on its read, until called with -1 (a transfer that stalls midway). */
    public synchronized void stallFilesAt(long bytes) { stallAt = bytes; notifyAll(); }

    /** Whether the live link reported from now on can be opened (see rtsp). */
    public synchronized void setLiveReachable(boolean on) { liveReachable = on; }

    public int tcpClientCount() { return clients.size(); }

    /** The command-id requests received, in order: "<cmd>", or "<cmd>:<par>" when a par came. */
    public List<String> commands() { return new ArrayList<>(commands); }

    /** Answers these command-id commands with HTTP 501 from now on, as a dashcam refusing the app; none by default, none again when called with none. */
    public void refuse(String... cmds) { refused.clear(); refused.addAll(List.of(cmds)); }

    /** Sends <Function><Cmd>cmd</Cmd><Status>status</Status></Function> to every TCP client; returns how many got it. */
    public int pushNotify(int cmd, int status) { return push(fn(String.valueOf(cmd), String.valueOf(status), "")); }

    private int push(String doc) {
        synchronized (this) { if (!responding) return 0; }
        byte[] b = doc.getBytes(StandardCharsets.UTF_8);
        int n = 0;
        for (Socket s : clients) if (write(s, b)) n++;
        return n;
    }

    // ---- HTTP: a small HTTP/1.1 server of its own, as the JDK's rejects the raw backslashes the older app sends ----

    /** One parsed request. */
    private static final class Req {
        String method, path, query;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        OutputStream out;

        String header(String name) { return headers.get(name.toLowerCase(Locale.US)); }
    }

    private void serveHttp(Socket s) {
        try (InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = new BufferedOutputStream(s.getOutputStream())) {
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) return;
                String[] rl = line.split(" ");
                if (rl.length < 2) return;
                Req r = new Req();
                r.method = rl[0];
                r.out = out;
                String target = rl[1].replaceFirst("^https?://[^/]*", "");
                int q = target.indexOf('?');
                r.path = q < 0 ? target : target.substring(0, q);
                r.query = q < 0 ? null : target.substring(q + 1);
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.US), h.substring(c + 1).trim());
                }
                r.body = readBody(in, r);
                if (!awaitResponding()) return;
                handle(r);
                out.flush();
                if ("close".equalsIgnoreCase(r.header("Connection")) || rl.length > 2 && rl[2].equals("HTTP/1.0")) return;
            }
        } catch (IOException ignored) {
        } finally {
            close(s);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return sb.length() == 0 ? null : sb.toString();
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    private static byte[] readBody(InputStream in, Req r) throws IOException {
        if ("chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(String.valueOf(readLine(in)).split(";")[0].trim(), 16)) > 0; readLine(in)) body.write(in.readNBytes(n));
            while (!String.valueOf(readLine(in)).isEmpty()) { }
            return body.toByteArray();
        }
        String len = r.header("Content-Length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
    }

    private void handle(Req r) throws IOException {
        if ("POST".equals(r.method)) {
            upload(r);
        } else if (r.path.startsWith("/cgi-bin/")) {
            String json = cgi(r.path.substring(9).replace(".cgi", ""), params(r.query, true), host(r));
            if (json == null) send(r, 404, "text/plain", "not found");
            else send(r, 200, "application/json", json);
        } else {
            Map<String, String> p = params(r.query, false);
            if (r.path.length() <= 1 && p.containsKey("cmd")) commands.add(p.get("cmd") + (p.containsKey("par") ? ":" + p.get("par") : ""));
            if (r.path.length() <= 1 && p.containsKey("cmd") && refused.contains(p.get("cmd"))) send(r, 501, "text/plain", "refused");
            else if (r.path.length() <= 1 && p.containsKey("cmd")) send(r, 200, "text/xml", command(p, host(r)));
            else serveFile(r, decode(r.path.substring(1).replace("+", "%2B")));
        }
    }

    /** False (the request is dropped unanswered) when stopped or when it came in while not responding. */
    private synchronized boolean awaitResponding() {
        boolean held = false;
        while (running && !responding) {
            held = true;
            try { wait(); } catch (InterruptedException e) { return false; }
        }
        return running && !held;
    }

    /** CGI params keep '+' as is and lose their leading '-'; command-id params are form-decoded. */
    private static Map<String, String> params(String query, boolean cgi) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null) return out;
        for (String part : query.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            if (cgi) { k = k.replaceFirst("^-", ""); v = v.replace("+", "%2B"); }
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException raw) { return s; }
    }

    private static String host(Req r) {
        String h = r.header("Host");
        if (h == null || h.isEmpty()) return "127.0.0.1";
        int colon = h.lastIndexOf(':');
        return colon > 0 && !h.endsWith("]") ? h.substring(0, colon) : h;
    }

    private static void send(Req r, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        head(r, code, b.length, "Content-Type: " + type + "; charset=UTF-8");
        if (!"HEAD".equals(r.method)) r.out.write(b);
    }

    private static void head(Req r, int code, long length, String... extra) throws IOException {
        String reason = code == 200 ? "OK" : code == 206 ? "Partial Content" : code == 404 ? "Not Found" : code == 501 ? "Not Implemented" : "Range Not Satisfiable";
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reason).append("\r\nContent-Length: ").append(length).append("\r\n");
        for (String e : extra) h.append(e).append("\r\n");
        r.out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- command-id family ----

    private synchronized String command(Map<String, String> p, String host) {
        final String cmd = p.get("cmd"), par = p.get("par"), str = p.containsKey("str") ? p.get("str") : p.get("par1");
        switch (cmd) {
            case "1001": case "2017": {
                Entry e = takePhoto();
                return e == null ? fn(cmd, "-11", "") : fn(cmd, "0", "<File>\n" + el("NAME", e.name) + el("FPATH", e.fpath()) + "</File>\n");
            }
            case "2001":
                if (!"0".equals(par) && sdState != SD_OK) return fn(cmd, "-11", "");
                setRecording(!"0".equals(par));
                pushNotify(3020, recording ? 4 : 5); // the app hears record start / stop as notify 4 / 5
                return fn(cmd, "0", "");
            case "2015": liveView = !"0".equals(par); return fn(cmd, "0", "");
            case "2016": return fn(cmd, "0", el("Value", recordSeconds()));
            case "2019": return liveLink(host);
            case "2104": case "plate_number": if (str != null) plate = str; return fn(cmd, "0", "");
            case "2204": return fn(cmd, "0", el("String", plate));
            case "3001":
                mode = intOr(par, mode);
                if (mode == 2) recording = false;
                return fn(cmd, "0", "");
            case "3002": {
                StringBuilder sb = new StringBuilder(XML).append("<Function>\n");
                for (String c : SUPPORTED) sb.append(el("Cmd", c));
                if (second != null) sb.append(el("Cmd", "8018")).append(el("Cmd", "8021"));
                return sb.append("</Function>\n").toString();
            }
            case "3003": if (str != null) ssid = str; return fn(cmd, "0", "");
            case "3004": if (str != null) password = str; return fn(cmd, "0", "");
            case "3010": return fn(cmd, format() ? "0" : "-1", "");
            case "3011": resetSettings(); return fn(cmd, "0", "");
            case "3012":
                return fn(cmd, "0", el("String", firmware) + el("Model", model) + el("version", firmware) + el("versionCode", "1"));
            case "3014": {
                StringBuilder sb = new StringBuilder(XML).append("<Function>\n");
                for (Map.Entry<String, String> s : settings.entrySet())
                    if (s.getKey().matches("\\d+")) sb.append(el("Cmd", s.getKey())).append(el("Status", s.getValue()));
                return sb.append("</Function>\n").toString();
            }
            case "3015": return fileList(str);
            case "8013": return fileList(null); // the parking recordings: the stand-in keeps none apart, so the card's files
            case "3017": {
                long free = freeBytes();
                return fn(cmd, "0", el("Value", free) + el("TotalSize", sdState == SD_NONE ? 0 : CARD_BYTES) + el("FreeSize", free));
            }
            case "3024": return fn(cmd, "0", el("Value", sdState));
            case "3028": settings.put("3028", String.valueOf(intOr(par, 0) % CAMERA_COUNT)); return fn(cmd, "0", "");
            case "3029": return XML + "<LIST>\n" + el("SSID", ssid) + el("PASSPHRASE", password) + "</LIST>\n";
            case "3031": return menuXml();
            case "4003": return fn(cmd, str != null && files.removeIf(e -> e.fpath().equals(str) || urlPath(e).equals(str)) ? "0" : "-1", "");
            case "8011": // lock toggle: a locked video is ATTR 33 under Movie\RO
                for (int i = 0; i < files.size(); i++) { Entry e = files.get(i); if (!e.photo && (e.fpath().equals(str) || urlPath(e).equals(str))) { files.set(i, new Entry(e.name, false, !e.locked, e.file, e.data, e.time)); return fn(cmd, "0", ""); } }
                return fn(cmd, "-1", "");
            case "8018": return second == null ? fn(cmd, "-256", "") : cards();
            case "8021": return second == null ? fn(cmd, "-256", "") : fn(cmd, fileOperation(String.valueOf(str).split("-", 4)) ? "0" : "-1", "");
            case "8073": return fn(cmd, "0", el("Value", CAMERA_COUNT));
            case "11112": recording = false; return fn(cmd, "0", "");
            case "11118":
                otaState = intOr(par, otaState);
                return fn(cmd, "0", el("Value", otaState));
            case "3016": case "3018": case "3035": case "3036": case "12000":
                return fn(cmd, "0", "");
            default:
                if (par == null && str == null && !settings.containsKey(cmd) && !texts.containsKey(cmd)) return fn(cmd, "-256", "");
                if (par != null) settings.put(cmd, par);
                if (str != null) texts.put(cmd, str);
                return fn(cmd, "0", (settings.containsKey(cmd) ? el("Value", settings.get(cmd)) : "")
                        + (texts.containsKey(cmd) ? el("String", texts.get(cmd)) : ""));
        }
    }

    private static String fn(String cmd, String status, String extra) {
        return XML + "<Function>\n" + el("Cmd", cmd) + el("Status", status) + extra + "</Function>\n";
    }

    private static String el(String tag, Object value) {
        String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;");
        return "<" + tag + ">" + v + "</" + tag + ">\n";
    }

    private String liveLink(String host) {
        String url = rtsp(host);
        return XML + "<LIST>\n" + el("MovieLiveViewLink", url) + el("PhotoLiveViewLink", url) + "</LIST>\n";
    }

    /**
     * The live stream's address: the HTTP port stands for the RTSP one (the live player stand-in only
     * connects to it); with the stream switched off (setLiveReachable(false)) the link names the real
     * camera's port 554, where nothing listens here.
     */
    private String rtsp(String host) { return "rtsp://" + host + ":" + (liveReachable ? httpPort() : 554) + "/livestream/" + (camera() + 1); }

    /** Each file in its own ALLFile, as the older parser (one File per ALLFile) and the newer (a list) both read it. */
    private String fileList(String prefix) {
        StringBuilder sb = new StringBuilder(XML).append("<LIST>\n");
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        if (sdState != SD_NONE) for (Entry e : files) {
            if (prefix != null && !prefix.isEmpty() && !e.fpath().startsWith(prefix) && !urlPath(e).startsWith(prefix)) continue;
            sb.append("<ALLFile>\n<File>\n").append(el("NAME", e.name)).append(el("FPATH", e.fpath()))
              .append(el("SIZE", e.size())).append(el("TIME", f.format(new Date(e.time))))
              .append(el("ATTR", e.locked ? 33 : 32)).append("</File>\n</ALLFile>\n");
        }
        return sb.append("</LIST>\n").toString();
    }

    /** 8018: both cards with their space. */
    private String cards() {
        StringBuilder sb = new StringBuilder("<List>\n");
        for (int i = 0; i < 2; i++) {
            long used = (i == 0 ? files : second).stream().mapToLong(Entry::size).sum();
            sb.append("<Option>\n").append(el("Index", i)).append(el("Type", i + 1)).append(el("Driver", i == 0 ? "A:" : "B:"))
              .append(el("Name", "SD" + (i + 1))).append(el("FreeSize", Math.max(0, CARD_BYTES - used))).append(el("TotalSize", CARD_BYTES)).append("</Option>\n");
        }
        return fn("8018", "0", sb.append("</List>\n").toString());
    }

    /**
     * 8021 "type-target drive-current drive-FPATH" (as the album sends it): type 1 copies, 2 moves the file; the reply
     * comes at once and the copy after it, pushing 8015 on the socket as it goes (Value the percent; at 100 String the
     * file's name); 0 (stop) lets the file in hand finish.
     */
    private boolean fileOperation(String[] a) {
        if (a[0].equals("0")) return true;
        List<Entry> to = a.length < 4 ? null : card(a[1]), from = a.length < 4 ? null : card(a[2]);
        if (to == null || from == null || to == from || !a[0].matches("[12]")) return false;
        String path = a[3].substring(a[3].indexOf(':') + 1);
        for (Entry e : from) {
            if (!e.fpath().substring(2).equals(path)) continue;
            pool.execute(() -> copy(e, to, a[0].equals("2") ? from : null));
            return true;
        }
        return false;
    }

    /** One file of 8021, after its reply: put on the card "to", taken off "from" on a move (from is null on a copy). */
    private synchronized void copy(Entry e, List<Entry> to, List<Entry> from) {
        copyStep();
        push(fn("8015", "0", el("Value", 50)));
        copyStep();
        to.removeIf(t -> t.fpath().equals(e.fpath()));
        to.add(e);
        if (from != null) from.remove(e);
        push(fn("8015", "0", el("Value", 100) + el("String", e.name)));
    }

    /** A copy takes its time, as on a camera (the app hears each notice apart); other requests are served meanwhile. */
    private synchronized void copyStep() {
        try { wait(COPY_STEP_MS); } catch (InterruptedException ignored) { }
    }

    private List<Entry> card(String drive) { return drive.equals("A:") ? files : drive.equals("B:") ? second : null; }

    private String menuXml() {
        StringBuilder sb = new StringBuilder(XML).append("<LIST>\n");
        for (String[] m : MENU) {
            sb.append("<Item>\n").append(el("Name", m[1])).append(el("Cmd", m[0])).append("<MenuList>\n");
            for (int i = 4; i < m.length; i++) sb.append("<Option>\n").append(el("Index", i - 4)).append(el("Id", m[i])).append("</Option>\n");
            sb.append("</MenuList>\n</Item>\n");
        }
        return sb.append("</LIST>\n").toString();
    }

    private static String urlPath(Entry e) { return e.fpath().substring(3).replace('\\', '/'); }

    // ---- CGI family ----

    private synchronized String cgi(String name, Map<String, String> p, String host) {
        switch (name) {
            case "client": return ok("");
            case "setsystime": texts.put("time", p.getOrDefault("time", "")); return ok("");
            case "getversion":
                return ok(",\"Result\":[{" + kv("model", model) + "," + kv("version", firmware) + "," + kv("fwVersion", firmware) + "}]");
            case "getwifi":
                return ok(",\"Result\":{" + kv("wifissid", ssid) + "," + kv("wifikey", password) + "," + kv("wifibssid", "02:00:00:00:00:01") + "}");
            case "setwifi":
                if (p.containsKey("wifissid")) ssid = p.get("wifissid");
                if (p.containsKey("wifikey")) password = p.get("wifikey");
                return ok("");
            case "getpreviewinfo": {
                // The fields stand both in Result (newer client) and at the root (older client).
                String f = kv("isRecording", recording ? "1" : "0") + "," + kv("sdCardState", String.valueOf(sdState)) + ","
                        + kv("url", rtsp(host)) + "," + kv("cameraCount", String.valueOf(CAMERA_COUNT)) + ","
                        + kv("audioSwitch", mic() ? "1" : "0") + "," + kv("photoUnable", "0");
                return ok(",\"Result\":{" + f + "}," + f);
            }
            case "setpreviewcamid": settings.put("3028", String.valueOf(intOr(p.get("camid"), 0) % CAMERA_COUNT)); return ok("");
            case "setaudioswitch": settings.put("2007", "1".equals(p.get("enable")) ? "1" : "0"); return ok("");
            case "setrecord": {
                boolean on = "1".equals(p.get("enable"));
                if (on && sdState != SD_OK) return fail();
                setRecording(on);
                return ok("");
            }
            case "photo": return takePhoto() == null ? fail() : ok("");
            case "reset": resetSettings(); return ok("");
            case "sdcommand": return !"1".equals(p.get("format")) || format() ? ok("") : fail();
            case "setaccessalbum": settings.put("accessalbum", p.getOrDefault("enable", "0")); return ok("");
            case "getfilecount": {
                int type = intOr(p.get("type"), 0);
                long n = sdState == SD_NONE ? 0 : files.stream().filter(e -> e.type() == type).count();
                return ok(",\"Result\":[{" + kv("count", String.valueOf(n)) + "}]");
            }
            case "getfilelist": {
                int type = intOr(p.get("type"), 0);
                List<Entry> of = sdState == SD_NONE ? List.of() : files.stream().filter(e -> e.type() == type).collect(Collectors.toList());
                int from = Math.max(0, Math.min(intOr(p.get("start"), 0), of.size()));
                int to = Math.max(from, Math.min(intOr(p.get("end"), of.size()), of.size()));
                StringBuilder sb = new StringBuilder(",\"Result\":[");
                for (Entry e : of.subList(from, to)) {
                    if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
                    sb.append('{').append(kv("name", e.name)).append(',').append(kv("path", e.dir())).append(',')
                      .append(kv("size", String.valueOf(e.size()))).append(',').append(kv("type", String.valueOf(type))).append('}');
                }
                return ok(sb.append(']').toString());
            }
            case "deletefile": {
                String n = p.getOrDefault("name", ""), d = p.getOrDefault("path", "");
                if (!files.removeIf(e -> e.name.equals(n) && e.dir().equals(d))) return "{\"ResultCode\":\"-1\",\"Result\":[]}";
                return ok(",\"Result\":[{" + kv("name", n) + "," + kv("path", d) + "}]");
            }
            case "getmenulist": case "getmenuvalues": {
                // menu_list at the root: the older client reads only the root, the newer one the root first.
                StringBuilder sb = new StringBuilder(",\"menu_list\":[");
                for (String[] m : MENU) {
                    if (m[2].isEmpty()) continue;
                    if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
                    sb.append('{').append(kv("cmd", m[2]));
                    if (name.equals("getmenuvalues")) sb.append(',').append(kv("status", settings.get(m[2])));
                    sb.append('}');
                }
                return ok(sb.append(']').toString());
            }
            case "getmenuoptionlist": {
                StringBuilder sb = new StringBuilder(",\"option_manager\":[");
                for (String[] m : MENU) {
                    if (m[2].isEmpty()) continue;
                    if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
                    sb.append('{').append(kv("cmd", m[2])).append(",\"options\":[");
                    for (int i = 4; i < m.length; i++)
                        sb.append(i > 4 ? "," : "").append('{').append(kv("item_name", m[i])).append(',').append(kv("item_value", String.valueOf(i - 4))).append('}');
                    sb.append("]}");
                }
                return ok(sb.append(']').toString());
            }
            case "setmenuinfo":
                for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals("timestamp")) settings.put(e.getKey(), e.getValue());
                return ok("");
            case "getplatenumber": return ok(",\"Result\":{" + kv("plate_number", plate) + "}");
            case "setplatenumber": plate = p.getOrDefault("number", ""); return ok("");
            case "getgpsinfo": return ok(",\"Result\":[{\"SNR\":\"32\"},{\"SNR\":\"28\"},{\"SNR\":\"25\"}]");
            default: return null;
        }
    }

    private static String ok(String rest) { return "{\"ResultCode\":\"0\"" + rest + "}"; }

    private static String fail() { return "{\"ResultCode\":\"-1\"}"; }

    private static String kv(String k, String v) {
        return "\"" + k + "\":\"" + String.valueOf(v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // ---- shared camera behaviour ----

    private void resetSettings() {
        settings.clear();
        for (String[] m : MENU) {
            settings.put(m[0], m[3]);
            if (!m[2].isEmpty()) settings.put(m[2], m[3]);
        }
        settings.put("3028", "0");
    }

    private void setRecording(boolean on) {
        if (on && !recording) recordStart = System.currentTimeMillis();
        recording = on;
    }

    /** 2016: seconds recorded so far, at least 1 while recording, 0 when not. */
    private long recordSeconds() { return recording ? Math.max(1, (System.currentTimeMillis() - recordStart) / 1000) : 0; }

    private long freeBytes() {
        if (sdState != SD_OK) return 0;
        return Math.max(0, CARD_BYTES - files.stream().mapToLong(Entry::size).sum());
    }

    private boolean format() {
        if (sdState == SD_NONE) return false;
        files.clear();
        if (sdState == SD_FULL) sdState = SD_OK;
        return true;
    }

    private Entry takePhoto() {
        if (sdState != SD_OK) return null;
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format("_%03d.JPG", ++photoSeq);
        Entry e = new Entry(name, true, false, null, jpeg(), System.currentTimeMillis());
        files.add(e);
        return e;
    }

    private synchronized byte[] jpeg() {
        if (jpeg == null) {
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, (x * 255 / 160) << 16 | (y * 255 / 90) << 8 | 96);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "jpg", out); } catch (IOException e) { throw new IllegalStateException(e); }
            jpeg = out.toByteArray();
        }
        return jpeg;
    }

    /** A file's thumbnail, 160 wide, by the machine's ffmpeg: a photo's picture, a video's first frame; null where it has none. */
    private static byte[] thumbnail(Entry e) throws IOException {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", e.file != null ? e.file.getPath() : "pipe:0",
            "-frames:v", "1", "-vf", "scale=160:-2", "-f", "image2pipe", "-vcodec", "mjpeg", "-")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = p.getOutputStream()) { if (e.file == null) in.write(e.data); }
        byte[] out = p.getInputStream().readAllBytes();
        try { return p.waitFor() == 0 && out.length > 0 ? out : null; } catch (InterruptedException x) { throw new IOException(x); }
    }

    // ---- files ----

    /**
     * Command-id family: /Novatek/Movie/x.MP4 (FPATH without "A:\", '\' as '/'); with
     * ?custom=1&cmd=4001 it gets the file's JPEG thumbnail. CGI family: /<path>/<name>; the same URL with
     * "mp4" replaced by "THM" (any case) gets the thumbnail. Range requests get 206.
     */
    private void serveFile(Req r, String rel) throws IOException {
        Entry e = null;
        boolean thumb = false;
        synchronized (this) {
            for (Entry f : files) {
                String cgiPath = f.dir() + "/" + f.name;
                if (urlPath(f).equals(rel) || cgiPath.equals(rel)) { e = f; break; }
                if (!f.photo && cgiPath.replaceAll("(?i)mp4", "THM").equals(rel)) { e = f; thumb = true; break; }
            }
        }
        if (e == null) { send(r, 404, "text/plain", "not found"); return; }
        thumb |= "4001".equals(params(r.query, false).get("cmd"));
        byte[] data = thumb ? thumbnail(e) : e.data;
        if (thumb && data == null) { send(r, 404, "text/plain", "no thumbnail"); return; }
        long len = data != null ? data.length : e.file.length(), from = 0, to = len - 1;
        int code = 200;
        String range = r.header("Range"), low = (thumb ? "x.jpg" : e.name).toLowerCase(Locale.US);
        String type = "Content-Type: " + (low.endsWith(".png") ? "image/png" : e.photo || thumb ? "image/jpeg"
                : low.endsWith(".mov") ? "video/quicktime" : low.endsWith(".ts") ? "video/mp2t" : "video/mp4");
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split(",")[0].trim().split("-", 2);
            try {
                if (ab[0].isEmpty()) from = Math.max(0, len - Long.parseLong(ab[1]));
                else { from = Long.parseLong(ab[0]); if (ab.length > 1 && !ab[1].isEmpty()) to = Math.min(Long.parseLong(ab[1]), len - 1); }
            } catch (NumberFormatException bad) { from = len; }
            if (from >= len || from > to) { head(r, 416, 0, "Content-Range: bytes */" + len); return; }
            code = 206;
        }
        long count = to - from + 1;
        String ranges = "Accept-Ranges: bytes", part = "Content-Range: bytes " + from + "-" + to + "/" + len;
        head(r, code, count, code == 206 ? new String[] {type, ranges, part} : new String[] {type, ranges});
        if ("HEAD".equals(r.method)) return;
        if (data != null) { r.out.write(data, (int) from, (int) count); return; }
        try (RandomAccessFile raf = new RandomAccessFile(e.file, "r")) {
            raf.seek(from);
            byte[] buf = new byte[65536];
            for (long sent = 0; count > 0; ) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, Math.min(count, awaitRoom(sent, r.out))));
                if (n <= 0) break;
                r.out.write(buf, 0, n);
                count -= n;
                sent += n;
            }
        }
    }

    /** How many more bytes a file body may send after sent: while stalled there it waits, flushed; 0 once stopped. */
    private synchronized long awaitRoom(long sent, OutputStream out) throws IOException {
        while (running && stallAt >= 0 && sent >= stallAt) {
            out.flush();
            try { wait(); } catch (InterruptedException e) { return 0; }
        }
        return !running ? 0 : stallAt >= 0 ? stallAt - sent : Long.MAX_VALUE;
    }

    /** OTA upload: POST (any path), multipart part "fileupload1" (or a plain body); keeps the bytes, replies "ok". */
    private void upload(Req r) throws IOException {
        byte[] body = r.body;
        String type = String.valueOf(r.header("Content-Type"));
        String name = "upload.bin";
        byte[] data = body;
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delim, 0), headEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd >= 0) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int fn = head.indexOf("filename=\"");
                if (fn >= 0) name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                int end = indexOf(body, ("\r\n" + new String(delim, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
                data = java.util.Arrays.copyOfRange(body, headEnd + 4, end < 0 ? body.length : end);
            }
        }
        synchronized (this) { otaBytes = data; otaName = name; otaState = 1; }
        send(r, 200, "text/plain", "ok");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- TCP notification socket ----

    private static ServerSocket listen(InetAddress lo, int port) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(lo, port));
        return ss;
    }

    private void acceptLoop(ServerSocket ss, boolean notify) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                s.setTcpNoDelay(true);
                (notify ? clients : httpConns).add(s);
                pool.execute(() -> { if (notify) readLoop(s); else serveHttp(s); });
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                if (ss.isClosed()) return;
            }
        }
    }

    /** Whatever a client sends that names 3016 is answered with a 3016 document. */
    private void readLoop(Socket s) {
        try (InputStream in = s.getInputStream()) {
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                boolean answer;
                synchronized (this) { answer = responding; }
                if (answer && new String(buf, 0, n, StandardCharsets.UTF_8).contains("3016"))
                    write(s, fn("3016", "0", "").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ignored) {
        } finally {
            close(s);
        }
    }

    private boolean write(Socket s, byte[] doc) {
        try {
            synchronized (s) { s.getOutputStream().write(doc); s.getOutputStream().flush(); }
            return true;
        } catch (IOException e) {
            close(s);
            return false;
        }
    }

    private void close(Socket s) {
        clients.remove(s);
        httpConns.remove(s);
        try { s.close(); } catch (IOException ignored) { }
    }

    private static int intOr(String s, int fallback) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return fallback; }
    }

    /** Own program: DashcamStandIn <mediaDir> [httpPort] [tcpPort]; 0 = any free port. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) { System.err.println("usage: DashcamStandIn <mediaDir> [httpPort] [tcpPort]"); System.exit(2); }
        DashcamStandIn cam = new DashcamStandIn(new File(args[0]))
                .start(args.length > 1 ? Integer.parseInt(args[1]) : 0, args.length > 2 ? Integer.parseInt(args[2]) : 3333);
        System.out.println("dashcam stand-in http=127.0.0.1:" + cam.httpPort() + " tcp=127.0.0.1:" + cam.tcpPort());
        Runtime.getRuntime().addShutdownHook(new Thread(cam::stop));
        Thread.currentThread().join();
    }
}
