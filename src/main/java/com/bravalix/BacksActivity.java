/*
 * Lists backgrounds in a pull-to-refresh grid and routes each tap by the background's state: open
 * the detail page, report an ongoing download, or confirm a new download. The grid's last cell
 * instead starts an image picker, and the picked image's path is resolved per API level, decoded,
 * and handed to a name dialog. Results from BackDetailActivity (request 1000) update the shared
 * backgrounds list in place. That list is the same instance given to the adapter and to
 * BacksLoadTask reloads.
 */
package com.bravalix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalvatia.d.DefaultStore;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.util.android.BitmapDecoder;
import com.zalvatia.util.android.PickedFiles;
import com.zalvatia.view.pulltorefresh.PullRefreshListener;
import com.bravalix.application.AppPaths;
import com.bravalix.entity.Background;
import com.bravalix.module.AboutPresenter;
import com.bravalix.module.ActionBar;
import com.bravalix.module.LoadingView;
import com.bravalix.module.TipView;
import com.bravalix.kernel.R;

import java.util.ArrayList;
import java.util.List;

public class BacksActivity extends com.dorsania.activity.CloudActivity implements AdapterView.OnItemClickListener,
		PullRefreshListener {

	protected com.zalvatia.view.PullRefreshGrid listView = null;
	protected com.zalvatia.widget.a.SelectListAdapter<Background> adapter = null;

	protected TipView tipView;
	protected LoadingView loadingView;
	protected com.zalvatia.layoutbind.FrameBinder frameBinder;

	protected AboutPresenter queryRefresher;

	protected ActionBar actionBar;

	protected List<Background> backgrounds = new ArrayList<Background>();

	@Override
	protected void onPageCreated(Bundle bundle, AfIntent intent) throws AfToastException {
		super.onPageCreated(bundle, intent);
		setContentView(R.layout.layout_backs);

		actionBar = new ActionBar(this);
		tipView = new TipView(this);
		loadingView = new LoadingView(this);
		frameBinder = new com.zalvatia.layoutbind.FrameBinder(this, R.id.backs_frame);

		listView = new com.zalvatia.view.PullRefreshGrid(
				(GridView) findViewById(R.id.backs_gridview));
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);

		// Below API 11 the grid's padding is zeroed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			listView.getRefreshableView()
					.setPadding(0, 0, 0, 0);
		}
		// The loading view fills backs_frame until a load task replaces it.
		showLoading();

		actionBar.setTitle("设置背景");
		tipView.setDescription("点击刷新");
		tipView.setOnRefreshListener(new BacksRefreshListener(this));

		// The load is posted before AppPaths.init() runs on this thread, so the two calls are
		// ordered only by posting, not by completion.
		postTask(new BacksLoadTask(this));
		AppPaths.init();
		actionBar.setBackgroundAlpha(75);

		queryRefresher = new AboutPresenter(this);
	}

	@Override
	public void onQueryChanged() {
		super.onQueryChanged();
		queryRefresher.refresh();
	}

	protected void showLoading() {
		loadingView.setMessage("正在加载...");
		frameBinder.showView(loadingView.getLayout());
	}

	@Override
	public boolean onLoadMore() {
		return false;
	}

	@Override
	public boolean onRefresh() {
		// Clearing first means the reload starts from an empty list rather than appending to old
		// entries.
		backgrounds.clear();
		postTask(new BacksLoadTask(this));
		return true;
	}

	@Override
	protected void onActivityResult(AfIntent intent, int requestCode, int resultCode) {
		// The detail page returns the background under EXTRA_RESULT. Any entry with the same Name
		// is removed, and unless EXTRA_DELETE is set the returned copy is reinserted at index 0.
		// For example, with [A, B, C] and a returned B, the list becomes [B, A, C], or [A, C]
		// after a delete.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			Background background = intent.get("EXTRA_RESULT",
					Background.class);
			for (int i = 0; i < backgrounds.size(); i++) {
				if (backgrounds.get(i).Name.equals(background.Name)) {
					backgrounds.remove(i);
					break;
				}
			}
			if (!intent.getBoolean("EXTRA_DELETE", false)) {
				backgrounds.add(0, background);
			}
			showBackgrounds(backgrounds);
		} else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
			Bitmap source;
			try {
				String imagePath = "";
				// Before API 19 the ACTION_PICK result is a media store uri, and the path is read
				// from column 1 of its first row. From API 19 the ACTION_OPEN_DOCUMENT uri is
				// resolved by PickedFiles.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					// Older systems hand back a media store uri to query
					Uri uri = intent.getData();
					Cursor cursor = getContentResolver().query(uri, null,
							null, null, null);
					try {
						cursor.moveToFirst();
						imagePath = cursor.getString(1);
					} finally {
						cursor.close();
					}
				} else {
					imagePath = PickedFiles.pathOf(this, intent.getData());
				}
				// Any failure in lookup or decoding shows a toast and returns before the name
				// dialog opens.
				source = BitmapDecoder.decode(imagePath, 1.0f);
			} catch (Throwable e) {
				toast("加载出错", e);
				return;
			}

			// The decoded bitmap travels to CustomBackNameListener, with "自定义" as the default
			// name.
			showInputDialog("输入自定义名称", "自定义", 1, new CustomBackNameListener(
					this, source));
		} else {
			super.onActivityResult(intent, requestCode, resultCode);
		}
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view, long id, int position) {
		// The last cell of the grid picks a custom image
		if (adapter.getCount() - 1 <= position) {
			// A DefaultStore flag under a fixed key, together with two a_2 calls and a threshold
			// of 10 from e.e(), decides whether only an info dialog is shown instead of the
			// picker. The dialog text is built around the string returned by a_2's e().
			if (DefaultStore.get().getOrDefault("78423293242290214102", false)
					&& !com.andadvert.a_2.a().b()
					&& com.andadvert.e.e() < 10) {
				String points = com.andadvert.a_2.a().e();
				showDialog("温馨提示",
						"   您已经成功免费体验过自定义背景，自定义背景需要10" + points + "，您现在的"
								+ points + "不足10，" + points
								+ "的获取方法请查看用户帮助。", "我知道了", null);
			} else {
				try {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						startActivityForResult(new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
								2000);
					} else {
						Intent intent = new Intent(
								Intent.ACTION_OPEN_DOCUMENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(intent, 2000);
					}
				} catch (ActivityNotFoundException e) {
					showTip("抱歉，您还没有安装图片浏览器~");
				}
			}
		} else {
			// Every other cell maps to an adapter item: downloaded items open the detail page
			// under request 1000, items AppPaths reports as downloading only show a tip, and all
			// others ask for confirmation first.
			Background background = adapter.get(position);
			if (background.isDownloaded()) {
				AfIntent intent = new AfIntent(this,
						BackDetailActivity.class);
				intent.put("EXTRA_DATA", background);
				startActivityForResult(intent, 1000);
			} else if (AppPaths.isDownloading(background)) {
				showTip("正在下载，请稍候..");
			} else {
				showDialog("确认下载", "是否确认下载“" + background.Name
						+ "”背景？", "下载", new BackDownloadConfirmListener(
						this, background), "取消", null);
			}
		}
	}

	public void onClickDownload(Background background) {
		com.andadvert.a_2 adverter = com.andadvert.a_2
				.a();
		// A Point value of zero, or a true result from the a_2 instance's b(), downloads
		// immediately. Otherwise b(this, Point, listener) is called with BackPointsListener.
		if (background.Point == 0 || adverter.b()) {
			showTip(background.Name + "正在下载中...");
			download(background);
		} else {
			adverter.b(this, background.Point,
					new BackPointsListener(this, background));
		}
	}

	protected void download(Background background) {
		AppPaths.download(background, null);
		// The grid is redrawn right after AppPaths.download starts, with the same list.
		showBackgrounds(backgrounds);
	}

	protected void showBackgrounds(List<Background> backgrounds) {
		// The adapter is created once, around the given list. Later calls only pass the list to
		// showItems.
		if (adapter == null) {
			adapter = new BacksAdapter(this,
					getActivity(), backgrounds);
			listView.setAdapter(adapter);
		} else {
			adapter.showItems(backgrounds);
		}
	}

}
