/*
 * Shows one tourist site and links onward to its hotels. onCreate reads the site id and the
 * caller's location from the intent, fetches detail-wisata.php for that id through JSONParser, and
 * fills the name, description and first image from the "wisata" array. The parse also stores
 * coordinates, ticket text, phone and three image URLs in fields, which the button listeners read
 * when tapped. The hotel button forwards the same id and location to ListHotelActivity, which
 * continues the chain ListCariActivity, DetailWisata, ListHotelActivity, DetailHotel, each step
 * passing the location extras along.
 */
package com.ae.wisatasubang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailWisata extends Activity {
    private static final String in_kode = "id_wisata";
    /**
     * la through gambar3 come from the parse loop and are used by the listeners; qkd is the site
     * id from the intent, used both for the request and for the hotel button.
     */
    private String la, lo, tiket, telp, gambar1, gambar2, gambar3, qkd;
    JSONArray artikel = null;
    /**
     * The caller's location, received from ListCariActivity and forwarded to MapActivity and
     * ListHotelActivity without change.
     */
    String lati, longi, lokasi;
    public String lo_Koneksi, isi;

    private TextView tvgpslon, tvgpslat, tvLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_wisata);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tvgpslon = (TextView) findViewById(R.id.tvgpslonDet);
        tvgpslat = (TextView) findViewById(R.id.tvgpslatDet);
        tvLocation = (TextView) findViewById(R.id.txtMyLocDet);

        final ImageButton btn_map = (ImageButton) findViewById(R.id.btn_map);
        ImageButton btn_tiket = (ImageButton) findViewById(R.id.tiket);
        ImageButton btn_telp = (ImageButton) findViewById(R.id.telpon);
        ImageButton btn_ga = (ImageButton) findViewById(R.id.gallery);
        ImageButton btn_htl = (ImageButton) findViewById(R.id.ic_hotel);

        Intent in = getIntent();
        // ListCariActivity puts the id under its cr_kode key, whose value is "id_wisata", so both
        // sides must keep that string in step.
        qkd = in.getStringExtra("id_wisata");

        lokasi = in.getStringExtra("lokasi");
        longi = in.getStringExtra("longGPS");
        lati = in.getStringExtra("latGPS");

        // A missing "lokasi" extra shows as the word null after the label, through string
        // concatenation.
        tvLocation.setText("Berada disekitar: " + lokasi);
        tvgpslon.setText(longi);
        tvgpslat.setText(lati);

        Koneksi lo_Koneksi = new Koneksi();
        isi = lo_Koneksi.isi_koneksi();

        // The id goes in without URL-encoding; for qkd "12" the request is isi followed by
        // detail-wisata.php?kode=12.
        String link_url = isi + "detail-wisata.php?kode=" + qkd;

        JSONParser jParser = new JSONParser();
        // The request runs to completion within onCreate, ahead of the listener setup below, so
        // taps only ever see the finished fields.
        JSONObject json = jParser.AmbilJson(link_url);

        try {
            artikel = json.getJSONArray("wisata");
            // Every row overwrites the same views and fields, leaving the last row's values; an
            // empty array leaves layout defaults on screen and the fields null.
            for (int i = 0; i < artikel.length(); i++) {
                JSONObject ar = artikel.getJSONObject(i);
                TextView nama = (TextView) findViewById(R.id.nama2);
                TextView des = (TextView) findViewById(R.id.isi);
                ImageView image = (ImageView) findViewById(R.id.img_detail);
                ImageLoader imgLoader = new ImageLoader(getApplicationContext());

                // Each key is read before anything is assigned, so a row lacking any key raises
                // JSONException without partial updates, and the silent catch keeps the values
                // from rows already done.
                String nama_d = ar.getString("nm_wisata");
                String url_d = ar.getString("gambar1");
                String url_e = ar.getString("gambar2");
                String url_f = ar.getString("gambar3");
                String des_d = ar.getString("deskripsi");
                String lat_d = ar.getString("lat");
                String lon_d = ar.getString("lon");
                String tiket_d = ar.getString("tiket");
                String telp_d = ar.getString("telp");

                nama.setText(nama_d);
                des.setText(des_d);
                // Only gambar1 is displayed; gambar2 and gambar3 are stored for the gallery
                // screen.
                imgLoader.DisplayImage(url_d, image);
                la = lat_d;
                lo = lon_d;
                tiket = tiket_d;
                telp = telp_d;
                gambar1 = url_d;
                gambar2 = url_e;
                gambar3 = url_f;

            }
        } catch (JSONException e) {
        }

        // The site's coordinates go out as latObjek/longObjek and the user's as latGPS/longGPS;
        // values are read at tap time, so they reflect the finished parse.
        btn_map.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent imap = new Intent(getApplicationContext(), MapActivity.class);
                imap.putExtra("latObjek", la);
                imap.putExtra("longObjek", lo);
                imap.putExtra("latGPS", lati);
                imap.putExtra("longGPS", longi);
                startActivity(imap);
            }
        });


        btn_tiket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Shows the ticket text from the response unchanged; the Ok button only closes the
                // dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailWisata.this);

                // Setting Dialog Title
                alertDialog.setTitle("Harga tiket masuk");

                // Setting Dialog Message
                alertDialog.setMessage(tiket);

                // Setting Icon to Dialog
                alertDialog.setIcon(R.drawable.tiket);


                // Setting Negative "Ok" Button
                alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            }
        });

        btn_telp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Asks before dialing, with the phone string from the response as the message.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailWisata.this);

                // Setting Dialog Title
                alertDialog.setTitle("Panggil?");

                // Setting Dialog Message
                alertDialog.setMessage(telp);

                // Setting Icon to Dialog
                alertDialog.setIcon(R.drawable.telp);

                // Setting Positive "Call" Button
                alertDialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Toast.makeText(getApplicationContext(), (telp), Toast.LENGTH_SHORT).show();
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // must still press call. The Uri is "tel: " plus telp as received.
                        Intent indial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: " + telp));
                        startActivity(indial);
                        Toast.makeText(getApplicationContext(), ("You clicked on Call"), Toast.LENGTH_SHORT).show();
                    }
                });

                // Setting Negative "NO" Button
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), "You clicked on NO", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                });


                // Showing Alert Message
                alertDialog.show();
            }
        });

        btn_ga.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The three image URLs go out as image1 to image3, any of which is null if parsing
                // never reached it.
                Intent ingallery = new Intent(getApplicationContext(), GalleryActivity.class);

                ingallery.putExtra("image1", gambar1);
                ingallery.putExtra("image2", gambar2);
                ingallery.putExtra("image3", gambar3);
                startActivity(ingallery);
            }
        });

        // ListHotelActivity reads "id_wisata" to build its list-hotel.php?kd= query; the location
        // extras go on to the hotel screens and their map.
        btn_htl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent inhotel = new Intent(getApplicationContext(), ListHotelActivity.class);

                inhotel.putExtra("id_wisata", qkd);
                inhotel.putExtra("lokasi", lokasi);
                inhotel.putExtra("latGPS", lati);
                inhotel.putExtra("longGPS", longi);
                startActivity(inhotel);
            }
        });
    }
}
