package com.ae.wisatasubang;

/**
 * Base URL every screen prepends to a PHP script name, so it must end with a slash.
 */
public class Koneksi {
	
	// Base URL of the server scripts; the system property "koneksi" points it at another server
	public String isi_koneksi(){
		return System.getProperty("koneksi", "http://server.example/wisata/droid/");
	}
}
