// Stand-in for the ad SDK's pager ad delegate (com.andadvert, no registry serves it): no ad.
package com.andadvert;

public class AdvertAdapter {

    private static final AdvertAdapter instance = new AdvertAdapter();

    public static AdvertAdapter getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return false;
    }
}
