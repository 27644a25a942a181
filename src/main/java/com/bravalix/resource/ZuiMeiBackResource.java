/*
 * Fetches a wallpaper category from a remote image API and caches the raw JSON for a day. Each
 * image becomes a CardItem with an estimated size and a thumbnail URL sized to the screen. A
 * static initializer fills the screen resolution and device identifiers sent as request headers,
 * keeping fixed defaults where a step fails. getBacks throws when the result is not 1, or when the
 * fetch fails with no earlier success, letting BackSourceChain fall back.
 */
package com.bravalix.resource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.bravalix.application.App;
import com.bravalix.poem.model.CardItem;
import com.bravalix.poem.model.ImageSearch.ImageItem;
import com.bravalix.poem.model.ImageSearch.ImageResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("HardwareIds")
public class ZuiMeiBackResource {

    /**
     * Defaults stay in place when the static initializer fails or telephony returns empty values.
     */
    private  static String imsi = "460000000000000";

    /**
     * The defaults use "*" as separator, while computed values use "x", e.g. "1080x1920".
     */
    private static String resolution = "1080*1920";
    private static String halfResolution = "540*960";

    private static String openUdid = "860000000000000";

    static  {
        // Any failure is swallowed. Fields assigned before the failing call keep their new values,
        // and later ones keep their defaults, so resolution can be real while the identifiers stay
        // default.
        try {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            // A fixed locale keeps the digits in plain ASCII regardless of the device language.
            resolution = String.format(Locale.CHINA,"%dx%d",dm.widthPixels,dm.heightPixels);
            halfResolution = String.format(Locale.CHINA,"%dx%d",(dm.widthPixels / 2),(dm.heightPixels / 2));
            TelephonyManager telephony = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephony.getDeviceId();
            String subscriberId = telephony.getSubscriberId();
            openUdid = TextUtils.isEmpty(deviceId) ? openUdid : deviceId;
            imsi = TextUtils.isEmpty(subscriberId) ? imsi : subscriberId;
        } catch (Throwable ignored) {
        }
    }

    public String getBackListText() throws IOException, IllegalAccessException {
        return com.zalvatia.k.c.Md5.hash(fetchBackList());
    }

    public List<CardItem> getBacks() throws IOException, IllegalAccessException {
        List<CardItem> results = new ArrayList<>();
        ImageResponse response = com.andrestful.e.JsonMapper.parseObject(fetchBackList(), ImageResponse.class);
        if (response.result == 1) {
            for (ImageItem item : response.data.images) {
                // Estimates bytes as height*3*width*0.7, multiplied in that order; e.g. 1080 by
                // 1920 gives 3240*1920*7/10 = 4,354,560. Non-numeric width or height throws
                // NumberFormatException, which the chain catches.
                long size = Integer.valueOf(item.height)*3*Integer.valueOf(item.width)*7/10;
                // Spaces are removed from the formatted size, e.g. "4.35 MB" becomes "4.35MB", to
                // fit the name#size$5 form.
                String back_size = Formatter.formatFileSize(App.getInstance(), size).replaceAll(" ", "");
                String name = item.description + "#" + back_size + "$5";
                String back = response.data.base_url + item.image_url;
                // The cover appends image-host query parameters to the full image URL: auto-orient
                // and thumbnail at the screen resolution, quality 100.
                String cover = back + "?imageMogr/v2/auto-orient/thumbnail/" + resolution + "/quality/100";
                results.add(new CardItem(name, back, cover));
            }
            return results;
        } else {
            // Any result other than 1 becomes an exception carrying the reason, so BackSourceChain
            // moves to the next source.
            throw new com.zalvatia.e.AfException("" + response.reason);
        }
    }

    private String fetchBackList() throws IOException, IllegalAccessException {
        long time = System.currentTimeMillis();
        String json;
        // One day (86,400,000 ms) between refetches; a stored time of 0 forces the first request.
        if (time - com.zalvatia.AfFramework.defaultStore().getOrDefault("ZuiMeiBackResource.KEY_TIME", 0L) > 24 * 60 * 60 * 1000) {
            com.andrestful.a.RestClient client = com.andrestful.d.RestClientFactory.getClient();
            Map<String, Object> headers = new LinkedHashMap<>();
            headers.put("package_name","com.brixd.wallpager");
            headers.put("timestamp", System.currentTimeMillis());
            headers.put("platform","android");
            headers.put("systemVersion", Build.VERSION.SDK_INT);
            headers.put("req_version_code","2");
            headers.put("appVersion","2.6.5");
            headers.put("resolution", resolution);
            headers.put("page_size","30");
            headers.put("openUDID", openUdid);
            headers.put("lang","zh-cn");
            headers.put("time","0");
            headers.put("channel","wallpaper");
            headers.put("imsi", imsi);
            try {
                com.andrestful.a.RestResponse response = client.execute(com.andrestful.a.HttpMethod.GET,"http://lab.zuimeia.com/wallpaper/category/1/", null, headers);
                // The body is cached before it is returned, so the next call within a day reads
                // the same text from the store.
                com.zalvatia.AfFramework.defaultStore().set("ZuiMeiBackResource.KEY_TIME", time).set("ZuiMeiBackResource.KEY_LIST", response.getBody());
                json = response.getBody();
            } catch (Throwable e) {
                // If a fetch has ever succeeded (stored time above 0), a failed request falls back
                // to the cached body. Only with no earlier success does the error propagate.
                if(com.zalvatia.AfFramework.defaultStore().getOrDefault("ZuiMeiBackResource.KEY_TIME", 0L) <= 0) {
                    throw e;
                }else {
                    json = com.zalvatia.AfFramework.defaultStore().getOrDefault("ZuiMeiBackResource.KEY_LIST", "");
                }
            }
        } else {
            json = com.zalvatia.AfFramework.defaultStore().getOrDefault("ZuiMeiBackResource.KEY_LIST", "");
        }
        return json;
    }
}
