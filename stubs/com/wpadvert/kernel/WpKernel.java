// Stand-in for the ad SDK's start-up call under its com.wpadvert name (no registry serves it): it
// reads the channel from the manifest's meta-data "chanel" and keeps it with the app's label, for
// the SDK's getChannel and getAppName.
package com.wpadvert.kernel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.points.PointManager;

public class WpKernel {

    public static void init(Context context, String name, String key, String appKey) {
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData == null ? null : info.metaData.getString("chanel");
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: the SDK keeps its default channel
        }
        PointManager.configure(channel, String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
    }
}
