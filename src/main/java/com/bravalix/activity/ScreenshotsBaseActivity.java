/*
 * Lists the files of the app's screenshot folder by name, newest modification time first, and
 * opens a tapped file's path in MyScreenshotActivity_. Each return to this screen reloads the
 * list.
 */
package com.bravalix.activity;

import com.bravalix.application.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The screenshots of the screenshot folder, newest first; a tap shows one.
 */
public class ScreenshotsBaseActivity extends ListBaseActivity<File> {

    @Override
    protected List<File> load() {
        File[] files = App.instance.getScreenshotFile().listFiles();
        List<File> sorted = new ArrayList<>();
        // listFiles gives null when the folder is missing or cannot be read, and the list is then
        // empty.
        if (files != null) {
            sorted.addAll(Arrays.asList(files));
            // Comparing b before a sorts in descending order: a file modified at 200 comes before
            // one modified at 100.
            Collections.sort(sorted, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        return sorted;
    }

    @Override
    protected CharSequence text(File item) {
        return item.getName();
    }

    @Override
    protected void onItem(File item) {
        new ScreenIntentBuilder(this, MyScreenshotActivity_.class).extra("EXTRA_DATA", item.getPath()).start();
    }

    /** Back from a screenshot that may be deleted. */
    @Override
    protected void onRestart() {
        super.onRestart();
        refresh();
    }
}
