package com.bravalix;

import com.points.callback.PurchaseCallback;

/**
 * The user's points, shown in the side menu.
 */
class AdvertCallback implements PurchaseCallback {

    private final MenuFragment fragment;

    AdvertCallback(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String unit, int points) {
        fragment.setUserPoint(points + unit);
    }

    @Override
    public void onFailure(String message) {
        // no points to show: the version stays
    }
}
