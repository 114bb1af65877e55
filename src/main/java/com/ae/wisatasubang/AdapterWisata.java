/*
 * Turns a list of string maps into list rows, one row per map, each showing the texts under the
 * id, name and address keys and loading the URL under the picture key. The public constructor
 * fixes the layout and keys for the spot search, and the package constructor lets AdapterHotel
 * supply its own layout, id view and keys. Pictures arrive after getView returns, because
 * ImageLoader fetches each one on its own thread.
 */
package com.ae.wisatasubang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the spot search: name, address and first picture, with the id in the hidden kode view
 * that ListCariActivity's click handler reads back.
 */
public class AdapterWisata extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<HashMap<String, String>> data;
    private final ImageLoader imageLoader;
    /**
     * The layout is inflated for every row, and kodeView is the TextView in it that gets the row's
     * id; the name, address and picture views are always R.id.nama, R.id.alamat and R.id.gambar.
     */
    private final int layout, kodeView;
    private final String kode, nama, alamat, gambar;

    public AdapterWisata(Activity activity, ArrayList<HashMap<String, String>> data) {
        this(activity, data, R.layout.list_row, R.id.kode, ListCariActivity.cr_kode,
                ListCariActivity.in_nmwisata, ListCariActivity.cr_alamat, ListCariActivity.cr_gambar);
    }

    AdapterWisata(Activity activity, ArrayList<HashMap<String, String>> data, int layout, int kodeView,
            String kode, String nama, String alamat, String gambar) {
        this.activity = activity;
        this.data = data;
        // One loader serves every row of this adapter.
        this.imageLoader = new ImageLoader(activity.getApplicationContext());
        this.layout = layout;
        this.kodeView = kodeView;
        this.kode = kode;
        this.nama = nama;
        this.alamat = alamat;
        this.gambar = gambar;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated against the parent for its layout params but not attached, since the
        // ListView attaches the returned view itself.
        View v = activity.getLayoutInflater().inflate(layout, parent, false);
        HashMap<String, String> row = data.get(position);
        ((TextView) v.findViewById(kodeView)).setText(row.get(kode));
        ((TextView) v.findViewById(R.id.nama)).setText(row.get(nama));
        ((TextView) v.findViewById(R.id.alamat)).setText(row.get(alamat));
        // The ImageView stays empty until the main thread runs the bitmap that the background
        // fetch posts.
        imageLoader.DisplayImage(row.get(gambar), (ImageView) v.findViewById(R.id.gambar));
        return v;
    }
}
