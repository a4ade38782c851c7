/*
 * Reads two lists of AAR paths from target/aars-all.txt and target/aars-app.txt and unpacks each
 * AAR once under target/aar/<name>. It extracts the AAR's classes.jar and libs jars into
 * target/classes when the AAR is on the app list, or into target/test-classes when it is not. The
 * res folders and manifest package names of the app AARs feed a single aapt run. That run writes R
 * sources and target/resources.ap_. The last step writes Robolectric's properties, pointing at
 * that apk and the app manifest, and this happens only if aapt exited with 0.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by Maven before compiling: unpacks the libraries' AARs (classes into the class
 * paths), makes the R classes and the resource apk with Debian's aapt, and writes Robolectric's
 * test_config.properties.
 *
 * Arguments: the project's root, Android's framework-res.apk.
 */
public class PrepareAndroid {

    /**
     * Captures the value of the first package attribute in a manifest, e.g.
     * package="com.example.lib" gives com.example.lib.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        // Membership in the app list is checked by exact string equality, so an AAR must be
        // written the same way in both files to count as an app AAR.
        List<String> appAars = readList(target.resolve("aars-app.txt"));
        List<String> allAars = readList(target.resolve("aars-all.txt"));

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : allAars) {
            boolean app = appAars.contains(aar);
            // Only a trailing .aar is cut, e.g. /repo/foo-1.0.aar gives foo-1.0. Two AARs with the
            // same file name map to one folder, and the second is then not unpacked.
            String name = new File(aar).getName().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            // An existing folder marks the AAR as done, so later runs skip both unpacking and
            // class extraction; deleting target/aar makes them happen again.
            if (!Files.isDirectory(dir)) {
                unzip(new File(aar), dir, false);
                Path classes = target.resolve(app ? "classes" : "test-classes");
                List<File> jars = new ArrayList<>();
                jars.add(dir.resolve("classes.jar").toFile());
                // listFiles gives null when the AAR has no libs folder, hence the check.
                File[] libs = dir.resolve("libs").toFile().listFiles();
                if (libs != null) {
                    jars.addAll(Arrays.asList(libs));
                }
                for (File jar : jars) {
                    // A missing classes.jar and any non-jar file in libs are skipped.
                    if (jar.getName().endsWith(".jar") && jar.exists()) {
                        unzip(jar, classes, true);
                    }
                }
            }
            Path res = dir.resolve("res");
            // Resource folders and packages are gathered on every run, whether the AAR was
            // unpacked now or earlier, because aapt runs each time.
            if (app && Files.isDirectory(res)) {
                resDirs.add(res.toString());
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }

        Path main = base.resolve("src/main");
        Path apk = target.resolve("resources.ap_");
        // -m makes aapt write R.java under the -J folder, -F names the resource apk it packs, and
        // -I adds the framework apk from the second argument so android: references resolve.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", main.resolve("AndroidManifest.xml").toString(),
                "-I", args[1],
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", apk.toString(),
                "-S", main.resolve("res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // Makes aapt also write an R class for each library package, joined with colons, e.g.
        // com.a:com.b. The LinkedHashSet drops duplicate packages and keeps them in first-seen
        // order.
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        if (Files.isDirectory(main.resolve("assets"))) {
            cmd.add("-A");
            cmd.add(main.resolve("assets").toString());
        }
        // Creates the -J folder beforehand so that it exists when aapt writes into it.
        Files.createDirectories(target.resolve("generated-sources/r"));
        // inheritIO sends aapt's messages to the build log, and a nonzero exit stops the step
        // before the properties file is written.
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) {
            throw new IllegalStateException("aapt failed: " + rc);
        }

        // Puts the file on the test class path at the resource path Robolectric looks up.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + main.resolve("AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + apk + "\n"
                        + "android_custom_package=com.braterex.videodaofang\n");
    }

    private static List<String> readList(Path file) throws IOException {
        String text = Files.readString(file).trim();
        // A blank file gives an empty list rather than one empty path, and "a.aar:b.aar" on Linux
        // gives [a.aar, b.aar]. The list from Arrays.asList has a fixed size and is only read.
        return text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split(File.pathSeparator));
    }

    /** Unpacks a zip; for class jars, leaves out manifests and signature files. */
    private static void unzip(File zip, Path into, boolean classesOnly) throws IOException {
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : java.util.Collections.list(z.entries())) {
                String n = e.getName();
                // Directory entries are skipped because createDirectories makes the parents. For
                // class jars, MANIFEST.MF and signature files such as META-INF/CERT.SF are
                // dropped, so the many jars merged into one class folder leave no manifest or
                // signature of any single jar.
                if (e.isDirectory() || classesOnly && (n.equals("META-INF/MANIFEST.MF")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)"))) {
                    continue;
                }
                Path out = into.resolve(n);
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) {
                    // REPLACE_EXISTING lets an entry from a later jar overwrite the same path from
                    // an earlier one instead of failing.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
