package com.ae.wisatasubang;

/**
 * Base URL every screen prepends to a PHP script name, so it must end with a slash.
 */
public class Koneksi {
	
	// Base URL of the server scripts
	public String isi_koneksi(){
		String isi;
		
		isi = "http://server.example/wisata/droid/";
		return(isi);
	}
}
