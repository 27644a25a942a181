/*
 * Shows one font, received as the EXTRA_DATA extra, and handles its preview, its paid or free
 * download, its install and its deletion. onViewCreated picks one of three layouts: a downloaded
 * font with a sponsor-styled sample, an undownloaded font whose image url ends in ttf with
 * previews from fetched files, or a plain preview image. It also labels the download button.
 * onClickDownload either installs the font, spends points or calls startDownload, and FontService
 * then reports to downloadListener, which updates that same button. The small listener and
 * runnable classes in this package read mFont and sponsor and call startDownload, so those members
 * are package-visible.
 */
package com.bravalix.background;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.j.MainThread;
import com.zalvatia.j.FileDownloader.Request;
import com.zalvatia.j.FileDownloader.Listener;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.points.PointManager;
import com.points.callback.PurchaseCallback;
import com.points.model.Sponsor;
import com.bravalix.application.FontService;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.ThemeItem;

@BindLayout(R.layout.fragment_font_viewer)
@StatusBarPaddingType(Toolbar.class)
public class FontViewerFragment extends com.valnora.b.ApFragment {

    @BindClick(R.id.ffv_support)
    public void onClickSupport(View view){
        // Does nothing while sponsor is null, which is the case when the font was not downloaded
        // at the time the view was built.
        if(sponsor != null){
            String unit = PointManager.getInstance().getPointUnit();
            // The bonus clause appears only for positive bonusPoints; for example, 20 appends 20
            // followed by the point unit, while 0 appends nothing. The two listeners read sponsor
            // when clicked.
            com.zalvatia.AfFramework.dialog(this)
                    .show("温馨提示", "“" + sponsor.name + "”是我们的赞助商，免费下载(" + sponsor.size + ")可以“支持”我们" +
                            (sponsor.bonusPoints > 0 ? "，并获得" + sponsor.bonusPoints + unit : "") +
                            "，使我们更好的为您服务，谢谢~", "下载支持",
                            SupportShareClickListener.create(this),
                            "查看详细", SupportCancelClickListener.create(this), "下次再说", null);
        }
    }

    @BindClick(R.id.ffv_delete)
    public void onDeleteClick() {
        // The dialog only asks for confirmation; DeleteConfirmClickListener performs the deletion,
        // posts the event and closes the viewer.
        com.zalvatia.AfFramework.dialog(this)
                .show("确认删除", "确认要删除【" + mFont.Name + "】字体吗？", "删除",
                        DeleteConfirmClickListener.create(this), "取消", null);
    }

    @BindClick(R.id.ffv_download)
    public void onClickDownload() {
        PointManager point = PointManager.getInstance();
        // There are three cases. A downloaded font installs directly. A nonzero point cost outside
        // free mode goes through spendPoints. A cost of 0 or free mode downloads at once.
        if(mFont.isDownloaded()) {
            installFont();
        }else if(mFont.Point != 0 && !point.isFreeMode()) {
            // a paid download that failed is retried without charging again
            if(downloadFailed){
                downloadFailed = false;
                startDownload();
            }else{
                // Both outcomes reach the UI only through MainThread.post. On success,
                // ConsumeMessageRunnable toasts and calls startDownload; on failure,
                // ShowMessageRunnable toasts and calls showEarnPoints.
                point.spendPoints(getContext(), mFont.Point, new PurchaseCallback() {
                    @Override
                    public void onFailure(String message) {
                        MainThread.post(ShowMessageRunnable.create(FontViewerFragment.this, message));
                    }

                    @Override
                    public void onSuccess(String unit, int points) {
                        MainThread.post(ConsumeMessageRunnable.create(FontViewerFragment.this, unit));
                    }
                });
            }
        }else {
            startDownload();
        }
    }

    /**
     * Injected from the EXTRA_DATA extra and dereferenced without null checks throughout, so it
     * must be set before onViewCreated runs.
     */
    @InjectExtra("EXTRA_DATA")
    ThemeItem mFont;

