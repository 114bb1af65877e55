/*
 * Calls JSONParser and ImageLoader directly against the server that JobsTest.serve starts. It
 * checks a search answer's contents, that a picture arrives only after the main looper runs, and
 * that a non-JSON body and a refused connection both give an empty JSONObject.
 */
package com.ae.wisatasubang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * JSON and pictures fetched from the server stand-in, and what a fetch gives when it fails.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

    @BeforeClass
    public static void serve() throws Exception {
        JobsTest.serve();
    }

    @Test
    public void standInAnswersTheSearchFromItsDataWithServedPictures() throws Exception {
        String base = new Koneksi().isi_koneksi();
        // The space is sent as a plus sign, and the match ignores case, so CIJALU finds one spot
        // with id 1.
        JSONArray found = new JSONParser().AmbilJson(base + "cari-wisata.php?cari=curug+CIJALU").getJSONArray("wisata");
        assertEquals(1, found.length());
        assertEquals("1", found.getJSONObject(0).getString("id_wisata"));
        String picture = found.getJSONObject(0).getString("gambar1");
        assertEquals(base + "gambar/cijalu1.png", picture);

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new ImageLoader(RuntimeEnvironment.getApplication()).DisplayImage(picture, view);
        // DisplayImage returns before its thread has fetched anything, and the bitmap is set only
        // when the main looper runs the posted task.
        assertNull("set on the main thread only", view.getDrawable());
        JobsTest.waitForPicture(view);
    }

    @Test
    public void failedFetchGivesAnEmptyObject() {
        String base = new Koneksi().isi_koneksi();
        // A PNG body fails to parse as JSON, and nothing accepts connections on port 1; both give
        // an object with no keys.
        assertEquals(0, new JSONParser().AmbilJson(base + "gambar/cijalu1.png").length());
        assertEquals(0, new JSONParser().AmbilJson("http://127.0.0.1:1/cari-wisata.php").length());
    }
}
