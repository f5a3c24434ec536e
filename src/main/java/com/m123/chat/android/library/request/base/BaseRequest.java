package com.m123.chat.android.library.request.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.m123.chat.android.library.parser.BaseXmlHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Base of every request to the chat server: parameters in the order added, a POST to
 * {@code <chat.server.url><path>}, the reply read by the subclass's SAX handler, and the result code
 * in status (0 = success, -1 = no usable reply). processResponse runs after every run.
 */
public abstract class BaseRequest {

	/** System property holding the server's base URL. */
	public static final String SERVER_URL_PROPERTY = "chat.server.url";

	protected int status = 0;

	private final Handler requestHandler;
	private final String path;
	private final List<NameValuePair> parameters = new ArrayList<NameValuePair>();

	public BaseRequest(Handler requestHandler, String path, String applicationKey) {
		this.requestHandler = requestHandler;
		this.path = path;
	}

	public BaseRequest(String path, String applicationKey) {
		this(null, path, applicationKey);
	}

	protected abstract void processResponse();

	protected abstract void setParserHandler(XMLReader reader);

	protected abstract BaseXmlHandler getHandler();

	/** A null value is sent as an empty string. */
	protected final void addParameter(String name, String value) {
		parameters.add(new BasicNameValuePair(name, value == null ? "" : value));
	}

	protected final void addParameter(String name, String[] values) {
		for (String value : values) {
			addParameter(name, value);
		}
	}

	protected final void addParameters(String name, String[] values) {
		addParameter(name, values);
	}

	protected final void notifyStatus(int code) {
		notifyStatus(code, null);
	}

	protected final void notifyStatus(int code, Bundle data) {
		if (requestHandler != null) {
			android.os.Message message = requestHandler.obtainMessage(code);
			message.setData(data);
			requestHandler.sendMessage(message);
		}
	}

	public final int getResultCode() {
		return status;
	}

	/** Runs the request on the calling thread. */
	public final void execute() {
		HttpPost post = new HttpPost(getServerUrl() + path);
		post.setEntity(new UrlEncodedFormEntity(parameters, StandardCharsets.UTF_8));
		run(post);
	}

	/** Runs the request on a new thread. */
	public final void send() {
		new Thread(new Runnable() {
			public void run() {
				execute();
			}
		}).start();
	}

	/** Posts the picture as JPEG bytes, the parameters going in the query string. */
	public final void upload(Bitmap picture) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
		HttpPost post = new HttpPost(getServerUrl() + path + "?"
				+ URLEncodedUtils.format(parameters, StandardCharsets.UTF_8));
		ByteArrayEntity entity = new ByteArrayEntity(bytes.toByteArray());
		entity.setContentType("image/jpeg");
		post.setEntity(entity);
		run(post);
	}

	private static String getServerUrl() {
		return System.getProperty(SERVER_URL_PROPERTY, "http://localhost:8080/");
	}

	private void run(HttpPost post) {
		status = -1;
		// http only: android-all's own org.apache.http.conn.ssl classes break HttpClient's SSL factory under Robolectric.
		try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build()) {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				try (InputStream in = response.getEntity().getContent()) {
					parse(in);
				}
			}
		} catch (Exception e) {
			status = -1;
		}
		processResponse();
	}

	/** Reads a reply with the subclass's handler; status takes the reply's error code. */
	final void parse(InputStream in) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		setParserHandler(reader);
		reader.parse(new InputSource(in));
		status = getHandler().getErrorCode();
	}
}
