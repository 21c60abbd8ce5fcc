package harness;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts MyYearResolution headless, with the stand-in server, and checks it shows the ad page and
 * then reaches its main form.
 */
public class StartTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.startServer();
	}

	@After
	public void tearDown()
	{
		Harness.stopServer();
	}

	@Test
	public void reachesMainForm() throws Exception
	{
		Harness.start("com.ixdaro.menu.MyYearResolution");
		// The ad page comes first, then the main form.
		Displayable page = Harness.waitForTitle("http://ads.example/click", 10000);
		assertNotNull(page);
		// The ad page must have at least one item.
		assertTrue(((Form) page).size() > 0);
		Displayable main = Harness.waitForTitle("MyYearResolution", 20000);
		assertNotNull("main form not shown; current: " + Harness.current(), main);
		assertTrue(main instanceof Form);
		// Labels cover both commands and buttons, so either form counts; order is not checked.
		List labels = Arrays.asList(Harness.labels(main));
		String[] expected = { "New Resolution", "View Resolutions", "Synchronize", "Help", "About", "User Details", "Exit" };
		for (int i = 0; i < expected.length; i++)
			assertTrue("missing command or button " + expected[i] + " in " + labels, labels.contains(expected[i]));
	}
}
