// Stand-in for the two font stores that FontSourceChain asks: the font manager at
// http://203.0.113.10:8080/FontManager/ (client.form?method=getList: the JSON array of FontInfo
// that FontManagerResource reads; fontfile/<path>/<path>.zip, the font zipped, which FontService
// unpacks; <path>_icon.ttf and <path>_preview.ttf, the font itself) and the QiNiu store at
// http://static.example/fonts/ (list.html: words "name#size$points" that QiNiuFontResource reads;
// <name>/font.ttf, <name>/image.png, <name>/face.png). The fonts are the machine's own: up to four
// .ttf files under /usr/share/fonts, read when asked and never copied into the project. The images
// are plain PNGs of one colour.
package server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class FontServer implements OutsideServers.Route {

    private static final int[] COLOURS = {0x6A1B9A, 0x00838F, 0xC62828, 0x4E342E};
    private static final Pattern MANAGER_FILE = Pattern.compile("/FontManager/fontfile/(\\w+)/\\1(\\.zip|_icon\\.ttf|_preview\\.ttf)");
    private static final Pattern STORE_FILE = Pattern.compile("/fonts/(\\w+)/(font\\.ttf|image\\.png|face\\.png)");

    /** The fonts by name (the file's name in letters and digits), the plainest faces first. */
    private final Map<String, Path> fonts = new LinkedHashMap<>();

    FontServer() throws IOException {
        List<Path> files = new ArrayList<>();
        Path root = Paths.get("/usr/share/fonts");
        if (Files.isDirectory(root)) {
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(file -> file.toString().endsWith(".ttf")).forEach(files::add);
            }
        }
        files.sort(Comparator.comparing((Path file) -> file.getFileName().toString().length()).thenComparing(Path::toString));
        for (Path file : files.subList(0, Math.min(4, files.size()))) {
            fonts.put(file.getFileName().toString().replaceAll("\\.ttf$|\\W", ""), file);
        }
    }

    @Override
    public OutsideServers.Reply answer(String path, Map<String, String> query) throws IOException {
        Matcher manager = MANAGER_FILE.matcher(path);
        Matcher store = STORE_FILE.matcher(path);
        if (path.equals("/FontManager/client.form") && "getList".equals(query.get("method"))) {
            return OutsideServers.Reply.text(200, "application/json; charset=utf-8", managerList());
        } else if (path.equals("/fonts/list.html")) {
            StringBuilder list = new StringBuilder("<html><body>");
            int index = 0;
            for (String name : fonts.keySet()) {
                // The first font is free, the others cost 10 points.
                list.append(name).append('#').append(size(Files.size(fonts.get(name)))).append('$').append(index++ == 0 ? 0 : 10).append(' ');
            }
            return OutsideServers.Reply.text(200, "text/html; charset=utf-8", list.append("</body></html>").toString());
        } else if (manager.matches() && fonts.containsKey(manager.group(1))) {
            String name = manager.group(1);
            boolean zip = manager.group(2).equals(".zip");
            return new OutsideServers.Reply(200, zip ? "application/zip" : "font/ttf", zip ? zip(name) : Files.readAllBytes(fonts.get(name)));
        } else if (store.matches() && fonts.containsKey(store.group(1))) {
            String name = store.group(1);
            int colour = COLOURS[new ArrayList<>(fonts.keySet()).indexOf(name)];
            if (store.group(2).equals("font.ttf")) {
                return new OutsideServers.Reply(200, "font/ttf", Files.readAllBytes(fonts.get(name)));
            } else {
                boolean image = store.group(2).equals("image.png");
                return new OutsideServers.Reply(200, "image/png", OutsideServers.image("png", image ? 480 : 120, 120, colour));
            }
        } else {
            return OutsideServers.Reply.missing();
        }
    }

    private String managerList() throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : fonts.keySet()) {
            int zipped = zip(name).length;
            Map<String, Object> font = new LinkedHashMap<>();
            font.put("id", list.size() + 1);
            font.put("name", name);
            font.put("url", "fontfile/" + name + "/" + name + ".zip");
            font.put("fontpath", name);
            font.put("type", 1);
            font.put("downcount", (list.size() + 1) * 100);
            font.put("share", 0);
            font.put("isrecommend", "0");
            font.put("length", size(zipped));
            font.put("maxsize", zipped);
            font.put("support", "");
            list.add(font);
        }
        return new Gson().toJson(list);
    }

    /** The font in a zip, as <name>.ttf. */
    private byte[] zip(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + ".ttf"));
            zip.write(Files.readAllBytes(fonts.get(name)));
        }
        return bytes.toByteArray();
    }

    private static String size(long bytes) {
        return String.format(Locale.ROOT, "%.1fMB", bytes / 1048576.0);
    }
}
