/*
 * Keeps the ad-removal state in a preference store named "RemoveAdConfig", created on first use: a
 * removed flag, the removal date and a count of ads shown. removeAd checks the flag and the point
 * system, loads the remote price and asks the point SDK to spend it; AdRemoverCallback then sets
 * the flag and date and resets the count. restoreRemoveIfExpired clears the flag once the remotely
 * configured number of days has passed. shouldPromptRemove uses the shown-ad count to decide when
 * to offer removal.
 */
package com.bravalix.application;

import android.content.Context;

import com.pointsdk.PointManager;
import com.pointsdk.util.TextCodec;
import com.bravalix.config.RemoteConfig;

import java.util.Date;

public class AdRemover {
    /**
     * Package-visible so AdRemoverCallback can show the price that was spent; loadRemoveCost
     * overwrites it with the remote value.
     */
    static int removeCost = 160;//默认160积分
    /**
     * Overwritten on each expiry check with the remote value, so later checks fall back to the
     * last value fetched rather than to 5.
     */
    private static double removeDays = 5;//默认5天
    private static com.zalvatia.d.b_2 config = null;

    /**
     * The store is built once and reused by every accessor below.
     */
    private static com.zalvatia.d.b_2 getConfig() {
        if (config == null) {
            Context context = com.zalvatia.c.a_2.a();
            config = new com.zalvatia.d.b_2(context, "RemoveAdConfig");
        }
        return config;
    }

    public static void restoreRemoveIfExpired(Context context) {
        if (isRemoved()) {
            com.zalvatia.activity.PagerActivity activity = com.zalvatia.AfFramework.pageManager().getTopActivity();
            // Prefers the top activity while it is alive, otherwise the caller's context.
            Context current = activity != null && !activity.isFinishingOrDestroyed() ? activity : context;
            String updateTag = TextCodec.getAdName() + "删除恢复时间";
            Date removedDate = getRemovedDate();
            removeDays = RemoteConfig.getDouble(current, "KEY_ADREMOVETIME", removeDays, updateTag);
            // Days are converted to milliseconds, and fractional days are allowed: 5 gives
            // 432,000,000 ms and 0.5 gives 43,200,000 ms.
            long removeMillis = (long) (removeDays * 24 * 60 * 60 * 1000);
            Date day = new Date();
            // Removal expires once now is later than removal date plus that span. If no date was
            // stored, the default Date(0) makes any positive span long past, so the flag is
            // cleared.
            if (day.after(new Date(removeMillis + removedDate.getTime()))) {
                setRemoved(false);
                // Resetting the count makes shouldPromptRemove start counting shown ads again from
                // zero.
                resetShowAdCount();
            }
        }
    }

    public static void increaseShowAdCount() {
        com.zalvatia.d.b_2 config = getConfig();
        // Reads the stored counter, which starts at 0 when absent, and writes back one more.
        config.a("KEY_SHOWADCOUNT", config.a("KEY_SHOWADCOUNT", 0, Integer.class) + 1);
    }

    public static int getShowAdCount() {
        com.zalvatia.d.b_2 config = getConfig();
        int showAdCount = config.a("KEY_SHOWADCOUNT", 0, Integer.class);
        return showAdCount;
    }

    public static void resetShowAdCount() {
        com.zalvatia.d.b_2 config = getConfig();
        config.a("KEY_SHOWADCOUNT", 0);
    }

    public static boolean isRemoved() {
        com.zalvatia.d.b_2 config = getConfig();
        boolean is = config.a("KEY_ISREMOVEDED", false, Boolean.class);
        return is;
    }

    public static Date getRemovedDate() {
        com.zalvatia.d.b_2 config = getConfig();
        // Date(0) is returned when no date was ever stored.
        return config.a("KEY_REMOVEDDATE", new Date(0), Date.class);
    }

    public static void setRemoved(boolean removed) {
        com.zalvatia.d.b_2 config = getConfig();
        config.a("KEY_ISREMOVEDED", removed);
    }

    public static void setRemovedDate(Date date) {
        com.zalvatia.d.b_2 config = getConfig();
        config.a("KEY_REMOVEDDATE", (Object) date);
    }

    public static int loadRemoveCost(com.zalvatia.b.c.AfPager page) {
        String updateTag = "KEY_ADREMOVENEED";
        // The remote value replaces the static price, and the previous price (160 at first) is the
        // fallback.
        removeCost = RemoteConfig.getInt(page.getPageActivity(), "KEY_ADREMOVENEED", removeCost, updateTag);
        return removeCost;
    }

    public static void removeAd(final com.zalvatia.b.c.AfPager page, final Runnable runnable) {
        String message = TextCodec.getAdName();
        String information = message + "已经去除，不需重复去除！";
        if (isRemoved()) {
            page.toast(information);
        } else {
            String error = "您当前使用的版本不支持去除" + TextCodec.getAdName();
            final PointManager poinit = PointManager.getInstance();
            // Spending happens only when the point system is enabled and not restricted; otherwise
            // the page shows the unsupported-version message.
            if (poinit.isEnabled() && !poinit.isRestricted()) {

                // Refreshes the price before spending, so the remote value is both charged and
                // later shown by the callback.
                loadRemoveCost(page);
                page.showProgress("正在去除" + TextCodec.getAdName() + "....");
                // The result arrives later through AdRemoverCallback, which hides this progress
                // indicator on success and hands failure to AdRemoveRunnable.
                poinit.spendPoints(page.getPageActivity(), removeCost, new AdRemoverCallback(page, runnable));
            } else {
                page.toast(error);
            }
        }
    }

    public static boolean shouldPromptRemove() {
        int showAdCount = AdRemover.getShowAdCount();
        // Prompts only after more than three ads were shown: the fourth increase makes the count 4
        // and returns true, provided removal is not active and the point system is unrestricted.
        return !PointManager.getInstance().isRestricted() && !AdRemover.isRemoved() && showAdCount > 3;
    }

}
