/*
 * Runs the about screen and its buttons: the version label, remove-ads status, rating, sharing,
 * feedback, offers and update checks. onCreated reads three preference values, builds the layout
 * and wires the long-click and pull-down listeners. onQueryChanged reapplies the title font and
 * refreshes the AboutPresenter. An update check takes two steps: onUpdateClick starts
 * UpdateChecker and shows progress, then the UpdateListener callback onUpdateChecked runs
 * checkUpdate, which compares versions and may offer a download dialog. Each intent-based action
 * handles a missing target app separately from other failures.
 */
package com.bravalix;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.andadvert.AdvertManager;
import com.dorsania.activity.CloudActivity;
import com.zalvatia.application.UpdateChecker;
import com.zalvatia.application.UpdateListener;
import com.zalvatia.application.UpdateService;
import com.zalvatia.base.page.Pager;
import com.zalvatia.cache.GlobalCache;
import com.zalvatia.cache.LocalCache;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.feature.ScreenSize;
import com.zalvatia.util.java.VersionUtil;
import com.zalvatia.view.AfPullDownLayout;
import com.bravalix.application.AdManager;
import com.bravalix.application.App;
import com.bravalix.application.ErrorReporter;
import com.bravalix.application.FontManager;
import com.bravalix.application.ThemeUtil;
import com.bravalix.entity.Font;
import com.bravalix.helper.PrefsHelper;
import com.bravalix.kernel.R;
import com.bravalix.module.AboutPresenter;
import com.bravalix.view.LayoutStyler;

import java.util.Timer;

public class AppAboutActivity extends CloudActivity implements UpdateListener {

    /**
     * Award point value read from preferences in onCreated; 5 is the fallback passed to
     * PrefsHelper.
     */
    int awardPoints = 5;
    /**
     * When true, the evaluate button is relabelled as a more-apps entry, and onEvaluateClick tries
     * the more-apps page before the store.
     */
    private boolean showMore = false;
    boolean openAward = false;
    private TextView versionText;
    TextView removeAdPointText;
    private AfPullDownLayout pullDownLayout;
    private AboutPresenter presenter;

    /**
     * True when either the local or the global cache holds a Boolean under KEY_AWARDPOINT; only
     * presence is tested, so a stored false also counts.
     */
    public static boolean hasAwardPoint() {
        return LocalCache.getInstance().get("KEY_AWARDPOINT", Boolean.class) != null || GlobalCache.getInstance().get("KEY_AWARDPOINT", Boolean.class) != null;
    }

