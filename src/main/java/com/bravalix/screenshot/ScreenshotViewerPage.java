/*
 * Shows the screenshots full screen in a pager, newest first, starting at the EXTRA_INDEX
 * position. loadData lists the directory, and checkEmpty decides both the empty state and whether
 * the more button shows. showData turns the files into imageItems and imageAdapter, which
 * DeleteImageConfirmListener, PageSelectedListener and ViewTapListener then use. The more menu
 * offers share, move to album and delete, each acting on the pager's current item.
 */
package com.bravalix.screenshot;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.status.StatusEmpty;
import com.zalvatia.annotation.view.BindClick;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.application.App;
import com.bravalix.kernel.R;
import com.bravalix.menu.PoemMenuFragment;
import com.bravalix.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@BindLayout(R.layout.fragment_screenshot_viewer)
@StatusEmpty(message = "您还没有任何截图，赶快截图试试吧~")
@StatusBarPaddingType(Toolbar.class)
public class ScreenshotViewerPage extends com.valnora.fragment.StatusFragment implements PopupMenu.OnMenuItemClickListener {

    /**
     * Defaults to 0 when no extra is given, since necessary is false; it must lie within the
     * loaded list.
     */
    @InjectExtra(value = "EXTRA_INDEX", necessary = false)
    private int mIndex = 0;

    /**
     * Package-private so the delete, page and tap listeners can read and change them; showImages
     * rebuilds both on each call.
     */
    ArrayList<com.lzy.imagepicker.bean.ImageItem> imageItems;
    com.lzy.imagepicker.adapter.ImagePageAdapter imageAdapter;

    @Override
    public Object loadData() {
        return getScreenshotFiles();
    }

    @Override
    public void showData(@NonNull Object data) {
        // loadData() always returns getScreenshotFiles(), which is why the casts to List<File> here
        // and in checkEmpty() hold.
        showImages((List<File>) data);
    }

    @Override
    public boolean checkEmpty(Object data) {
        return canLoadMore((List<File>) data);
    }

    /**
     * 更多按钮点击事件
     */
    @BindClick(R.id.fsv_more)
    public void onMoreClick(View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        // Item ids 10, 11 and 12 are the ones onMenuItemClick branches on, so renumbering them
        // here means changing those checks too.
        menu.getMenu().add(Menu.FIRST, 10, 1, "分享");
        menu.getMenu().add(Menu.FIRST, 11, 1, "移动到相册");
        menu.getMenu().add(Menu.FIRST, 12, 1, "删除");
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    /**
     * 处理更多按钮是否显示
     */
    public boolean canLoadMore(List<File> data) {
        // The result is the negation of fsv_more's visibility after gone() is applied with the
        // base class's empty check, so the button state and the empty result are set in one step.
        return !query(R.id.fsv_more).gone(super.checkEmpty(data)).isVisible();
    }

    public List<File> getScreenshotFiles() {
        File screenshot = App.instance.getScreenshotFile();
        File[] files = screenshot.listFiles();
        List<File> sorted = new ArrayList<>();
        if (screenshot.exists() && screenshot.isDirectory() && files.length > 0) {
            sorted.addAll(Arrays.asList(files));
            // Uses the same ordering as the list page's sort, which keeps EXTRA_INDEX pointing at
            // the file that was tapped.
            Collections.sort(sorted, NewestFirstComparator.getInstance());
        }
        return sorted;
    }

    public void showImages(@NonNull List<File> data) {
        imageItems = new ArrayList<>();
        for (File file : data) {
            com.lzy.imagepicker.bean.ImageItem imageItem = new com.lzy.imagepicker.bean.ImageItem();
            imageItem.path = file.getAbsolutePath();
            imageItem.name = file.getName();
            // Each ImageItem copies path, name and size from its File in the same order as data,
            // so pager positions and imageItems indices match.
            imageItem.size = file.length();
            imageItems.add(imageItem);
        }
        // 配置适配器
        imageAdapter = new com.lzy.imagepicker.adapter.ImagePageAdapter(getActivity(), imageItems);
        imageAdapter.setPhotoViewClickListener(ViewTapListener.create(this));
        // data must not be empty: get(mIndex) throws on an empty list.
        query(R.id.fsv_title).text(imageItems.get(mIndex).name.replace(".jpg", ""));
        // The title set above covers the first page; PageSelectedListener updates it on later page
        // changes.
        query(R.id.fsv_pager)
                .adapter(imageAdapter)
                .currentItem(mIndex, false)
                .pageSelected(PageSelectedListener.create(this));
    }

    /**
     * 弹出菜单点击处理
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 11) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getPath();
                try {
                    // Any Throwable here, whether from the lookup, the timestamp substring or the
                    // move itself, ends in the failure toast and keeps the page open.
                    String current = imageItems.get(query(R.id.fsv_pager).getCurrentItem()).path;
                    // The destination name is the string from com.zalvatia.k.c.TimeStamp.now() with
                    // its first six characters dropped.
                    String date = com.zalvatia.k.c.TimeStamp.now().substring(6);
                    FileUtil.moveFile(current, path + "/DCIM/screenshots/" + date + ".jpg");
                    longToast("移动成功，您可以到相册中查看了哦");
                    finish();
                } catch (Throwable e) {
                    toast("移动失败", e);
                }
            } else {
                longToast("没有找到SD卡噢");
            }
        } else if (item.getItemId() == 10) {
            int position = query(R.id.fsv_pager).getCurrentItem();
            File file = new File(imageItems.get(position).path);
            PoemMenuFragment.shareWithChooser(getContext(), "截图并分享", "", "", file);
        } else if (item.getItemId() == 12) {
            int position = query(R.id.fsv_pager).getCurrentItem();
            com.lzy.imagepicker.bean.ImageItem image = imageItems.get(position);
            // In this dialog 删除 is the second button and carries DeleteImageConfirmListener, while
            // 取消 comes first with no listener. The position captured is the pager's current item
            // at this moment.
            com.zalvatia.AfFramework.dialog(this).show("删除提示", "确定要删除【" + image.name + "】吗", "取消", null, "删除",
                    DeleteImageConfirmListener.create(this, image, position));
        }
        return false;
    }

}
