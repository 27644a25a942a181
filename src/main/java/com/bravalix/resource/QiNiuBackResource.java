/*
 * Reads a static list page of background entries and caches its text for two days in the default
 * store. It builds a CardItem per entry, with background and face image URLs under the entry's
 * folder. getBackListText hashes the same text that getBacks parses, so both see one cached list.
 */
package com.bravalix.resource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

import com.bravalix.poem.model.CardItem;

public class QiNiuBackResource {

    public String getBackListText() throws IOException {
        return com.zalvatia.k.c.Md5.hash(fetchBackList());
    }

    public List<CardItem> getBacks() throws IOException {
        List<CardItem> results = new ArrayList<>();
        // Matches tokens shaped name#size$digits with word characters only; group 1 picks the
        // folder, e.g. "autumn#12KB$5" gives "autumn", while a size with a dot such as "1.2MB"
        // does not match.
        Pattern pattern = Pattern.compile("(\\w+)#\\w+\\$\\d+");
        // Jsoup's text() joins the page into whitespace-normalised text, so splitting on single
        // spaces yields one token per entry.
        String[] entries = fetchBackList().split(" ");
        for (String entry : entries) {
            Matcher matcher = pattern.matcher(entry);
            if(matcher.find()) {
                String name = matcher.group(1);
                String back = "http://static.example/backs/" + name + "/background.jpg";
                String face = "http://static.example/backs/" + name + "/face.jpg";
                // The whole token, not only the name, becomes the display name.
                results.add(new CardItem(entry, back, face));
            }
        }
        return results;
    }

    private String fetchBackList() throws IOException {
        long time = System.currentTimeMillis();
        String json;
        // Refetches after two days (172,800,000 ms); a missing stored time of 0 forces the first
        // fetch.
        if(time - com.zalvatia.AfFramework.defaultStore().getOrDefault("QiNiuBackResource.KEY_TIME", 0L) > 2*24*60*60*1000) {
            json = Jsoup.connect("http://static.example/backs/list.html").get().text();
            com.zalvatia.AfFramework.defaultStore().set("QiNiuBackResource.KEY_TIME",time).set("QiNiuBackResource.KEY_LIST",json);
        }else{
            json = com.zalvatia.AfFramework.defaultStore().getOrDefault("QiNiuBackResource.KEY_LIST", "");
        }
        return json;
    }
}
