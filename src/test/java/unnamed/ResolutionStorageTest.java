package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import harness.Harness;

public class ResolutionStorageTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start(null);
	}

	private static EventRecord record(String title, long dateAdded)
	{
		EventRecord r = new EventRecord();
		r.setTitle(title);
		r.setDateAdded(dateAdded);
		return r;
	}

	@Test
	public void addKeepsEachRecordInOrder()
	{
		ResolutionStorage.add(record("Read", 10));
		ResolutionStorage.add(record("Swim", 11));
		Vector all = new ResolutionStorage().getAll();
		assertEquals(2, all.size());
		assertEquals("Read", ((EventRecord) all.elementAt(0)).getTitle());
		assertEquals("Swim", ((EventRecord) all.elementAt(1)).getTitle());
	}

	/** remove takes the stored record with the same date added, whatever its other fields. */
	@Test
	public void removeTakesRecordWithSameDateAdded()
	{
		ResolutionStorage.add(record("Read", 10));
		ResolutionStorage.add(record("Swim", 11));
		ResolutionStorage.remove(record("changed title", 10));
		Vector all = new ResolutionStorage().getAll();
		assertEquals(1, all.size());
		assertEquals("Swim", ((EventRecord) all.elementAt(0)).getTitle());
		ResolutionStorage.remove(record("Swim", 99));
		assertEquals(1, new ResolutionStorage().getAll().size());
	}
}
