package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * HTTP GET and POST through the MIDP Connector.
 */
final class HttpHelper {

	/**
	 * POSTs the bytes; with urlEncoded they are sent as an application/x-www-form-urlencoded
	 * body. Any failure or a status other than 200 throws, so nothing counts as sent.
	 */
	static void post(String url, byte[] data, boolean urlEncoded) throws CacheException {
		HttpConnection connection = null;
		try {
			// If opening fails, connection stays null, and close skips it.
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.POST);
			if (urlEncoded) {
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			}
			// Request headers must be set while the connection is still in setup, before any of
			// the body is sent.
			connection.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream out = connection.openOutputStream();
			out.write(data);
			out.close();
			// Reading the status completes the request; anything but 200, even another 2xx,
			// throws.
			int status = connection.getResponseCode();
			if (status != HttpConnection.HTTP_OK) {
				throw new CacheException("HTTP status " + status + " from " + url);
			}
		} catch (IOException e) {
			throw new CacheException(e.getMessage(), e);
		} finally {
			close(connection);
		}
	}

	/**
	 * The response body of a GET, read as UTF-8.
	 */
	static String get(String url) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			connection.setRequestMethod(HttpConnection.GET);
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int count;
			// read gives -1 at the end; a 0 would also end the loop.
			while ((count = in.read(buffer)) > 0) {
				body.write(buffer, 0, count);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the server declares.
			return new String(body.toByteArray(), "UTF-8");
		} finally {
			close(connection);
		}
	}

	private static void close(HttpConnection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (IOException e) {
				// A failed close is only logged, so it never replaces the request's own result or
				// exception.
				Log.logException(e.getMessage(), e);
			}
		}
	}
}
