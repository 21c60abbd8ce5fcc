package harness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;
import unnamed.EventRecord;
import unnamed.ResolutionStorage;
import unnamed.ScreenManager;
import unnamed.UserSettings;

/**
 * User details and synchronisation with the stand-in resolution server.
 */
public class SyncTest
{
	/**
	 * Kept so tests can read what was posted and can stop the server to simulate an outage.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception
	{
		server = Harness.startServer();
		Harness.start("com.ixdaro.menu.MyYearResolution");
		assertNotNull(Harness.waitForTitle("MyYearResolution", 20000));
	}

	@After
	public void tearDown()
	{
		Harness.stopServer();
	}

	/**
	 * Both Synchronize without details and User Details lead to the same form; saving it returns
	 * to the main form.
	 */
	private static void saveDetails(String command, String userId, String email) throws Exception
	{
		Harness.press(command);
		Form f = (Form) Harness.waitForTitle("User Details", 5000);
		((TextField) f.get(0)).setString(userId);
		((TextField) f.get(1)).setString(email);
		Harness.press("Save");
		assertNotNull(Harness.waitForTitle("MyYearResolution", 5000));
	}

	/**
	 * Seeds a record with no synced flag set, so synchronising has to send it.
	 */
	private static void store(String title, long dateAdded, String serverId)
	{
		EventRecord r = new EventRecord();
		r.setTitle(title);
		r.setDateAdded(dateAdded);
		r.setServerId(serverId);
		ResolutionStorage.add(r);
	}

	/** The screen the app showed last: ScreenManager keeps it, the display changes later. */
	private static Displayable shownLast()
	{
		try
		{
			Method getCurrent = ScreenManager.class.getDeclaredMethod("getCurrent");
			getCurrent.setAccessible(true);
			// getCurrent is static, so it is invoked with a null target.
			return (Displayable) getCurrent.invoke(null);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	private static EventRecord stored(int index)
	{
		return (EventRecord) new ResolutionStorage().getAll().elementAt(index);
	}

	@Test
	public void userDetailsAreSavedAndShownAgain() throws Exception
	{
		// Fresh RMS per start, so no details exist yet.
		assertFalse(new UserSettings().isUserDataSet());
		// Synchronize without details opens the form.
		saveDetails("Synchronize", "alex", "alex@example.com");
		// A new instance rereads RMS, so this checks the stored record rather than the form's
		// copy.
		UserSettings settings = new UserSettings();
		assertTrue(settings.isUserDataSet());
		assertEquals("alex", settings.getUserId());
		assertEquals("alex@example.com", settings.getEmail());
		Harness.press("User Details");
		Form f = (Form) Harness.waitForTitle("User Details", 5000);
		assertEquals("alex", ((TextField) f.get(0)).getString());
		assertEquals("alex@example.com", ((TextField) f.get(1)).getString());
	}

	@Test
	public void synchronizePostsNewAndUpdatedResolutions() throws Exception
	{
		saveDetails("User Details", "alex", "alex@example.com");
		store("Read", 1, "");
		// The ampersand checks that the posted title reaches the server unchanged.
		store("Swim & dive", 2, "R9");
		Harness.press("Synchronize");
		assertTrue(Harness.waitUntil(new Harness.Check()
		{
			public boolean holds()
			{
				// Polls storage until both records carry the synced flag.
				return stored(0).isSynced() && stored(1).isSynced();
			}
		}, 10000));
		assertNotNull(Harness.waitForTitle("MyYearResolution", 5000));
		// The new record takes R1 from the server; the existing one keeps R9.
		assertEquals("R1", stored(0).getServerId());
		assertEquals("R9", stored(1).getServerId());
		Vector titles = new Vector();
		// Every posted resolution must carry the saved user ID and email.
		for (int i = 0; i < server.getResolutions().size(); i++)
		{
			Map posted = (Map) server.getResolutions().get(i);
			assertEquals("alex", posted.get("userid"));
			assertEquals("alex@example.com", posted.get("email"));
			titles.addElement(posted.get("id") + ":" + posted.get("title"));
		}
		// Exactly one post per seeded record: two in all.
		assertEquals(2, titles.size());
		assertTrue(titles.toString(), titles.contains("R1:Read"));
		assertTrue(titles.toString(), titles.contains("R9:Swim & dive"));
	}

	@Test
	public void synchronizeWithServerDownLeavesResolutionsUnsynchronised() throws Exception
	{
		saveDetails("User Details", "alex", "alex@example.com");
		store("Read", 1, "");
		// Stopped before pressing, so the upload cannot reach the server.
		server.stop();
		Harness.press("Synchronize");
		// the progress dialog is shown until the upload task's last step shows the main form again
		assertTrue(Harness.waitUntil(new Harness.Check()
		{
			public boolean holds()
			{
				// Uses the screen the app last asked for, since the display switches later.
				return "MyYearResolution".equals(shownLast().getTitle());
			}
		}, 10000));
		assertNotNull(Harness.waitForTitle("MyYearResolution", 5000));
		assertFalse(stored(0).isSynced());
		// A failed sync sets no flag and no server id.
		assertEquals("", stored(0).getServerId());
		// The app still responds after the failure: the list opens.
		Harness.press("View Resolutions");
		assertNotNull(Harness.waitForTitle("Resolutions", 5000));
	}
}