    @Override
    protected void onCreated(Bundle saved, AfIntent intent) throws AfToastException {
        super.onCreated(saved, intent);
        // Each preference read passes the field's current value as the fallback, so the declared
        // initializers act as defaults; showMore must be read before the evaluate label is set
        // below.
        showMore = PrefsHelper.getValue(this, "KEY_SHOWMORE", showMore, "是否显示自家推荐");
        openAward = PrefsHelper.getValue(this, "KEY_OPENAWARD", openAward, "是否开启奖励接口");
        awardPoints = PrefsHelper.getValue(this, "KEY_AWARDPOINT", awardPoints, "奖励点数点数值 ");
        setContentView(R.layout.layout_about);
        LayoutStyler.apply(findViewById(R.id.about_layout));
        presenter = new AboutPresenter(this);
        ScreenSize screenSize = new ScreenSize(this);
        pullDownLayout = findView(R.id.about_pulldown, AfPullDownLayout.class);
        // Top padding is 23% of the screen height, truncated: a 1920-pixel-tall screen gives 441
        // pixels.
        int padding = (int) (0.23f * screenSize.getHeight());
        pullDownLayout.setPadding(0, padding, 0, 0);
        pullDownLayout.setOnPullDownListener(new PullDownListener(this));
        String curVersion = App.getInstance().getVersion();
        versionText = (TextView) findView(R.id.about_version);
        versionText.setText(String.format("V %s", curVersion));
        removeAdPointText = (TextView) findView(R.id.about_removeadpoint);
        // The remove-ads label has three cases: ads already removed shows a fixed text, banner
        // mode shows nothing, and otherwise it shows the current ad point count followed by the
        // advert currency string.
        if (AdManager.isAdRemoved()) {
            removeAdPointText.setText("已去除");
        } else if (AdvertManager.getInstance().isBannerMode()) {
            removeAdPointText.setText("");
        } else {
            int result = AdManager.getAdPoint((Pager) this);
            String fix = AdvertManager.getInstance().getCurrency();
            removeAdPointText.setText(result + fix);
        }
        versionText.setOnLongClickListener(new VersionLongClickListener(this));
        TextView title = (TextView) findViewById(R.id.about_title);
        title.setOnLongClickListener(new TitleLongClickListener(this));
        // In night mode the title switches to the red color resource.
        if (ThemeUtil.isNightMode()) {
            title.setTextColor(getResources().getColor(R.color.red));
        }
        if (showMore) {
            ((TextView) findView(R.id.about_evaluate)).setText("更多应用");
        }
        // The remove-ads row is made visible only outside banner mode, in line with the empty
        // label set above for that mode.
        if (!AdvertManager.getInstance().isBannerMode()) {
            findViewById(R.id.about_removead).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The base class handles the change first; then the title font is reapplied and the presenter
     * refreshes.
     */
    @Override
    public void onQueryChanged() {
        super.onQueryChanged();
        applyTitleFont();
        presenter.refresh();
    }

    /**
     * Loads the typeface from the current font's file path; any failure, including a null font or
     * an unreadable file, is swallowed and the title keeps its existing typeface.
     */
    private void applyTitleFont() {
        Font font = FontManager.getCurrentFont();
        try {
            TextView title = (TextView) findViewById(R.id.about_title);
            String fontpath = font.getFontPath();
            title.setTypeface(Typeface.createFromFile(fontpath));
        } catch (Throwable e) {

        }
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * Starts ad removal, then runs RemoveAdTask after 1000 ms on a java.util.Timer thread, not on
     * the UI thread.
     */
    public void onClickRemovead(View v) {
        AdManager.removeAd(this);
        new Timer().schedule(new RemoveAdTask(this), 1000);
    }

    public void onFeedbackClick(View v) {
        launch(FeedbacksActivity.class);
    }

    /**
     * Only starts the check; the result comes back through onUpdateChecked.
     */
    public void onUpdateClick(View v) {
        UpdateChecker.check(true);
        showProgress("正在检测...");
    }

    /**
     * Tries the more-apps page first when showMore is set, and stops there if that call reports
     * success; otherwise it opens the app's store page by package name.
     */
    public void onEvaluateClick(View v) {
        if (showMore && AdvertManager.getInstance().showMoreApps(getActivity())) {
            return;
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(getContext(), "您没有安装任何市场软件，无法评分！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        } catch (Throwable e) {
            ErrorReporter.report(e, "调用市场评价异常");
            toast("打开评论失败！");
        }
    }

    /**
     * Sends App.getShareText as plain text through a system chooser; a missing target and other
     * failures are handled the same way as in onEvaluateClick.
     */
    public void onShareClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, App.getShareText());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "选择分享方式"));
        }
        catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(getContext(), "您没有可分享的软件，无法分享！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        }
        catch (Throwable e) {
            ErrorReporter.report(e, "调用分享异常");
            toast("打开分享失败！");
        }
    }

    public void onAppOfferClick(View v) {
        AdvertManager.getInstance().showOffers(this);
    }

    /**
     * Its arguments are ignored; checkUpdate reads the latest values from UpdateService instead.
     */
    @Override
    public void onUpdateChecked(String objectname, String command, String data) {
        checkUpdate();
    }

    /**
     * Shows the dialog only when the latest version is strictly greater than the current one after
     * VersionUtil.toNumber; an equal or older version shows nothing.
     */
    protected void checkUpdate() {
        String curVersion = App.getInstance().getVersion();
        String upVersion = UpdateService.getInstance().getLatestVersion();
        String desc = UpdateService.getInstance().getDescription();
        if (VersionUtil.toNumber(curVersion) < VersionUtil.toNumber(upVersion)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("可用更新");
            // A null or empty description leaves the message at the two version lines; otherwise
            // the description follows after a blank line.
            if (desc == null || desc.length() == 0) {
                builder.setMessage("系统检查到可用更新\r\n    更新版本：" + upVersion + "\r\n    当前版本：" + curVersion);
            } else {
                builder.setMessage("系统检查到可用更新\r\n    更新版本：" + upVersion + "\r\n    当前版本：" + curVersion + "\r\n\r\n" + desc);
            }
            builder.setPositiveButton("下载更新", new DownloadClickListener(this));
            // A null listener makes the negative button just dismiss the dialog.
            builder.setNegativeButton("暂不更新", null);
            builder.create();
            builder.show();
        }
    }
}
