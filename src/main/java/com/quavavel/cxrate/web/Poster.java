/*
 * Sends form posts for the app as a single shared Requestable. makeHttpPost encodes the parameters
 * into a form body and writes it on a POST connection. It then reads the whole reply as UTF-8
 * text, taking it from the error stream for statuses of 400 and above. The connection is
 * disconnected on every path.
 */
package com.quavavel.cxrate.web;

import com.quavavel.cxrate.development.Loger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The real transport: posts the parameters form-encoded in UTF-8 to the endpoint over HTTP.
 */
public class Poster extends Requestable {

	private static final String logTag = Poster.class.getSimpleName();

	private static final Poster instance = new Poster();

	private Poster() {
	}

	public static Poster getInstance() {
		return instance;
	}

	/**
	 * Returns the body of the reply, also of an error status (the server's error markers are in
	 * it), or null when the connection fails.
	 */
	@Override
	public String makeHttpPost(String url, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			// Pairs are joined with &, with each key and value encoded, so {q: "a b"} gives q=a+b.
			// An empty map sends an empty body. A null key or value throws NullPointerException,
			// which the IOException handler does not catch.
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int status = connection.getResponseCode();
			Loger.i(logTag, "POST " + url + " status:" + status);
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			// An error status with no error stream returns an empty string, which differs from the
			// null returned when the connection fails.
			if (in == null) {
				return "";
			}
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				response.write(buffer, 0, read);
			}
			in.close();
			return response.toString("UTF-8");
		} catch (IOException e) {
			Loger.e(logTag, "POST " + url + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
