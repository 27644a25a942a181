/*
 * Help screen that renders the help.md asset from Markdown and puts the result into the
 * fah_content TextView.
 */
package com.bravalix.settings;

import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.widget.TextView;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindView;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.kernel.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

@BindLayout(R.layout.fragment_app_help)
@StatusBarPaddingType(Toolbar.class)
public class HelpFragment extends com.valnora.fragment.StatusFragment {

    @BindView(R.id.fah_content)
    private TextView mTvContent;

    /**
     * loadData loads the help text and showData(Object) shows it; the cast holds because
     * loadHelpText returns a CharSequence.
     */
    @Override
    public Object loadData() throws IOException {
        return loadHelpText();
    }

    @Override
    public void showData(@NonNull Object content) {
        showContent((CharSequence) content);
    }

    public void showContent(@NonNull CharSequence content) {
        mTvContent.setText(content);
    }

    public CharSequence loadHelpText() throws IOException {
        // The asset is decoded as UTF-8, and MarkDown.fromMarkdown receives the reader, null, and
        // mTvContent as its third argument, so the TextView must already be bound when this runs.
        InputStream assets = getContext().getAssets().open("help.md");
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(assets, "UTF-8"));
        Spanned spanned = com.zzhoujay.markdown.MarkDown.fromMarkdown(bufReader, null,mTvContent);
        // The stream has to stay open until fromMarkdown has consumed the reader, so it is closed
        // only afterwards.
        assets.close();
        return spanned;
    }
}
