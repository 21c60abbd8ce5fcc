package harness;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import server.StandInServer;

/**
 * Analytics as the MIDlet runs it: the first start in this JVM (a second one meets an open
 * session) uploads its session with the events of the commands pressed.
 */
public class AnalyticsUploadTest
{
	@After
	public void tearDown()
	{
		Harness.stopServer();
	}

	@Test
	public void sessionAndCommandEventAreUploaded() throws Exception
	{
		final StandInServer server = Harness.startServer();
		Harness.start("com.ixdaro.menu.MyYearResolution");
		assertNotNull(Harness.waitForTitle("MyYearResolution", 20000));
		Harness.press("New Resolution");
		// On failure the message shows everything uploaded.
		assertTrue(server.getUploads().toString(), Harness.waitUntil(new Harness.Check()
		{
			public boolean holds()
			{
				String sent = server.getUploads().toString();
				// Three fragments of the upload: the app key, the session start event, and an
				// event named after the pressed command.
				return sent.indexOf("\"appKey\":\"MyYearResolution\"") >= 0 && sent.indexOf("\"name\":\"sessionStart\"") >= 0
						&& sent.indexOf("\"name\":\"New Resolution\"") >= 0;
			}
		}, 10000));
	}
}
