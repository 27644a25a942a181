// Stand-in for the ad/points SDK's balance cache under its obfuscated com.andadvert name (no
// registry serves it).
package com.andadvert;

import com.points.PointManager;

public class e {

    public static int e() {
        return PointManager.getBalance();
    }
}
