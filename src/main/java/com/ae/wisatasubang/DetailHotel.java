/*
 * Shows one hotel. onCreate reads the hotel code and the caller's location from the starting
 * intent, and fetches detail-hotel.php for that code through JSONParser. From the "hotel" array it
 * fills the name, description and first image, and copies the coordinates, phone, ticket text and
 * three image URLs into fields. The four button listeners read those fields only when tapped, so
 * they see whatever the parse left, or null where it set nothing.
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

public class DetailHotel extends Activity {
	
	private static final String in_kode = "id_wisata";
	/**
	 * la through gambar3 are written by the parse loop and read by the click listeners; qku holds
	 * the hotel code taken from the intent.
	 */
	private String la,lo,tiket,telp,gambar1,gambar2,gambar3,qku;
	JSONArray artikel = null;
	/**
	 * The caller's own location from the intent extras, shown on screen and handed on unchanged to
	 * MapActivity.
	 */
	String lati,longi,lokasi;
	/**
	 * isi receives the server base URL from Koneksi.isi_koneksi(); the lo_Koneksi field is never
	 * assigned, because onCreate uses a local of the same name.
	 */
	public String lo_Koneksi,isi;
	private TextView tvgpslon,tvgpslat,tvLocation;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_hotel);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		
        tvgpslon = (TextView)findViewById(R.id.tvgpslonDet);
        tvgpslat = (TextView)findViewById(R.id.tvgpslatDet);
        tvLocation = (TextView)findViewById(R.id.txtMyLocDet);
		
		final ImageButton btn_map = (ImageButton)findViewById(R.id.map_h);
		ImageButton btn_tiket = (ImageButton)findViewById(R.id.harga_h);
		ImageButton btn_telp = (ImageButton)findViewById(R.id.telpon_h);
		ImageButton btn_ga	= (ImageButton)findViewById(R.id.gallery_h);
		
		Intent in = getIntent();
		// ListHotelActivity sets "kd_hotel" from the tapped row's kd_hotel view; getStringExtra
		// gives null when the extra is absent.
		qku= in.getStringExtra("kd_hotel");
		
		lokasi = in.getStringExtra("lokasi");
		longi = in.getStringExtra("longGPS");
		lati = in.getStringExtra("latGPS");
			
        // String concatenation prints the word null here when the "lokasi" extra is missing.
        tvLocation.setText("Berada disekitar: "+lokasi);
        tvgpslon.setText(longi);
        tvgpslat.setText(lati);

		Koneksi lo_Koneksi = new Koneksi();
		isi = lo_Koneksi.isi_koneksi();

		// The code is appended as is, without URL-encoding; for qku "7" the request is isi
		// followed by detail-hotel.php?kd=7.
		String link_url = isi+"detail-hotel.php?kd="+qku;
	
		JSONParser jParser = new JSONParser();
		// The fetch and parse finish inside onCreate before any listener is attached, so the
		// fields are settled before a button can be tapped.
		JSONObject json = jParser.AmbilJson(link_url);
		
		try{
			artikel = json.getJSONArray("hotel");
			// Each row rewrites the same views and fields, so with several rows the last one wins;
			// with none, the views keep their layout text and the fields stay null.
			for (int i = 0; i<artikel.length(); i++){
                JSONObject ar = artikel.getJSONObject(i);
                TextView nama = (TextView) findViewById(R.id.namahotel);
                TextView des = (TextView) findViewById(R.id.deskripsi_h);
                ImageView image = (ImageView) findViewById(R.id.img_detail);
                ImageLoader imgLoader = new ImageLoader(getApplicationContext());
                
                // All nine getString calls run before any assignment. A row missing a key throws
                // before it touches views or fields, and the empty catch ends the loop there,
                // keeping earlier rows' values.
                String nama_d = ar.getString("nm_hotel");
                String url_d = ar.getString("gambar1");
                String url_e = ar.getString("gambar2");
                String url_f = ar.getString("gambar3");
                String des_d = ar.getString("deskripsi");
				String lat_d = ar.getString("lat");
				String lon_d = ar.getString("lon");
				String telp_d = ar.getString("telp");
				String tiket_d = ar.getString("tiket");
		
               
                nama.setText(nama_d);
                des.setText(des_d);
                // Only the first image is shown here; the other two URLs are kept for the gallery
                // button.
                imgLoader.DisplayImage(url_d,image);
				la = lat_d;
				lo = lon_d;				
				telp= telp_d;
				tiket = tiket_d;
				gambar1 = url_d;
				gambar2 = url_e;
				gambar3 = url_f;
                
                
          
		}
		}catch(JSONException e){}
		
		// Sends the hotel's coordinates as latObjek/longObjek and the caller's as latGPS/longGPS,
		// read from the fields at tap time.
		btn_map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent inmap = new Intent(getApplicationContext(),MapActivity.class);
				inmap.putExtra("latObjek", la);
				inmap.putExtra("longObjek", lo);
		        inmap.putExtra("latGPS", lati);
		        inmap.putExtra("longGPS", longi);
				startActivity(inmap);
			}
		});
		
		
		btn_tiket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                // The dialog's message is the raw "tiket" string from the response, and its only
                // button just closes the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailHotel.this);
                 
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
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailHotel.this);
                 
                // Setting Dialog Title
                alertDialog.setTitle("Panggil?");
 
                // Setting Dialog Message
                alertDialog.setMessage(telp);
 
                // Setting Icon to Dialog
                alertDialog.setIcon(R.drawable.telp);
 
                // Setting Positive "Call" Button
                alertDialog.setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
 
                        Toast.makeText(getApplicationContext(), (telp), Toast.LENGTH_SHORT).show();
    					// ACTION_DIAL opens the dialer with the number filled in and does not
    					// place the call itself; the text is "tel: " followed by telp exactly as
    					// the server sent it.
    					Intent indial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: "+telp));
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
				// Passes all three image URLs as image1 to image3; any of them is null if the
				// parse never reached it.
				Intent ingallery = new Intent(getApplicationContext(),GalleryActivity.class);

	        	ingallery.putExtra("image1", gambar1);
	        	ingallery.putExtra("image2", gambar2);
	        	ingallery.putExtra("image3", gambar3);
				startActivity(ingallery);
			}
		});
	}
}
