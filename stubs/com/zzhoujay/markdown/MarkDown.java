// Stand-in for zzhoujay's Markdown view library (com.zzhoujay.markdown:markdown, not served):
// renders Markdown through the CommonMark parser (org.commonmark) to HTML, then to a Spanned.
package com.zzhoujay.markdown;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.BufferedReader;
import java.io.IOException;

public class MarkDown {

    public static Spanned fromMarkdown(BufferedReader source, Html.ImageGetter imageGetter, TextView textView) throws IOException {
        String html = HtmlRenderer.builder().build().render(Parser.builder().build().parseReader(source));
        return Html.fromHtml(html, imageGetter, null);
    }
}
