/*
 * Sends a URL-encoded form POST through HttpURLConnection. send() writes to the connection that
 * connect() stores, so connect() must come first or send() throws NullPointerException.
 * HttpRequest and XmlRequest then read the status and body from that public field.
 */
package com.mycompany.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Form POST: connect() opens the connection, send() writes the parameters; the caller reads the
 * answer from connection.
 */
public class PostRequest {

	public HttpURLConnection connection;
	private final String url;
	/**
	 * Starts as an empty table, so send() without setParameters writes an empty body.
	 */
	private Hashtable parameters = new Hashtable();

	public PostRequest(String url) {
		this.url = url;
	}

	public void setParameters(Hashtable parameters) {
		this.parameters = parameters;
	}

	public void connect() throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.connect();
	}

	public void send() throws IOException {
		OutputStream out = connection.getOutputStream();
		out.write(encode(parameters).getBytes("UTF-8"));
		out.close();
	}

	/** name=value pairs joined with '&', both URL-encoded. */
	public static String encode(Hashtable parameters) throws IOException {
		StringBuilder body = new StringBuilder();
		// Hashtable iteration order is not insertion order, so the pairs may come out in any
		// order; for {a=1, b=x y} the body could be b=x+y&a=1.
		for (Object o : parameters.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return body.toString();
	}
}
