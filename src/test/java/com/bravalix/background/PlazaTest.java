/*
 * Drives the plaza screen through the Pages helpers and checks what it shows against what the test
 * servers have stored. Each test seeds poems under a fresh unique tag, opens PoetryPlazaFragment
 * and polls with until(), because rows appear only after loading finishes. listed() narrows the
 * selected pager page's rows to that tag, so rows left by other tests are ignored. good() finds
 * the like button of one row. The tests check tab order, a single saved like, publishing after a
 * login redirect, and commenting.
 */
package com.bravalix.background;

import static com.bravalix.Pages.click;
import static com.bravalix.Pages.fresh;
import static com.bravalix.Pages.texts;
import static com.bravalix.Pages.until;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bravalix.Pages;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.Message;
import com.bravalix.model.Poetry;
import com.bravalix.model.PoetryComment;
import com.bravalix.user.LoginPosterFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The plaza: its lists, likes, publishing and comments against the stand-in cloud. */
public class PlazaTest extends Pages {

    /** The page of the plaza's pager that is selected. */
    static View shown(Activity plaza) {
        ViewPager pager = plaza.findViewById(R.id.fpp_pager);
        // The tag is built from the pager's id and its current item, so it finds the fragment of
        // whichever tab is selected; it is null when that page has no fragment yet.
        Fragment page = page(plaza).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        // A page whose fragment is not attached gives null rather than throwing, so callers can
        // keep polling.
        return page == null ? null : page.getView();
    }

    /** The poems of the selected page that start with the tag, top to bottom. */
    static List<String> listed(Activity plaza, String tag) {
        List<String> ours = new ArrayList<>();
        View page = shown(plaza);
        // A missing page reads as an empty list, which lets until() go on waiting instead of
        // failing.
        for (String text : page == null ? new ArrayList<String>() : texts(page, R.id.lp_content)) {
            if (text.startsWith(tag)) {
                // Strips the tag, so a poem saved as tag + "3" is listed as "3".
                ours.add(text.substring(tag.length()));
            }
        }
        return ours;
    }

    /** The like button in the list row that shows the poem. */
    static TextView good(Activity plaza, String text) {
        ArrayList<View> found = new ArrayList<>();
        shown(plaza).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws when no view on the selected page shows the text, so callers first
        // wait for the row with listed().
        View row = found.get(0);
        // Climbs from the matched text view to the first ancestor that holds an lp_good view,
        // which is the row the text sits in.
        while (row.findViewById(R.id.lp_good) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.lp_good);
    }

    @Test
    public void theThreeTabsListTheSavedPoemsInTheirOrder() {
        AppUser poet = Pages.signUp("王维");
        String tag = Pages.unique();
        // Poems are saved in the order 1, 3, 2, each with a different number as the third
        // argument.
        Pages.poem(poet, tag + "1", 900001);
        Pages.poem(poet, tag + "3", 900003);
        Pages.poem(poet, tag + "2", 900002);
        Activity plaza = Pages.open(PoetryPlazaFragment.class);

        until(() -> listed(plaza, tag).size() == 3);
        // The first tab is expected to list the poems in the reverse of the order they were saved
        // (2, 3, 1); the month and year tabs are expected to list them by the third argument,
        // highest first (3, 2, 1).
        assertEquals(asList("2", "3", "1"), listed(plaza, tag));
        for (int tab : new int[]{R.id.plaza_tab_month, R.id.plaza_tab_years}) {
            click(plaza, tab);
            until(() -> listed(plaza, tag).size() == 3);
            assertEquals(asList("3", "2", "1"), listed(plaza, tag));
        }
    }

    @Test
    public void aLikeIsSavedOncePerPoem() {
        AppUser poet = Pages.signUp("孟浩然");
        String text = Pages.unique();
        Poetry poetry = Pages.poem(poet, text, 0);
        Pages.signUp("读者");
        Activity plaza = Pages.open(PoetryPlazaFragment.class);
        until(() -> listed(plaza, text).size() == 1);

        click(good(plaza, text));
        // The like is recorded locally under Md5.hash of the poem's objectId, in the
        // "poetry_comment" store, with the hash itself as the value.
        String key = com.zalvatia.k.c.Md5.hash(poetry.getObjectId());
        // Waits until the server count and the local record both show the first like, so the
        // second click is tested against a completed like.
        until(() -> fresh(poetry).getPraise() == 1 && key.equals(com.zalvatia.AfFramework.store("poetry_comment").getOrDefault(key, "")));
        // A second click must not count: the button still reads "1", a toast is shown, and the
        // server's praise count stays at 1.
        click(good(plaza, text));

        assertEquals("1", good(plaza, text).getText().toString());
        assertEquals("您已经评价过啦~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, fresh(poetry).getPraise());
    }

    @Test
    public void aGuestIsSentToLogInAndAPublishedPoemIsShownFirst() {
        Activity plaza = Pages.open(PoetryPlazaFragment.class);
        // No one is signed in, so the float button opens the login page instead of the editor.
        click(plaza, R.id.plaza_float_button);
        assertEquals(LoginPosterFragment.class.getName(), Pages.nextPage());

        Pages.signUp("白居易");
        click(plaza, R.id.plaza_float_button);
        // The unique first line lets the test recognise its own poem at the top of the list.
        String poem = Pages.unique() + "\n离离原上草，一岁一枯荣。";
        Pages.type(plaza, R.id.mpp_input, poem);
        click(plaza, R.id.mpp_send);

        // Reads the selected page twice: first to check it is not empty, then to compare its first
        // row with the exact text that was typed.
        until(() -> !texts(shown(plaza), R.id.lp_content).isEmpty() && texts(shown(plaza), R.id.lp_content).get(0).equals(poem));
        // Paging(1, 0) reads back only the newest poem from the server, which must be the one just
        // sent, with no original attached.
        Poetry saved = PoetryDomain.getLatestPoetries(new com.zalvatia.util.Paging(1, 0)).get(0);
        assertEquals(poem, saved.getPoetry());
        assertTrue(saved.getOriginal() == null || saved.getOriginal().isEmpty());
    }

    @Test
    public void aCommentIsSavedAndShown() {
        AppUser poet = Pages.signUp("苏轼");
        String text = Pages.unique();
        Poetry poetry = Pages.poem(poet, text, 0);
        // Logging out first makes the detail page's comment hint lead to the login page.
        UserDomain.logOut();
        Activity plaza = Pages.open(PoetryPlazaFragment.class);
        until(() -> listed(plaza, text).size() == 1);
        click(plaza, text);
        Activity detail = Pages.next();
        // The detail page shows only the poem that was clicked.
        assertEquals(asList(text), texts(detail, R.id.fpc_content));
        click(detail, R.id.fpc_input_hint);
        assertEquals(LoginPosterFragment.class.getName(), Pages.nextPage());

        Pages.signUp("秦观");
        click(detail, R.id.fpc_input_hint);
        Pages.type(detail, R.id.fpc_input, "好一个" + text);
        click(detail, R.id.fpc_submit);

        // After submitting, the comment appears in the list and the header shows the count. The
        // poem's recount reaches 1, the poet gets one Message, and exactly one PoetryComment
        // points at the poem.
        until(() -> texts(detail, R.id.lpc_content).contains("好一个" + text));
        assertEquals("1 条评论", texts(detail, R.id.fpc_listop).get(0));
        until(() -> fresh(poetry).getRecount() == 1);
        until(() -> Pages.count(Message.class, "User", poet) == 1);
        assertEquals(1, Pages.count(PoetryComment.class, "Poetry", poetry));
    }
}
