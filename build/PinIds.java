// Build step (run by exec-maven-plugin in JDK source-file mode before aapt): keeps the checked-in
// R.java valid by pinning each resource that ships to the id R.java gives it. It writes
// values/ids.xml (every R.id name) and values/public.xml (one entry for each resource that the
// resource folders define and R.java names) into the folder given, which aapt reads as an overlay.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class PinIds {
    public static void main(String[] args) throws IOException {
        // Maps each resource type (the R.java inner class name) to its field names and id values;
        // tree maps keep both levels sorted, so the output order is the same on every build.
        Map<String, Map<String, Integer>> r = new TreeMap<>();
        // Holds the type of the class header seen last; fields that come before the first header
        // have no type and are skipped.
        String type = null;
        Matcher m;
        // args[0] is the checked-in R.java, read line by line, so each field must be declared on a
        // single line to be picked up.
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            // R.styleable holds attribute indexes and arrays rather than resource ids, so it is
            // skipped. Only decimal literals match, so a field written in hex, such as 0x7f010000,
            // is not recorded.
            if ((m = Pattern.compile("static final class (\\w+)").matcher(line)).find()) type = m.group(1);
            else if (type != null && !type.equals("styleable") && (m = Pattern.compile("int (\\w+) = (-?\\d+);").matcher(line)).find())
                r.computeIfAbsent(type, k -> new TreeMap<>()).put(m.group(1), Integer.parseInt(m.group(2)));
        }
        Map<String, Set<String>> defined = new TreeMap<>();
        // Every R.id name counts as defined, because the ids.xml written below declares each one.
        for (String id : r.getOrDefault("id", Collections.emptyMap()).keySet()) define(defined, "id", id);
        // args[1] is the output folder. Each argument after it is a resource root whose subfolders
        // are scanned.
        for (int i = 2; i < args.length; i++) {
            File[] dirs = new File(args[i]).listFiles();
            if (dirs == null) continue;
            for (File dir : dirs) {
                // The type is the folder name before the first dash, so drawable-hdpi gives
                // drawable and values-zh gives values.
                String t = dir.getName().split("-")[0];
                File[] files = dir.listFiles();
                if (files == null) continue;
                for (File f : files) {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    if (t.equals("values")) {
                        Matcher v = Pattern.compile("<(color|string|dimen|style|attr|item|string-array|integer|bool|array|integer-array)\\s[^>]*?name=\"([^\"]+)\"[^>]*>").matcher(text);
                        while (v.find()) {
                            String kind = v.group(1), name = v.group(2);
                            // Names such as android:textSize belong to the platform and get no
                            // entry.
                            if (name.startsWith("android:")) continue;
                            // An item takes its kind from its type attribute, so <item type="id"
                            // name="x"/> counts as id x. Items without a type attribute, such as
                            // those inside a style, are dropped.
                            if (kind.equals("item")) {
                                Matcher it = Pattern.compile("type=\"(\\w+)\"").matcher(v.group());
                                if (!it.find()) continue;
                                kind = it.group(1);
                            }
                            if (kind.endsWith("array")) kind = "array";
                            define(defined, kind, name);
                        }
                    } else if (f.getName().contains(".")) {
                        // Outside values there is one resource per file, named up to the first
                        // dot: ic_launcher.9.png becomes ic_launcher. Files with no dot are
                        // ignored.
                        define(defined, t, f.getName().substring(0, f.getName().indexOf('.')));
                    }
                }
            }
        }
        Path out = Paths.get(args[1]);
        Files.createDirectories(out);
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Copies the XML header before any id is appended, so public.xml starts with the same
        // prologue as ids.xml.
        StringBuilder pub = new StringBuilder(ids);
        for (String id : r.getOrDefault("id", Collections.emptyMap()).keySet())
            ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        for (Map.Entry<String, Set<String>> e : defined.entrySet()) {
            Map<String, Integer> known = r.getOrDefault(e.getKey(), Collections.emptyMap());
            for (String name : e.getValue()) {
                // R.java turns dots into underscores, so style Theme.App is looked up as
                // Theme_App. A name with no matching field gets no public entry.
                Integer id = known.get(name.replace('.', '_'));
                // The id is printed as eight hex digits, so 2130837504 becomes 0x7f020000.
                if (id != null) pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", e.getKey(), name, id));
            }
        }
        write(out.resolve("ids.xml"), ids.append("</resources>\n").toString());
        write(out.resolve("public.xml"), pub.append("</resources>\n").toString());
    }

    static void define(Map<String, Set<String>> defined, String type, String name) {
        defined.computeIfAbsent(type, k -> new TreeSet<>()).add(name);
    }

    static void write(Path file, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Writes only when the bytes differ, so an unchanged file keeps its modification time.
        if (!Files.exists(file) || !Arrays.equals(Files.readAllBytes(file), bytes)) Files.write(file, bytes);
    }
}
