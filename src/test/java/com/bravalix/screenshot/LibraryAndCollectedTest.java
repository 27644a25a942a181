/*
 * Tests for the classical-poem library and for the collected poems, checked against what the DAOs
 * hold in the same app instance. The library test reads the seeded types and poems, then expects
 * the tabs, the list and the viewer to match them in ID order. The collected test stores two
 * articles with set dates, then checks their order, the viewer's stepping and deletion through the
 * page.
 */
package com.bravalix.screenshot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.bravalix.Pages;
import com.bravalix.application.App;
import com.bravalix.domain.dao.ArticleDao;
import com.bravalix.domain.dao.PoemDao;
import com.bravalix.domain.dao.TypeDao;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.Article;
import com.bravalix.poem.model.Poem;
import com.bravalix.poem.model.PoemType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The classical-poem library (drawer → 经典藏诗) with its viewer, and the collected poems (我的收藏). */
public class LibraryAndCollectedTest extends Pages {

    @Test
    public void libraryShowsTheSeededTypesAndPoemsAndOpensOne() {
        App app = App.getInstance();
        // App.onCreate seeds the types, then the poems, off the main thread (DataLoader)
        until(() -> new PoemDao(app).count() > 0);
        // The expected tabs are the type names in ID order. The expected list is type 1's poems in
        // ID order.
        List<String> types = new ArrayList<>();
        for (PoemType type : new TypeDao(app).listAll("ID")) {
            types.add(type.Name);
        }
        List<Poem> poems = new PoemDao(app).listWhere("TID=1", "ID");
        List<String> titles = new ArrayList<>();
        for (Poem poem : poems) {
            titles.add(poem.Title);
        }
        Activity pager = open(SutraPagerFragment.class);
        List<String> tabs = new ArrayList<>();
        for (View view : all(pager.getWindow().getDecorView())) {
            // Tab labels are picked out as the views whose grandparent is the tab strip.
            if (view.getParent().getParent() instanceof PagerSlidingTabStrip) {
                tabs.add(((TextView) view).getText().toString());
            }
        }
        assertEquals(types, tabs);
        until(() -> texts(pager, R.id.lps_title).size() >= titles.size());
        // Only the first titles.size() rows must match type 1's poems, so any rows after them do
        // not affect the check.
        assertEquals(titles, texts(pager, R.id.lps_title).subList(0, titles.size()));

        click(pager, titles.get(0));
        Activity viewer = next();
        assertEquals(poems.get(0).Text, texts(viewer, R.id.back_poetry).get(0));
        // Next shows the second poem, and back returns to the first.
        click(viewer, R.id.back_next);
        assertEquals(poems.get(1).Text, texts(viewer, R.id.back_poetry).get(0));
        click(viewer, R.id.back_back);
        assertEquals(poems.get(0).Text, texts(viewer, R.id.back_poetry).get(0));
        // the action buttons copy (104), share (100) and collect (102) the poem shown
        click(viewer, 104);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(poems.get(0).Text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(viewer, 100);
        // The share goes out inside a chooser intent, and the shared text sits in the intent it
        // wraps.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(poems.get(0).Text, share.getStringExtra(Intent.EXTRA_TEXT));
        click(viewer, 102);
        // Reading entry 0 assumes the store held no articles before the collect click.
        assertEquals(poems.get(0).Title, new ArticleDao(app).listAll(null).get(0).Title);
    }

    @Test
    public void collectedPoemsAreListedNewestFirstShownAndDeleted() {
        ArticleDao articles = new ArticleDao(App.getInstance());
        // Dates of 1000 and 2000 ms, so newest first puts 新诗 above 旧诗.
        articles.add(article("旧诗", "一二", 1000));
        articles.add(article("新诗", "三四", 2000));
        Activity list = open(TagPoetryListFragment.class);
        until(() -> texts(list, R.id.lc_title).size() == 2);
        assertEquals(Arrays.asList("新诗", "旧诗"), texts(list, R.id.lc_title));

        click(list, "旧诗");
        Activity viewer = next();
        assertEquals("一二", texts(viewer, R.id.back_poetry).get(0));
        // Opened at the older poem, back steps to the newer one above it, so back follows the list
        // upward.
        click(viewer, R.id.back_back);
        assertEquals("三四", texts(viewer, R.id.back_poetry).get(0));

        // The delete button first switches the list into selection; once the deletion is
        // confirmed, its label must read 删除 again.
        click(list, R.id.ftp_delete);
        click(list, "新诗");
        click(list, "删除");
        answer("删除");
        assertEquals(1, articles.listAll(null).size());
        until(() -> texts(list, R.id.lc_title).size() == 1);
        assertEquals("旧诗", texts(list, R.id.lc_title).get(0));
        assertEquals("删除", texts(list, R.id.ftp_delete).get(0));
    }

    private static Article article(String title, String text, long time) {
        Article article = new Article();
        article.ID = article.Title = title; // the default ID is the time: two made at once would share it
        article.Text = article.Html = text;
        article.RegDate = new Date(time);
        return article;
    }
}
