/*
 * On the search button, builds an intent for ListCariActivity with the typed text. Only when fine
 * location is granted and the GPS provider has a last known fix, it adds the latitude and
 * longitude as strings and the first address line the Geocoder finds for them. The search starts
 * either way, without those extras if the location is missing.
 */
package com.ae.wisatasubang;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.util.List;

/**
 * The launcher: takes the search text and hands it to ListCariActivity with the user's last known
 * position and the place found for it.
 */
public class MainActivity extends Activity {
    /**
     * Created once in onCreate; JobsTest reaches this field to set the address it returns.
     */
    Geocoder geocoder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // The screens fetch their JSON on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The answer isn't awaited: each click checks the permission again, so a refusal only
        // leaves out the location extras.
        requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        geocoder = new Geocoder(this);

        final EditText cari = (EditText) findViewById(R.id.cari);
        findViewById(R.id.btn_cari).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), ListCariActivity.class);
                in.putExtra(ListCariActivity.in_nmwisata, cari.getText().toString());
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
                    Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (loc != null) {
                        in.putExtra("latGPS", String.valueOf(loc.getLatitude()));
                        in.putExtra("longGPS", String.valueOf(loc.getLongitude()));
                        try {
                            // Asks for at most one address. A null or empty result, or an
                            // IOException, leaves out lokasi but keeps the coordinates.
                            List<Address> found = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                            if (found != null && !found.isEmpty()) {
                                in.putExtra("lokasi", found.get(0).getAddressLine(0));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                startActivity(in);
            }
        });
    }
}
