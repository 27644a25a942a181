/*
 * Shows one Background received under EXTRA_DATA: its size, its name, a preview decoded from its
 * local path, and an action button labelled by whether it matches AppPaths' current background.
 * onPageCreated fills every view field before onClickDownload can use them; that handler installs
 * the background through AppPaths and then replaces the button's click listener. Backgrounds that
 * AppPaths does not report as built in also get a delete menu item. The decoded bitmap is kept in
 * a field so that onDestroy can recycle it.
 */
package com.bravalix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.util.android.BitmapDecoder;
import com.bravalix.application.AppPaths;
import com.bravalix.application.ErrorReporter;
import com.bravalix.entity.Background;
import com.bravalix.module.ActionBar;
import com.bravalix.kernel.R;

public class BackDetailActivity extends com.dorsania.activity.CloudActivity {

	protected TextView downloadButton;
	protected TextView sizeText;
	protected TextView nameText;
	protected ActionBar actionBar;

	protected ImageView imageView;
	protected Bitmap bitmap;

	protected Background background;

	@Override
	protected void onPageCreated(Bundle bundle, AfIntent intent) throws AfToastException {
		super.onPageCreated(bundle, intent);
		setContentView(R.layout.layout_back);

		actionBar = new ActionBar(this);
		actionBar.setTitle("背景详情");

		sizeText = (TextView) findViewById(R.id.back_size);
		nameText = (TextView) findViewById(R.id.back_name);
		imageView = (ImageView) findViewById(R.id.back_image);
		downloadButton = (TextView) findViewById(R.id.back_download);

		// A missing extra aborts setup with a toast exception, before any field of background is
		// read below.
		background = intent.get("EXTRA_DATA", Background.class);

		if (background == null) {
			throw new AfToastException("背景获取，出现内部错误！");
		}
		sizeText.setText(background.Size);
		nameText.setText(background.Name);
		// Matching is by Name only, so a background with the same name as the current one shows
		// the in-use label and a disabled button.
		if (background.Name.equals(AppPaths.getCurrentBackground().Name)) {
			downloadButton.setText("正在使用");
			downloadButton.setEnabled(false);
		} else {
			downloadButton.setText("使用背景");
		}
		try {
			// A decode failure leaves the preview empty. OutOfMemoryError is swallowed silently,
			// while any other Throwable is passed to ErrorReporter.
			bitmap = BitmapDecoder.decode(background.getBackgroundPath(), 0.5f);
			imageView.setImageBitmap(bitmap);
		} catch (OutOfMemoryError e) {
		} catch (Throwable e) {
			ErrorReporter
					.report(e, "BackDetailActivity BitmapFactory.decodeFile 异常");
		}

		if (!AppPaths.isBuiltIn(background)) {
			// Item id 100 and function 1 are set together with the listener. Built-in backgrounds
			// never get a delete entry.
			actionBar.addMenuItem("删除背景", 100);
			actionBar.setFunction(1);
			actionBar.setMenuItemListener(new BackDeleteMenuListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		// bitmap stays null when decoding failed, and the isRecycled check avoids a second
		// recycle.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	public void onClickDownload(View view) {
		try {
			AppPaths.install(background);
			showTip("恭喜你，背景安装成功！");
			downloadButton.setText("安装完成");
			downloadButton.setOnClickListener(new BackInstalledClickListener(this));
		} catch (Throwable e) {
			toast("安装失败", e);
		}
	}

}
