/*
 * Lists the tourist sites matching a search term. onCreate URL-encodes the term from the intent,
 * fetches cari-wisata.php through JSONParser, and turns each entry of the "wisata" array into a
 * map of id, name, address and first image for AdapterWisata. A tapped row opens DetailWisata with
 * that row's id and the caller's location, passed on unchanged.
 */
package com.ae.wisatasubang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListCariActivity extends Activity {
    static String cr_kode = "id_wisata";
    static String cr_alamat = "alamat";
    static String in_nmwisata = "nm_wisata";
    static String cr_gambar = "gambar1";

    JSONArray str_json = null;
    public String lo_Koneksi, isi;
    String lati, longi, lokasi;

    private TextView tvgpslon, tvgpslat, tvLocation;

    String urlquery;

    ListView list;
    AdapterWisata adapter;

    ArrayList<HashMap<String, String>> data_wisata = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_wisata);

        tvgpslon = (TextView) findViewById(R.id.tvgpslonList);
        tvgpslat = (TextView) findViewById(R.id.tvgpslatList);
        tvLocation = (TextView) findViewById(R.id.txtMyLoclist);

        Koneksi lo_Koneksi = new Koneksi();
        isi = lo_Koneksi.isi_koneksi();


        Intent in = getIntent();
        // The search term arrives under the in_nmwisata key, "nm_wisata", the same string that
        // names the map's name entry.
        String cari = in.getStringExtra(in_nmwisata);

        lokasi = in.getStringExtra("lokasi");
        longi = in.getStringExtra("longGPS");
        lati = in.getStringExtra("latGPS");

        tvLocation.setText("Berada disekitar: " + lokasi);
        tvgpslon.setText(longi);
        tvgpslat.setText(lati);


        try {
            // URLEncoder turns spaces into + and escapes other reserved characters; the term
            // "curug cijalu" becomes curug+cijalu in the request.
            String query = URLEncoder.encode(cari, "utf-8");
            urlquery = isi + "cari-wisata.php?cari=" + query;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JSONParser jParser = new JSONParser();
        JSONObject json = jParser.AmbilJson(urlquery);

        try {
            str_json = json.getJSONArray("wisata");
            // Each row becomes its own map under the static key names, so the list keeps the
            // server's order and its duplicates; a JSONException ends the loop and keeps the rows
            // already added.
            for (int i = 0; i < str_json.length(); i++) {
                JSONObject ar = str_json.getJSONObject(i);
                String kd = ar.getString("id_wisata");
                String nama = ar.getString("nm_wisata");
                String alamat = ar.getString("alamat");
                String gambar = ar.getString("gambar1");

                HashMap<String, String> map = new HashMap<String, String>();
                map.put(cr_kode, kd);
                map.put(in_nmwisata, nama);
                map.put(cr_alamat, alamat);
                map.put(cr_gambar, gambar);
                data_wisata.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list = (ListView) findViewById(R.id.listwisata);

        // The adapter is built once from data_wisata after parsing, so the list shows only what
        // this single fetch returned.
        adapter = new AdapterWisata(this, data_wisata);

        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View V, int position, long id) {

                // The id is read back from the row's kode view, not from data_wisata by position, so
                // the adapter must put it there.
                String kode = ((TextView) V.findViewById(R.id.kode)).getText().toString();

                Intent in = new Intent(getApplicationContext(), DetailWisata.class);

                // Uses cr_kode as the key, so DetailWisata finds the id under "id_wisata".
                in.putExtra(cr_kode, kode);

                in.putExtra("lokasi",lokasi);
                in.putExtra("latGPS", lati);
                in.putExtra("longGPS", longi);

                startActivity(in);
            }
        });
    }
}
