package com.mycompany.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import com.mycompany.net.PostRequest;

/**
 * Form POST of the post data; send() delivers it, readResponse() reads the answer body (an error
 * status throws), getResponse() gives that body.
 */
public class HttpRequest {

	private final String url;
	private Hashtable postData = new Hashtable();
	private HttpURLConnection connection;
	private String response;

	public HttpRequest(String url) {
		this.url = url;
	}

	public void setPostData(Hashtable postData) {
		this.postData = postData;
	}

	public void send() throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(PostRequest.encode(postData).getBytes("UTF-8"));
		out.close();
	}

	public void readResponse() throws IOException {
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, count);
		}
		in.close();
		response = bytes.toString("UTF-8");
	}

	public String getResponse() {
		return response;
	}
}
