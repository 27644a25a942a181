/*
 * Produces poems by requesting an HTML page from a remote service and serving its div elements one
 * at a time. The constructor resolves the base URL; load builds the query from num, type,
 * rhymeType and keyword inherited from PoemPresenter, fetches it synchronously, checks the result
 * and calls onLoaded. nextPoemHtml takes divs from the front of pageDivs and records currentDiv
 * for currentPoemText, while hasMore reports whether any divs remain.
 */
package com.bravalix.core;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.zalvatia.application.BaseApplication;
import com.zalvatia.exception.AppException;
import com.zalvatia.exception.ErrorReporter;
import com.points.util.StringDecoder;
import com.bravalix.application.App;
import com.bravalix.application.PoetrySettings;
import com.bravalix.config.RemoteConfig;

import java.io.IOException;
import java.nio.charset.Charset;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PoemFetcher extends PoemPresenter {

    private static String[] userAgents = new String[] {
            "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.104 Safari/537.36 Core/1.53.2372.400 QQBrowser/9.5.10548.400",
    };

    private String url = "";

    private Document document;
    private Elements pageDivs;
    private Element currentDiv;

    public PoemFetcher() {
        BaseApplication app = BaseApplication.getInstance();
        url = "a23bc7ef8e9b3a2d7c1f8ccb0171cd12fc75465a6d2569ce7a218208f61f7299";
        url = StringDecoder.decode(url);
        // A remote setting under KEY_KERNEL_URL can replace the URL; the built-in value is passed
        // as the fallback.
        url = RemoteConfig.getUrl(app, "KEY_KERNEL_URL", url, StringDecoder.decode("4f6d1351c6260a6b869f377de1817767"));
        init();
    }

    @Override
    public void handleResult(String result) {
        try {
            // load replaces pageDivs, so the divs parsed from result go in at index 0 and are
            // served before the freshly loaded ones. Any failure is swallowed, with a stack trace
            // only in debug builds.
            load();
            pageDivs.addAll(0, Jsoup.parse(result).select("div"));
        } catch ( Throwable e) {
            if (App.getInstance().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    // Writes each UTF-16 code unit as %uXXXX
    private String escapeUnicode(String unicode) {
        // The "Unicode" charset writes UTF-16 big-endian with a 2-byte byte order mark, so i
        // starts at 2 to skip it; the test only yields 0 for an empty string. Example: "诗" gives
        // FE FF 8B D7, which becomes "%u8BD7".
        byte[] bytes = unicode.getBytes(Charset.forName("Unicode"));
        final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();
        final StringBuilder out = new StringBuilder(bytes.length * 2);
        int i = bytes.length == unicode.length() / 2 ? 0 : 2;
        while (i < bytes.length) {
            out.append("%u");
            // The shift binds tighter than the mask, so this is the high nibble, with sign
            // extension removed by 0x0F.
            out.append(DIGITS_UPPER[0x0F & (bytes[i]) >> 4]);
            out.append(DIGITS_UPPER[0x0F & bytes[i]]);
            out.append(DIGITS_UPPER[0x0F & (bytes[i + 1]) >> 4]);
            out.append(DIGITS_UPPER[0x0F & bytes[i + 1]]);
            i += 2;
        }
        return out.toString();
    }

    @Override
    public void load() throws IOException {

        StringBuffer query = new StringBuffer(url);
        query.append("?num=").append(num);
        query.append("&type=").append(type);
        query.append("&yayuntype=").append(rhymeType);
        query.append("&w=").append(escapeUnicode(keyword));

        // Blocks the calling thread, and a new client is built on each load.
        String html = new OkHttpClient().newCall(new Request.Builder().url(query.toString()).build()).execute().body().string();

        Document doc = Jsoup.parse(html);

        // pageDivs holds the same elements that the loop below edits, so the edits show up in it.
        // Each bold text is appended to the end of its parent rather than kept in place.
        pageDivs = doc.select("div");
        Elements boldTags = doc.select("b");
        for (Element bold : boldTags) {
            bold.parent().appendText(bold.text());
            bold.remove();
        }

        document = doc;

        // No div means the page is unusable: the keyword and full HTML are reported before the
        // error is thrown.
        if (pageDivs.size() == 0) {
            String mail = "key:\r\n" + keyword ;
            mail += "\r\nhtml:\r\n" + document.outerHtml();
            ErrorReporter.report(new AppException("作诗出现异常"), mail);
            throw new AppException("网络出现异常~");
        }
        // A first div shorter than 5 trimmed characters is treated as a failed generation.
        if (pageDivs.get(0).text().trim().length() < 5) {
            throw new AppException("哎哟有点难诶，换一个把~最好别用繁体噢~");
        }

        try {
            // Errors in onLoaded are ignored, so a successful fetch still counts as loaded.
            onLoaded();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean hasMore() {
        return pageDivs != null && pageDivs.size() > 0;
    }

    @Override
    public String nextPoemHtml() {
        String div = "抱歉，计算失败！";
        if (pageDivs != null && pageDivs.size() > 0) {
            // currentDiv is set before trimming, so currentPoemText sees the whole div.
            currentDiv = pageDivs.get(0);
            div = currentDiv.html().replace("\n<font", "<font");
            int lastBreak = div.lastIndexOf("<br");
            // When the last "<br" lies within 10 characters of the end, the tail is cut off. For
            // example, 100 characters with "<br>" at 95 keeps 95. With no "<br" (lastBreak = -1),
            // the test passes only under 9 characters, and that div is skipped.
            if (div.length() - lastBreak < 10) {
                if (lastBreak < 0) {
                    pageDivs.remove(0);
                    // Skips a short div with no "<br"; once the list runs out, the fallback
                    // message is returned.
                    return nextPoemHtml();
                } else {
                    div = div.substring(0, lastBreak);
                }
            }
            pageDivs.remove(0);
        }
        return div;
    }

    @Override
    public String currentPoemText() {
        // Puts a line break after each 。 or . and each ，or , and removes spaces. Returns "" before
        // the first nextPoemHtml.
        return currentDiv != null
                ? currentDiv.text().replaceAll("。|\\.", "。\n")
                .replaceAll("，|,", "，\n")
                .replace(" ", "") : "";
    }


    @Override
    public boolean shouldShowAd(int sec) {
        // Mode 0 allows an ad whenever sec is a multiple of 3, any other mode on multiples of 6.
        // For example, sec 9 passes only in mode 0, while sec 6 passes in both.
        if (PoetrySettings.getInstance().getAdMode() == 0) {
            if (sec % 3 == 0) {
                return true;
            }
        } else {
            if (sec % 6 == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void normalizeKeyword() {
        if (keyword == null || keyword.length() == 0) {
            keyword = "为你写诗";
        }
        // For type 3 or higher the keyword is capped at num characters (num 4 turns "abcdef" into
        // "abcd"); other types cap it at 30.
        if (type >= 3) {
            if (keyword.length() > num) {
                keyword = keyword.substring(0, num);
            }
        } else {
            if (keyword.length() > 30) {
                keyword = keyword.substring(0, 30);
            }
        }
    }

}
