/*
 * Reads update settings from the point SDK's online config after a delay. When they describe a
 * newer version, it stores them and starts the framework's update service. UpdateVersionService
 * then uses the stored version, detail and URL, and falls back to its own server when they are
 * unset.
 */
package com.bravalix.application;

import android.content.ContextWrapper;

import com.pointsdk.PointManager;
import com.pointsdk.util.VersionUtils;

public class UpdateChecker {

    private static String updateDetail;
    private static String updateVersion;
    private static String updateUrl;

    public static void scheduleCheck(PointManager pointManager) {
        // Runs 5,000 ms later on the main thread.
        com.zalvatia.j.MainThread.postDelayed(UpdateCheckRunnable.create(pointManager), 5 * 1000L);
    }

    static void checkUpdate(PointManager pointManager) {
        App app = App.getInstance();
        com.zalvatia.activity.PagerActivity activity = com.zalvatia.AfFramework.pageManager().getTopActivity();
        // Uses the top activity while it is alive, otherwise the application, as the context for
        // config lookups.
        ContextWrapper context = activity != null && !activity.isFinishingOrDestroyed() ? activity : app;
        String updateUrl = pointManager.getOnlineConfig(context, "KEY_UPDATE_URL", "");
        String updateVer = pointManager.getOnlineConfig(context, "KEY_UPDATE_VERSION", "");
        String updateDet = pointManager.getOnlineConfig(context, "KEY_UPDATE_DETAIL", "");
        String updateAuto = pointManager.getOnlineConfig(context, "KEY_UPDATE_IS_AUTO", "");
        // All of URL, version and detail must be non-empty, the auto flag must be exactly "true",
        // and the remote version number must exceed the installed one. For example, a remote
        // version equal to the installed one leaves the stored fields untouched, and they stay
        // null if never set.
        if (!"true".equals(updateAuto) || updateUrl == null || updateUrl.length() <= 0
                || updateVer == null || updateVer.length() <= 0 || updateDet == null
                || updateDet.length() <= 0 || VersionUtils.toNumber(updateVer) <= VersionUtils.toNumber(App.getInstance().getVersion())) {
            //不需要更新
        } else {
            //设置更新信息
            UpdateChecker.updateDetail = updateDet;
            // The fields are set before the update service starts, so fetchLatest sees them.
            UpdateChecker.updateVersion = updateVer;
            UpdateChecker.updateUrl = updateUrl;
            com.zalvatia.AfFramework.updateService().checkUpdate(false);
        }
    }

    public static String getUpdateDetail() {
        return updateDetail;
    }

    public static String getUpdateVersion() {
        return updateVersion;
    }

    public static String getUpdateUrl() {
        return updateUrl;
    }

}
