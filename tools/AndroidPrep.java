import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android step (JDK single-file program, run by exec-maven-plugin in generate-sources):
 * 1. links src/main/java (less the pom's build.excluded globs) and stubs/java into target/java-src;
 * 2. unpacks the classes of every AAR into target/classes (test-only AARs into target/test-classes);
 * 3. copies the app's and the AARs' res/ with the rewrites Debian's aapt v1 needs, pins the numbers of
 *    the hand-written R classes of the tree through a generated public.xml, and runs aapt once:
 *    target/android/app.ap_ and an R.java for the app and every package whose R the code uses;
 * 4. writes Robolectric's test_config.properties.
 */
public class AndroidPrep {
    static Path base, out;
    static final String APP_PACKAGE = "com.calvimex.dvrpv";
    static final Pattern HAND_R = Pattern.compile("(.*/)?R(\\$[a-z]+)?\\.java");

    public static void main(String[] a) throws Exception {
        Map<String, String> arg = new HashMap<>();
        for (String s : a) { int i = s.indexOf('='); arg.put(s.substring(2, i), s.substring(i + 1)); }
        base = Paths.get(arg.get("basedir"));
        out = Paths.get(arg.get("out"));
        List<String> rPackages = linkSources(arg.get("excluded"));
        List<Path> mainAars = aarList("aars-main.txt"), allAars = aarList("aars-all.txt");
        String stamp = mainAars + "|" + allAars + "|" + rPackages + "|" + treeStamp(base.resolve("src/main/res"))
                + treeStamp(base.resolve("src/main/assets")) + Files.getLastModifiedTime(base.resolve("src/main/AndroidManifest.xml")) + Files.getLastModifiedTime(base.resolve("tools/AndroidPrep.java"))
                + handRFiles().stream().map(p -> p + ":" + p.toFile().lastModified()).collect(Collectors.joining());
        Path stampFile = out.resolve("android/prep.stamp");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(out.resolve("android/app.ap_"))) {
            System.out.println("AndroidPrep: up to date");
            return;
        }
        unpackClasses(mainAars, out.resolve("classes"));
        List<Path> testOnly = new ArrayList<>(allAars); testOnly.removeAll(mainAars);
        unpackClasses(testOnly, out.resolve("test-classes"));
        Set<String> frameworkAttrs = frameworkAttrs(arg.get("aapt"), arg.get("framework"));
        Map<String, Set<String>> removedStyleableAttrs = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        Set<String> extra = new TreeSet<>();
        Path appRes = out.resolve("android/app-res");
        copyRes(base.resolve("src/main/res"), appRes, frameworkAttrs, removedStyleableAttrs);
        resDirs.add(appRes);
        for (Path aar : orderAars(mainAars)) {
            String name = aar.getParent().getParent().getParent().getFileName() + "-" + aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = out.resolve("android/aar/" + name);
            String pkg = null;
            boolean hasRes = false;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    if (e.getName().equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        hasRes = true;
                        Path t = dir.resolve("raw-" + e.getName());
                        Files.createDirectories(t.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            if (!hasRes) continue;
            copyRes(dir.resolve("raw-res"), dir.resolve("res"), frameworkAttrs, removedStyleableAttrs);
            resDirs.add(dir.resolve("res"));
            if (pkg != null) extra.add(pkg);
        }
        for (String p : rPackages) extra.add(p);
        extra.remove(APP_PACKAGE);
        writePublicXml(appRes, resDirs);
        Path gen = out.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path assets = base.resolve("src/main/assets");
        if (!Files.isDirectory(assets)) { assets = out.resolve("android/empty-assets"); Files.createDirectories(assets); }
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", arg.get("framework")));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-A", assets.toString(), "-J", gen.toString(), "-F", out.resolve("android/app.ap_").toString(),
                "--output-text-symbols", out.resolve("android").toString(), "--extra-packages", String.join(":", extra)));
        Files.writeString(out.resolve("android/aapt-command.txt"), String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) { System.err.println(log); throw new IllegalStateException("aapt failed"); }
        patchR(gen, removedStyleableAttrs, arg.get("android-jar"));
        Path cfg = out.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_resource_apk=" + out.resolve("android/app.ap_") + "\nandroid_merged_manifest="
                + base.resolve("src/main/AndroidManifest.xml") + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
        Files.writeString(stampFile, stamp);
        System.out.println("AndroidPrep: linked " + resDirs.size() + " res dirs, R for " + (extra.size() + 1) + " packages");
    }

    // ---- 1. sources ----
    static List<Path> handRFiles() throws IOException {
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            return s.filter(p -> HAND_R.matcher(p.getFileName().toString()).matches()).sorted().collect(Collectors.toList());
        }
    }

    /** Links the included sources; returns the packages whose R the included code uses. */
    static List<String> linkSources(String excluded) throws IOException {
        List<String[]> globs = new ArrayList<>();
        for (String line : excluded.split("\\R")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            boolean neg = line.startsWith("!");
            String g = neg ? line.substring(1) : line;
            globs.add(new String[]{neg ? "!" : "", g});
        }
        List<PathMatcher> matchers = globs.stream().map(g -> FileSystems.getDefault().getPathMatcher("glob:" + g[1])).collect(Collectors.toList());
        Path dst = out.resolve("java-src");
        deleteTree(dst);
        Set<String> rPkgs = new TreeSet<>();
        Pattern rImport = Pattern.compile("(?m)^import\\s+([\\w.]+)\\.R(\\$\\w+)?(\\s+as\\s+\\w+)?\\s*;?\\s*$");
        Pattern pkgDecl = Pattern.compile("(?m)^package\\s+([\\w.]+)");
        for (Path root : List.of(base.resolve("src/main/java"), base.resolve("stubs/java"))) {
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            boolean app = root.endsWith("src/main/java");
            for (Path f : files) {
                Path rel = root.relativize(f);
                if (app) {
                    if (HAND_R.matcher(f.getFileName().toString()).matches()) {
                        Matcher m = pkgDecl.matcher(Files.readString(f));
                        if (m.find()) rPkgs.add(m.group(1));
                        continue;
                    }
                    boolean out = false;
                    for (int i = 0; i < globs.size(); i++) if (matchers.get(i).matches(rel)) out = globs.get(i)[0].isEmpty();
                    if (out) continue;
                }
                Path t = dst.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.createSymbolicLink(t, f.toAbsolutePath());
                String text = Files.readString(f);
                Matcher m = rImport.matcher(text);
                while (m.find()) rPkgs.add(m.group(1));
                if (Pattern.compile("(?<![\\w.])R\\.[a-z]+\\.").matcher(text).find()) {
                    Matcher pm = pkgDecl.matcher(text);
                    if (pm.find()) rPkgs.add(pm.group(1));
                }
            }
        }
        return new ArrayList<>(rPkgs);
    }

    // ---- 2. AAR classes ----
    static List<Path> aarList(String name) throws IOException {
        Path f = out.resolve("android/" + name);
        if (!Files.exists(f)) return List.of();
        return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator)).filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toList());
    }

    static void unpackClasses(List<Path> aars, Path dest) throws IOException {
        Path record = dest.resolve(".aar-classes.txt");
        if (Files.exists(record)) for (String s : Files.readAllLines(record)) Files.deleteIfExists(dest.resolve(s));
        List<String> written = new ArrayList<>();
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
                    try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            // META-INF is left out but for Kotlin's module files and ServiceLoader registrations (ACRA's collectors)
                            if (c.isDirectory() || (c.getName().startsWith("META-INF/") && !c.getName().endsWith(".kotlin_module")
                                    && !c.getName().startsWith("META-INF/services/"))) continue;
                            Path t = dest.resolve(c.getName());
                            Files.createDirectories(t.getParent());
                            byte[] bytes = jar.readAllBytes();
                            Files.write(t, c.getName().endsWith(".class") ? jetify(bytes) : bytes);
                            written.add(c.getName());
                        }
                    }
                }
            }
        }
        Files.createDirectories(dest);
        Files.write(record, written);
    }

    /** Support-library names still used by some served AARs (SmartRefreshLayout) and their AndroidX homes; longest first. */
    static final String[][] JETIFY = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** Rewrites support-library class names in a class file's constant pool (the jetifier's job for the AARs that need it). */
    static byte[] jetify(byte[] b) {
        if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) return b;
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(b);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(b.length + 256);
        out.write(b, 0, 10);
        in.position(8);
        int count = in.getShort() & 0xFFFF;
        for (int i = 1; i < count; i++) {
            int tag = in.get() & 0xFF, start = in.position() - 1, skip;
            switch (tag) {
                case 1: {
                    int len = in.getShort() & 0xFFFF;
                    String v = new String(b, in.position(), len, StandardCharsets.ISO_8859_1);
                    in.position(in.position() + len);
                    for (String[] m : JETIFY) v = v.replace(m[0], m[1]);
                    byte[] nb = v.getBytes(StandardCharsets.ISO_8859_1);
                    out.write(1); out.write(nb.length >> 8); out.write(nb.length & 0xFF); out.write(nb, 0, nb.length);
                    continue;
                }
                case 5: case 6: skip = 8; i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: skip = 4; break;
                case 15: skip = 3; break;
                case 7: case 8: case 16: case 19: case 20: skip = 2; break;
                default: throw new IllegalStateException("constant pool tag " + tag);
            }
            in.position(in.position() + skip);
            out.write(b, start, 1 + skip);
        }
        out.write(b, in.position(), b.length - in.position());
        return out.toByteArray();
    }

    /** A library before the libraries it depends on (read from the .pom beside each .aar): left-most -S wins. */
    static List<Path> orderAars(List<Path> aars) throws IOException {
        // keyed by group path + artifactId (androidx.core:core and androidx.window.extensions.core:core differ)
        Map<String, Path> byArtifact = new LinkedHashMap<>();
        for (Path p : aars) byArtifact.put(p.getParent().getParent().toString(), p);
        Map<String, Set<String>> deps = new HashMap<>();
        Pattern dep = Pattern.compile("<dependency>\\s*<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>");
        for (Map.Entry<String, Path> e : byArtifact.entrySet()) {
            Path pom = Paths.get(e.getValue().toString().replaceAll("\\.aar$", ".pom"));
            Set<String> d = new HashSet<>();
            if (Files.exists(pom)) {
                Matcher m = dep.matcher(Files.readString(pom));
                while (m.find()) {
                    String suffix = "/" + m.group(1).replace('.', '/') + "/" + m.group(2);
                    for (String k : byArtifact.keySet()) if (k.endsWith(suffix) && !k.equals(e.getKey())) d.add(k);
                }
            }
            deps.put(e.getKey(), d);
        }
        List<String> order = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String k : byArtifact.keySet()) visit(k, deps, seen, order);
        Collections.reverse(order);
        return order.stream().map(byArtifact::get).collect(Collectors.toList());
    }

    static void visit(String k, Map<String, Set<String>> deps, Set<String> seen, List<String> order) {
        if (!seen.add(k)) return;
        for (String d : deps.getOrDefault(k, Set.of())) visit(d, deps, seen, order);
        order.add(k);
    }

    // ---- 3. resources ----
    static Set<String> frameworkAttrs(String aapt, String framework) throws Exception {
        Path cache = out.resolve("android/framework-attrs.txt");
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
            String dump = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) { System.err.println(dump); throw new IllegalStateException("aapt dump failed"); }
            Set<String> names = new TreeSet<>();
            Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)").matcher(dump);
            while (m.find()) names.add(m.group(1));
            Files.createDirectories(cache.getParent());
            Files.write(cache, names);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)(-.*)?");

    static void copyRes(Path src, Path dst, Set<String> fwAttrs, Map<String, Set<String>> removed) throws IOException {
        deleteTree(dst);
        if (!Files.isDirectory(src)) { Files.createDirectories(dst); return; }
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) if (f.toString().endsWith(".xml")) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            Matcher v = VERSIONED.matcher(dir);
            if (v.matches() && Integer.parseInt(v.group(1)) > 29) continue;
            Path t = dst.resolve(src.relativize(f));
            Files.createDirectories(t.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, t); continue; }
            String x = Files.readString(f);
            x = x.replaceAll("<id\\s+name=", "<item type=\"id\" name=").replaceAll("</id>", "</item>");
            x = macro.matcher(x).replaceAll("");
            x = Pattern.compile("@macro/([\\w.]+)").matcher(x).replaceAll(mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
            x = x.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            if (!dir.startsWith("values")) x = x.replace("\"@id/", "\"@+id/");
            // attributes of API > 29 that the framework-res.apk aapt links against does not know
            x = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(x).replaceAll(mr -> fwAttrs.contains(mr.group(1)) ? Matcher.quoteReplacement(mr.group()) : "");
            x = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(x).replaceAll(mr -> fwAttrs.contains(mr.group(1)) ? Matcher.quoteReplacement(mr.group()) : "");
            if (dir.startsWith("values")) {
                Matcher ds = Pattern.compile("<declare-styleable name=\"([^\"]+)\">(.*?)</declare-styleable>", Pattern.DOTALL).matcher(x);
                StringBuilder sb = new StringBuilder();
                while (ds.find()) {
                    String name = ds.group(1);
                    String body = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>").matcher(ds.group(2)).replaceAll(mr -> {
                        if (fwAttrs.contains(mr.group(1))) return Matcher.quoteReplacement(mr.group());
                        removed.computeIfAbsent(name.replace('.', '_'), k -> new TreeSet<>()).add(mr.group(1));
                        return "";
                    });
                    ds.appendReplacement(sb, Matcher.quoteReplacement("<declare-styleable name=\"" + name + "\">" + body + "</declare-styleable>"));
                }
                ds.appendTail(sb);
                x = sb.toString();
            }
            Files.writeString(t, x);
        }
    }

    /** Public ids from the tree's hand-written R classes, for every name the linked resources define. */
    static void writePublicXml(Path appRes, List<Path> resDirs) throws IOException {
        Map<String, Map<String, String>> hand = new TreeMap<>();
        Pattern field = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        Pattern nested = Pattern.compile("class\\s+(\\w+)\\s*\\{");
        for (Path f : handRFiles()) {
            String fn = f.getFileName().toString();
            String fixedType = fn.contains("$") ? fn.substring(fn.indexOf('$') + 1, fn.length() - 5) : null;
            String type = fixedType;
            for (String line : Files.readAllLines(f)) {
                Matcher n = nested.matcher(line);
                if (fixedType == null && n.find() && !n.group(1).equals("R")) type = n.group(1);
                Matcher m = field.matcher(line);
                if (type != null && !type.equals("styleable") && !type.equals("attr") && m.find()) {  // aapt v1 keeps attr as the first type
                    long v = m.group(2).startsWith("0x") ? Long.parseLong(m.group(2).substring(2), 16) : Long.parseLong(m.group(2));
                    hand.computeIfAbsent(type, k -> new TreeMap<>()).put(m.group(1), String.format("0x%08x", v));
                }
            }
        }
        // names the resources define, by type, keyed by their R field name
        Map<String, Map<String, String>> defined = new HashMap<>();
        Pattern valueDef = Pattern.compile("<(string|color|dimen|style|attr|integer|bool|array|string-array|integer-array|plurals|fraction|drawable)\\s+name=\"([^\"]+)\"|<item\\s+type=\"(\\w+)\"[^>]*?name=\"([^\"]+)\"|<item\\s+name=\"([^\"]+)\"[^>]*?type=\"(\\w+)\"");
        Pattern newId = Pattern.compile("@\\+id/([\\w.]+)");
        for (Path r : resDirs) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(r)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0];
                String text = f.toString().endsWith(".xml") ? Files.readString(f) : "";
                if (type.equals("values")) {
                    Matcher m = valueDef.matcher(text);
                    while (m.find()) {
                        String t = m.group(1) != null ? m.group(1) : m.group(3) != null ? m.group(3) : m.group(6);
                        String n = m.group(2) != null ? m.group(2) : m.group(4) != null ? m.group(4) : m.group(5);
                        if (t.endsWith("-array")) t = "array";
                        if (n.startsWith("android:")) continue;
                        defined.computeIfAbsent(t, k -> new HashMap<>()).put(n.replace('.', '_'), n);
                    }
                } else {
                    String n = f.getFileName().toString().replaceAll("\\..*$", "");
                    defined.computeIfAbsent(type, k -> new HashMap<>()).put(n, n);
                }
                Matcher m = newId.matcher(text);
                while (m.find()) defined.computeIfAbsent("id", k -> new HashMap<>()).put(m.group(1).replace('.', '_'), m.group(1));
            }
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by tools/AndroidPrep.java from the hand-written R classes -->\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Map<String, String>> t : hand.entrySet()) {
            Map<String, String> def = defined.getOrDefault(t.getKey(), Map.of());
            for (Map.Entry<String, String> e : t.getValue().entrySet()) {
                String name = def.get(e.getKey());
                if (t.getKey().equals("id")) {
                    if (name == null) name = e.getKey();
                    ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                }
                if (name == null) continue;
                pub.append("  <public type=\"").append(t.getKey()).append("\" name=\"").append(name).append("\" id=\"").append(e.getValue()).append("\"/>\n");
            }
        }
        Files.createDirectories(appRes.resolve("values"));
        Files.writeString(appRes.resolve("values/zz_public.xml"), pub.append("</resources>\n"));
        Files.writeString(appRes.resolve("values/zz_public_ids.xml"), ids.append("</resources>\n"));
    }

    /** Puts the API > 29 attributes dropped from declare-styleables back into every R.styleable, with their real ids. */
    static void patchR(Path gen, Map<String, Set<String>> removed, String androidJar) throws Exception {
        Map<String, Integer> attrIds = new HashMap<>();
        if (!removed.isEmpty()) {
            try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidJar).toUri().toURL()}, null)) {
                Class<?> c = cl.loadClass("android.R$attr");
                for (Set<String> s : removed.values()) for (String n : s) {
                    try { attrIds.put(n, c.getField(n).getInt(null)); } catch (NoSuchFieldException ignored) { }
                }
            }
        }
        List<Path> rs;
        try (Stream<Path> s = Files.walk(gen)) { rs = s.filter(p -> p.toString().endsWith("R.java")).collect(Collectors.toList()); }
        for (Path r : rs) {
            String x = Pattern.compile("/\\*\\*.*?\\*/", Pattern.DOTALL).matcher(Files.readString(r)).replaceAll("");
            for (Map.Entry<String, Set<String>> e : removed.entrySet()) {
                String st = e.getKey();
                Matcher am = Pattern.compile("public static final int\\[\\] " + st + "\\s*=\\s*\\{([^}]*)\\};").matcher(x);
                if (!am.find()) continue;
                List<Integer> arr = new ArrayList<>();
                for (String v : am.group(1).split(",")) if (!v.isBlank()) arr.add(Integer.decode(v.trim()));
                List<Integer> old = new ArrayList<>(arr);
                Map<String, Integer> added = new TreeMap<>();
                for (String n : e.getValue()) if (attrIds.containsKey(n) && !arr.contains(attrIds.get(n))) { arr.add(attrIds.get(n)); added.put(n, attrIds.get(n)); }
                if (added.isEmpty()) continue;
                Collections.sort(arr, Integer::compareUnsigned);
                x = x.substring(0, am.start(1)) + arr.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ")) + x.substring(am.end(1));
                Matcher im = Pattern.compile("(public static final int (" + st + "_\\w+)\\s*=\\s*)(\\d+);").matcher(x);
                List<String> longer = Pattern.compile("public static final int\\[\\] (" + st + "_\\w+)\\s*=").matcher(x).results().map(mr -> mr.group(1) + "_").collect(Collectors.toList());
                StringBuilder sb = new StringBuilder();
                while (im.find()) {
                    String fieldName = im.group(2);
                    if (longer.stream().anyMatch(fieldName::startsWith)) im.appendReplacement(sb, Matcher.quoteReplacement(im.group()));
                    else im.appendReplacement(sb, "$1" + arr.indexOf(old.get(Integer.parseInt(im.group(3)))) + ";");
                }
                im.appendTail(sb);
                x = sb.toString();
                StringBuilder extraFields = new StringBuilder();
                for (Map.Entry<String, Integer> ad : added.entrySet())
                    extraFields.append("public static final int ").append(st).append("_android_").append(ad.getKey()).append("=").append(arr.indexOf(ad.getValue())).append(";\n");
                int at = am.start();
                x = x.substring(0, at) + extraFields + x.substring(at);
            }
            Files.writeString(r, x);
        }
    }

    // ---- helpers ----
    static String treeStamp(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return "";
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).sorted().map(p -> p + ":" + p.toFile().lastModified()).collect(Collectors.joining(","));
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
