// Android resource step for a Maven build without the Android Gradle plugin.
// Run by exec-maven-plugin in generate-sources as `java tools/AndroidRes.java --key value ...`
// (JDK 11+ single-file source mode; no dependencies).
//
//  1. reads the AAR files that maven-dependency-plugin:build-classpath listed (pom order:
//     dependents before their dependencies, which is also the resource priority order);
//  2. unzips each AAR's classes.jar and libs/*.jar into --classes (target/classes; test AARs into
//     --test-classes) and its res/, assets/, R.txt, AndroidManifest.xml into <work>/aars/<name>/
//     (skipped while the AAR is unchanged); META-INF/services files are merged, not overwritten;
//  3. rewrites the aapt2-only syntax some AARs use into what aapt 1 accepts (see aapt2ToAapt1);
//  4. runs Debian's aapt 1 once: app res first, then every AAR's res (first one wins)
//     -> <work>/resources.ap_ and <work>/symbols/R.txt (final ids);
//  5. writes R.java for the app package and the --r-packages (every symbol, `static final`, usable in switch) and for
//     every AAR package (only the symbols of that AAR's own R.txt, with the app's final values),
//     like the Android Gradle plugin does; optionally a BuildConfig.java;
//  6. writes com/android/tools/test_config.properties that Robolectric's binary resource mode reads.
// The resource part is skipped when nothing it reads changed (<work>/res.stamp).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All state is the option map below, filled once at the top of main; every helper is static and
 * works on paths and text handed to it, and the only outside programs it runs are two aapt
 * commands.
 */
public class AndroidRes {
    /**
     * Keys are option names without their leading "--", and values are the argument that followed;
     * a repeated option keeps the last value.
     */
    static final Map<String, String> opt = new HashMap<>();

    /**
     * Required options go through here, so a missing one stops the run with its name rather than
     * failing later on a null path; optional ones use opt.get or getOrDefault instead.
     */
    static String arg(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing --" + k);
        return v;
    }

