/*
 * Wraps PostRequest to post form parameters and parse the answer into a DOM Document.
 * fetchDocument() runs connect, send, the status check and the parse in that order, and each call
 * opens a new connection.
 */
package com.mycompany.net;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Posts its parameters and parses the XML answer. fetchDocument() gives null when the request or the
 * parse fails.
 */
public class XmlRequest {

	private final PostRequest request;

	public XmlRequest(String url) {
		request = new PostRequest(url);
	}

	public void setParameters(Hashtable parameters) {
		request.setParameters(parameters);
	}

	public Document fetchDocument() {
		try {
			request.connect();
			request.send();
			HttpURLConnection connection = request.connection;
			// Any status but 200, such as 204 or 302, disconnects and gives null without reading
			// the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
