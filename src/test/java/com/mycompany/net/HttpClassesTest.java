/*
 * Exercises the failure paths of the app's HTTP helpers against the local test server. Hosts added
 * to failingHosts are answered with error statuses, and UNREACHABLE points at loopback port 1, a
 * port the tests treat as closed. XmlRequest must return null. PostRequest, HttpRequest,
 * FormPoster and the analytics tracker must either report an error status or throw IOException.
 * The server's records confirm what was or was not delivered.
 */
package com.mycompany.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evrorel.workouts.Host;
import com.mycompany.http.HttpRequest;
import com.talvavio.modules.AnalyticsTracker;
import com.talvavio.modules.FormPoster;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error paths of the app's own HTTP classes: refused, unreachable, unreadable answers. */
@RunWith(RobolectricTestRunner.class)
public class HttpClassesTest {

	static final String UNREACHABLE = "http://127.0.0.1:1/app/updateXML.php";

	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void xmlRequestGivesNullWhenRefusedUnreachableOrNotXml() {
		Hashtable params = new Hashtable();
		params.put("myVersion", "1");
		Host.server.failingHosts.add("updates.example");
		// Three failures are tried: a host answered with an error, a closed port, and a host whose
		// answer is not XML; each must give null.
		for (String url : new String[] { "http://updates.example/app/updateXML.php", UNREACHABLE,
				"http://metrics.example/cm" }) {
			XmlRequest request = new XmlRequest(url);
			request.setParameters(params);
			assertNull(url, request.fetchDocument());
		}
		// The failing host was still reached, and it answered with status 500.
		assertEquals(500, Host.server.requestsTo("updates.example").get(0).status);
	}

	@Test
	public void postRequestShowsRefusalAndThrowsWhenUnreachable() throws IOException {
		PostRequest request = new PostRequest("http://newsletter.example/iphone/newsletter/index.php");
		request.setParameters(new Hashtable());
		// Empty parameters are refused with 400, and no newsletter address is stored.
		request.connect();
		request.send();
		assertEquals(400, request.connection.getResponseCode());
		assertEquals(0, Host.server.newsletterAddresses.size());
		try {
			// Connecting to the closed port must throw IOException.
			new PostRequest(UNREACHABLE).connect();
			fail("connected to a closed port");
		} catch (IOException expected) {
		}
	}

	@Test
	public void httpRequestAndFormPosterThrowWhenRefused() throws IOException {
		Host.server.failingHosts.add("logs.example");
		Host.server.failingHosts.add("signup.example");
		Hashtable data = new Hashtable();
		data.put("email", "a@b.com");
		data.put("csvdata", "x");
		HttpRequest request = new HttpRequest("http://logs.example/iphone/emaillogs/index.php");
		request.setPostData(data);
		try {
			// The refused log mail must surface as an IOException by the time the response is
			// read, and no mail is recorded.
			request.send();
			request.readResponse();
			fail("read a refused answer");
		} catch (IOException expected) {
		}
		assertEquals(0, Host.server.mails.size());
		FormPoster post = new FormPoster(new URL("https://signup.example/uof/servlet/CoRegServlet"));
		post.addParameter("email", "a@b.com");
		try {
			post.send();
			fail("read a refused answer");
		} catch (IOException expected) {
		}
		// The refused form post still reached the server exactly once.
		assertEquals(1, Host.server.requestsTo("signup.example").size());
	}

	@Test
	public void trackerThrowsWhenNotDelivered() {
		Host.server.failingHosts.add("metrics.example");
		// Both an error status and a closed port must make sendRequest throw.
		for (String url : new String[] { "http://metrics.example/cm?tid=1", UNREACHABLE }) {
			try {
				AnalyticsTracker.getInstance().getTracker().sendRequest(url, "dev", null);
				fail(url);
			} catch (IOException expected) {
			}
		}
		assertEquals(500, Host.server.requestsTo("metrics.example").get(0).status);
	}
}
