/*
 * Fetches the latest poems in the background through ContextHelper.run and shows them in a
 * ViewPager, one plain text page per poem with the author above the poem. A tap on a page starts
 * the comments screen with that poem's object id as EXTRA_DATA.
 */
package com.bravalix.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravalix.helper.ContextHelper;
import com.bravalix.kernel.R;
import com.bravalix.model.Poetry;
import com.bravalix.service.PoetryService_;

import java.util.List;

/**
 * The latest poems of the plaza, one a page; a tap on a poem opens its comments.
 */
public class AvPoetrysActivity extends AppCompatActivity {

    PoetryService_ poetryService;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_avpoetrys);
        // poetryService::getLatest does the loading, and show receives its list and sets the
        // adapter. Until then the pager has no adapter and shows nothing.
        ContextHelper.getInstance(this).run(null, poetryService::getLatest, this::show);
    }

    private void show(List<Poetry> poetrys) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return poetrys.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's view is itself the key returned by instantiateItem, so an identity
                // check matches a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Poetry poetry = poetrys.get(position);
                TextView page = new TextView(AvPoetrysActivity.this);
                // The padding is 48 raw pixels on each side, not density-scaled.
                page.setPadding(48, 48, 48, 48);
                page.setText(poetry.getAuthor() + "\n\n" + poetry.getPoetry());
                // The poem is captured per page, so each page opens its own poem's comments
                // whatever page is current.
                page.setOnClickListener(view -> AvPoetryCommentsActivity_.intent(AvPoetrysActivity.this)
                        .extra("EXTRA_DATA", poetry.getObjectId()).start());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added and returned for this position.
                container.removeView((View) object);
            }
        });
    }
}
