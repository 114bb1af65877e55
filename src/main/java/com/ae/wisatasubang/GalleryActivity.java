/*
 * Reads the three picture URLs from the starting intent and loads them into gambar1 to gambar3,
 * each on its own background thread through one shared ImageLoader.
 */
package com.ae.wisatasubang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the three pictures handed over as the extras image1 to image3.
 */
public class GalleryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the three views.
        setContentView(R.layout.gallery);

        Intent in = getIntent();
        ImageLoader imgLoader = new ImageLoader(getApplicationContext());
        imgLoader.DisplayImage(in.getStringExtra("image1"), (ImageView) findViewById(R.id.gambar1));
        imgLoader.DisplayImage(in.getStringExtra("image2"), (ImageView) findViewById(R.id.gambar2));
        imgLoader.DisplayImage(in.getStringExtra("image3"), (ImageView) findViewById(R.id.gambar3));
    }
}
