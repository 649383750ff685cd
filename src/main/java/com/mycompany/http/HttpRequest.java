package com.mycompany.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import com.mycompany.net.PostRequest;

/**
 * Form POST of the post data; send() delivers it, readResponse() reads the answer body (an error
 * status throws), getResponse() gives that body.
 */
public class HttpRequest {

	private final PostRequest request;
	private String response;

	public HttpRequest(String url) {
		request = new PostRequest(url);
	}

	public void setPostData(Hashtable postData) {
		request.setParameters(postData);
	}

	public void send() throws IOException {
		request.connect();
		request.send();
	}

	public void readResponse() throws IOException {
		InputStream in = request.connection.getInputStream();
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
