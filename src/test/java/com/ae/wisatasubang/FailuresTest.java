/*
 * Opens each list and detail screen directly with a chosen intent extra and checks that bad input
 * ends in zero rows or empty text. The server that JobsTest.serve starts is shared. Two tests
 * point the koneksi property elsewhere and restore it in finally, so that later tests in the same
 * JVM reach the shared server again.
 */
package com.ae.wisatasubang;

import static com.ae.wisatasubang.JobsTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * No match, unknown ids, a row missing a key and an unreachable server end in empty screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FailuresTest {

    @BeforeClass
    public static void serve() throws Exception {
        JobsTest.serve();
    }

    static <T extends Activity> T open(Class<T> screen, String extra, String id) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, id);
        // setup() runs the lifecycle through resume, so whatever the screen fills in during
        // onCreate is there when this returns.
        return Robolectric.buildActivity(screen, in).setup().get();
    }

    static int rows(Activity list, int id) {
        return ((ListView) list.findViewById(id)).getAdapter().getCount();
    }

    /** A search matching nothing, a spot without hotels, and unknown ids of a spot and a hotel. */
    static void assertEmptyScreens() {
        assertEquals(0, rows(open(ListCariActivity.class, "nm_wisata", "zzz"), R.id.listwisata));
        assertEquals(0, rows(open(ListHotelActivity.class, "id_wisata", "1"), R.id.listhotel));
        assertEquals("", text(open(DetailWisata.class, "id_wisata", "99"), R.id.nama2));
        assertEquals("", text(open(DetailHotel.class, "kd_hotel", "99"), R.id.namahotel));
    }

    @Test
    public void searchMatchingNothingAndUnknownIdsGiveEmptyScreens() {
        assertEmptyScreens();
    }

    @Test
    public void unreachableServerGivesEmptyScreens() {
        String koneksi = System.getProperty("koneksi");
        // Nothing is expected to accept connections on port 1, so every fetch gets an IOException,
        // and JSONParser answers with an empty object.
        System.setProperty("koneksi", "http://127.0.0.1:1/wisata/droid/");
        try {
            assertEmptyScreens();
        } finally {
            // The saved value is not null here because serve() has set it, and setProperty would
            // throw on a null value.
            System.setProperty("koneksi", koneksi);
        }
    }

    @Test
    public void rowMissingAKeyEndsTheListThere() throws Exception {
        String row = "{\"id_wisata\":\"1\",\"nm_wisata\":\"A\",\"alamat\":\"B\",\"gambar1\":\"c.png\"}";
        // The middle row has only id_wisata. The list stops at it, so the complete third row is
        // not listed either, and one row is expected rather than two.
        byte[] body = ("{\"wisata\":[" + row + ",{\"id_wisata\":\"2\"}," + row + "]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back through getAddress. The base is the
        // server root, so any script path gets this same body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String koneksi = System.getProperty("koneksi");
        System.setProperty("koneksi", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            assertEquals(1, rows(open(ListCariActivity.class, "nm_wisata", "a"), R.id.listwisata));
        } finally {
            System.setProperty("koneksi", koneksi);
            // stop(0) closes at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
