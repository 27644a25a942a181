/*
 * Shows fonts in a two-column grid and opens a font's viewer page on tap. loadItems gathers the
 * built-in font, each complete local font folder, and each source font not yet on the device, then
 * sorts them. The list is rebuilt when a font is downloaded, installed or removed. Each cell
 * labels its font as downloaded, downloading, priced in points or free, and marks the one in use.
 */
package com.bravalix.background;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.pager.items.ItemsSinglePage;
import com.zalvatia.annotation.view.BindView;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.points.PointManager;
import com.bravalix.application.FontService;
import com.bravalix.event.LocalResourceEvent;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.ThemeItem;
import com.bravalix.resource.FontSourceChain;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 字体列表: the built-in font, the downloaded ones and those of the font sources; a tap opens the
 * font's page (FontViewerFragment), where it is downloaded, installed or deleted.
 */
@BindLayout(R.layout.fragment_font_list)
@ItemsSinglePage
@StatusBarPaddingType(Toolbar.class)
public class FontFragment extends com.valnora.b.ItemsFragment<ThemeItem> {

    @BindView
    private RecyclerView mRecyclerView;

    @Override
    public void onViewCreated() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        super.onViewCreated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceEvent(LocalResourceEvent event) {
        // Runs on the main thread; any other resource event leaves the list as it is.
        switch (event) {
            case LocalFontDownloaded:
            case LocalFontInstalled:
            case LocalFontRemoved:
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public List<ThemeItem> loadItems(com.zalvatia.b.ListPaging params) {
        List<ThemeItem> fonts = new ArrayList<>();
        fonts.add(FontService.getBuiltinFont());
        // listFiles returns null when the folder is missing or unreadable, and the loop then runs
        // over no files.
        File[] files = new File(FontService.getFontDir()).listFiles();
        for (File file : files != null ? files : new File[0]) {
            ThemeItem font = new ThemeItem(file);
            // A folder is listed only while no download of it runs and FontService finds it ready,
            // so a half-written folder stays hidden. The built-in font is skipped here because it
            // was already added first.
            if (file.isDirectory() && !FontService.isBuiltin(font)
                    && !FontService.isDownloading(font) && FontService.isFontReady(font)) {
                fonts.add(font);
            }
        }
        // Source fonts are checked against this copy, taken before any source font is added, so
        // only local fonts hide them by Name. Two source fonts with the same Name are both listed.
        List<ThemeItem> local = new ArrayList<>(fonts);
        for (ThemeItem font : new FontSourceChain().getFonts()) {
            boolean downloaded = false;
            for (ThemeItem exist : local) {
                downloaded |= exist.Name.equals(font.Name);
            }
            // A negative Point keeps a source font out of the list.
            if (!downloaded && font.Point >= 0) {
                fonts.add(font);
            }
        }
        Collections.sort(fonts, FontComparator.getInstance());
        return fonts;
    }

    /**
     * The built-in font first, then the downloaded ones, then by points.
     */
    static int compareFonts(ThemeItem left, ThemeItem right) {
        if (FontService.isBuiltin(left) != FontService.isBuiltin(right)) {
            return FontService.isBuiltin(left) ? -1 : 1;
        }
        if (left.isDownloaded() != right.isDownloaded()) {
            return left.isDownloaded() ? -1 : 1;
        }
        // Ties on both flags fall to Point ascending: Points 5 and 10 compare as -1, so 5 comes
        // first.
        return Integer.valueOf(left.Point).compareTo(right.Point);
    }

    @Override
    public com.zalvatia.b.a.AfItemViewer<ThemeItem> newItemViewer(int viewType) {
        return new FontViewHolder();
    }

    @Override
    public void onItemClick(ThemeItem item, int position) {
        startFragment(FontViewerFragment.class, "EXTRA_DATA", item);
    }

    @BindLayout(R.layout.listitem_back)
    private class FontViewHolder extends com.zalvatia.a.a.SimpleItemHolder<ThemeItem> {

        @Override
        public void onBinding(ThemeItem value, int position) {
            PointManager manager = PointManager.getInstance();
            query(R.id.lb_name).text(value.Name);
            query(R.id.lb_face).image(value.getFaceUrl());
            // Downloaded wins over downloading. A font with Point 20 and free mode off reads 20
            // followed by the point unit, while Point 0 or free mode reads 免费.
            query(R.id.lb_point).text(value.isDownloaded() ? "已下载"
                    : FontService.isDownloading(value) ? "正在下载"
                    : value.Point > 0 && !manager.isFreeMode() ? value.Point + manager.getPointUnit() : "免费");
            // The in-use mark shows only for a downloaded font that FontService says is current.
            query(R.id.lb_using).visible(value.isDownloaded() && FontService.isCurrentFont(value));
        }
    }
}
