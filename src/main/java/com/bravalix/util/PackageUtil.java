package com.bravalix.util;

import android.content.Context;

/**
 * MarketUtils under the name IndexMainActivity uses.
 */
public class PackageUtil extends MarketUtils {

    public static void open(Context context, String packageName) {
        openMarket(context, packageName);
    }
}
