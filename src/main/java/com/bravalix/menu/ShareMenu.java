/*
 * Share menu for a poem, with a BackgroundPage as presenter like the back bar. It hides two
 * back-bar buttons and adds four action buttons in a fixed order. sharePoem loads an Article's
 * HTML, title and text through setPoemData.
 */
package com.bravalix.menu;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalvatia.b.f.AfViewer;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.Article;
import com.bravalix.util.PunctuationChecker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 诗歌分享
 */
public class ShareMenu extends PoemMenuFragment implements OnClickListener {

	@Override
	protected BackgroundPage createPresenter(AfViewer page, View layout) {
		return BackgroundPage.create(this, BackgroundPage.class, page);
	}

	@Override
	protected void onModuleCreated(AfViewer page, View layout) {
		super.onModuleCreated(page, layout);
		query(R.id.back_home,
				R.id.back_upward).gone();
	}

	@Override
	protected void addMenuButtons(AfViewer page) {
		// 添加菜单
		Map<String, ActionItem> buttons = new LinkedHashMap<>();
		buttons.put("晒诗",
				new ActionItem(103, R.drawable.ic_pmaker_menu_publish,
						0xFF01ACED));
		buttons.put("复制",
				new ActionItem(104, R.drawable.ic_pmaker_menu_copy,
						0xFFCC33CC));
		buttons.put("截图",
				new ActionItem(105,
						R.drawable.ic_pmaker_menu_screenshot, 0xFFFFCC33));
		buttons.put("分享",
				new ActionItem(100, R.drawable.ic_pmaker_menu_share,
						0xFF3B5998));
		addButtons(page, buttons);
	}

	public void sharePoem(Article data) {
		setPoemData(data.Html, data.Title, data.Text);
	}

	@Override
	Integer getFontSizeLevel() {
		// Same rule as the back bar: the index of the first newline, less one when checkChars is
		// true. For example, "abc\nd" gives 3, or 2.
		return mPoetry.indexOf("\n")
				- (PunctuationChecker.checkChars(mPoetry) ? 1 : 0);
	}
}
