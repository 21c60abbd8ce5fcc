package harness;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Test;

/**
 * The start's ad page, the ad banner on leaving the list, exit, Help and About.
 */
public class AdTest
{
	@After
	public void tearDown()
	{
		Harness.stopServer();
	}

	/**
	 * Allows up to 20 s because start-up shows the ad page before the main form.
	 */
	private static void start() throws Exception
	{
		Harness.start("com.ixdaro.menu.MyYearResolution");
		assertNotNull(Harness.waitForTitle("MyYearResolution", 20000));
	}

	@Test
	public void bannerOffersSkipOnlyAfterDelay() throws Exception
	{
		Harness.startServer();
		start();
		Harness.press("View Resolutions");
		assertNotNull(Harness.waitForTitle("Resolutions", 5000));
		Harness.press("Back");
		assertTrue(Harness.waitUntil(new Harness.Check()
		{
			public boolean holds()
			{
				// The banner is recognised as the current Form that has no title.
				return Harness.current() instanceof Form && Harness.current().getTitle() == null;
			}
		}, 5000));
		// Taken as soon as the banner is seen, so the elapsed time measures how long Skip stayed
		// hidden.
		long shown = System.currentTimeMillis();
		assertTrue(Arrays.asList(Harness.labels(Harness.current())).contains("Go"));
		assertFalse(Arrays.asList(Harness.labels(Harness.current())).contains("Skip"));
		assertTrue(Harness.waitUntil(new Harness.Check()
		{
			public boolean holds()
			{
				try
				{
					return Arrays.asList(Harness.labels(Harness.current())).contains("Skip");
				}
				catch (Exception e)
				{
					// Reading labels can fail while the display is changing; that counts as Skip
					// not shown yet.
					return false;
				}
			}
		}, 8000));
		// Skip appeared within 8 s of polling but must have taken over 4000 ms.
		assertTrue(System.currentTimeMillis() - shown > 4000);
		Harness.press("Skip");
		assertNotNull(Harness.waitForTitle("MyYearResolution", 5000));
	}

	@Test
	public void helpAndAboutShowTheirTextsThenMainForm() throws Exception
	{
		Harness.startServer();
		start();
		// Parallel arrays: pressing commands[i] shows an alert titled commands[i] whose text
		// starts with texts[i].
		String[] commands = { "Help", "About" };
		String[] texts = { "Synchronize your resolutions", "Developer Name:" };
		for (int i = 0; i < commands.length; i++)
		{
			Harness.press(commands[i]);
			Alert alert = (Alert) Harness.waitForTitle(commands[i], 5000);
			assertTrue(alert.getString(), alert.getString().startsWith(texts[i]));
			Harness.press("Back");
			assertNotNull(Harness.waitForTitle("MyYearResolution", 5000));
		}
	}
}
