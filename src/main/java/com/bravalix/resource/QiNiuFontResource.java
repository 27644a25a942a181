/*
 * Reads a static list page of font entries and caches its text for two days in the default store.
 * It turns each matching token into a ThemeItem whose font, icon and face URLs sit under the
 * token's name folder. It is the middle fallback in FontSourceChain, and network errors propagate.
 */
package com.bravalix.resource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

import com.bravalix.poem.model.ThemeItem;

public class QiNiuFontResource {

    public List<ThemeItem> getFonts() throws IOException {
        List<ThemeItem> results = new ArrayList<>();
        // Unlike the background pattern, the size part also accepts dots, so "kai#1.2MB$10"
        // matches with name "kai"; find() lets the match start inside a longer token.
        Pattern pattern = Pattern.compile("(\\w+)#[\\w\\.]+\\$\\d+");
        String[] entries = fetchFontList().split(" ");
        for (String entry : entries) {
            Matcher matcher = pattern.matcher(entry);
            if(matcher.find()) {
                String name = matcher.group(1);
                String font = "http://static.example/fonts/" + name + "/font.ttf";
                String icon = "http://static.example/fonts/" + name + "/image.png";
                String face = "http://static.example/fonts/" + name + "/face.png";
                results.add(new ThemeItem(entry, font, icon, face));
            }
        }
        return results;
    }

    private String fetchFontList() throws IOException {
        long time = System.currentTimeMillis();
        String json;
        // Two days between refetches; the cache is written only after the page loads, so a failed
        // load throws and leaves the stored list untouched.
        if(time - com.zalvatia.AfFramework.defaultStore().getOrDefault("QiNiuFontResource.KEY_TIME", 0L) > 2*24*60*60*1000) {
            json = Jsoup.connect("http://static.example/fonts/list.html").get().text();
            com.zalvatia.AfFramework.defaultStore().set("QiNiuFontResource.KEY_TIME",time).set("QiNiuFontResource.KEY_LIST",json);
        }else{
            json = com.zalvatia.AfFramework.defaultStore().getOrDefault("QiNiuFontResource.KEY_LIST", "");
        }
        return json;
    }
}
