/*
 * Shows the image file named by the intent extra and offers a two-item menu. Sharing hands the
 * file to a chooser; deleting removes the file and closes the screen.
 */
package com.bravalix.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bravalix.kernel.R;
import com.bravalix.menu.PoemMenuFragment;

import java.io.File;

/**
 * One screenshot (its path is EXTRA_DATA); the menu shares or deletes it.
 */
public class ScreenshotBaseActivity extends AppCompatActivity {

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myscreenshot);
        // String.valueOf turns a missing extra into the text "null", so the File is never built
        // from null. It then does not exist and no image is set.
        file = new File(String.valueOf(getIntent().getStringExtra("EXTRA_DATA")));
        if (file.exists()) {
            ((ImageView) findViewById(R.id.myscreenshot_image)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    public void onMenu(View view) {
        new AlertDialog.Builder(this).setItems(new String[]{"分享", "删除"}, (dialog, which) -> {
            // which is the tapped item's index: 0 is share and any other index is delete.
            if (which == 0) {
                PoemMenuFragment.shareWithChooser(this, "分享截图", "", "", file);
            } else {
                // The screen closes after the delete whatever delete returns.
                file.delete();
                finish();
            }
        }).show();
    }

    public void onGoBack(View view) {
        finish();
    }
}
