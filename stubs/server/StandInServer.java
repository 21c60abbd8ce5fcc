package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

// Stand-in for the servers the MIDlet names: the resolution server, the analytics server and the
// ad page. Answers direct and proxy-form requests alike, routing on the path.
public final class StandInServer implements HttpHandler
{
	private final HttpServer http;
	private final Map<String, Map<String, String>> resolutions = new LinkedHashMap<String, Map<String, String>>();
	private final List<String> uploads = new ArrayList<String>();
	private int lastId;

	private StandInServer(int port) throws IOException
	{
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
	}

	public static void main(String[] args) throws IOException
	{
		StandInServer server = start(Integer.parseInt(args[0]));
		System.out.println("Stand-in server on port " + server.getPort());
	}

	/** Starts a server on the port (0 picks a free one). */
	public static StandInServer start(int port) throws IOException
	{
		StandInServer server = new StandInServer(port);
		server.http.start();
		return server;
	}

	public void stop()
	{
		http.stop(0);
	}

	public int getPort()
	{
		return http.getAddress().getPort();
	}

	/** The kept resolutions, each a map of its decoded form fields plus "id". */
	public synchronized List<Map<String, String>> getResolutions()
	{
		return new ArrayList<Map<String, String>>(resolutions.values());
	}

	/** The decoded JSON text of each analytics upload, in arrival order. */
	public synchronized List<String> getUploads()
	{
		return new ArrayList<String>(uploads);
	}

	public void handle(HttpExchange ex) throws IOException
	{
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		byte[] body = readAll(ex.getRequestBody());
		int status = 200;
		String type = "text/plain; charset=utf-8";
		String answer;
		try
		{
			if (path.equals("/resolution.php") && method.equals("POST") && query != null && query.contains("save=true"))
			{
				answer = saveResolution(new String(body, "UTF-8"));
			}
			else if (path.equals("/resolution.php") && method.equals("GET"))
			{
				answer = getResolutions().size() + " resolutions kept";
			}
			else if (path.equals("/analytics/config") && method.equals("GET"))
			{
				type = "application/json";
				answer = config(ex.getRequestHeaders().getFirst("Host"));
			}
			else if (path.equals("/analytics/upload") && method.equals("POST"))
			{
				answer = upload(new String(body, "UTF-8"));
			}
			else if (path.equals("/click") && method.equals("GET"))
			{
				type = "text/html; charset=utf-8";
				answer = "<html><head><title>Ad</title></head><body><p>Ad page for "
						+ ex.getRequestHeaders().getFirst("User-Agent") + "</p></body></html>";
			}
			else
			{
				status = 404;
				answer = "Not found: " + method + " " + path;
			}
		}
		catch (Exception e)
		{
			status = 400;
			answer = "Bad request: " + e;
		}
		System.out.println(method + " " + ex.getRequestURI() + " -> " + status);
		byte[] out = answer.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** Keeps the posted resolution; a new one gets a new id, an update keeps its resid. */
	private synchronized String saveResolution(String form) throws IOException
	{
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String id = fields.get("resid");
		if (id == null || id.isEmpty())
		{
			id = "R" + (++lastId);
		}
		fields.put("id", id);
		resolutions.put(id, fields);
		System.out.println("Resolution: " + fields);
		return id;
	}

	/** The analytics configuration; the upload URI points back at the host the client asked. */
	private static String config(String host)
	{
		return "{\"logging\":{\"disableLocation\":\"0\",\"alwaysAnonymous\":\"1\",\"frequencyCapping\":\"1\",\"type\":\"1\"},"
				+ "\"storage\":{\"minBundleSize\":\"1\",\"minSendingInterval\":\"60\",\"maxCacheSize\":\"25\"},"
				+ "\"server\":{\"version\":\"1\",\"expiration\":\"1440\",\"uri\":\"http://" + host + "/analytics/upload\"}}";
	}

	/** Decodes "e=" + percent-encoded Base64 of zlib data into the JSON text and keeps it. */
	private String upload(String form) throws Exception
	{
		String value = URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8");
		Inflater inflater = new Inflater();
		inflater.setInput(Base64.getDecoder().decode(value.trim()));
		ByteArrayOutputStream json = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!inflater.finished())
		{
			int n = inflater.inflate(buffer);
			if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
			{
				throw new IOException("truncated deflate data");
			}
			json.write(buffer, 0, n);
		}
		inflater.end();
		String text = new String(json.toByteArray(), "UTF-8");
		synchronized (this)
		{
			uploads.add(text);
		}
		System.out.println("Upload: " + text);
		return "OK";
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
