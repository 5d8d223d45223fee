/*
 * Turns the AARs listed in aars.txt into unpacked classes, compiled resource zips, assets and
 * R.txt files, then builds one stable-ids file from the two committed R.java files and links
 * everything with aapt2. Stages run in a fixed order inside main and share the static base and
 * target paths. The stable-ids file and the lStar apk must exist before the link. The library R
 * classes and the id check both read the R.txt the link writes. Each aapt2 call goes through run,
 * which ends the build on a non-zero exit.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): what the Android Gradle plugin would do for this app.
 * - unpacks each AAR's classes.jar and libs/*.jar into target/classes;
 * - compiles the AARs' res/ and src/main/res with aapt2 and links them with the manifest and assets
 *   into target/resources.ap_, every id pinned to the value in the committed R.java files;
 * - writes the libraries' R classes (from each AAR's R.txt, with the linked values);
 * - writes Robolectric's test_config.properties, and target/cp.txt (the class path, for quick javac checks);
 * - lists the committed ids that still have no resource.
 * Usage: java buildtools/AndroidResources.java BASEDIR FRAMEWORK_APK BUILD_DIR
 */
public class AndroidResources {
    /**
     * Absolute project and build directories, set once at the start of main and read by the later
     * stages.
     */
    static Path base, target;

