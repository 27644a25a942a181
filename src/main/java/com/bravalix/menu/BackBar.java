/*
 * Menu for the back screen, built on PoemMenuFragment with a BackgroundPage as its presenter. It
 * adds no menu buttons, sets the bar title and hides four back-bar buttons. Its font-size level
 * comes from the length of the poem's first line.
 */
package com.bravalix.menu;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalvatia.b.f.AfViewer;
import com.bravalix.kernel.R;
import com.bravalix.util.PunctuationChecker;

public class BackBar extends PoemMenuFragment implements OnClickListener {

	@Override
	protected BackgroundPage createPresenter(AfViewer page, View layout) {
		return BackgroundPage.create(this, BackgroundPage.class, page);
	}

	public BackgroundPage getBackground() {
		return this.presenter;
	}

	/**
	 * 添加菜单
	 */
	@Override
	protected void addMenuButtons(AfViewer page) {
	}

	@Override
	protected void onModuleCreated(AfViewer page, View layout) {
		super.onModuleCreated(page, layout);
		query(R.id.back_title).text("返回");
		query(R.id.back_home, R.id.back_upward, R.id.back_next, R.id.back_back).gone();
	}

	@Override
	Integer getFontSizeLevel() {
		// Gives the index of the first newline, less one when checkChars is true. For example,
		// "abcde\nfg" gives 5, or 4. With no newline the result is -1 or -2.
		return mPoetry.indexOf("\n")
				- (PunctuationChecker.checkChars(mPoetry) ? 1 : 0);
	}
}
