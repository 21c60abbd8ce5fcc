/*
 * Tests the resolution screens of MyYearResolution. Each test starts the MIDlet with a fresh
 * in-memory record store, seeds records directly through ResolutionStorage, and drives the screens
 * with Harness.press and Harness.choose. It then checks both what the screens show and what
 * ResolutionStorage holds afterwards.
 */
package harness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.EventRecord;
import unnamed.ResolutionStorage;

/**
 * Resolutions from the main form: create, list, view, edit, delete and set as done.
 */
public class ResolutionsTest
{
	/**
	 * Every test gets a new MIDlet start and empty RMS, so the counts checked by only() and the
	 * list sizes hold.
	 */
	@Before
	public void setUp() throws Exception
	{
		Harness.startServer();
		Harness.start("com.ixdaro.menu.MyYearResolution");
		assertNotNull(Harness.waitForTitle("MyYearResolution", 20000));
	}

	@After
	public void tearDown()
	{
		Harness.stopServer();
	}

	/**
	 * Writes a record straight to storage; it counts as synced exactly when serverId is non-empty.
	 */
	private static EventRecord store(String title, long dateAdded, String serverId)
	{
		EventRecord r = new EventRecord();
		r.setTitle(title);
		r.setDescription(title + " every day");
		r.setDateAdded(dateAdded);
		r.setServerId(serverId);
		r.setSynced(serverId.length() > 0);
		ResolutionStorage.add(r);
		return r;
	}

	/**
	 * Fails unless storage holds exactly one record.
	 */
	private static EventRecord only()
	{
		Vector all = new ResolutionStorage().getAll();
		assertEquals(1, all.size());
		return (EventRecord) all.elementAt(0);
	}

	private static List openList() throws Exception
	{
		Harness.press("View Resolutions");
		return (List) Harness.waitForTitle("Resolutions", 5000);
	}

	/**
	 * Goes main form, list, then the entry at index, ending on the form titled Resolution.
	 */
	private static Form openDetails(int index) throws Exception
	{
		openList();
		Harness.choose(index);
		return (Form) Harness.waitForTitle("Resolution", 5000);
	}

	@Test
	public void createStoresNewUnsynchronisedResolution() throws Exception
	{
		Harness.press("New Resolution");
		Form f = (Form) Harness.waitForTitle("Edit Resolution", 5000);
		((TextField) f.get(0)).setString("Run");
		((TextField) f.get(1)).setString("Run 5 km");
		DateField start = (DateField) f.get(2);
		// Field 3 is left as the form filled it.
		start.setDate(new Date(1333238400000L));
		((TextField) f.get(4)).setString("7");
		Harness.press("Save");
		assertNotNull(Harness.waitForTitle("MyYearResolution", 5000));
		EventRecord r = only();
		assertEquals("Run", r.getTitle());
		assertEquals("Run 5 km", r.getDescription());
		// The start date is stored in seconds: the field's milliseconds divided by 1000.
		assertEquals(start.getDate().getTime() / 1000L, r.getStartDate());
		// With field 3 untouched, the stored end date must equal this fixed value in seconds.
		assertEquals(1356955200L, r.getEndDate());
		assertEquals(7, r.getDays());
		assertTrue(r.getDateAdded() > 0);
		// A newly created resolution starts unsynchronised.
		assertFalse(r.isSynced());
	}

	@Test
	public void listShowsStoredResolutions() throws Exception
	{
		store("Read", 1, "");
		store("Swim", 2, "");
		// List entries follow storage order: Read, stored first, is index 0.
		List list = openList();
		assertEquals(2, list.size());
		assertEquals("Read", list.getString(0));
		assertEquals("Swim", list.getString(1));
	}

	@Test
	public void viewShowsDetailsAndBackReturnsToList() throws Exception
	{
		store("Read", 1, "");
		Form f = openDetails(0);
		// Each value is followed by '|', so "Read|" matches only a whole item text; "Read every
		// day|" does not contain it.
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < f.size(); i++)
		{
			if (f.get(i) instanceof StringItem)
				text.append(((StringItem) f.get(i)).getText()).append('|');
			else if (f.get(i) instanceof TextField)
				text.append(((TextField) f.get(i)).getString()).append('|');
		}
		assertTrue(text.toString(), text.toString().indexOf("Read|") >= 0);
		assertTrue(text.toString(), text.toString().indexOf("Read every day|") >= 0);
		assertTrue(text.toString(), text.toString().indexOf("2 Week(s)|") >= 0);
		assertTrue(text.toString(), text.toString().indexOf("1 January 2012|") >= 0);
		Harness.press("Back");
		assertNotNull(Harness.waitForTitle("Resolutions", 5000));
	}

	@Test
	public void editReplacesStoredResolutionKeepingServerId() throws Exception
	{
		// With serverId R7 the seeded record starts synced.
		store("Read", 1, "R7");
		openDetails(0);
		Harness.press("Edit");
		Form f = (Form) Harness.waitForTitle("Edit Resolution", 5000);
		assertEquals("Read", ((TextField) f.get(0)).getString());
		((TextField) f.get(0)).setString("Read more");
		Harness.press("Save");
		// Saving an edit returns to the list, not to the main form.
		List list = (List) Harness.waitForTitle("Resolutions", 5000);
		assertEquals("Read more", list.getString(0));
		EventRecord r = only();
		assertEquals("Read more", r.getTitle());
		// Editing keeps the server id and dateAdded but clears synced, so the change is sent on
		// the next sync.
		assertEquals("R7", r.getServerId());
		assertEquals(1, r.getDateAdded());
		assertFalse(r.isSynced());
	}

	@Test
	public void deleteRemovesResolution() throws Exception
	{
		store("Read", 1, "");
		store("Swim", 2, "");
		openDetails(0);
		Harness.press("Delete");
		// Delete returns to the list; the remaining record must be the second one, Swim.
		List list = (List) Harness.waitForTitle("Resolutions", 5000);
		assertEquals(1, list.size());
		assertEquals("Swim", only().getTitle());
	}

	/** Set as Done stores the resolution again; it keeps its place in the list. */
	@Test
	public void doneMarksResolutionInItsPlace() throws Exception
	{
		store("Read", 1, "");
		store("Swim", 2, "");
		openDetails(0);
		Harness.press("Set as Done");
		List list = (List) Harness.waitForTitle("Resolutions", 5000);
		// The done entry gains the suffix " (done)" and stays at index 0.
		assertEquals("Read (done)", list.getString(0));
		assertEquals("Swim", list.getString(1));
	}
}
