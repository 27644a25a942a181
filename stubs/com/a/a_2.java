// Stand-in for the points/ad SDK's manager under its obfuscated com.a name (no registry serves it):
// the same unpaid answers as com.pointsdk.PointManager; ads are off, so it shows no ad and reports
// none; the daily reward is never allowed and the online parameters are not usable.
package com.a;

import android.content.Context;
import android.view.View;

import com.points.callback.PurchaseCallback;

public class a_2 extends com.pointsdk.PointManager {

    private static a_2 instance;

    /** Ad status that the app switches; no ad is shown either way. */
    public final Status i = new Status();

    protected a_2() {
    }

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Binds the host activity; there is no ad to show on it. */
    public void a(Context host) {
    }

    /** Balance query: reports the unit and the balance. */
    public void a(Context context, final com.a.d.b_2 callback) {
        callback.a(getPointUnit(), getBalance());
    }

    /** Award: fails like every award. */
    public void a(Context context, int points, final com.a.d.b_2 callback) {
        awardPoints(context, points, new PurchaseCallback() {
            @Override
            public void onFailure(String message) {
                callback.a(message);
            }

            @Override
            public void onSuccess(String unit, int value) {
                callback.a(unit, value);
            }
        });
    }

    /** Opens a custom ad; there is none. */
    public void a(Context context, com.a.e.a_2 ad) {
    }

    public String a(Context context, String key, String defaultValue) {
        return getOnlineConfig(context, key, defaultValue);
    }

    /** Whether the online parameters can be used. */
    public boolean b() {
        return false;
    }

    /** Pop-up ad: none. */
    public void b(Context context) {
    }

    /** Whether ads are off. */
    public boolean c() {
        return true;
    }

    public void c(Context context) {
        showOffers(context);
    }

    /** Whether the daily reward is allowed. */
    public boolean d() {
        return false;
    }

    public String e() {
        return getChannel();
    }

    /** Ad view for the exit dialog: none. */
    public View f(Context context) {
        return null;
    }

    /** Custom ad: none. */
    public com.a.e.a_2 g(Context context) {
        return null;
    }

    public boolean i(Context context) {
        return isRestricted();
    }

    public static class Status {
        boolean enabled;

        public void a(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
