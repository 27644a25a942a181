package com.zalvatia.feature;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels (see DisplayUtil).
     */
    public static int dip2px(Context context, int dp) {
        return com.zalvatia.k.a.DisplayUtil.dp2px(dp);
    }
}
