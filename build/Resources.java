// Build step: merges the AARs' classes into the class folders and compiles src/main/res with aapt
// into R (for the app and each library package) and the resource apk that Robolectric loads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Resources {
    public static void main(String[] args) throws Exception {
        // The build output directory, under which everything else resolves: aars/<scope> holds the
        // input AARs, classes and test-classes receive their classes, aar-res/<aar> their
        // resources, and generated-sources/r and resources.ap_ hold the aapt output.
        Path target = Paths.get(args[0]);
        // aapt takes the first match among its -S folders, so the app's own src/main/res wins over
        // any AAR folder when a resource name appears in both, because it is listed here before
        // them.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        // Both scopes unpack jars, but only main contributes resources and package names, so
        // test-only AARs add classes and nothing else to aapt.
        for (String scope : new String[]{"main", "test"}) {
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            // Service files that share a name across several jars are appended together here, so
            // none overwrites another; the map is fresh per scope, so test services land only in
            // test-classes.
            Map<String, StringBuilder> services = new TreeMap<>();
            File[] aars = target.resolve("aars").resolve(scope).toFile().listFiles();
            // listFiles gives null when the scope has no aars folder, which counts as no AARs.
            for (File aar : aars == null ? new File[0] : aars) {
                Path res = target.resolve("aar-res").resolve(aar.getName());
                try (ZipFile zip = new ZipFile(aar)) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String name = e.getName();
                        if (name.equals("classes.jar") || name.matches("libs/.*\\.jar")) {
                            unjar(zip.getInputStream(e), classes, services);
                        } else if (name.equals("AndroidManifest.xml")) {
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                            if (m.find() && scope.equals("main")) packages.add(m.group(1));
                        } else if (name.startsWith("res/") && !e.isDirectory() && scope.equals("main")) {
                            Path out = res.resolve(name);
                            Files.createDirectories(out.getParent());
                            byte[] data = zip.getInputStream(e).readAllBytes();
                            if (name.startsWith("res/values")) {
                                // A plain text swap in every res/values* file that turns <id
                                // name=...> declarations into the <item type="id" name=...> form.
                                data = new String(data, "UTF-8").replaceAll("<id name=", "<item type=\"id\" name=").getBytes("UTF-8");
                            }
                            Files.write(out, data);
                        }
                    }
                }
                if (Files.isDirectory(res.resolve("res"))) command.addAll(List.of("-S", res.resolve("res").toString()));
            }
            // These files are written only after every AAR of the scope is read, so each holds the
            // lines of all its jars; unjar never copies these entries itself.
            for (Map.Entry<String, StringBuilder> s : services.entrySet()) {
                Path out = classes.resolve(s.getKey());
                Files.createDirectories(out.getParent());
                Files.writeString(out, s.getValue());
            }
        }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        command.addAll(List.of("--extra-packages", String.join(":", packages), "-J", r.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's messages to this build's console, and a nonzero exit stops the
        // build with an exception.
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void unjar(InputStream in, Path classes, Map<String, StringBuilder> services) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory()) continue;
            if (e.getName().startsWith("META-INF/services/")) {
                // ZipInputStream reads only to the end of the current entry, so this takes one
                // service file; the added newline keeps one jar's last line from joining the next
                // jar's first line.
                services.computeIfAbsent(e.getName(), k -> new StringBuilder()).append(new String(jar.readAllBytes())).append('\n');
            } else if (!e.getName().equals("META-INF/MANIFEST.MF")) {
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // Copies just the current entry; with REPLACE_EXISTING, a class present in two
                // jars ends up as the copy from whichever jar is unpacked last.
                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
