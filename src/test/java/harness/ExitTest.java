package harness;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Exit (in a JVM of its own: the MIDlet's static close flag stays set).
 */
public class ExitTest
{
	@After
	public void tearDown()
	{
		Harness.stopServer();
	}

	@Test
	public void exitEndsMidlet() throws Exception
	{
		Harness.startServer();
		Harness.start("com.ixdaro.menu.MyYearResolution");
		assertNotNull(Harness.waitForTitle("MyYearResolution", 20000));
		// Exit must end the MIDlet within 5 s.
		Harness.press("Exit");
		assertTrue(Harness.waitUntil(new Harness.Check()
		{
			public boolean holds()
			{
				// The emulator drops the MIDlet's context once it is destroyed.
				return Harness.destroyed();
			}
		}, 5000));
	}

}
