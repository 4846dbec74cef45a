/*
 * Opens each .aar in the first directory as a zip and streams the entries of its embedded jars
 * into one shared classes directory. It copies the AAR's res/ entries into a per-AAR subfolder of
 * the res directory.
 */
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** Build tool: puts every AAR's classes (classes.jar, libs/*.jar) into a class folder and its res/ into a res folder. */
public class UnpackAars {
    public static void main(String[] args) throws Exception {
        Path aarDir = Path.of(args[0]), classes = Path.of(args[1]), res = Path.of(args[2]);
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) {
            for (Path aar : ds) {
                // The AAR's base name keeps each library's resources in its own subtree; for
                // example, foo.aar lands under res/foo/res/.
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                                // Nested jars are read as streams without being extracted to disk.
                                // Entries from all AARs merge into one tree, and a later file with
                                // the same path replaces an earlier one.
                                for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
                                    // META-INF is skipped, so the manifests and signature files of
                                    // different jars are not copied into the merged class tree.
                                    if (je.isDirectory() || je.getName().startsWith("META-INF/")) continue;
                                    copy(jar, classes.resolve(je.getName()));
                                }
                            }
                        } else if (n.startsWith("res/")) {
                            try (InputStream in = zip.getInputStream(e)) {
                                copy(in, res.resolve(name).resolve(n));
                            }
                        }
                    }
                }
            }
        }
    }

    private static void copy(InputStream in, Path to) throws Exception {
        // Parent directories are created first because Files.copy does not create them.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
