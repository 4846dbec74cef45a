/*
 * Collects the resource names defined under the given res directories, then scans R.java line by
 * line, tracking which nested class each int field belongs to, and pins those names to their
 * R.java ids in public.xml. Directory arguments end at a "-mkdir" marker, and every argument after
 * it is only created as an empty directory. The defined set and the styles map are filled in the
 * first pass and read in the second.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build tool: writes values/public.xml pinning each resource that the res dirs define to its id in the given R.java,
 * and values/ids.xml declaring every R.id. Args: R.java outResDir resDir... [-mkdir dir...]
 */
public class GenPublicXml {
    public static void main(String[] args) throws Exception {
        String src = Files.readString(Path.of(args[0]));
        Set<String> defined = new HashSet<>();
        Map<String, String> styles = new HashMap<>();
        // Matches opening tags of value elements, with group 1 the tag and group 2 its attribute
        // text; for example, <dimen name="pad"> gives dimen and name="pad".
        Pattern decl = Pattern.compile("<(string|color|dimen|style|attr|array|string-array|integer-array|integer|bool|drawable|item)\\s([^>]*)>");
        Pattern nameAttr = Pattern.compile("\\bname=\"([^\"]+)\""), typeAttr = Pattern.compile("\\btype=\"(\\w+)\"");
        int i = 2;
        for (; i < args.length && !args[i].equals("-mkdir"); i++) {
            Path dir = Path.of(args[i]);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> fs = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) fs.filter(Files::isRegularFile)::iterator) {
                    String folder = p.getParent().getFileName().toString();
                    // The qualifier suffix is dropped, so drawable-hdpi and drawable both count as
                    // drawable.
                    String type = folder.replaceFirst("-.*", "");
                    if (!type.equals("values")) {
                        // A file outside values defines one resource named by its file name up to
                        // the first dot; for example, icon.9.png gives drawable/icon.
                        defined.add(type + "/" + p.getFileName().toString().replaceFirst("\\..*$", ""));
                        continue;
                    }
                    Matcher m = decl.matcher(Files.readString(p));
                    while (m.find()) {
                        Matcher n = nameAttr.matcher(m.group(2)), ty = typeAttr.matcher(m.group(2));
                        if (!n.find()) continue;
                        // A type attribute overrides the tag, so <item type="id"> records id. An
                        // untyped item is skipped below, and string-array or integer-array
                        // collapse to array.
                        String t = ty.find() ? ty.group(1) : m.group(1);
                        if (t.endsWith("-array")) t = "array";
                        if (t.equals("item")) continue;
                        defined.add(t + "/" + n.group(1));
                        // R.java spells style names with underscores, so this maps Theme_App back
                        // to Theme.App for the lookup below.
                        if (t.equals("style")) styles.put(n.group(1).replace('.', '_'), n.group(1));
                    }
                }
            }
        }
        // The i++ steps past the -mkdir marker; with no marker, i already equals args.length and
        // nothing is created.
        for (i++; i < args.length; i++) Files.createDirectories(Path.of(args[i]));
        Path values = Path.of(args[1], "values");
        Files.createDirectories(values);
        Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{");
        Pattern field = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]{8})\\s*[;,]");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder(pub);
        String type = null;
        for (String line : src.split("\n")) {
            Matcher c = cls.matcher(line);
            // The outer R class is ignored, while nested classes such as string or id set the type
            // for the fields that follow.
            if (c.find() && !c.group(1).equals("R")) type = c.group(1);
            // Fields before any nested class, and styleable fields, are never emitted.
            if (type == null || type.equals("styleable")) continue;
            Matcher f = field.matcher(line);
            while (f.find()) {
                String name = type.equals("style") ? styles.getOrDefault(f.group(1), f.group(1)) : f.group(1);
                // Every R.id is declared in ids.xml and pinned in public.xml even when no res dir
                // defines it, while other types are pinned only when defined.
                if (type.equals("id")) ids.append("  <item type=\"id\" name=\"" + name + "\"/>\n");
                else if (!defined.contains(type + "/" + name)) continue;
                pub.append("  <public type=\"" + type + "\" name=\"" + name + "\" id=\"" + f.group(2).toLowerCase() + "\"/>\n");
            }
        }
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(values.resolve("ids.xml"), ids.append("</resources>\n"));
    }
}
