/*
 * Settings page that shows the app version and offers feedback, update checks, market rating and
 * sharing. onViewCreated fills in the version label and attaches a long-press handler to the logo
 * that toasts a multi-line diagnostic summary. Each button reaches its handler through @BindClick.
 * The rating and sharing handlers launch external activities and catch ActivityNotFoundException
 * separately from any other Throwable. When no app can handle the request, a toast is placed at
 * the bottom of the screen; other failures go to CrashHandler and get a short toast.
 */
package com.bravalix.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.application.App;
import com.bravalix.application.CrashHandler;
import com.bravalix.application.UpdateVersionService;
import com.bravalix.core.DeviceLocator;
import com.bravalix.kernel.R;
import com.bravalix.background.FeedbackFragment;

@BindLayout(R.layout.fragment_app_about)
@StatusBarPaddingType(Toolbar.class)
public class AboutFragment extends com.valnora.b.ApFragment {

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        query(R.id.faa_current_version).format("V %s", App.instance.getVersion());
        // long click on the logo shows channel, config, build and location info
        query(R.id.faa_logo).longClick(v -> {
            StringBuilder text = new StringBuilder();
            text.append("渠道标识：").append(com.a.a_2.a().e());
            text.append("\r\n配置标识：").append(com.dorsania.AndCloud.defaultConfig.getName());
            // A true isDebug() is labelled DEBUG, anything else RELEASE.
            text.append("\r\n版本标识：").append(App.instance.isDebug() ? "DEBUG" : "RELEASE");
            text.append("\r\n定位识别：").append(DeviceLocator.getLocationInfo());
            toast(text.toString());
            return false;
        });
    }

    @BindClick(R.id.faa_feedback)
    public void onFeedbackClick(View view) {
        startFragment(FeedbackFragment.class);
    }

    @BindClick(R.id.faa_check_update)
    public void onUpdateClick() {
        // The "checking" tip is shown right after checkUpdate(true) returns, not when a result
        // arrives.
        com.zalvatia.AfFramework.updateService().checkUpdate(true);
        showTip("正在检测...");
    }

    @BindClick(R.id.faa_evaluate)
    public void onEvaluateClick() {
        try {
            // The market: URI points at this app's store listing by package name, so an app that
            // handles that scheme must exist; with none, startActivity throws
            // ActivityNotFoundException, which the next catch handles.
            Uri uri = Uri.parse("market://details?id=" + App.instance.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(getContext(), "您没有安装任何市场软件，无法评分！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        } catch (Throwable e) {
            CrashHandler.handle(e, "调用市场评价异常");
            toast("打开评论失败！");
        }
    }

    @BindClick(R.id.faa_share)
    public void onShareClick() {
        try{
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            // The shared text joins the app_poetry string, a fixed promotional line containing the
            // app name, and the APK URL from UpdateVersionService, separated by CRLF line breaks.
            shareIntent.putExtra(Intent.EXTRA_TEXT, ""
                    + getString(R.string.app_poetry)
                    + "\r\n\r\n"
                    + "嘿嘿，不错吧，这是一首藏头诗噢~，这个软件很厉害的噢~"
                    + "\r\n"
                    + "在应用市场搜索 【"+App.instance.getAppName()+"】或者点击下面链接"
                    + "\r\n"
                    + UpdateVersionService.getApkUrl()
            );
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Wrapping the send intent in a chooser makes the user pick the target app every time.
            startActivity(Intent.createChooser(shareIntent, "选择分享方式"));
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(getContext(), "您没有可分享的软件，无法分享！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        } catch (Throwable e) {
            CrashHandler.handle(e, "调用分享异常");
            toast("打开分享失败！");
        }
    }

}
