/*
 * Shows a single Font and drives its download, install or delete. onPageCreated chooses one of
 * four button states: downloaded, downloading, points-priced or free. When the font is downloaded
 * and a_2's h() returns an AdCustom, the preview image is replaced by text set in the font's own
 * typeface. Fonts that are not downloaded load a preview image through AfImageService while the
 * button stays disabled. onClickDownload runs installFont, downloadFont or a points request, and
 * downloadListener is shared between FontManager.isDownloading and FontManager.download.
 */
package com.bravalix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andadvert.model.AdCustom;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.g.DownloadListener;
import com.zalvatia.network.AfImageService;
import com.bravalix.application.FontManager;
import com.bravalix.entity.Font;
import com.bravalix.module.ActionBar;
import com.bravalix.module.LoadingView;
import com.bravalix.module.TipView;
import com.bravalix.kernel.R;

public class FontDetailActivity extends com.dorsania.activity.CloudActivity {

	protected TextView downloadButton;
	protected TextView supportText;
	protected TextView sizeText;
	protected TextView nameText;
	protected ActionBar actionBar;

	protected LoadingView loadingView;
	protected TipView tipView;
	protected com.zalvatia.layoutbind.FrameBinder frameBinder;

	protected ImageView imageView;

	protected ViewGroup localLayout;
	protected TextView localTitleText;
	protected TextView localLatinText;
	protected TextView localDemoText;

	protected Font font;
	protected AdCustom sponsor;
	protected boolean pendingDownload = false;

	@Override
	protected void onPageCreated(Bundle bundle, AfIntent intent) throws AfToastException {
		super.onPageCreated(bundle, intent);
		setContentView(R.layout.layout_font);

		actionBar = new ActionBar(this);
		actionBar.setTitle("字体详情");

		sizeText = (TextView) findViewById(R.id.font_size);
		nameText = (TextView) findViewById(R.id.font_name);
		imageView = (ImageView) findViewById(R.id.font_image);
		downloadButton = (TextView) findViewById(R.id.font_download);
		supportText = (TextView) findViewById(R.id.font_support);

		localTitleText = (TextView) findViewById(R.id.font_loacltitle);
		localLatinText = (TextView) findViewById(R.id.font_loacllatin);
		localDemoText = (TextView) findViewById(R.id.font_loacldemo);
		localLayout = findView(R.id.font_locallayout, ViewGroup.class);

		font = intent.get("EXTRA_DATA", Font.class);

		// Without the extra, setup stops with a toast exception before font is used.
		if (font == null) {
			throw new AfToastException("字体获取，出现内部错误！");
		}
		sizeText.setText(font.Size);
		nameText.setText(font.Name);

		tipView = new TipView(this);
		loadingView = new LoadingView(this);
		frameBinder = new com.zalvatia.layoutbind.FrameBinder(this, R.id.font_infolayout);

		if (font.isDownloaded()) {
			// Font names are compared with the current font's name to decide whether the button is
			// disabled as already in use.
			if (font.Name.equals(FontManager.getCurrentFont().Name)) {
				downloadButton.setText("正在使用");
				downloadButton.setEnabled(false);
			} else {
				downloadButton.setText("安装字体");
			}
			sponsor = com.andadvert.a_2.a().h(this);
			if (sponsor != null) {
				imageView.setVisibility(View.GONE);
				supportText.setVisibility(View.VISIBLE);
				localLayout.setVisibility(View.VISIBLE);
				localTitleText.setText(sponsor.Name);
				localLatinText.setText("Poetry For You");
				localDemoText.setText(sponsor.Description);
				localDemoText
						.setMovementMethod(ScrollingMovementMethod.getInstance());
				// If the typeface cannot be created from the font file, the texts keep their
				// default typeface.
				try {
					Typeface typeface = Typeface.createFromFile(font
							.getFontPath());
					localTitleText.setTypeface(typeface);
					localLatinText.setTypeface(typeface);
					localDemoText.setTypeface(typeface);
				} catch (Throwable e) {
				}
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(font.getImagePath());
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(View.VISIBLE);
			}
		} else if (FontManager.isDownloading(font, downloadListener)) {
			downloadButton.setText("正在下载");
			downloadButton.setEnabled(false);
		} else if (font.Point != 0 && !com.andadvert.a_2.a().b()) {
			String points = com.andadvert.a_2.a().e();
			downloadButton.setText(font.Point + points + "下载");
		} else {
			downloadButton.setText("免费下载");
		}

		// Delete is offered only for downloaded fonts that FontManager does not report as built
		// in. Fonts that are not downloaded start the preview load instead.
		if (font.isDownloaded()) {
			if (!FontManager.isBuiltIn(font)) {
				actionBar.addMenuItem("删除字体", 100);
				actionBar.setFunction(1);
				actionBar.setMenuItemListener(new FontDeleteMenuListener(this));
			}
		} else {
			loadPreview();
		}
	}

	protected void loadPreview() {
		// The button is disabled while the preview loads, so onClickDownload cannot run until
		// FontPreviewLoadListener handles the result.
		downloadButton.setText("正在加载");
		downloadButton.setEnabled(false);
		frameBinder.hideView();
		frameBinder.showView(loadingView.getLayout());
		loadingView.setMessage("正在加载字体效果...");
		AfImageService.loadImage(font.getImagePath(),
				new FontPreviewLoadListener(this));
	}

	public void onClickSupport(View view) {
		if (sponsor != null) {
			String points = com.andadvert.a_2.a().e();
			showDialog("温馨提示",
					new StringBuilder()
							.append("“")
							.append(sponsor.Name)
							.append("”是我们的赞助商，免费下载(")
							.append(sponsor.Filesize)
							.append(")可以“支持”我们")
							.append(sponsor.Points > 0 ? "，并获得"
									+ sponsor.Points + points : "")
							.append("，使我们更好的为您服务，谢谢~").toString(),
					"下载支持", new SponsorDownloadListener(this), "查看详细",
					new SponsorDetailListener(this), "下次再说", null);
		}

	}

	public void onClickDownload(View view) {
		com.andadvert.a_2 adverter = com.andadvert.a_2.a();
		// Branch order matters: a downloaded font always installs. A free font downloads. A set
		// pendingDownload flag is cleared and downloads once. Otherwise FontPointsListener
		// receives the result of a_2's b(this, Point, ...).
		if (font.isDownloaded()) {
			installFont();
		} else if (font.Point == 0 || adverter.b()) {
			downloadFont();
		} else if (pendingDownload) {
			pendingDownload = false;
			downloadFont();
		} else {
			adverter.b(this, font.Point,
					new FontPointsListener(this));
		}
	}

	private void installFont() {
		FontManager.install(font);
		// From API 11 a success tip is shown, while older systems get a tip that the font effect
		// may not be visible.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			showTip("恭喜你，字体安装成功！");
		} else {
			showTip("检测到你的手机是2.X的系统，可能看不到字体效果~");
		}
		downloadButton.setText("安装完成");
		// After install, later clicks go to FontInstalledClickListener instead of onClickDownload.
		downloadButton.setOnClickListener(new FontInstalledClickListener(this));
	}

	final void downloadFont() {
		FontManager.download(font, downloadListener);
	}

	/**
	 * Field initializers run during construction, before onPageCreated, so this listener is
	 * already set when isDownloading and download use it.
	 */
	protected DownloadListener downloadListener = new FontDownloadListener(this);

}
