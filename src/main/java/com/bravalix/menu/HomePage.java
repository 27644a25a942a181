/*
 * Menu page that displays an existing Poem instead of generating one. It supplies BackgroundPage
 * as the presenter and hides the home and upward buttons. It hands the poem to the base class both
 * as HTML with <br/> line breaks and as the raw text.
 */
package com.bravalix.menu;

import android.view.View;

import com.bravalix.kernel.R;
import com.bravalix.poem.model.Poem;
import com.bravalix.util.PunctuationChecker;

public class HomePage extends PoemMenuFragment
        implements View.OnClickListener {

    @Override
    protected BackgroundPage createPresenter(com.zalvatia.b.f.AfViewer menuDriver, View contentView) {
        return BackgroundPage.create(this, BackgroundPage.class, menuDriver);
    }

    @Override
    protected void onModuleCreated(com.zalvatia.b.f.AfViewer app, View contentView) {
        super.onModuleCreated(app, contentView);
        query(R.id.back_home, R.id.back_upward).gone();
    }

    /**************************** 实体交互 ************************************/

    /** 显示诗歌详细 */
    public void showPoemDetail(Poem dest) {
        String content = dest.Text.replace("\n", "<br/>");
        setPoemData(content, dest.Title, dest.Text);
    }

    @Override
    Integer getFontSizeLevel() {
        // The level is the position of the first newline, which is the length of the first line,
        // minus one when PunctuationChecker.checkChars(mPoetry) is true. A first line of 6
        // characters gives 6, or 5 when the check passes; text with no newline starts from -1.
        return mPoetry.indexOf("\n") - (PunctuationChecker.checkChars(mPoetry) ? 1 : 0);
    }
}
