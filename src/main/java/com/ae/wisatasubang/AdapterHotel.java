package com.ae.wisatasubang;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a spot's hotels, as AdapterWisata's, with the id in the hidden kd_hotel view that
 * ListHotelActivity's click handler reads back.
 */
public class AdapterHotel extends AdapterWisata {

    public AdapterHotel(Activity activity, ArrayList<HashMap<String, String>> data) {
        super(activity, data, R.layout.list_row_hotel, R.id.kd_hotel, ListHotelActivity.h_kode,
                ListHotelActivity.h_nm_hotel, ListHotelActivity.h_alamat, ListHotelActivity.h_gambar);
    }
}
