// Stand-in for the points/offer-wall SDK's manager (com.points, no registry serves it). It answers
// unpaid: no ad, no offer wall, no sponsor; the balance is 0 unless a test sets it, a spend fails
// through its failure callback unless that balance covers it, and awards always fail.
package com.points;

import android.app.Activity;
import android.content.Context;

import com.points.callback.PurchaseCallback;
import com.points.model.Sponsor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PointManager {

    private static final String UNIT = "积分";
    private static PointManager instance;
    private static int balance;
    private static String channel = "default";
    private static String appName;
    private final List<Sponsor> downloads = new ArrayList<>();

    protected PointManager() {
    }

    public static synchronized PointManager getInstance() {
        if (instance == null) {
            instance = new PointManager();
        }
        return instance;
    }

    /** For tests only: the balance that a test plays with (0 otherwise). */
    public static synchronized void setBalanceForTest(int points) {
        balance = points;
    }

    public static synchronized int getBalance() {
        return balance;
    }

    /** Called by the SDK's init stand-ins with the channel from the manifest and the app's name. */
    public static void configure(String channelName, String name) {
        if (channelName != null) {
            channel = channelName;
        }
        if (name != null) {
            appName = name;
        }
    }

    protected static String getAppLabel() {
        return appName;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean isChargeEnabled() {
        return true;
    }

    public boolean isVip() {
        return false;
    }

    public boolean isPointFree() {
        return false;
    }

    public boolean isFreeMode() {
        return false;
    }

    public String getPointUnit() {
        return UNIT;
    }

    public String getUnitName() {
        return UNIT;
    }

    public String getPointName() {
        return UNIT;
    }

    public String getProvider() {
        return "none";
    }

    public String getChannel() {
        return channel;
    }

    public void spendPoints(Context context, int points, PurchaseCallback callback) {
        int left;
        boolean paid;
        synchronized (PointManager.class) {
            paid = points <= balance;
            if (paid) {
                balance -= points;
            }
            left = balance;
        }
        if (paid) {
            callback.onSuccess(UNIT, points);
        } else {
            callback.onFailure(UNIT + "不足：需要" + points + UNIT + "，当前" + left + UNIT);
        }
    }

    public void consume(Context context, int points, PurchaseCallback callback) {
        spendPoints(context, points, callback);
    }

    public void awardPoints(Context context, int points, PurchaseCallback callback) {
        callback.onFailure("没有可用的" + UNIT + "服务，未能奖励" + points + UNIT);
    }

    public void showOffers(Context context) {
    }

    public void showEarnPoints(Context context) {
    }

    public boolean isShown(Activity activity) {
        return false;
    }

    public void show(Activity activity) {
    }

    public Sponsor getSponsor(Context context) {
        return null;
    }

    public List<Sponsor> loadAdverts(Context context) {
        return Collections.emptyList();
    }

    public void showSponsorDetail(Activity activity, Sponsor sponsor) {
    }

    public void downloadSponsor(Activity activity, Sponsor sponsor) {
    }

    public void recordDownload(Activity activity, Sponsor sponsor) {
        synchronized (downloads) {
            downloads.add(sponsor);
        }
    }
}
