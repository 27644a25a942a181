// Stand-in for the ad SDK's layouts (com.wpadvert, no registry serves it): the app's layout.
package com.wpadvert;

import com.bravalix.kernel.R;

public class AdvertLayouts {
    public static final int wa_layout_advattract = R.layout.wa_layout_advattract;
}
