// Stands in for the app's servers, which cannot be reached here: the update server
// (https updates.example), the image hosts (media.example, images.example, app.example), the ad-module
// config server (https magazine.example), the newsletter sign-up (https newsletter.example), the e-mail-logs
// server (logs.example), the offer sign-up servlet (https signup.example) and the launch-metrics
// server (metrics.example). It runs in the test JVM as its HTTP and HTTPS proxy (absolute URIs for
// http, CONNECT then TLS for https) and answers by host and path from its own data in stubs/data/.
package com.example.replacement;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class ReplacementServer {

	/** One request as it arrived, with the status it was answered with. */
	public static final class Request {
		public final String method, host, path, body;
		/** True when it came over TLS (https). */
		public final boolean secure;
		/** Query and form parameters, decoded. */
		public final Map<String, String> params;
		public volatile int status;

		Request(String method, String host, String path, Map<String, String> params, String body, boolean secure) {
			this.method = method;
			this.secure = secure;
			this.host = host;
			this.path = path;
			this.params = params;
			this.body = body;
		}

		public String toString() {
			return method + " " + host + path + " " + params + " -> " + status;
		}
	}

	/** An e-mail the logs server "sent": the address, the attachment name and the CSV. */
	public static final class Mail {
		public final String to, attachmentName, csv;

		Mail(String to, String attachmentName, String csv) {
			this.to = to;
			this.attachmentName = attachmentName;
			this.csv = csv;
		}
	}

	static final String[] HOSTS = { "updates.example", "media.example", "images.example", "app.example",
			"magazine.example", "newsletter.example", "logs.example", "signup.example", "metrics.example" };
	static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$");
	static final String PASSWORD = "replacement";

	private static ReplacementServer instance;

	public final File dataDir = new File("stubs/data");
	/** The content database the update server offers; tests may point it elsewhere. */
	public volatile File contentFile;
	/** Every request received, oldest first. */
	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	/** Mails stored by the e-mail-logs server. */
	public final List<Mail> mails = Collections.synchronizedList(new ArrayList<Mail>());
	/** Addresses the newsletter server recorded. */
	public final List<String> newsletterAddresses = Collections.synchronizedList(new ArrayList<String>());
	/** Addresses the sign-up servlet accepted. */
	public final List<String> signups = Collections.synchronizedList(new ArrayList<String>());
	/** Hosts answered with 500 (for error paths). */
	public final Set<String> failingHosts = Collections.synchronizedSet(new HashSet<String>());

	public final int port;
	private final ServerSocket serverSocket;
	private final SSLContext sslContext;

	private ReplacementServer(SSLContext sslContext) throws IOException {
		this.sslContext = sslContext;
		contentFile = new File(dataDir, "update/MH.sqlite");
		serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		port = serverSocket.getLocalPort();
		Thread accept = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "ReplacementServer");
		accept.setDaemon(true);
		accept.start();
	}

	/**
	 * Starts the server once (per class loader) on a free 127.0.0.1 port, points this JVM's http and
	 * https proxies and its trust store at it, and returns it.
	 */
	public static synchronized ReplacementServer startForThisJvm() {
		try {
			if (instance == null) {
				File keyStore = new File("target/replacement/keystore.p12");
				File trustStore = new File("target/replacement/truststore.p12");
				if (!keyStore.exists() || !trustStore.exists()) {
					makeKeyStores(keyStore, trustStore);
				}
				System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
				System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
				System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
				KeyStore keys = KeyStore.getInstance("PKCS12");
				KeyStore trusted = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(keyStore)) {
					keys.load(in, PASSWORD.toCharArray());
				}
				try (InputStream in = new FileInputStream(trustStore)) {
					trusted.load(in, PASSWORD.toCharArray());
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(keys, PASSWORD.toCharArray());
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(trusted);
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
				// In case SSL was used before the properties were set.
				HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
				instance = new ReplacementServer(context);
			}
			String port = String.valueOf(instance.port);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", port);
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", port);
			return instance;
		} catch (Exception e) {
			throw new IllegalStateException("replacement server did not start", e);
		}
	}

	/** Forgets the records and the failing hosts, and offers the default content file again. */
	public void clear() {
		requests.clear();
		mails.clear();
		newsletterAddresses.clear();
		signups.clear();
		failingHosts.clear();
		contentFile = new File(dataDir, "update/MH.sqlite");
	}

	/** The requests received for one host, oldest first. */
	public List<Request> requestsTo(String host) {
		List<Request> list = new ArrayList<Request>();
		synchronized (requests) {
			for (Request r : requests) {
				if (r.host.equals(host)) list.add(r);
			}
		}
		return list;
	}

	private static void makeKeyStores(File keyStore, File trustStore) throws Exception {
		keyStore.getParentFile().mkdirs();
		keyStore.delete();
		trustStore.delete();
		File cert = new File(keyStore.getParentFile(), "cert.pem");
		StringBuilder san = new StringBuilder("SAN=");
		for (String host : HOSTS) {
			san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
		}
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").canExecute()
				? new File(System.getProperty("java.home"), "bin/keytool").getPath() : "keytool";
		run(keytool, "-genkeypair", "-alias", "example", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=signup.example", "-ext", san.toString(), "-storetype", "PKCS12",
				"-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
		run(keytool, "-exportcert", "-rfc", "-alias", "example", "-keystore", keyStore.getPath(),
				"-storepass", PASSWORD, "-file", cert.getPath());
		run(keytool, "-importcert", "-noprompt", "-alias", "example", "-file", cert.getPath(), "-storetype",
				"PKCS12", "-keystore", trustStore.getPath(), "-storepass", PASSWORD);
	}

	private static void run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(p.getInputStream().readAllBytes(), "UTF-8");
		if (p.waitFor() != 0) throw new IOException(String.join(" ", command) + ": " + output);
	}

	private void acceptLoop() {
		while (true) {
			try {
				final Socket socket = serverSocket.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "ReplacementServer connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			String[] line = readLine(in).split(" ");
			Map<String, String> headers = readHeaders(in);
			if (line[0].equals("CONNECT")) {
				String host = line[1].substring(0, line[1].lastIndexOf(':'));
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
				SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
						socket.getPort(), true);
				tls.setUseClientMode(false);
				in = new BufferedInputStream(tls.getInputStream());
				out = tls.getOutputStream();
				line = readLine(in).split(" ");
				headers = readHeaders(in);
				String target = line[1];
				if (!target.startsWith("/")) target = URI.create(target).getRawPath();
				handle(line[0], host, target, headers, in, out, true);
				tls.close();
			} else {
				URI uri = URI.create(line[1]);
				String target = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
				String host = uri.getHost() != null ? uri.getHost() : headers.get("host").split(":")[0];
				handle(line[0], host, target, headers, in, out, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void handle(String method, String host, String target, Map<String, String> headers, InputStream in,
			OutputStream out, boolean secure) throws IOException {
		int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length").trim()) : 0;
		byte[] raw = new byte[length];
		for (int read = 0; read < length;) {
			int n = in.read(raw, read, length - read);
			if (n < 0) break;
			read += n;
		}
		String body = new String(raw, "UTF-8");
		String path = target;
		Map<String, String> params = new LinkedHashMap<String, String>();
		int q = target.indexOf('?');
		if (q >= 0) {
			path = target.substring(0, q);
			parseForm(target.substring(q + 1), params);
		}
		path = URLDecoder.decode(path, "UTF-8");
		String type = headers.get("content-type");
		if (length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
			parseForm(body, params);
		}
		Request request = new Request(method, host, path, params, body, secure);
		requests.add(request);
		Answer answer = failingHosts.contains(host) ? new Answer(500, "text/plain", "failing") : answer(request);
		request.status = answer.status;
		StringBuilder head = new StringBuilder("HTTP/1.1 " + answer.status + " " + reason(answer.status) + "\r\n");
		head.append("Content-Type: ").append(answer.type).append("\r\n");
		head.append("Content-Length: ").append(answer.body.length).append("\r\n");
		head.append("Connection: close\r\n\r\n");
		out.write(head.toString().getBytes("ISO-8859-1"));
		if (!method.equals("HEAD")) out.write(answer.body);
		out.flush();
	}

	private Answer answer(Request r) throws IOException {
		String host = r.host, path = r.path;
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (host.equals("updates.example")) {
			File content = contentFile;
			String contentPath = "/app/content/" + content.getName();
			if (path.equals("/app/updateXML.php")) {
				int myVersion;
				try {
					myVersion = Integer.parseInt(r.params.get("myVersion"));
				} catch (NumberFormatException e) {
					return new Answer(400, "text/plain", "myVersion missing");
				}
				boolean newer = content.isFile() && versionOf(content) > myVersion;
				return new Answer(200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ShouldUpdate ANS=\""
						+ (newer ? 1 : 0) + "\">" + (newer ? "https://updates.example" + contentPath : "")
						+ "</ShouldUpdate>");
			}
			if (path.equals(contentPath) && content.isFile()) {
				return new Answer(200, "application/octet-stream", Files.readAllBytes(content.toPath()));
			}
		} else if (host.equals("media.example") || host.equals("images.example") || host.equals("app.example")) {
			File image = new File(dataDir, "images/" + name);
			if (name.length() > 0 && !name.startsWith(".") && image.isFile()) {
				return new Answer(200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(image.toPath()));
			}
		} else if (host.equals("magazine.example")) {
			File config = new File(dataDir, "modules/" + name);
			if (path.equals("/iphone/moduleAdmin/Datafiles/" + name) && name.endsWith(".json") && !name.startsWith(".")
					&& config.isFile()) {
				return new Answer(200, "application/json", Files.readAllBytes(config.toPath()));
			}
		} else if (host.equals("newsletter.example") && path.equals("/iphone/newsletter/index.php")) {
			String email = r.params.get("email");
			if (email == null || !EMAIL.matcher(email).matches()) {
				return new Answer(400, "text/plain", "email missing");
			}
			newsletterAddresses.add(email);
			return new Answer(200, "text/plain", "subscribed " + email);
		} else if (host.equals("logs.example") && path.equals("/iphone/emaillogs/index.php")) {
			String email = r.params.get("email"), csv = r.params.get("csvdata");
			if (email == null || !EMAIL.matcher(email).matches() || csv == null) {
				return new Answer(400, "text/plain", "email or csvdata missing");
			}
			mails.add(new Mail(email, r.params.get("filename") + ".csv", csv));
			return new Answer(200, "text/plain", "sent to " + email);
		} else if (host.equals("signup.example") && path.equals("/uof/servlet/CoRegServlet")) {
			String email = r.params.get("email");
			boolean accepted = email != null && EMAIL.matcher(email).matches();
			if (accepted) signups.add(email);
			return new Answer(200, "text/html", "<html><head><title>TALVAVIO RESPONSE</title></head><body>Talvavio-Status="
					+ (accepted ? "999<br>Talvavio-Message=Accepted" : "400<br>Talvavio-Message=Invalid email")
					+ "</body></html>");
		} else if (host.equals("metrics.example")) {
			return new Answer(200, "text/plain", "recorded");
		}
		return new Answer(404, "text/plain", "not found");
	}

	/** The appstate version of a content database (0 when it has none). */
	private static int versionOf(File database) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor cursor = db.rawQuery("select value from appstate where name=?", new String[] { "version" });
			try {
				return cursor.moveToFirst() ? cursor.getInt(0) : 0;
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	private static final class Answer {
		final int status;
		final String type;
		final byte[] body;

		Answer(int status, String type, String body) throws IOException {
			this(status, type, body.getBytes("UTF-8"));
		}

		Answer(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static String reason(int status) {
		return status == 200 ? "OK" : status == 400 ? "Bad Request" : status == 404 ? "Not Found" : "Server Error";
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		for (String pair : form.split("&")) {
			if (pair.length() == 0) continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') {
			if (c != '\r') line.write(c);
		}
		if (c < 0 && line.size() == 0) throw new IOException("connection closed");
		return line.toString("ISO-8859-1");
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> headers = new LinkedHashMap<String, String>();
		for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
			int colon = line.indexOf(':');
			if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
		}
		return headers;
	}
}
