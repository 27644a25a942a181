// Stand-in for the ad SDK's start-up call under its obfuscated com.l name (no registry serves it):
// it keeps the channel that the app read from its manifest, for the SDK's getChannel.
package com.l.a;

import com.points.PointManager;

public class f_2 {

    public static void a(String appKey, String channel, String key, boolean debug) {
        PointManager.configure(channel, null);
    }
}
