/*
 * Handles the name entered for a picked bitmap. A blank name only shows a tip; otherwise the image
 * is saved at once, or only after a purchase callback succeeds. Saving writes a full JPEG and a
 * 160×284 thumbnail into a folder named from the trimmed name, sets the stored flag, and puts the
 * new Background at the front of the activity's list.
 */
package com.bravalix;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.points.callback.PurchaseCallback;
import com.bravalix.application.AppPaths;
import com.bravalix.entity.Background;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the picked image as a background of that name, shown first in the grid. The first one is
 * free; each later one costs 10 points.
 */
class CustomBackNameListener implements com.zalvatia.b.AfDialogBuilder.InputListener {

    private final BacksActivity activity;
    private final Bitmap bitmap;

    CustomBackNameListener(BacksActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onInput(EditText editText, final String name) {
        // A name made only of spaces counts as empty; the method returns false in that case and
        // true otherwise.
        if (name.trim().length() == 0) {
            activity.showTip("请输入一个名称");
            return false;
        }
        // The flag stays false until a save succeeds, so the first custom background skips the
        // purchase path; b() returning true also skips it.
        if (!com.zalvatia.d.DefaultStore.get().getOrDefault("78423293242290214102", false) || com.andadvert.a_2.a().b()) {
            save(name);
        } else {
            // Saving happens only in onSuccess; on failure the message is shown and nothing is
            // written.
            com.andadvert.a_2.a().b(activity, 10, new PurchaseCallback() {
                @Override
                public void onSuccess(String unit, int points) {
                    save(name);
                }

                @Override
                public void onFailure(String message) {
                    activity.showTip(message);
                }
            });
        }
        return true;
    }

    private void save(String name) {
        // The folder name is the trimmed name plus a fixed suffix, so an existing name reuses its
        // folder, and the streams overwrite its images.
        File folder = new File(AppPaths.getBackgroundDir(), name.trim() + "#自定义$0");
        try {
            // The result of mkdirs is not checked; if the folder is missing, opening the streams
            // throws FileNotFoundException, which is an IOException and is caught below.
            folder.mkdirs();
            try (FileOutputStream back = new FileOutputStream(new File(folder, "background.jpg"));
                 FileOutputStream face = new FileOutputStream(new File(folder, "face.jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, back);
                // The thumbnail is always scaled to exactly 160×284, whatever the source's aspect
                // ratio.
                Bitmap.createScaledBitmap(bitmap, 160, 284, false).compress(Bitmap.CompressFormat.JPEG, 100, face);
            }
        } catch (IOException e) {
            activity.toast("保存失败", e);
            return;
        }
        // The flag is set only after both files are written, so a failed save leaves the next save
        // on the same path as before.
        com.zalvatia.d.DefaultStore.get().set("78423293242290214102", (Object) true);
        // Adding at index 0 puts the new background first in the grid.
        activity.backgrounds.add(0, new Background(folder));
        activity.showBackgrounds(activity.backgrounds);
        activity.showTip("自定义背景已保存");
    }
}
