/*
 * Exercises ArticleDao on the Robolectric application context. Three articles with RegDate 0, 1000
 * and 2000 ms are added, then read back sorted, paged, and through a second DAO instance; one is
 * then deleted with a raw condition. The Html field is checked to come back unchanged, markup
 * included.
 */
package com.bravalix.domain.dao;

import static org.junit.Assert.assertEquals;

import com.bravalix.TestServers;
import com.bravalix.poem.model.Article;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The collected poems as the poem menu, the collection list and its viewer use them.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDaoTest {

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Test
    public void storesPagesInOrderAndDeletes() {
        ArticleDao dao = new ArticleDao(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            Article article = new Article();
            article.ID = "A" + i;
            article.Title = "诗" + i;
            article.Html = "<font color=\"red\">诗</font>";
            article.RegDate = new Date(1000L * i);
            dao.add(article);
        }
        // "RegDate desc" is passed as the sort clause, so the newest article comes first.
        assertEquals(Arrays.asList("诗2", "诗1", "诗0"), titles(dao.listAll("RegDate desc")));
        // In the descending list, listPage with 1 and 1 gives the second article; with 1 and 0
        // (below) it gives the first.
        assertEquals(Arrays.asList("诗1"), titles(dao.listPage("RegDate desc", 1, 1)));
        assertEquals("<font color=\"red\">诗</font>", dao.listAll(null).get(0).Html);
        // A new DAO on the same context sees the stored rows, and the date comes back as the same
        // 2000 ms.
        assertEquals(new Date(2000), new ArticleDao(RuntimeEnvironment.getApplication()).listPage("RegDate desc", 1, 0).get(0).RegDate);

        // The argument is a condition text, leading space included, that picks the row with ID A1.
        dao.delete(" ID='A1'");
        assertEquals(Arrays.asList("诗2", "诗0"), titles(dao.listAll("RegDate desc")));
    }

    private static List<String> titles(List<Article> articles) {
        List<String> titles = new ArrayList<>();
        for (Article article : articles) {
            titles.add(article.Title);
        }
        return titles;
    }
}
