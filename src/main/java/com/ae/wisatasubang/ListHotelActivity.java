/*
 * Lists the hotels linked to one tourist site. onCreate takes the site id and the caller's
 * location from the intent, fetches list-hotel.php for that id through JSONParser, and maps each
 * entry of the "hotel" array to id, name, address and first image for AdapterHotel. A tapped row
 * opens DetailHotel with that row's hotel code and the same location extras.
 */
package com.ae.wisatasubang;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListHotelActivity extends Activity {
    static String id_wisata;
    static String h_kode = "id_hotel";
    static String h_alamat = "alamat";
    static String h_nm_hotel = "nm_wisata";
    static String h_gambar = "gambar1";

    JSONArray str_json = null;
    public String lo_Koneksi, isi;
    String lati, longi, lokasi;

    private TextView tvgpslon, tvgpslat, tvLocation;

    ListView list;
    AdapterHotel adapter;

    ArrayList<HashMap<String, String>> data_hotel = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_hotel);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tvgpslon = (TextView) findViewById(R.id.tvgpslonList);
        tvgpslat = (TextView) findViewById(R.id.tvgpslatList);
        tvLocation = (TextView) findViewById(R.id.txtMyLoclist);

        Koneksi lo_Koneksi = new Koneksi();
        isi = lo_Koneksi.isi_koneksi();

        Intent in = getIntent();
        // DetailWisata sends the site id under "id_wisata".
        String kode = in.getStringExtra("id_wisata");

        lokasi = in.getStringExtra("lokasi");
        longi = in.getStringExtra("longGPS");
        lati = in.getStringExtra("latGPS");

        tvLocation.setText("Berada disekitar: " + lokasi);
        tvgpslon.setText(longi);
        tvgpslat.setText(lati);


        // For id "12" this requests isi followed by list-hotel.php?kd=12; the id is not
        // URL-encoded.
        String link_url = isi + "list-hotel.php?kd=" + kode;

        JSONParser jParser = new JSONParser();
        JSONObject json = jParser.AmbilJson(link_url);

        try {
            str_json = json.getJSONArray("hotel");
            for (int i = 0; i < str_json.length(); i++) {
                JSONObject ar = str_json.getJSONObject(i);
                String kd = ar.getString("id_hotel");
                String nama = ar.getString("nm_hotel");
                String alamat = ar.getString("alamat");
                String gambar = ar.getString("gambar1");

                HashMap<String, String> map = new HashMap<String, String>();
                map.put(h_kode, kd);
                // The hotel name read from "nm_hotel" is stored under h_nm_hotel, whose value is
                // "nm_wisata", so AdapterHotel has to read the name under that key.
                map.put(h_nm_hotel, nama);
                map.put(h_alamat, alamat);
                map.put(h_gambar, gambar);
                data_hotel.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list = (ListView) findViewById(R.id.listhotel);

        adapter = new AdapterHotel(this, data_hotel);

        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View V, int position, long id) {

                // The hotel code is read back from the row's kd_hotel view rather than from
                // data_hotel by position.
                String kode = ((TextView) V.findViewById(R.id.kd_hotel)).getText().toString();

                Intent in = new Intent(getApplicationContext(), DetailHotel.class);

                // DetailHotel reads this code under "kd_hotel".
                in.putExtra("kd_hotel", kode);

                in.putExtra("lokasi",lokasi);
                in.putExtra("latGPS", lati);
                in.putExtra("longGPS", longi);

                startActivity(in);
            }
        });
    }
}
