// Stand-in for the ad SDK's view ids (com.wpadvert, no registry serves it): the app's ids.
package com.wpadvert;

import com.bravalix.kernel.R;

public class AdvertIds {
    public static final int advattract_list = R.id.advattract_list;
    public static final int advattract_frame = R.id.advattract_frame;
}
