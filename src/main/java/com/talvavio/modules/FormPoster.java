package com.talvavio.modules;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Form POST to one URL. addParameter encodes at once (a null value throws); send() returns the answer
 * body as read, and throws on an error status.
 */
public final class FormPoster {

	private final URL url;
	private final StringBuilder body = new StringBuilder();

	public FormPoster(URL url) {
		this.url = url;
	}

	public final void addParameter(String name, String value) throws UnsupportedEncodingException {
		String pair = URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
		if (body.length() > 0) {
			body.append('&');
		}
		body.append(pair);
	}

	public final String send() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = in.read(buffer)) > 0) {
			answer.write(buffer, 0, count);
		}
		in.close();
		return answer.toString("UTF-8");
	}
}
