// Stand-in for the ad/points SDK's manager under its obfuscated com.andadvert name (no registry
// serves it): the same unpaid answers as AdvertManager. Callbacks are
// com.points.callback.PurchaseCallback: onSuccess(unit, value), onFailure(message).
package com.andadvert;

import android.content.Context;

import com.andadvert.model.AdCustom;
import com.points.callback.PurchaseCallback;

public class a_2 extends AdvertManager {

    private static a_2 instance;

    protected a_2() {
    }

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Whether paid items are free. */
    public boolean b() {
        return isPointFree();
    }

    /** Balance query: reports the unit and the balance. */
    public void a(Context context, PurchaseCallback callback) {
        callback.onSuccess(getPointUnit(), getBalance());
    }

    /** Spend. */
    public void b(Context context, int points, PurchaseCallback callback) {
        spendPoints(context, points, callback);
    }

    public void d(Context context) {
        showOffers(context);
    }

    public String d() {
        return getChannel();
    }

    public String e() {
        return getPointUnit();
    }

    /** Pop-up ad: none. */
    public void c(Context context) {
    }

    /** Custom ad: none. */
    public AdCustom h(Context context) {
        return null;
    }
}
