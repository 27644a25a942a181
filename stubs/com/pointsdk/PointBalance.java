// Stand-in for the points SDK's balance lookup (com.pointsdk, no registry serves it).
package com.pointsdk;

import android.content.Context;

public class PointBalance {

    public static int get(Context context) {
        return com.points.PointManager.getBalance();
    }
}