    /**
     * Set by downloadListener when a failure is handled, and cleared by onClickDownload just
     * before it retries.
     */
    private boolean downloadFailed;
    /**
     * Assigned only in onViewCreated for a downloaded font, either from PointManager or as a
     * placeholder built from app strings; the support dialog listeners read it when clicked.
     */
    Sponsor sponsor;

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Size and name are filled in for every state before the code branches on whether the font
        // file is already local.
        query(Integer.valueOf(R.id.ffv_size), new int[0]).text(mFont.Size);
        query(Integer.valueOf(R.id.ffv_name), new int[0]).text(mFont.Name);
        // Delete is shown only for a downloaded font that is neither builtin nor the current one,
        // so the active or bundled font cannot be removed from here.
        query(Integer.valueOf(R.id.ffv_delete), new int[0]).visible(mFont.isDownloaded()
                && !FontService.isBuiltin(mFont) && !FontService.isCurrentFont(mFont));
        if(mFont.isDownloaded()){
            // Button visibility follows the real lookup result; a null result is replaced
            // afterwards, so the placeholder only supplies the title and description text.
            sponsor = PointManager.getInstance().getSponsor(getContext());
            query(Integer.valueOf(R.id.ffv_support), new int[0]).visible(sponsor != null);
            if (sponsor == null) {
                sponsor = new Sponsor();
                sponsor.name = getString(R.string.app_name);
                sponsor.description = getString(R.string.app_description);
            }
            query(Integer.valueOf(R.id.ffv_image), new int[0]).gone();
            query(Integer.valueOf(R.id.ffv_locallayout), new int[0]).visible();
            query(Integer.valueOf(R.id.ffv_loacltitle), new int[0]).text(sponsor.name);
            query(Integer.valueOf(R.id.ffv_loacllatin), new int[0]).text(getString(R.string.app_name_en));
            query(Integer.valueOf(R.id.ffv_loacldemo), new int[0]).text(sponsor.description);
            TextView demo = query(Integer.valueOf(R.id.ffv_loacldemo), new int[0]).getView(new int[0]);
            demo.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Title, Latin and demo views all render with the downloaded font file, so the sample
            // displays the font itself.
            query(Integer.valueOf(R.id.ffv_loacltitle), new int[]{R.id.ffv_loacllatin, R.id.ffv_loacldemo})
                    .typeface(mFont.getFontUrl());
            // TextUtils.equals compares by Name, so another instance with the same name also
            // counts as in use, and a null on both sides matches too.
            if(TextUtils.equals(mFont.Name, FontService.getCurrentFont().Name)){
                query(Integer.valueOf(R.id.ffv_download), new int[0]).text("正在使用").enabled(false);
            }else{
                query(Integer.valueOf(R.id.ffv_download), new int[0]).text("安装字体");
            }
        }else{
            // A ttf image url allows a live preview. The face-url file styles the title and the
            // image-url file styles the Latin and demo views, each applied when fetchFile calls
            // back.
            if(mFont.getImageUrl() != null && mFont.getImageUrl().endsWith("ttf")){
                query(Integer.valueOf(R.id.ffv_support), new int[]{R.id.ffv_image}).gone();
                query(Integer.valueOf(R.id.ffv_locallayout), new int[0]).visible();
                query(Integer.valueOf(R.id.ffv_loacltitle), new int[0]).text(mFont.Name);
                query(Integer.valueOf(R.id.ffv_loacllatin), new int[0]).text(getString(R.string.app_name_en));
                // The fixed sample covers Chinese phrases, upper and lower Latin letters and
                // digits, so every glyph group of the downloaded face shows.
                query(Integer.valueOf(R.id.ffv_loacldemo), new int[0]).textSize(30.0F).text("全新字体预览，\n贴近感受字体美，\n专注您的手机颜值，\n" +
                        "让您的手机华丽变身\nABCDEFGHIJKLM\nabcefghijklm\n1234567890");
                TextView demo = query(Integer.valueOf(R.id.ffv_loacldemo), new int[0]).getView(new int[0]);
                demo.setMovementMethod(ScrollingMovementMethod.getInstance());
                FontService.fetchFile(mFont.getFaceUrl(), TitleFileCallback.create(this));
                FontService.fetchFile(mFont.getImageUrl(), LatinFileCallback.create(this));
            }else{
                // Without a ttf url, only the preview image is shown, and the button starts
                // disabled until the listener checks below relabel it.
                query(Integer.valueOf(R.id.ffv_support), new int[]{R.id.ffv_locallayout}).gone();
                query(Integer.valueOf(R.id.ffv_download), new int[0]).text("正在加载").enabled(false);
                query(Integer.valueOf(R.id.ffv_image), new int[0]).image(mFont.getImageUrl());
            }

            // A false result re-enables the button with a price or free label; for example, Point
            // 5 and unit U give 5U.
            if (!FontService.setDownloadListener(mFont, downloadListener)) {
                query(Integer.valueOf(R.id.ffv_download), new int[0]).enabled(true);
                if(mFont.Point != 0 && !PointManager.getInstance().isFreeMode()){
                    String unit = PointManager.getInstance().getPointUnit();
                    query(Integer.valueOf(R.id.ffv_download), new int[0]).text(mFont.Point + unit);
                }else{
                    query(Integer.valueOf(R.id.ffv_download), new int[0]).text("免费下载");
                }
            }

            // A true result means a download for this font is in progress, so the button shows a
            // downloading label and stays disabled. A false result shows the price with a download
            // suffix, for example 5U followed by the suffix.
            if (FontService.setDownloadListener(mFont, downloadListener)) {
                query(Integer.valueOf(R.id.ffv_download), new int[0]).text("正在下载").enabled(false);
            } else {
                if(mFont.Point != 0 && !PointManager.getInstance().isFreeMode()){
                    String unit = PointManager.getInstance().getPointUnit();
                    query(Integer.valueOf(R.id.ffv_download), new int[0]).text(mFont.Point + unit + "下载");
                }else{
                    query(Integer.valueOf(R.id.ffv_download), new int[0]).text("免费下载");
                }
            }
        }
    }

    private void installFont() {
        // After activating the font, the button gets InstallClickListener as its click handler,
        // whose tap finishes the viewer and posts LocalFontInstalled.
        FontService.setCurrentFont(mFont);
        toast("恭喜你，字体安装成功！");

        query(Integer.valueOf(R.id.ffv_download), new int[0]).text("安装完成").click(InstallClickListener.create(this));
    }

    /**
     * Handed to FontService by both setDownloadListener and downloadFont; every callback writes to
     * the same download button.
     */
    protected Listener downloadListener = new Listener() {
        @Override
        public void onDownloadStart(Request task) {
            FontViewerFragment.this.query(Integer.valueOf(R.id.ffv_download), new int[0]).text("正在下载...").enabled(false);
        }

        @Override
        public void onDownloadProgress(Request task, float progress, long loaded, long total) {
            // progress is a fraction that is truncated after scaling: 0.42 shows 42, and 0.999
            // still shows 99.
            if(!FontViewerFragment.this.isDetached()) {
                FontViewerFragment.this.query(Integer.valueOf(R.id.ffv_download), new int[0])
                        .text("已下载" + (int) (progress * 100) + "%");
            }
        }

        @Override
        public boolean onDownloadFail(Request task, String error, Throwable exception) {
            // Failure and success handlers return true only when they updated the view, and false
            // while isDetached() is true.
            if(!FontViewerFragment.this.isDetached()) {
                com.zalvatia.AfFramework.dialog(FontViewerFragment.this.getContext()).show("下载失败", error);
                FontViewerFragment.this.query(Integer.valueOf(R.id.ffv_download), new int[0]).text("点击重试").enabled(true);
                // Set only on the handled path; a failure arriving while isDetached() is true
                // leaves the flag unchanged.
                downloadFailed = true;
                return true;
            }
            return false;
        }
        @Override
        public boolean onDownloadFinish(Request task) {
            // The button returns to its install label; a later click takes onClickDownload's
            // downloaded branch once mFont.isDownloaded() reports true.
            if(!FontViewerFragment.this.isDetached()) {
                FontViewerFragment.this.query(Integer.valueOf(R.id.ffv_download), new int[0]).text("安装字体").enabled(true);
                FontViewerFragment.this.toast("下载成功，点击安装吧");
                return true;
            }
            return false;
        }
        @Override
        public boolean onListenerReplaced(Request task) {
            // Answers true only while this fragment is detached or being removed; a fragment still
            // on screen answers false.
            return FontViewerFragment.this.isDetached() || FontViewerFragment.this.isRemoving();
        }
    };

    /**
     * Called by the free path, the retry path and ConsumeMessageRunnable after points are spent;
     * it always passes this fragment's listener so updates land on its button.
     */
    final void startDownload() {
        FontService.downloadFont(mFont, downloadListener);
    }
}
