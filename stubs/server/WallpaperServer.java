// Stand-in for the two wallpaper servers that BackSourceChain asks for the backgrounds on offer:
// the wallpaper API at http://lab.zuimeia.com/wallpaper/ (category/1/: the JSON that
// ZuiMeiBackResource reads as ImageSearch.ImageResponse; image/<id>.jpg, and the thumbnail that
// ?imageMogr/v2/auto-orient/thumbnail/<w>x<h>/... asks for) and the QiNiu store at
// http://static.example/backs/ (list.html: words "name#size$points" that QiNiuBackResource reads;
// <name>/background.jpg and <name>/face.jpg). Each background is a plain JPEG of one colour.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WallpaperServer implements OutsideServers.Route {

    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;
    /** The wallpaper API's images: description and colour; the id is the place in the list + 1. */
    private static final String[] WALLPAPERS = {"青山", "碧海", "晚霞", "雪原"};
    private static final int[] WALLPAPER_COLOURS = {0x558B2F, 0x0277BD, 0xEF6C00, 0xECEFF1};
    /** The QiNiu store's backgrounds: name, colour and price in points (0: free). */
    private static final String[] BACKS = {"ink", "moon", "pine", "plum"};
    private static final int[] BACK_COLOURS = {0x37474F, 0xFFF59D, 0x2E7D32, 0xAD1457};
    private static final int[] BACK_POINTS = {0, 5, 5, 10};

    private static final Pattern IMAGE = Pattern.compile("/wallpaper/image/(\\d+)\\.jpg");
    private static final Pattern THUMBNAIL = Pattern.compile("thumbnail/(\\d+)x(\\d+)");
    private static final Pattern BACK = Pattern.compile("/backs/(\\w+)/(background|face)\\.jpg");

    @Override
    public OutsideServers.Reply answer(String path, Map<String, String> query) throws IOException {
        Matcher image = IMAGE.matcher(path);
        Matcher back = BACK.matcher(path);
        int id = image.matches() ? Integer.parseInt(image.group(1)) : 0;
        if (path.equals("/wallpaper/category/1/")) {
            return OutsideServers.Reply.text(200, "application/json; charset=utf-8", wallpaperList());
        } else if (id >= 1 && id <= WALLPAPERS.length) {
            // The thumbnail's command is the whole query, a parameter with no value.
            Matcher thumbnail = THUMBNAIL.matcher(query.keySet().toString());
            boolean small = thumbnail.find();
            int width = small ? Math.min(WIDTH, Integer.parseInt(thumbnail.group(1))) : WIDTH;
            int height = small ? Math.min(HEIGHT, Integer.parseInt(thumbnail.group(2))) : HEIGHT;
            return new OutsideServers.Reply(200, "image/jpeg", OutsideServers.image("jpg", width, height, WALLPAPER_COLOURS[id - 1]));
        } else if (path.equals("/backs/list.html")) {
            StringBuilder list = new StringBuilder("<html><body>");
            for (int i = 0; i < BACKS.length; i++) {
                list.append(BACKS[i]).append('#').append(backImage(i, true).length / 1024 + 1).append("KB$").append(BACK_POINTS[i]).append(' ');
            }
            return OutsideServers.Reply.text(200, "text/html; charset=utf-8", list.append("</body></html>").toString());
        } else if (back.matches() && Arrays.asList(BACKS).contains(back.group(1))) {
            int index = Arrays.asList(BACKS).indexOf(back.group(1));
            return new OutsideServers.Reply(200, "image/jpeg", backImage(index, back.group(2).equals("background")));
        } else {
            return OutsideServers.Reply.missing();
        }
    }

    private static String wallpaperList() {
        List<Map<String, Object>> images = new ArrayList<>();
        for (int i = 0; i < WALLPAPERS.length; i++) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("id", i + 1);
            image.put("width", String.valueOf(WIDTH));
            image.put("height", String.valueOf(HEIGHT));
            image.put("image_url", (i + 1) + ".jpg");
            image.put("description", WALLPAPERS[i]);
            images.add(image);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("base_url", "http://lab.zuimeia.com/wallpaper/image/");
        data.put("has_next", false);
        data.put("images", images);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("result", 1);
        response.put("reason", "");
        response.put("data", data);
        return new Gson().toJson(response);
    }

    /** A QiNiu background at full size, or its face at a sixth of it. */
    private static byte[] backImage(int index, boolean full) throws IOException {
        return OutsideServers.image("jpg", full ? WIDTH : WIDTH / 6, full ? HEIGHT : HEIGHT / 6, BACK_COLOURS[index]);
    }
}