    public static void main(String[] a) throws Exception {
        // Arguments are taken strictly in pairs: an unpaired last argument is ignored, and a flag
        // given without a value takes the next flag as its value. For example "--work target/w"
        // becomes key "work".
        for (int i = 0; i + 1 < a.length; i += 2) opt.put(a[i].replaceFirst("^--", ""), a[i + 1]);
        long t0 = System.currentTimeMillis();
        Path work = Paths.get(arg("work"));
        Path classes = Paths.get(arg("classes"));
        Path gen = Paths.get(arg("gen"));
        Path manifest = Paths.get(arg("manifest"));
        Path appRes = Paths.get(arg("res")); // replaced by a rewritten copy below
        Path appAssets = Paths.get(arg("assets"));
        Path testConfig = Paths.get(arg("test-config"));
        Path androidJar = Paths.get(arg("android-jar"));
        String aapt = opt.getOrDefault("aapt", "aapt");
        String appPackage = arg("package");
        Files.createDirectories(work);
        // AGP-era manifests may leave the package to build.gradle's `namespace`; aapt 1 and Robolectric need it
        String manifestText = Files.readString(manifest);
        // Only a package attribute inside the opening manifest tag counts. When there is none, the
        // --package value is inserted right after "<manifest", and the copy in work replaces the
        // source manifest for every later step, including the Robolectric config.
        if (!Pattern.compile("<manifest\\b[^>]*\\bpackage\\s*=").matcher(manifestText).find()) {
            Path m2 = work.resolve("AndroidManifest.xml");
            String t = manifestText.replaceFirst("<manifest\\b", "<manifest package=\"" + appPackage + "\"");
            // The copy is written only when its text differs, which keeps its modification time
            // steady; that matters because the manifest feeds the up-to-date digest below.
            if (!Files.exists(m2) || !Files.readString(m2).equals(t)) Files.writeString(m2, t);
            manifest = m2;
        }

        // ---- 1 + 2: AAR lists and extraction
        List<Path> aarFiles = readList(Paths.get(arg("aar-list")));
        // Extraction always runs, even when the resource part turns out to be up to date, because
        // it is what fills --classes.
        List<Lib> libs = extract(aarFiles, classes, work.resolve("aars"));
        // Test AARs are optional; their jars go to --test-classes, but their res are never handed
        // to aapt, only reported.
        List<Path> testAars = opt.containsKey("test-aar-list") ? readList(Paths.get(arg("test-aar-list"))) : List.of();
        if (!testAars.isEmpty()) {
            for (Lib l : extract(testAars, Paths.get(arg("test-classes")), work.resolve("test-aars")))
                if (Files.isDirectory(l.res)) System.out.println("[AndroidRes] note: test AAR " + l.name + " has res/ (not linked)");
        }

        // ---- up-to-date check of the resource part
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // An AAR enters the digest by path and modification time only, not by size or content.
        for (Path aar : aarFiles) md.update((aar + "|" + Files.getLastModifiedTime(aar).toMillis() + "\n").getBytes());
        // appRes still names the source res here, not the rewritten copy made below; a missing
        // path is hashed as "none:" plus the path, so its later appearance changes the digest.
        for (Path p : List.of(appRes, appAssets, manifest, androidJar)) digestTree(md, p);
        // The whole command line is hashed, so changing any option (package, r-packages,
        // aapt-extra and so on) forces a full rerun.
        md.update(String.join(" ", a).getBytes());
        if (opt.containsKey("self")) md.update(Files.readAllBytes(Paths.get(arg("self")))); // this tool's own source
        String digest = HexFormat.of().formatHex(md.digest());
        Path resStamp = work.resolve("res.stamp");
        Path apk = work.resolve("resources.ap_");
        // Skipping needs a matching stamp and all three outputs on disk, so deleting gen or the
        // test config alone is enough to force a rerun.
        if (Files.exists(resStamp) && Files.readString(resStamp).equals(digest) && Files.exists(apk)
                && Files.isDirectory(gen) && Files.exists(testConfig)) {
            System.out.println("[AndroidRes] up to date: " + libs.size() + " AARs, " + (System.currentTimeMillis() - t0) + " ms");
            return;
        }
        // The stamp goes before any work and is written back only at the very end, so a run that
        // fails midway leaves no stamp claiming the outputs are current.
        Files.deleteIfExists(resStamp);

        // ---- 3: aapt2-only syntax -> aapt 1
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from every res folder before any file is rewritten, so a macro
        // defined in one library can be inlined in another; a name defined twice keeps the last
        // one read, and the app res is read last.
        List<Path> resDirs = new ArrayList<>();
        for (Lib l : libs) if (Files.isDirectory(l.res)) resDirs.add(l.res);
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        for (Path rd : resDirs) {
            for (Path f : xmlFiles(rd)) {
                String s = Files.readString(f);
                // A plain text test spares the regex on the many files that define no macro.
                if (!s.contains("<macro")) continue;
                Matcher m = MACRO_DEF.matcher(s);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        StringBuilder report = new StringBuilder();
        // Library res are rewritten in place in their extracted folders, so the edits persist
        // across runs until that AAR changes and is extracted again; a second pass over already
        // rewritten text finds nothing left to change.
        for (Lib l : libs) {
            if (!Files.isDirectory(l.res)) continue;
            Map<String, Integer> counts = new TreeMap<>();
            for (Path f : xmlFiles(l.res)) {
                String s = Files.readString(f);
                // Any folder whose name starts with "values" counts, so values-night or values-v21
                // get the values-only rewrites too.
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                String t = aapt2ToAapt1(s, values, macros, counts, f);
                if (!t.equals(s)) Files.writeString(f, t);
            }
            // Per-kind totals are sorted by name in the report, for example "lib: {<id> tags=3}";
            // a library with no rewrites adds no line.
            if (!counts.isEmpty()) report.append(l.name).append(": ").append(counts).append('\n');
        }

        // the app's own res gets the same treatment (aapt2-era layouts often hold forward @id/ references)
        Path appResIn = appRes;
        // The source res is never edited: it is copied afresh into work/app-res on each run, and
        // from here on appRes points at the copy, so pruning, aapt and the test config all see the
        // rewritten files.
        if (Files.isDirectory(appResIn)) {
            appRes = work.resolve("app-res");
            // Clearing the copy first keeps files deleted from the source from lingering in it.
            deleteTree(appRes);
            copyTree(appResIn, appRes);
            Map<String, Integer> counts = new TreeMap<>();
            for (Path f : xmlFiles(appRes)) {
                String s = Files.readString(f);
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                String t = aapt2ToAapt1(s, values, macros, counts, f);
                if (!t.equals(s)) Files.writeString(f, t);
            }
            if (!counts.isEmpty()) report.append("app res: ").append(counts).append('\n');
        }

        // Written even when empty, so a report left by an earlier run cannot remain.
        Files.writeString(work.resolve("aapt2-rewrites.txt"), report.toString());

        // ---- the framework that aapt links against (Debian's framework-res, API 29) lacks newer android: names:
        // drop the AARs' -v30+ folders and every use of an android: attr or resource that it does not have
        Set<String> framework = frameworkNames(aapt, androidJar, work);
        // Pruning runs after the aapt2 rewrites on the same folders; for the app it touches only
        // the copy.
        for (Lib l : libs) if (Files.isDirectory(l.res)) pruneNewerThanFramework(l.res, framework);
        if (Files.isDirectory(appRes)) pruneNewerThanFramework(appRes, framework);

        // ---- merged assets (AAR assets, app assets on top)
        Path assets = appAssets;
        // Each library's assets, if any, sit in its extracted folder.
        List<Path> libAssets = libs.stream().map(l -> l.dir.resolve("assets")).filter(Files::isDirectory).collect(Collectors.toList());
        if (!libAssets.isEmpty()) {
            assets = work.resolve("merged-assets");
            deleteTree(assets);
            // Libraries are copied in reverse list order with replacement, so on a shared path the
            // earlier AAR in the list wins and the app's assets, copied last, win over all.
            // Example: list [A, B] both holding fonts/x.ttf gives B's file, then A's in its place.
            // With no library assets the app folder is used directly, with no copy.
            for (int i = libAssets.size() - 1; i >= 0; i--) copyTree(libAssets.get(i), assets);
            if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        }

        // ---- 4: aapt
        Path symbols = work.resolve("symbols");
        // Cleared so that an R.txt from an earlier run can never be read if aapt fails to write a
        // new one.
        deleteTree(symbols);
        Files.createDirectories(symbols);
        // --output-text-symbols produces the R.txt read in step 5; --auto-add-overlay lets the
        // later -S folders add resources the earlier ones lack, not only override them.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", androidJar.toString(), "-F", apk.toString(),
                "-J", symbols.toString(), "--output-text-symbols", symbols.toString()));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // App res go first, then the libraries in list order.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Lib l : libs) {
            // the old support library's res clash with AndroidX's (same names, other formats); its R classes take
            // the AndroidX values of the same names
            if (l.pkg != null && (l.pkg.startsWith("android.support.") || l.pkg.startsWith("android.arch."))) continue;
            // A res folder that held only -v30+ subfolders is empty after pruning and is left off
            // the command.
            if (Files.isDirectory(l.res) && !isEmptyDir(l.res)) { cmd.add("-S"); cmd.add(l.res.toString()); }
        }
        String extra = opt.get("aapt-extra");
        // Extra arguments are split on whitespace, so one holding a space cannot be passed.
        if (extra != null && !extra.isBlank()) cmd.addAll(Arrays.asList(extra.trim().split("\\s+")));
        // The command is saved before running, so a failure can be repeated by hand; the exception
        // below points to this file.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Errors are merged into the output stream and it is read to the end before waitFor, so
        // aapt cannot stall on a full pipe.
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        // Output is kept even when aapt succeeds, since it can hold warnings.
        if (!out.isBlank()) Files.writeString(work.resolve("aapt-output.txt"), out);
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed, rc=" + rc + "; command in " + work.resolve("aapt-command.txt"));
        }

        // ---- 5: R classes
        Map<String, String[]> table = new LinkedHashMap<>(); // "type name" -> {javaType, value}
        // Each R.txt line is "javaType type name value". Splitting into at most four parts keeps
        // an int[] value such as "{ 0x1, 0x2 }" whole, so "int[] styleable Foo { 0x1, 0x2 }"
        // becomes key "styleable Foo" with value {"int[]", "{ 0x1, 0x2 }"}.
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] p = line.trim().split("\\s+", 4);
            if (p.length == 4) table.put(p[1] + " " + p[2], new String[] {p[0], p[3]});
        }
        // This must come before any R class is written, since it changes styleable arrays and
        // indexes inside the table.
        restoreFrameworkAttrs(table, libs);
        // gen is cleared so that R classes of packages that no longer appear cannot survive.
        deleteTree(gen);
        Map<String, LinkedHashSet<String>> perPackage = new TreeMap<>();
        // The app package and every --r-packages entry get every linked symbol.
        perPackage.put(appPackage, new LinkedHashSet<>(table.keySet()));
        // --r-packages: app code in other packages that reads the app's own R under that package (the legacy Hive's
        // com.brilario.hive.R, once a module of its own)
        for (String p : opt.getOrDefault("r-packages", "").split(",")) if (!p.isBlank()) perPackage.put(p.trim(), new LinkedHashSet<>(table.keySet()));
        // Library symbols that aapt did not link are counted here and listed in
        // symbols-not-linked.txt instead of being written.
        StringBuilder missing = new StringBuilder();
        int missingCount = 0;
        for (Lib l : libs) {
            Path rtxt = l.dir.resolve("R.txt");
            // A library with no manifest package or no R.txt gets no R class of its own, and
            // neither does one in the app package, whose R already holds every symbol.
            if (l.pkg == null || !Files.exists(rtxt) || l.pkg.equals(appPackage)) continue;
            // Libraries that share a package fill one set, so their R class holds the union of
            // their symbols.
            LinkedHashSet<String> keys = perPackage.computeIfAbsent(l.pkg, k -> new LinkedHashSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.trim().split("\\s+", 4);
                if (p.length < 4) continue;
                String k = p[1] + " " + p[2];
                // Only symbols in the linked table are written, with the app's final value; the
                // support-library res left out of aapt, for instance, get the same-named AndroidX
                // values here. Any other symbol is dropped, so code that names it will not
                // compile.
                if (table.containsKey(k)) keys.add(k);
                else { missingCount++; missing.append(l.name).append(": ").append(k).append('\n'); }
            }
        }
        Files.writeString(work.resolve("symbols-not-linked.txt"), missing.toString());
        int fields = 0, files = 0;
        for (Map.Entry<String, LinkedHashSet<String>> e : perPackage.entrySet()) {
            // A package none of whose symbols were linked gets no R.java at all.
            if (e.getValue().isEmpty()) continue;
            fields += e.getValue().size();
            files++;
            writeR(gen, e.getKey(), e.getValue(), table);
        }
        // Off by default; only the text "true", in any letter case, turns it on.
        if (Boolean.parseBoolean(opt.getOrDefault("build-config", "false"))) writeBuildConfig(gen, appPackage, manifest);

        // ---- 6: Robolectric binary-resources configuration
        Files.createDirectories(testConfig.getParent());
        // These are the four keys Robolectric's binary mode reads; paths are made absolute so they
        // resolve from any working directory. The manifest is the rewritten copy when one was
        // made, and assets the merged folder when one exists.
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        props.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
        props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        props.setProperty("android_custom_package", appPackage);
        try (Writer w = Files.newBufferedWriter(testConfig)) { props.store(w, "generated by tools/AndroidRes.java"); }
        // Written last, so a later run skips only when every output above has been produced.
        Files.writeString(resStamp, digest);
        System.out.println("[AndroidRes] " + libs.size() + " AARs, " + files + " R classes, " + fields + " R fields ("
                + missingCount + " AAR symbols absent from the linked table, see symbols-not-linked.txt), "
                + (report.length() > 0 ? "aapt2-only syntax rewritten (aapt2-rewrites.txt), " : "")
                + (System.currentTimeMillis() - t0) + " ms");
    }

    // ---------------------------------------------------------------- aapt2 -> aapt 1
    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * A macro name may contain dots as well as letters, digits and underscores.
     */
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches both the self-closing and the empty-body form of an id tag.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Two alternatives cover format before or after the name: groups 1 and 2 for format first, 3
     * and 4 for name first. Example: '<attr format="dimension" name="android:minHeight"/>' gives
     * group 1 "" and group 2 ' name="android:minHeight"/', and is rewritten to '<attr
     * name="android:minHeight"/>'.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile(
            "<attr\\b([^>]*?)\\s+format=\"[^\"]*\"([^>]*?name=\"android:[^\"]+\"[^>]*)>"
            + "|<attr\\b([^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"([^>]*)>");
    /**
     * Example: '<dimen name="x">30%</dimen>' becomes '<item name="x" type="dimen"
     * format="fraction">30%</item>'.
     */
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");

    /**
     * A pure text transform that returns its input unchanged when nothing matches; counts collects
     * per-kind totals across every call, and f appears only in the error message.
     */
    static String aapt2ToAapt1(String s, boolean values, Map<String, String> macros, Map<String, Integer> counts, Path f) {
        String t = s;
        // <macro name="x">body</macro> + @macro/x  ->  body inlined
        if (t.contains("<macro")) { t = count(MACRO_DEF, t, counts, "macro definitions dropped", m -> ""); }
        // Up to ten passes, so a macro whose body uses another macro is inlined too; a longer
        // chain or a cycle leaves @macro/ text in place, and an unknown name stops the run.
        for (int round = 0; round < 10 && t.contains("@macro/"); round++) {
            t = count(MACRO_REF, t, counts, "@macro refs inlined", m -> {
                String body = macros.get(m.group(1));
                if (body == null) throw new IllegalStateException("unknown macro " + m.group(1) + " in " + f);
                return body;
            });
        }
        if (values) {
            // <id name="x"/>  ->  <item type="id" name="x"/>
            if (t.contains("<id")) t = count(ID_TAG, t, counts, "<id> tags", m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>");
            // <attr format="dimension" name="android:foo"/> in a declare-styleable: aapt 1 reads it as a redefinition
            if (t.contains("name=\"android:") && t.contains("format=")) {
                // A non-null group 1 means the format-first alternative matched.
                t = count(ANDROID_ATTR_FORMAT, t, counts, "format on android: attrs", m -> m.group(1) != null
                        ? "<attr" + m.group(1) + m.group(2) + ">" : "<attr" + m.group(3) + m.group(4) + ">");
            }
            // <dimen name="x">30%</dimen>  ->  fraction item
            if (t.contains("%</dimen>")) t = count(DIMEN_FRACTION, t, counts, "fraction dimens", m ->
                    "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>");
        } else if (t.contains("\"@id/")) {
            // forward @id/x references (aapt2 resolves them globally, aapt 1 wants them declared first)
            int n = t.split("\"@id/", -1).length - 1;
            // split with limit -1 keeps trailing empty pieces, so pieces minus one is the number
            // of references: two references give three pieces and a count of 2.
            counts.merge("forward @id refs", n, Integer::sum);
            // Every quoted @id/ reference in a non-values file becomes @+id/, which declares the
            // id where it is used; a reference not right after a quote is left alone.
            t = t.replace("\"@id/", "\"@+id/");
        }
        return t;
    }

    /**
     * Returns the literal replacement text for one match.
     */
    interface Rep { String apply(Matcher m); }

    /**
     * Each match is replaced by the callback's text, and the number of matches is added under what
     * only when above zero, so counts lists only rewrites that took place.
     */
    static String count(Pattern p, String s, Map<String, Integer> counts, String what, Rep r) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        int n = 0;
        // quoteReplacement makes "$" or "\" in an inlined body plain text rather than group
        // references.
        while (m.find()) { m.appendReplacement(sb, Matcher.quoteReplacement(r.apply(m))); n++; }
        m.appendTail(sb);
        if (n > 0) counts.merge(what, n, Integer::sum);
        return sb.toString();
    }

    // ---------------------------------------------------------------- AAR extraction
    static class Lib { String name, pkg; Path dir, res; }

    /**
     * The file holds one line of paths joined by the platform path separator, kept in order; a
     * missing file gives an empty list.
     */
    static List<Path> readList(Path f) throws IOException {
        List<Path> r = new ArrayList<>();
        if (!Files.exists(f)) return r;
        for (String x : Files.readString(f).trim().split(File.pathSeparator)) if (!x.isBlank()) r.add(Paths.get(x.trim()));
        return r;
    }

    /**
     * Returns one Lib per AAR, in list order, whether or not it was extracted on this run.
     */
    static List<Lib> extract(List<Path> aarFiles, Path classes, Path aarRoot) throws IOException {
        Files.createDirectories(classes);
        List<Lib> libs = new ArrayList<>();
        Map<String, StringBuilder> services = new TreeMap<>();
        boolean changed = false;
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarRoot.resolve(name);
            // The stamp in the extracted folder and the marker under classes must both match the
            // signature, so cleaning only the classes folder also forces extraction again.
            Path stamp = dir.resolve(".stamp");
            Path marker = classes.resolve("META-INF/aar-extracted/" + name);
            // Signature is absolute path, size and modification time, for example
            // "/m2/x.aar|1024|1700000000000".
            String sig = aar.toAbsolutePath() + "|" + Files.size(aar) + "|" + Files.getLastModifiedTime(aar).toMillis();
            boolean fresh = !(Files.exists(stamp) && Files.readString(stamp).equals(sig)
                    && Files.exists(marker) && Files.readString(marker).equals(sig));
            // The AAR is opened even when unchanged, because its jars are still read to collect
            // META-INF/services for the merge below.
            try (ZipFile z = new ZipFile(aar.toFile())) {
                if (fresh) {
                    // The folder is wiped so entries dropped from a newer AAR cannot linger;
                    // changed makes the services files be written again.
                    deleteTree(dir);
                    Files.createDirectories(dir);
                    changed = true;
                }
                for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                    ZipEntry e = en.nextElement();
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // For an unchanged AAR, classes is passed as null, so only services are
                        // read and the class files already in place stay.
                        try (InputStream in = z.getInputStream(e)) { unjar(in, fresh ? classes : null, services); }
                    } else if (fresh && (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt")
                            || n.equals("AndroidManifest.xml"))) {
                        Path out = dir.resolve(n).normalize();
                        // normalize plus startsWith skips any entry whose name would resolve
                        // outside the AAR's folder, such as "res/../../x".
                        if (!out.startsWith(dir)) continue;
                        Files.createDirectories(out.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            // Stamps come after every entry is copied, so an interrupted extraction runs again
            // next time.
            if (fresh) {
                Files.createDirectories(marker.getParent());
                Files.writeString(marker, sig);
                Files.writeString(stamp, sig);
            }
            Lib l = new Lib();
            l.name = name;
            l.dir = dir;
            // Read on every run from the extracted manifest; null when the AAR has none.
            l.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            l.res = dir.resolve("res");
            libs.add(l);
        }
        // Services are collected from all AARs on every run, so each rewritten file holds every
        // jar's entries in reading order, each chunk followed by a newline, not just those of the
        // AARs extracted this time.
        if (changed) {
            for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
                Path p = classes.resolve("META-INF/services/" + e.getKey());
                Files.createDirectories(p.getParent());
                Files.writeString(p, e.getValue().toString());
            }
        }
        return libs;
    }

    /** classes == null: only collect META-INF/services. */
    static void unjar(InputStream in, Path classes, Map<String, StringBuilder> services) throws IOException {
        // The zip stream is left open; the caller's try block owns and closes the underlying entry
        // stream.
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            if (n.startsWith("META-INF/services/")) {
                String s = new String(z.readAllBytes(), StandardCharsets.UTF_8);
                // substring(18) cuts the 18 characters of "META-INF/services/", leaving the
                // service name as the key.
                services.computeIfAbsent(n.substring(18), k -> new StringBuilder()).append(s).append('\n');
                continue;
            }
            if (classes == null) continue;
            // The jar manifest, signature files and module-info describe a single jar, so they are
            // kept out of the shared classes folder.
            if (n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)") || n.endsWith("module-info.class")) continue;
            Path out = classes.resolve(n).normalize();
            if (!out.startsWith(classes)) continue;
            Files.createDirectories(out.getParent());
            // Only the current entry's bytes are copied; a same-named file from an earlier jar is
            // overwritten.
            Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- generated sources
    static void writeR(Path gen, String pkg, Set<String> keys, Map<String, String[]> table) throws IOException {
        // A key such as "string app_name" goes to nested class string as field app_name; the
        // TreeMap orders the nested classes by name, and fields keep their set order.
        Map<String, List<String>> byType = new TreeMap<>();
        for (String k : keys) byType.computeIfAbsent(k.substring(0, k.indexOf(' ')), x -> new ArrayList<>()).add(k);
        // Starts with 64 KiB of capacity, since an R class with every symbol is large.
        StringBuilder sb = new StringBuilder(1 << 16);
        sb.append("/* generated by tools/AndroidRes.java */\npackage ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
            for (String k : e.getValue()) {
                String[] v = table.get(k);
                // Every field is static final with its linked value, so int fields are constants
                // usable in switch; int[] values are written as array initialisers.
                sb.append("    public static final ").append(v[0]).append(' ').append(k.substring(k.indexOf(' ') + 1))
                        .append(" = ").append(v[1]).append(";\n");
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        // For package a.b the file is a/b/R.java under gen.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static void writeBuildConfig(Path gen, String pkg, Path manifest) throws IOException {
        String m = Files.readString(manifest);
        // The first match in the manifest is used; without one, the version code is 1 and the name
        // "1.0".
        Matcher vc = Pattern.compile("android:versionCode\\s*=\\s*\"(\\d+)\"").matcher(m);
        Matcher vn = Pattern.compile("android:versionName\\s*=\\s*\"([^\"]*)\"").matcher(m);
        // DEBUG goes through Boolean.parseBoolean so it is not a compile-time constant, and javac
        // does not fold away branches that test it; APPLICATION_ID falls back to the package when
        // --application-id is absent.
        String src = "/* generated by tools/AndroidRes.java */\npackage " + pkg + ";\n\npublic final class BuildConfig {\n"
                + "  public static final boolean DEBUG = Boolean.parseBoolean(\"true\");\n"
                + "  public static final String APPLICATION_ID = \"" + opt.getOrDefault("application-id", pkg) + "\";\n"
                + "  public static final String BUILD_TYPE = \"debug\";\n"
                + "  public static final int VERSION_CODE = " + (vc.find() ? vc.group(1) : "1") + ";\n"
                + "  public static final String VERSION_NAME = \"" + (vn.find() ? vn.group(1) : "1.0") + "\";\n}\n";
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("BuildConfig.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src);
    }


    // ---------------------------------------------------------------- framework newer than the -I table
    static final int FRAMEWORK_API = 29;
    /**
     * The version qualifier must end the folder name: values-v31 gives 31, which is above
     * FRAMEWORK_API, so the folder is deleted.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /**
     * Matches an android: attribute in layout-style XML together with its leading whitespace, so
     * removing it leaves no gap; group 1 is the name.
     */
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");
    /**
     * A bodiless android: entry in a declare-styleable.
     */
    static final Pattern ANDROID_STYLEABLE_ATTR = Pattern.compile("\\s*<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*(/>|>\\s*</attr>)");
    /**
     * A style item naming an android: attr, with a plain text value.
     */
    static final Pattern ANDROID_STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>");
    /**
     * Group 1 is the type and group 2 the name; "@*android:" also covers private framework
     * references.
     */
    static final Pattern ANDROID_REF = Pattern.compile("@\\*?android:([a-z]+)/([A-Za-z0-9_.]+)");

    /** "type/name" of every resource that the framework table declares. */
    static Set<String> frameworkNames(String aapt, Path androidJar, Path work) throws Exception {
        // Each "spec resource" line of the dump gives one "type/name" entry, such as
        // "attr/minHeight".
        Process pr = new ProcessBuilder(aapt, "dump", "resources", androidJar.toString()).redirectErrorStream(true).start();
        Set<String> names = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+)").matcher(
                new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) names.add(m.group(1) + "/" + m.group(2));
        // The output is read to the end before waiting, as with the packaging run.
        pr.waitFor();
        // An empty set would make pruning strip every android: name, so the run stops here
        // instead.
        if (names.isEmpty()) throw new IllegalStateException("no resources read from " + androidJar);
        return names;
    }

    static void pruneNewerThanFramework(Path res, Set<String> framework) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path d : dirs.collect(Collectors.toList())) {
                Matcher v = VERSION_QUALIFIER.matcher(d.getFileName().toString());
                // Matching folders are deleted before the files below are listed, so their files
                // are never visited.
                if (v.find() && Integer.parseInt(v.group(1)) > FRAMEWORK_API) deleteTree(d);
            }
        }
        for (Path f : xmlFiles(res)) {
            String s = Files.readString(f), t = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // In values files, styleable entries and style items are checked against attrs;
                // items whose value points to a missing resource of any type are dropped next.
                t = replaceMissing(ANDROID_STYLEABLE_ATTR, t, framework, "attr", 1);
                t = replaceMissing(ANDROID_STYLE_ITEM, t, framework, "attr", 1);
                t = dropItemsReferringToMissing(t, framework);
            } else {
                // In other files only attribute names are checked; values such as
                // @android:drawable/x are left as they are.
                t = replaceMissing(ANDROID_XML_ATTR, t, framework, "attr", 1);
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    /**
     * Keeps each match whose "type/name" is in the framework set and deletes it otherwise; for
     * example, ' android:fooBar="1"' goes when "attr/fooBar" is absent.
     */
    static String replaceMissing(Pattern p, String s, Set<String> framework, String type, int group) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, framework.contains(type + "/" + m.group(group)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    /** a values item (style item, color, ...) whose value names an android: resource that the framework lacks */
    static String dropItemsReferringToMissing(String s, Set<String> framework) {
        // Files with no android: reference are returned untouched, skipping the regex.
        if (!s.contains("@android:") && !s.contains("@*android:")) return s;
        // Only elements with a plain text body match, and the backreference makes the closing tag
        // match the opening one.
        Matcher m = Pattern.compile("\\s*<(item|color|dimen|drawable|string)\\b[^>]*>([^<]*)</\\1>").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Matcher r = ANDROID_REF.matcher(m.group(2));
            // Only the first android: reference in a value is checked.
            boolean missing = r.find() && !framework.contains(r.group(1) + "/" + r.group(2));
            m.appendReplacement(sb, missing ? "" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Puts back into each styleable the android: attrs that the AARs' R.txt name and the framework table lacked
     *  (their ids are the platform's public ones), re-sorting the array and the indexes as aapt does. */
    static void restoreFrameworkAttrs(Map<String, String[]> table, List<Lib> libs) throws IOException {
        // Sorted per styleable by field name, each mapped to the id taken from the library's own
        // array.
        Map<String, TreeMap<String, Long>> wanted = new HashMap<>(); // styleable -> field -> android attr id
        for (Lib l : libs) {
            Path rtxt = l.dir.resolve("R.txt");
            if (!Files.exists(rtxt)) continue;
            Map<String, long[]> arrays = new HashMap<>();
            List<String[]> fields = new ArrayList<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.trim().split("\\s+", 4);
                if (p.length < 4 || !p[1].equals("styleable")) continue;
                if (p[0].equals("int[]")) arrays.put(p[2], ids(p[3]));
                else fields.add(p);
            }
            for (String[] f : fields) {
                // A field such as "Foo_android_minHeight" belongs to styleable "Foo"; the cut is
                // at the first "_android_".
                int u = f[2].indexOf("_android_");
                if (u < 0) continue;
                String name = f[2].substring(0, u);
                long[] arr = arrays.get(name);
                // Restored only when the library has the array, the linked table lacks the field,
                // and the linked table has the styleable itself.
                if (arr == null || table.containsKey("styleable " + f[2]) || !table.containsKey("styleable " + name)) continue;
                // The id comes from the library's array at the field's index there: with library
                // array { X, Y } and Foo_android_a = 0, the id is X.
                wanted.computeIfAbsent(name, k -> new TreeMap<>()).put(f[2], arr[Integer.parseInt(f[3].trim())]);
            }
        }
        for (Map.Entry<String, TreeMap<String, Long>> e : wanted.entrySet()) {
            String name = e.getKey();
            long[] old = ids(table.get("styleable " + name)[1]);
            // The TreeSet sorts ids ascending and drops duplicates. Example: old { B, C } with
            // Foo_b = 0 and Foo_c = 1, plus a restored A lower than B, gives { A, B, C }, Foo_b 1,
            // Foo_c 2 and Foo_android_a 0.
            TreeSet<Long> all = new TreeSet<>();
            for (long x : old) all.add(x);
            all.addAll(e.getValue().values());
            List<Long> now = new ArrayList<>(all);
            for (Map.Entry<String, String[]> t : table.entrySet()) {
                String k = t.getKey();
                if (!k.startsWith("styleable " + name + "_") || !t.getValue()[0].equals("int")) continue;
                // substring(10) removes the ten characters of "styleable ".
                if (!owner(k.substring(10), table).equals(name)) continue; // e.g. AppBarLayout_Layout_* belongs to AppBarLayout_Layout
                int idx = Integer.parseInt(t.getValue()[1].trim());
                // An index past the old array is left as it was.
                if (idx < old.length) t.getValue()[1] = String.valueOf(now.indexOf(old[idx]));
            }
            for (Map.Entry<String, Long> f : e.getValue().entrySet())
                table.put("styleable " + f.getKey(), new String[] {"int", String.valueOf(now.indexOf(f.getValue()))});
            // The array is rewritten with eight-digit hex ids in the new order.
            table.put("styleable " + name, new String[] {"int[]", "{ " + now.stream().map(x -> String.format("0x%08x", x))
                    .collect(Collectors.joining(", ")) + " }"});
        }
    }

    /** the styleable that a styleable field belongs to: the longest styleable name that prefixes it */
    static String owner(String field, Map<String, String[]> table) {
        // Tries each prefix ending at an underscore, from the last one back, so the first
        // styleable found is the longest. Example: "AppBarLayout_Layout_layout_scrollFlags" tries
        // "AppBarLayout_Layout_layout", then "AppBarLayout_Layout". With no match it returns "",
        // and the caller skips the field.
        for (int i = field.lastIndexOf('_'); i > 0; i = field.lastIndexOf('_', i - 1)) {
            String[] v = table.get("styleable " + field.substring(0, i));
            if (v != null && v[0].equals("int[]")) return field.substring(0, i);
        }
        return "";
    }

    static long[] ids(String braces) {
        String b = braces.replaceAll("[{}\\s]", "");
        // Braces and whitespace are removed first, so "{ }" gives an empty array; Long.decode
        // reads the 0x prefix.
        if (b.isEmpty()) return new long[0];
        return Arrays.stream(b.split(",")).mapToLong(x -> Long.decode(x)).toArray();
    }

    // ---------------------------------------------------------------- small helpers
    static String manifestPackage(Path m) throws IOException {
        if (!Files.exists(m)) return null;
        // Takes the first package="..." anywhere in the text, not only in the manifest tag.
        Matcher x = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
        return x.find() ? x.group(1) : null;
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorted, so files are visited in the same order on each run; which of two same-named
            // macros wins depends on it.
            return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    static boolean isEmptyDir(Path d) throws IOException {
        try (Stream<Path> s = Files.list(d)) { return s.findAny().isEmpty(); }
    }

    static void digestTree(MessageDigest md, Path p) throws IOException {
        if (!Files.exists(p)) { md.update(("none:" + p).getBytes()); return; }
        try (Stream<Path> s = Files.walk(p)) {
            // Sorted so the walk order cannot change the digest; each file counts by path, size
            // and modification time, not content.
            for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                md.update((f + "|" + Files.size(f) + "|" + Files.getLastModifiedTime(f).toMillis() + "\n").getBytes());
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Only regular files are copied, so empty folders are not; existing files in the
                // target are replaced and others kept, which the asset merge relies on.
                Path o = to.resolve(from.relativize(f).toString());
                Files.createDirectories(o.getParent());
                Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes each folder's contents before the folder; a missing path does
            // nothing.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
