/*
 * Reads text from app assets or from any input stream into a String. readAssetFileAsString keeps
 * the AssetManager from the first Context it is given in a static field and decodes the bytes as
 * UTF-8. readString reads line by line and closes its reader when done.
 */
package com.velrelio.android.lib;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InitPointUtils {

	/**
	 * Set on the first asset read and reused after that, so Context arguments on later calls are
	 * not consulted.
	 */
	private static AssetManager assetManager = null;
	
	public static String readAssetFileAsString(Context context, String fileName) throws IOException {
		if (assetManager == null) {
			assetManager = context.getAssets();        	
		}
        InputStream ins = assetManager.open(fileName);
        String stringOut;
        try {
            // The buffer is sized from available() and filled by a single read call.
            byte[] buf = new byte[ins.available()];
            ins.read(buf);
            stringOut = new String(buf, "utf-8");
        } finally {
            if (ins != null) {
                ins.close();
            }
        }    
        return stringOut;
    }	

	public static String readString(InputStream ins, boolean closeAfterRead) throws IOException {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(ins));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Every line, including the last, gets a trailing newline: "a\nb" comes back as
				// "a\nb\n", and an empty stream gives "".
				sb.append(line).append("\n");
			}
			return sb.toString();
		} finally {
			if (reader != null) {
				reader.close();
			}
			if (closeAfterRead && ins != null) {
				ins.close();
			}
		}	
	}

}
