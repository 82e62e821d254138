// Build step (run by exec-maven-plugin in JDK source-file mode): Maven puts no AAR or apklib on a
// class path, so this writes each AAR's classes.jar and libs/*.jar entries into the class folders
// and the PullToRefresh apklib's src/ and res/ into its own folder. Identical files are skipped
// and entry times kept, so that later builds do not recompile.
import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.zip.*;

public class Unpack {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), testClasses = Paths.get(args[2]), ptr = Paths.get(args[3]);
        Set<String> mainNames = new HashSet<>();
        for (Path p : list(aars.resolve("main"))) {
            mainNames.add(p.getFileName().toString());
            if (p.toString().endsWith(".aar")) unpackAar(p, classes);
            else if (p.toString().endsWith(".apklib")) unpackApklib(p, ptr);
        }
        for (Path p : list(aars.resolve("test"))) {
            if (p.toString().endsWith(".aar") && !mainNames.contains(p.getFileName().toString())) unpackAar(p, testClasses);
        }
    }

    static List<Path> list(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.isDirectory(dir)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) { for (Path p : ds) out.add(p); }
        Collections.sort(out);
        return out;
    }

    static void unpackAar(Path aar, Path to) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            write(to.resolve(c.getName()), jar.readAllBytes(), c.getLastModifiedTime());
                        }
                    }
                }
            }
        }
    }

    static void unpackApklib(Path apklib, Path to) throws IOException {
        try (ZipFile zip = new ZipFile(apklib.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !(n.startsWith("src/") || n.startsWith("res/") || n.equals("AndroidManifest.xml"))) continue;
                try (InputStream in = zip.getInputStream(e)) { write(to.resolve(n), in.readAllBytes(), e.getLastModifiedTime()); }
            }
        }
    }

    static void write(Path file, byte[] bytes, FileTime time) throws IOException {
        if (Files.exists(file) && Arrays.equals(Files.readAllBytes(file), bytes)) return;
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
        if (time != null) Files.setLastModifiedTime(file, time);
    }
}
