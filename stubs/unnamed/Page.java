package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.StringItem;

// Stand-in for the HTML renderer: fetches a page and hands its text, in an lcdui Form, to its
// page listener.
public class Page
{
	HtmlLink firstLink;
	private PageListener listener;
	private Hashtable headers = new Hashtable();
	private Hashtable items = new Hashtable();
	private String baseUrl;

	// The text-only stand-in does not use the host, nor these calls and the values they are given.
	public Page(ViewContext host)
	{
	}

	protected void onShow()
	{
	}

	protected void onHide()
	{
	}

	void onKeyPressed(int keyCode)
	{
	}

	void onKeyReleased(int keyCode)
	{
	}

	public void setEventsEnabled(boolean enabled)
	{
	}

	public void setShowImages(boolean show)
	{
	}

	public void setIgnoreCss(boolean ignore)
	{
	}

	void goToAnchor(String name)
	{
	}

	void setState(int state)
	{
	}

	void updateItem(Item item)
	{
	}

	public void setPageListener(PageListener listener)
	{
		this.listener = listener;
	}

	public void setHeader(String name, String value)
	{
		headers.put(name, value);
	}

	/**
	 * GETs the URL with the headers set and hands a Form showing the body's text to the page
	 * listener. On any failure nothing is handed on.
	 */
	public void loadPage(String url)
	{
		HttpConnection connection = null;
		try
		{
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(HttpConnection.GET);
			for (Enumeration e = headers.keys(); e.hasMoreElements();)
			{
				String name = (String) e.nextElement();
				connection.setRequestProperty(name, (String) headers.get(name));
			}
			if (connection.getResponseCode() != HttpConnection.HTTP_OK)
			{
				return;
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1)
			{
				body.write(b);
			}
			in.close();
			baseUrl = url;
			javax.microedition.lcdui.Form form = new javax.microedition.lcdui.Form(url);
			form.append(new StringItem(null, stripTags(new String(body.toByteArray(), "UTF-8"))));
			listener.pageLoaded(form);
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				if (connection != null)
					connection.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	private static String stripTags(String html)
	{
		StringBuffer text = new StringBuffer();
		boolean inTag = false;
		for (int i = 0; i < html.length(); i++)
		{
			char c = html.charAt(i);
			if (c == '<')
				inTag = true;
			else if (c == '>')
				inTag = false;
			else if (!inTag)
				text.append(c);
		}
		return text.toString().trim();
	}

	String getBaseUrl()
	{
		return baseUrl;
	}

	/**
	 * Resolves the URL against the base URL; null gives the base URL itself.
	 */
	String resolveUrl(String url)
	{
		if (url == null || baseUrl == null || url.indexOf("://") != -1)
			return url == null ? baseUrl : url;
		int hostEnd = baseUrl.indexOf('/', baseUrl.indexOf("://") + 3);
		if (hostEnd == -1)
			return baseUrl + (url.startsWith("/") ? "" : "/") + url;
		if (url.startsWith("/"))
			return baseUrl.substring(0, hostEnd) + url;
		return baseUrl.substring(0, baseUrl.lastIndexOf('/') + 1) + url;
	}

	void loadUrl(String url)
	{
		loadPage(url);
	}

	void load(String url)
	{
		loadPage(url);
	}

	Hashtable getItems()
	{
		return items;
	}
}
