package com.app.stream;

import android.util.Log;

import com.points.model.Sponsor;

/**
 * Presents the download of an offer that the user confirmed on the offer wall. The points SDK
 * records the download itself, and an offer carries no file to fetch, so this only logs it.
 */
public class PoemPresenter {

    public static void show(Sponsor sponsor) {
        Log.i("AdvertDownload", "download of " + sponsor.title);
    }
}
