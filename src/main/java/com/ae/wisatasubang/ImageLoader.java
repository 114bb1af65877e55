/*
 * Downloads a picture on a new thread for each call and decodes it with BitmapFactory. It then
 * posts the bitmap through a Handler on the main looper, because views may only be changed on the
 * main thread.
 */
package com.ae.wisatasubang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches and decodes pictures off the main thread and shows them in their ImageViews.
 */
public class ImageLoader {
    private final Handler main;

    public ImageLoader(Context context) {
        main = new Handler(context.getMainLooper());
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        new Thread(new Runnable() {
            public void run() {
                // A failed open or read is only logged and leaves the view as it was.
                try (InputStream is = new URL(url).openStream()) {
                    // Gives null when the bytes are not a decodable image, and that null is still
                    // posted to the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    main.post(new Runnable() {
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Log.e("ImageLoader", "No picture from " + url, e);
                }
            }
        }).start();
    }
}
