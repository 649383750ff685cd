package com.talvavio.modules;

import com.mycompany.http.HttpRequest;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Form POST to one URL, sent through HttpRequest. addParameter keeps each pair (a null value
 * throws); send() returns the answer body as read, and throws on an error status.
 */
public final class FormPoster {

	private final URL url;
	private final Hashtable parameters = new Hashtable();

	public FormPoster(URL url) {
		this.url = url;
	}

	public final void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	public final String send() throws IOException {
		HttpRequest request = new HttpRequest(url.toString());
		request.setPostData(parameters);
		request.send();
		request.readResponse();
		return request.getResponse();
	}
}
