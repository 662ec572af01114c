package com.aldalor.communicate;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Talks to the clinic's server: POSTs a JSON object and hands back the reply body.
 */
public class AldaLorServerCommunication {

	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * POSTs the parameters as a JSON body (UTF-8) to the url and returns the reply body stream.
	 * A reply with an error status throws an IOException.
	 */
	public InputStream doPost(JSONObject params, String url) throws IOException {
		Log.d("AldaLorServerCommunication", "POST " + url + " " + params);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		OutputStream os = connection.getOutputStream();
		try {
			os.write(params.toString().getBytes("UTF-8"));
		} finally {
			os.close();
		}
		return connection.getInputStream();
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public String inputSteamToString(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
		} finally {
			is.close();
		}
		return bos.toString("UTF-8");
	}
}
