package com.zalvatia.util.android;

import android.content.Context;

import com.bravalix.util.MarketUtils;

/**
 * Opens the app's page in the market app (see MarketUtils).
 */
public class MarketPage {

    public static void open(Context context, String packageName) {
        MarketUtils.openMarket(context, packageName);
    }
}
