/*
 * Input panel for publishing a poem. On send, the text is validated and put into a Poetry for the
 * current user. A PublishTask wrapped with a SensitiveCheckTask then runs on the framework's task
 * executor, reading and writing the text through SensitiveCheckView. On success the panel is
 * hidden and reset, and an EventSource carrying the poem is posted on the event bus. On failure
 * the input is kept so the user can send again.
 */
package com.bravalix.menu;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.b.f.AfViewer;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.event.EventSource;
import com.bravalix.kernel.R;
import com.bravalix.model.Poetry;
import com.bravalix.sensitive.SensitiveCheckTask;
import com.bravalix.sensitive.SensitiveCheckView;
import com.bravalix.util.SoftKeyboardResizer;

@BindLayout(R.id.mpp_lyt)
public class PoemPublish extends com.zalvatia.i.ViewModule {

	@Override
	protected void onModuleCreated(AfViewer page, View layout) {
		super.onModuleCreated(page, layout);
		// 初始隐藏输入面板
		hidePanel();
		// Resize mode makes the window shrink when the soft keyboard opens, so the panel is laid
		// out above the keyboard instead of under it.
		SoftKeyboardResizer.attach(getHost().getPageActivity());
		getHost().getPageActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void hidePanel() {
		this.query(R.id.mpp_lyt).gone();
		com.zalvatia.f.SoftInput.hide(getContext());
	}

	public void showPanel() {
		// 显示输入面板
		query(R.id.mpp_lyt).visible();
		com.zalvatia.f.SoftInput.show(query(R.id.mpp_input).getView());
	}

	@BindClick({ R.id.mpp_close, R.id.hint_close })
	public void onBackCLick(View v) {
		if (v.getId() == R.id.mpp_close) {
			hidePanel();
		}
	}

	@BindClick(R.id.mpp_send)
	public void onPublishSendClikc() {
		String poem = query(R.id.mpp_input).getText();
		if (validatePoem(poem)) {
			Poetry mPoetry = new Poetry(UserDomain.fetchCurrentUser());
			// An original poem goes in the original field, and the shown poetry becomes a fixed
			// placeholder string.
			if (query(R.id.mpp_original).isChecked()) {
				mPoetry.setOriginal(poem);
				mPoetry.setPoetry("[升级版本查看]");
			} else {
				mPoetry.setPoetry(poem);
			}
			com.zalvatia.AfFramework
					.taskExecutor()
					.execute(
							new com.zalvatia.j.HandledTask(new PublishTask(mPoetry),
									new SensitiveCheckTask(getHost())));
		}
	}

	private boolean validatePoem(String poem) {
		// Checks run in order and only the first failure is shown. The minimum of 10 chars and the
		// line-break test use trimmed text, but the 512 maximum counts the untrimmed text, so
		// surrounding whitespace counts toward it.
		if (poem.trim().length() < 10) {
			com.zalvatia.AfFramework.dialog(this).show("提示", "诗歌内容太短~");
		} else if (!poem.trim().contains("\n") && !poem.trim().contains("\r")) {
			com.zalvatia.AfFramework.dialog(this).show("提示", "诗歌内容不得少于两行~");
		} else if (poem.length() > 512) {
			com.zalvatia.AfFramework.dialog(this).show("提示", "诗歌内容太长");
		} else if (!isPoetryRelated(poem)) {
			com.zalvatia.AfFramework.dialog(this).show("提示", "不能发布与诗歌无关的内容~~");
		} else {
			return true;
		}
		return false;
	}

	private boolean isPoetryRelated(String poem) {
		// A poem containing either banned word is rejected outright, before the phrase checks.
		String[] banned = new String[] { "谢谢", "好不好" };
		String[] notpass = new String[] { "帮写诗", "求写诗", "帮写首", "帮作诗", "求大神" };
		for (String alert : banned) {
			if (poem.contains(alert)) {
				return false;
			}
		}
		// 按顺序出现请求词的每个字即视为无关内容
		for (String phrase : notpass) {
			// Each phrase's chars are searched in order, starting from the last match. For a
			// phrase ABC, the text "xAyBzC" finds A, then B after it, then C, and is rejected.
			// Since the search starts at the last match rather than past it, one char in the text
			// can match a repeated char in the phrase.
			int prev = 0;
			for (int i = 0; i < phrase.length(); i++) {
				prev = poem.indexOf(phrase.charAt(i), prev);
				if (prev > -1) {
					if (i == phrase.length() - 1) {
						return false;
					}
				} else {
					break;
				}
			}
		}
		return true;
	}

	private class PublishTask extends com.zalvatia.j.AfTask implements SensitiveCheckView {

		private Poetry mPoem;

		public PublishTask(Poetry poem) {
			mPoem = poem;
		}

		@Override
		public boolean onPrepare() {
			PoemPublish.this.getHost().showProgress("正在发布...");
			return super.onPrepare();
		}

		@Override
		public String getText() {
			// The sensitive check works on the original text when there is one, otherwise on the
			// shown poetry. setText writes back to that same field.
			return TextUtils.isEmpty(mPoem.getOriginal()) ? mPoem.getPoetry()
					: mPoem.getOriginal();
		}

		@Override
		public void setText(String text) {
			if (TextUtils.isEmpty(mPoem.getOriginal())) {
				mPoem.setPoetry(text);
				return;
			}
			mPoem.setOriginal(text);
		}

		@Override
		protected void onWorking() {
			PoetryDomain.assignUser(UserDomain.fetchCurrentUser(), mPoem);
		}

		@Override
		protected void onEnd() {
			PoemPublish.this.getHost().hideProgress();
			// When isFinish() is false, the panel and its text stay as they are and only a
			// network-failure toast is shown.
			if (isFinish()) {
				PoemPublish.this.hidePanel();
				PoemPublish.this.query(R.id.mpp_input).text("");
				PoemPublish.this.query(R.id.mpp_original).checked(false);
				PoemPublish.this.getHost().showTip("发布成功");
				com.zalvatia.AfFramework.eventBus().post(new EventSource(mPoem));
			} else {
				PoemPublish.this.getHost().hideProgress();
				PoemPublish.this.getHost().toast("网络不给力啊，再试一次吧~");
			}
		}
	}
}
