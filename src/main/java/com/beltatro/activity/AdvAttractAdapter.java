/*
 * Shows a list of AdCustom offers in a list view, each as a two-line platform row with its Name
 * and Description. A tap on a row hands that offer to the activity's downloadAd.
 */
package com.beltatro.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.andadvert.model.AdCustom;

import java.util.List;

/**
 * The offers: name and description; a tap downloads the offer.
 */
class AdvAttractAdapter extends BaseAdapter {

    private final AdvAttractActivity activity;
    private final List<AdCustom> ads;

    AdvAttractAdapter(AdvAttractActivity activity, List<AdCustom> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public AdCustom getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when the list gives no recycled row to reuse.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final AdCustom ad = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(ad.Name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(ad.Description);
        // The listener is set again on every bind, so a recycled row downloads the offer it shows
        // now, not the one it first held.
        view.setOnClickListener(v -> activity.downloadAd(ad));
        return view;
    }
}
