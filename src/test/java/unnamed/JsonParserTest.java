package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import harness.Harness;
import server.StandInServer;

/**
 * The configuration JSON, as the stand-in server serves it and pretty-printed.
 */
public class JsonParserTest
{
	private static StandInServer server;

	@BeforeClass
	public static void setUp() throws Exception
	{
		// before Analytics loads: it reads analytics.url once
		server = Harness.startServer();
		// The server is started first, because Analytics reads its URL once, and then the harness.
		Harness.start(null);
	}

	@AfterClass
	public static void tearDown()
	{
		Harness.stopServer();
	}

	@Test
	public void fetchRemoteConfigGivesTheServedSettings() throws Exception
	{
		// date_saved is set during the fetch, so its value must fall between these two times in
		// ms; it is then replaced by "now" so that the expected string stays fixed.
		long before = System.currentTimeMillis();
		Vector entries = Analytics.fetchRemoteConfig();
		long after = System.currentTimeMillis();
		StringBuffer found = new StringBuffer();
		for (int i = 0; i < entries.size(); i++)
		{
			ConfigEntry entry = (ConfigEntry) entries.elementAt(i);
			String value = (String) entry.getValue();
			if (entry.getName().equals("date_saved"))
			{
				long saved = Long.parseLong(value);
				assertTrue(value, before <= saved && saved <= after);
				value = "now";
			}
			// For example, the served minBundleSize "1" with int value 0 appears as
			// "minBundleSize=1/0 ".
			found.append(entry.getName()).append('=').append(value).append('/').append(entry.getIntValue()).append(' ');
		}
		// The served "expiration" appears as expirationDelta and the served uri as last_server;
		// those two entries and date_saved carry int values 1 and 2 where the others carry 0.
		assertEquals("disableLocation=0/0 alwaysAnonymous=1/0 frequencyCapping=1/0 type=1/0 "
				+ "minBundleSize=1/0 minSendingInterval=60/0 maxCacheSize=25/0 "
				+ "version=1/0 expirationDelta=1440/1 date_saved=now/1 "
				+ "last_server=http://127.0.0.1:" + server.getPort() + "/analytics/upload/2 ", found.toString());
	}

	@Test
	public void whitespaceCountsOnlyInsideStrings()
	{
		// Newlines, tabs, CRLF and spaces around the colons and commas lie outside strings; the
		// uri holds an escaped quote and a trailing space.
		JsonObject json = (JsonObject) JsonParser.parse("\n{ \"server\" : {\n\t\"version\" : \"1\" ,\r\n\t\"uri\" : \"a \\\" b \"\n}\n}\n").getValue();
		JsonObject server = (JsonObject) json.get("server");
		assertEquals("1", server.getString("version"));
		// The escape is kept as a backslash and a quote, and the trailing space inside the string
		// is kept too.
		assertEquals("a \\\" b ", server.getString("uri"));
	}

	@Test
	public void bracketsInStringsAndALiteralClosingAnArray()
	{
		// The uri string holds closing and opening brackets that must not end the object or array;
		// the list ends with the literal true just before its closing bracket.
		JsonObject json = (JsonObject) JsonParser.parse("{\"uri\":\"a}]{[\",\"list\":[\"x\",1,true],\"version\":\"2\"}").getValue();
		assertEquals("a}]{[", json.getString("uri"));
		assertEquals(3, ((JsonArray) json.get("list")).size());
		// The number and the literal in the array come back as the strings "1" and "true".
		assertEquals("[\"x\",\"1\",\"true\"]", json.get("list").toString());
		assertEquals("2", json.getString("version"));
	}
}
