/*
 * Walks each user path end to end under Robolectric: launcher to search list, row to spot detail,
 * spot to its hotels and hotel detail, then to map, price dialog, dial and gallery. The helpers
 * chain together. launcher grants location and fixes a GPS position and a geocoder address. follow
 * opens the screen that the previous one started last. tap clicks a row through the adapter's own
 * view, so the click handler can read the hidden id. One HTTP server per JVM is shared through the
 * koneksi system property.
 */
package com.ae.wisatasubang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The jobs of the guide, each run from the screen a user comes from, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /** Starts stubs/WisataServer once for the whole run and points Koneksi's setting at it. */
    @BeforeClass
    public static void serve() throws Exception {
        // Only the first test class to run starts the server; later calls find the property set
        // and reuse the same server.
        if (System.getProperty("koneksi") == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            // WisataServer is in the default package and is reached by reflection. Its main
            // returns once the HttpServer has started, and the server keeps answering on its own
            // threads.
            Class.forName("WisataServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"" + port});
            // The trailing /wisata/droid/ matches the server's PATH, under which the script names
            // and gambar/ are answered.
            System.setProperty("koneksi", "http://127.0.0.1:" + port + "/wisata/droid/");
        }
    }

    /** The launcher, with the location granted and known, searching for the given text. */
    static MainActivity launcher(String text) {
        // Permission and location are set on the shadows before the click, so the click finds both
        // granted and known.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // These come back in the intent as String.valueOf of the doubles, -6.5714 and 107.7587,
        // and form the origin of every map route asserted below.
        here.setLatitude(-6.5714);
        here.setLongitude(107.7587);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The geocoder is created in onCreate, so its shadow can be given a result only after
        // setup().
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Address address = new Address(Locale.ROOT);
        address.setAddressLine(0, "Jl. Otto Iskandardinata, Subang");
        shadowOf(main.geocoder).setFromLocation(List.of(address));
        ((EditText) main.findViewById(R.id.cari)).setText(text);
        main.findViewById(R.id.btn_cari).performClick();
        return main;
    }

    /** Opens the screen that the given one started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so each started screen can be followed once.
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(screen, in).setup().get();
    }

    /** Taps a row of a list, handing the click the row view its adapter makes. */
    static void tap(ListView list, int position) {
        // The row view from getView carries the hidden id text that the list's click listener
        // reads. The position is also passed as the id, as getItemId gives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void waitForPicture(ImageView view) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about five seconds, and idles the main looper each time
        // so that the posted setImageBitmap runs.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A drawable still null after the loop makes this line throw a NullPointerException
        // instead of failing the assertion.
        assertEquals(160, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static DetailWisata spot(String search) {
        ListCariActivity list = follow(launcher(search), ListCariActivity.class);
        tap((ListView) list.findViewById(R.id.listwisata), 0);
        return follow(list, DetailWisata.class);
    }

    static ListHotelActivity hotels() {
        // The first match for air panas is the spot whose hotels the hotel tests expect: two of
        // them, the first being Hotel Ciater Indah.
        DetailWisata spot = spot("air panas");
        spot.findViewById(R.id.ic_hotel).performClick();
        return follow(spot, ListHotelActivity.class);
    }

    static DetailHotel hotel() {
        ListHotelActivity list = hotels();
        tap((ListView) list.findViewById(R.id.listhotel), 0);
        return follow(list, DetailHotel.class);
    }

    static String dialogMessage() {
        // Reads the most recently shown dialog, so it must come right after the click that opens
        // it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void assertMap(Activity from, String route) {
        MapActivity map = follow(from, MapActivity.class);
        // setup() has already run MapActivity's onCreate, which started the view intent and
        // finished the activity.
        Intent view = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the end of the URI is checked, from origin on.
        assertTrue(view.getDataString(), view.getDataString().endsWith(route));
        assertTrue(map.isFinishing());
    }

    static void assertCall(Activity from, String telp) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(telp, dialogMessage());
        // A dialog button reaches its listener through a Handler message, so the main looper is
        // idled before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The part after tel: is trimmed before the comparison.
        assertEquals(telp, dial.getData().getSchemeSpecificPart().trim());
    }

    static void assertGallery(Activity from, String... pictures) throws InterruptedException {
        GalleryActivity gallery = follow(from, GalleryActivity.class);
        for (int id : new int[] {R.id.gambar1, R.id.gambar2, R.id.gambar3}) {
            waitForPicture((ImageView) gallery.findViewById(id));
        }
        Intent in = gallery.getIntent();
        for (int i = 0; i < 3; i++) {
            // pictures[i] is matched against extra image(i+1), so the arguments follow the order
            // gambar1 to gambar3.
            assertTrue(in.getStringExtra("image" + (i + 1)).endsWith("/gambar/" + pictures[i]));
        }
    }

    @Test
    public void startHandsTextPositionAndPlaceToTheSearch() {
        Intent in = shadowOf(launcher("curug")).getNextStartedActivity();
        assertEquals(ListCariActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("curug", in.getStringExtra("nm_wisata"));
        assertEquals("-6.5714", in.getStringExtra("latGPS"));
        assertEquals("107.7587", in.getStringExtra("longGPS"));
        assertEquals("Jl. Otto Iskandardinata, Subang", in.getStringExtra("lokasi"));
    }

    @Test
    public void startWithoutLocationPermissionSendsOnlyTheText() {
        // Built without launcher(), so no permission is granted and the click skips the location
        // lookup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.cari)).setText("curug");
        main.findViewById(R.id.btn_cari).performClick();
        Intent in = shadowOf(main).getNextStartedActivity();
        assertEquals("curug", in.getStringExtra("nm_wisata"));
        assertNull(in.getStringExtra("latGPS"));
        assertNull(in.getStringExtra("lokasi"));
    }

    @Test
    public void searchListsMatchingSpotsWithNameAddressAndPicture() throws Exception {
        // CIATER in capitals still matches, because the search ignores case.
        ListCariActivity list = follow(launcher("CIATER"), ListCariActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listwisata);
        assertEquals("-6.5714", text(list, R.id.tvgpslatList));
        assertEquals(2, rows.getAdapter().getCount());
        android.view.View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Kebun Teh Ciater", ((TextView) row.findViewById(R.id.nama)).getText().toString());
        assertEquals("Desa Nagrak, Ciater", ((TextView) row.findViewById(R.id.alamat)).getText().toString());
        waitForPicture((ImageView) row.findViewById(R.id.gambar));
    }

    @Test
    public void tappedSpotOpensItsDetail() throws Exception {
        DetailWisata spot = spot("cijalu");
        assertEquals("Curug Cijalu", text(spot, R.id.nama2));
        assertEquals("Air terjun setinggi 80 meter di lereng Gunung Canggak.", text(spot, R.id.isi));
        // The lokasi extra from the launcher reaches the detail through the list screen and is
        // shown there after a prefix.
        assertEquals("Berada disekitar: Jl. Otto Iskandardinata, Subang", text(spot, R.id.txtMyLocDet));
        waitForPicture((ImageView) spot.findViewById(R.id.img_detail));
    }

    @Test
    public void spotMapRoutesFromTheUserToTheSpot() {
        DetailWisata spot = spot("cijalu");
        spot.findViewById(R.id.btn_map).performClick();
        // The origin is the launcher's fixed position, and the destination is the spot's lat and
        // lon from detail-wisata.php.
        assertMap(spot, "origin=-6.5714,107.7587&destination=-6.6867,107.6525");
    }

    @Test
    public void spotTicketShowsItsPrice() {
        DetailWisata spot = spot("cijalu");
        spot.findViewById(R.id.tiket).performClick();
        assertEquals("Rp 10.000", dialogMessage());
    }

    @Test
    public void spotCallDialsItsNumber() {
        DetailWisata spot = spot("cijalu");
        spot.findViewById(R.id.telpon).performClick();
        assertCall(spot, "0260 470 001");
    }

    @Test
    public void spotGalleryShowsItsThreePictures() throws Exception {
        DetailWisata spot = spot("cijalu");
        spot.findViewById(R.id.gallery).performClick();
        assertGallery(spot, "cijalu1.png", "cijalu2.png", "cijalu3.png");
    }

    @Test
    public void hotelsOfASpotAreListed() {
        ListView rows = (ListView) hotels().findViewById(R.id.listhotel);
        assertEquals(2, rows.getAdapter().getCount());
        android.view.View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Penginapan Kembang", ((TextView) row.findViewById(R.id.nama)).getText().toString());
    }

    @Test
    public void tappedHotelOpensItsDetail() throws Exception {
        DetailHotel hotel = hotel();
        assertEquals("Hotel Ciater Indah", text(hotel, R.id.namahotel));
        assertEquals("Kamar dengan kolam air panas pribadi.", text(hotel, R.id.deskripsi_h));
        waitForPicture((ImageView) hotel.findViewById(R.id.img_detail));
    }

    @Test
    public void hotelMapPriceCallAndGallery() throws Exception {
        DetailHotel hotel = hotel();
        hotel.findViewById(R.id.map_h).performClick();
        // The same hotel screen serves every action. Each check consumes the started intent or
        // reads the latest dialog before the next click.
        assertMap(hotel, "origin=-6.5714,107.7587&destination=-6.7340,107.6571");
        hotel.findViewById(R.id.harga_h).performClick();
        assertEquals("Rp 450.000 / malam", dialogMessage());
        hotel.findViewById(R.id.telpon_h).performClick();
        assertCall(hotel, "0260 471 011");
        hotel.findViewById(R.id.gallery_h).performClick();
        assertGallery(hotel, "indah1.png", "indah2.png", "indah3.png");
    }
}
