/*
 * Checks that starting the application fills the local poem tables. The servers start once for the
 * class, and then the one test polls the type and poem counts until the seeding finishes and reads
 * back the first type and the first poem.
 */
package com.bravalix.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravalix.TestServers;
import com.bravalix.domain.dao.PoemDao;
import com.bravalix.domain.dao.TypeDao;
import com.bravalix.poem.model.Poem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The application as the manifest starts it: App() and App.onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /** DataLoader seeds the classical poems' types and poems from the assets, off the main thread. */
    @Test
    public void onCreateSeedsTheLocalTables() throws Exception {
        // Both DAOs read the same tables that the application seeds as it starts.
        TypeDao types = new TypeDao(App.getInstance());
        PoemDao poems = new PoemDao(App.getInstance());
        // Polls up to 100 times, idling the main looper and sleeping 50 ms each time, about five
        // seconds at most; it stops early once there are 13 types and at least one poem.
        for (int i = 0; i < 100 && (types.count() < 13 || poems.count() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(13, types.count());
        assertEquals("爱情", types.listAll("ID").get(0).Name);
        // TID=1 selects the poems of the first type, which is the one that lists first by ID
        // above.
        List<Poem> love = poems.listWhere("TID=1", "ID");
        assertEquals("无题", love.get(0).Title);
        assertTrue(love.get(0).Text.startsWith("相见时难别亦难"));
    }
}
