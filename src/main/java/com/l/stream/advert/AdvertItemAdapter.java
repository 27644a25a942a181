/*
 * Binds one sponsor offer's text, icon and points line to a list row, and routes the row's
 * download button back to the owning AdvertFragment.
 */
package com.l.stream.advert;

import android.text.TextUtils;

import com.zalvatia.a.a.SimpleItemHolder;
import com.app.R;
import com.points.PointManager;
import com.points.model.Sponsor;

class AdvertItemAdapter extends SimpleItemHolder<Sponsor> {

    /**
     * Package-visible so that ItemClickListener can reach the fragment from a row.
     */
    final AdvertFragment fragment;

    AdvertItemAdapter(AdvertFragment fragment, int layout) {
        super(layout);
        this.fragment = fragment;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The listener is attached once, when the view is built. On each click it reads the
        // holder's item field, not a value captured at bind time.
        query(R.id.advpitem_download).click(ItemClickListener.create(this));
    }

    @Override
    public void onBinding(Sponsor advert, int index) {

        query(R.id.advpitem_tip).text(advert.tip);
        /*<!-- 绑定标题 -->*/
        query(R.id.advpitem_title).text(advert.title);
        /*<!-- 绑定内容 -->*/
        query(R.id.advpitem_content).text(advert.content);
        /*<!-- 绑定按钮文案 -->*/
        query(R.id.advpitem_download).text(advert.buttonText);
        /*<!-- 绑定附加信息 -->*/
        query(R.id.advpitem_filesize).text(advert.fileSize);
        // An already loaded icon takes precedence over its URL. If both are missing, the image
        // view is not touched.
        if (advert.icon != null) {
            /*<!-- 绑定图标 -->*/
            query(R.id.advpitem_image).image(advert.icon);
        } else if (!TextUtils.isEmpty(advert.iconUrl)) {
            query(R.id.advpitem_image).image(advert.iconUrl);
        }

        /*<!-- 绑定赠送积分  -->*/
        PointManager manager = PointManager.getInstance();
        String name = manager.getPointName();
        // Fills in the offer's points and the currency name. The line is hidden when points are
        // disabled or the provider matches the compared name.
        query(R.id.advpitem_givepoint).html("送 <font color='#337FE5'>%d</font> %s", advert.points, name)
                .visible(!manager.isDisabled() && !manager.getProvider().equals("waps"));

    }
}
