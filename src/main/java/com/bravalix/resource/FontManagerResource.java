/*
 * Fetches the font list JSON from the font server and caches it for a day in the framework's
 * default store. It then parses the list into FontInfo, sorts by download count descending, and
 * turns each entry into a ThemeItem with download, preview and icon URLs. getFonts is the entry
 * point, and fetchFontListJson supplies its input; parse or network errors propagate so
 * FontSourceChain can fall back.
 */
package com.bravalix.resource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bravalix.poem.model.FontInfo;
import com.bravalix.poem.model.ThemeItem;

import org.json.JSONException;

public class FontManagerResource {

    public List<ThemeItem> getFonts() throws IOException, IllegalAccessException, JSONException {
        List<ThemeItem> results = new ArrayList<>();
        List<FontInfo> fonts = com.andrestful.e.JsonMapper.parseList(fetchFontListJson(), FontInfo.class);
        Collections.sort(fonts, DownloadCountComparator.getInstance());
        for (FontInfo info : fonts) {
            // Packs the display name as name#length$10, the same name#size$digits shape the QiNiu
            // resources match with their patterns.
            String name = info.name + "#" + info.length + "$" + "10";
            String font = info.url;
            // Relative paths are resolved under the server's FontManager path; anything starting
            // with http (https too) is kept as is.
            if (!font.startsWith("http")) {
                font = "http://203.0.113.10:8080/FontManager/" + font;
            }
            // fontpath serves as both folder and file prefix, e.g. fontpath "kai" gives
            // fontfile/kai/kai_icon.ttf and fontfile/kai/kai_preview.ttf.
            String icon = "http://203.0.113.10:8080/FontManager/fontfile/" + info.fontpath
                    + "/" + info.fontpath + "_icon.ttf";
            String face = "http://203.0.113.10:8080/FontManager/fontfile/" + info.fontpath
                    + "/" + info.fontpath + "_preview.ttf";
            results.add(new ThemeItem(name, font, face, icon));
        }
        return results;
    }

    private String fetchFontListJson() throws IOException, IllegalAccessException {
        long time = System.currentTimeMillis();
        String json;
        // Refetches once more than a day (86,400,000 ms) has passed since the stored time; a
        // missing time defaults to 0, so the first call always goes to the network.
        if(time - com.zalvatia.AfFramework.defaultStore().getOrDefault("MyLikeFontResource.KEY_TIME", 0L) > 1*24*60*60*1000) {
            json = com.andrestful.d.RestClientFactory.getClient().execute(com.andrestful.a.HttpMethod.GET, "http://203.0.113.10:8080/FontManager/client.form?method=getList").getBody();
            // Time and body are stored together only after the request returns, so a failed fetch
            // keeps the old cache and throws to the caller.
            com.zalvatia.AfFramework.defaultStore().set("MyLikeFontResource.KEY_TIME",time).set("MyLikeFontResource.KEY_LIST",json);
        }else{
            json = com.zalvatia.AfFramework.defaultStore().getOrDefault("MyLikeFontResource.KEY_LIST", "");
        }
        return json;
    }
}