    /**
     * Expects exactly three arguments in order: project dir, framework apk, build dir; fewer
     * throws ArrayIndexOutOfBoundsException before any work is done.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        Path framework = Paths.get(args[1]);
        target = Paths.get(args[2]).toAbsolutePath();
        Path classes = Files.createDirectories(target.resolve("classes"));
        // An empty or blank aars.txt gives an empty list, so stage 1 does nothing and only the
        // app's resources are linked.
        List<String> aars = readList(target.resolve("aars.txt"));

        // 1. AAR classes, and their resources compiled once each
        Path aarDir = Files.createDirectories(target.resolve("aar"));
        Path resLibs = Files.createDirectories(target.resolve("res-libs"));
        List<Path> libZips = new ArrayList<>();
        List<Path> libAssets = new ArrayList<>();
        Map<String, String> rTxtByPackage = new LinkedHashMap<>();
        for (String aar : aars) {
            // The AAR file name without its .aar suffix names its unpack dir, its marker and its
            // resource zip, so two AARs with the same file name share all three.
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarDir.resolve(name);
            // The .done marker is written only after unzip returns, so an interrupted unpack is
            // redone on the next run instead of being taken as complete.
            if (!Files.exists(out.resolve(".done"))) {
                unzip(Paths.get(aar), out);
                Files.createFile(out.resolve(".done"));
            }
            // The marker lives inside the classes dir, so cleaning target/classes also removes it
            // and the jars are unpacked again into the fresh directory.
            Path unpackedMarker = classes.resolve("META-INF/aar/" + name);
            if (!Files.exists(unpackedMarker)) {
                if (Files.exists(out.resolve("classes.jar"))) unzip(out.resolve("classes.jar"), classes);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path jar : ds) unzip(jar, classes);
                    }
                }
                Files.createDirectories(unpackedMarker.getParent());
                Files.write(unpackedMarker, new byte[0]);
            }
            Path res = out.resolve("res");
            // A res dir holding only empty subdirectories counts as empty, so no aapt2 compile is
            // run and no zip is added for it.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path zip = resLibs.resolve(name + ".zip");
                // A zip that already exists is reused without recompiling, so resources change
                // only when its file is deleted.
                if (!Files.exists(zip)) run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
                libZips.add(zip);
            }
            if (Files.isDirectory(out.resolve("assets"))) libAssets.add(out.resolve("assets"));
            String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
            Path rTxt = out.resolve("R.txt");
            // Only AARs with a manifest package and a non-empty R.txt get a library R class; a
            // second AAR with the same package replaces the first entry.
            if (pkg != null && Files.exists(rTxt) && Files.size(rTxt) > 0) rTxtByPackage.put(pkg, rTxt.toString());
        }
        String jars = new String(Files.readAllBytes(target.resolve("jars.txt")), StandardCharsets.UTF_8).trim();
        // cp.txt is the trimmed jar list from jars.txt followed by the classes dir, joined with
        // the platform path separator.
        Files.write(target.resolve("cp.txt"), (jars + File.pathSeparator + classes).getBytes(StandardCharsets.UTF_8));
        Collections.reverse(libZips); // dependencies first, so that libraries override what they depend on

        // 2. stable ids from the committed R classes
        Map<String, Integer> committed = new LinkedHashMap<>();
        // Keys collect in file order, and a name present in both files keeps the value from the
        // later file.
        for (String r : new String[]{"src/main/java/com/example/bg/R.java", "src/main/java/ru/noties/jlatexmath/android/R.java"}) {
            readCommittedR(base.resolve(r), committed);
        }
        StringBuilder ids = new StringBuilder();
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            // Each line has the form package:type/name = hex id; for example a committed
            // string/app_name of 2131689473 becomes com.example.bg:string/app_name = 0x7f0f0001.
            ids.append("com.example.bg:").append(e.getKey()).append(" = 0x").append(Integer.toHexString(e.getValue())).append('\n');
        }
        Path stableIds = target.resolve("stable-ids.txt");
        Files.write(stableIds, ids.toString().getBytes(StandardCharsets.UTF_8));

        // 3. android:attr/lStar (API 31) is missing from the API-29 framework apk: a stand-in package holding it
        Path lstar = target.resolve("lstar");
        Path lstarApk = lstar.resolve("lstar.apk");
        // Built only when lstar.apk does not exist yet, then reused; it is passed with -I so the
        // link can resolve android:attr/lStar.
        if (!Files.exists(lstarApk)) {
            Files.createDirectories(lstar.resolve("res/values"));
            Files.write(lstar.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>".getBytes());
            Files.write(lstar.resolve("res/values/attrs.xml"), "<resources><attr name=\"lStar\" format=\"float\"/><public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/></resources>".getBytes());
            run("aapt2", "compile", "--dir", lstar.resolve("res").toString(), "-o", lstar.resolve("res.zip").toString());
            run("aapt2", "link", "-x", "--manifest", lstar.resolve("AndroidManifest.xml").toString(), "-o", lstarApk.toString(), lstar.resolve("res.zip").toString());
        }

        // 4. the app's resources, linked last so that they win
        Path appZip = target.resolve("res-app.zip");
        // The app zip is deleted and compiled fresh on every run, unlike the cached library zips,
        // so edits under src/main/res always reach the link.
        Files.deleteIfExists(appZip);
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString());
        Path apk = target.resolve("resources.ap_");
        Path rAll = target.resolve("R.txt");
        // --output-text-symbols writes the R.txt that stages 5 and 6 read; --auto-add-overlay lets
        // the -R inputs add resources that no earlier input declares.
        List<String> link = new ArrayList<>(Arrays.asList("aapt2", "link", "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework.toString(), "-I", lstarApk.toString(), "--auto-add-overlay", "--stable-ids", stableIds.toString(),
                "--output-text-symbols", rAll.toString(), "-o", apk.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) link.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString()));
        for (Path a : libAssets) { link.add("-A"); link.add(a.toString()); }
        // Later -R inputs override earlier ones, so the reversed library order, then the app zip
        // added last, decides which definition wins.
        for (Path z : libZips) { link.add("-R"); link.add(z.toString()); }
        link.add("-R"); link.add(appZip.toString());
        run(link.toArray(new String[0]));

        // 5. the libraries' R classes, with the linked values
        Map<String, String> linked = readRTxt(rAll);
        Path rSrc = target.resolve("generated-sources/android-r");
        // Deleted first so that R classes of AARs dropped from aars.txt do not remain as stale
        // generated sources.
        deleteTree(rSrc);
        for (Map.Entry<String, String> e : rTxtByPackage.entrySet()) {
            // the app's R and the committed library R classes are compiled as they are
            if (Files.exists(base.resolve("src/main/java/" + e.getKey().replace('.', '/') + "/R.java"))) continue;
            writeLibraryR(e.getKey(), Paths.get(e.getValue()), linked, rSrc);
        }

        // 6. committed ids: each must have a resource and keep its value
        List<String> missing = new ArrayList<>();
        List<String> moved = new ArrayList<>();
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            // Turns the committed key into the R.txt key form: string/app_name becomes int string
            // app_name.
            String key = e.getKey().replace('/', ' ');
            String v = linked.get("int " + key);
            if (v == null) missing.add(e.getKey());
            else if (Long.decode(v).intValue() != e.getValue()) moved.add(e.getKey() + " " + v);
        }
        // The list is written before the moved check, so it is up to date even when the build
        // fails just below.
        Files.write(target.resolve("ids-without-resource.txt"), missing);
        System.out.println("[android-resources] committed ids without a resource: " + missing.size() + " (target/ids-without-resource.txt)");
        // Moved ids fail the build, while ids with no resource are only reported.
        if (!moved.isEmpty()) throw new IllegalStateException("ids moved from their committed values: " + moved);

        // 7. Robolectric's resources
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Points Robolectric at the linked apk and the app manifest, with com.example.bg as the R
        // package.
        Files.write(cfg, ("android_resource_apk=" + apk + "\nandroid_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_custom_package=com.example.bg\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Tracks the most recent nested class header and records each int field under type/name;
     * styleable fields and fields before any class header are skipped.
     */
    static void readCommittedR(Path file, Map<String, Integer> out) throws IOException {
        String type = null;
        Pattern cls = Pattern.compile("^\\s*public static final class (\\w+)");
        // Accepts decimal, negative decimal or 0x hex values, with or without final; int[] fields
        // do not match.
        Pattern field = Pattern.compile("^\\s*public static (?:final )?int (\\w+) = (-?\\d+|0x[0-9a-fA-F]+);");
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            Matcher m = cls.matcher(line);
            if (m.find()) { type = m.group(1); continue; }
            m = field.matcher(line);
            if (m.find() && type != null && !type.equals("styleable")) out.put(type + "/" + m.group(1), Long.decode(m.group(2)).intValue());
        }
    }

    /** R.txt lines: "int type name value" or "int[] styleable name { ... }" → key "int type name" / "int[] styleable name". */
    static Map<String, String> readRTxt(Path file) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            // The limit of 4 keeps the whole brace list of an int[] line as one value; lines with
            // fewer than four parts are ignored.
            String[] p = line.split(" ", 4);
            if (p.length == 4) map.put(p[0] + " " + p[1] + " " + p[2], p[3]);
        }
        return map;
    }

    /**
     * Writes an R class with the names and types from the library's R.txt but the values from the
     * linked R.txt, grouped into one nested class per resource type.
     */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> linked, Path outRoot) throws IOException {
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
            String[] p = line.split(" ", 4);
            // Blank or short lines are skipped; a three-part line still gets a field, with its
            // value looked up in the linked map.
            if (p.length < 3) continue;
            String key = p[0] + " " + p[1] + " " + p[2];
            String v = linked.get(key);
            // A name the link did not produce gets 0, or an empty array literal for int[], so the
            // generated class still compiles.
            if (v == null) v = p[0].equals("int[]") ? "{ }" : "0";
            // Fields are written without final, and the TreeMap emits the nested type classes in
            // alphabetical order.
            byType.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("        public static ").append(p[0]).append(' ').append(p[2]).append(" = ").append(v).append(";\n");
        }
        StringBuilder src = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : byType.entrySet()) {
            src.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        }
        src.append("}\n");
        Path out = outRoot.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.write(out, src.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package attribute anywhere in the manifest text; null when there is none
        // or no manifest.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    static List<String> readList(Path file) throws IOException {
        String s = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        // Splits on the platform path separator: colon on Unix, semicolon on Windows.
        return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(File.pathSeparator)));
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            // True as soon as one regular file is found anywhere under dir.
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside dest are skipped; existing files are
                // overwritten.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parents, so each directory is empty when
            // its turn to be deleted comes.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        // stderr is merged into stdout and all of it is read before waitFor, so a noisy aapt2
        // cannot block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // The output is printed only on failure; the exception text holds at most the first
            // 300 characters of the command.
            throw new IllegalStateException("failed: " + String.join(" ", cmd).substring(0, Math.min(300, String.join(" ", cmd).length())));
        }
    }
}
