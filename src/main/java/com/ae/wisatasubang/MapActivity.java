package com.ae.wisatasubang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands the route from the user (latGPS, longGPS) to the place (latObjek, longObjek) to the
 * device's map app, a host program that this project does not rebuild, and closes.
 */
public class MapActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent in = getIntent();
        Uri route = Uri.parse("https://www.google.com/maps/dir/?api=1&origin="
                + in.getStringExtra("latGPS") + "," + in.getStringExtra("longGPS")
                + "&destination=" + in.getStringExtra("latObjek") + "," + in.getStringExtra("longObjek"));
        startActivity(new Intent(Intent.ACTION_VIEW, route));
        finish();
    }
}
