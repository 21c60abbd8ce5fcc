package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import harness.Harness;
import server.StandInServer;

/**
 * Analytics' public calls on a clean RMS holding the configuration the stand-in server serves.
 */
public class AnalyticsTest
{
	/**
	 * Set once in startServer and shared by every test; only the upload test reads it, to see what
	 * reached the server.
	 */
	private static StandInServer server;

	/**
	 * Each test holds Analytics.lock, so background flushes run only while it waits: MicroEmulator
	 * does not count opens, so one thread's close breaks another's use of the same store.
	 */
	@Rule
	public TestRule serial = new TestRule()
	{
		public Statement apply(final Statement base, Description description)
		{
			return new Statement()
			{
				public void evaluate() throws Throwable
				{
					// Holding the monitor also lets the tests call Analytics.lock.wait, which
					// needs its caller to own the lock; each wait gives the lock up so background
					// flushes can run.
					synchronized (Analytics.lock)
					{
						base.evaluate();
					}
				}
			};
		}
	};

	@BeforeClass
	public static void startServer() throws Exception
	{
		// before Analytics loads: it reads analytics.url once
		server = Harness.startServer();
	}

	@AfterClass
	public static void stopServer()
	{
		Harness.stopServer();
	}

	@Before
	public void setUp() throws Exception
	{
		// Clears whatever in-memory state the previous test left, so each test starts with no
		// current session, reporting off and the network off.
		restart();
		Harness.start(null);
		// what a run's first flush stores
		Analytics.updateConfig(Analytics.fetchRemoteConfig());
	}

	@Test
	public void startSessionChecksItsArgumentsAndClosesAnEarlierRunsSession() throws Exception
	{
		// A blank screen name, an empty key and a null version must each be rejected with an
		// AnalyticsException.
		refused(" ", "key", "1.0");
		refused("Main", "", "1.0");
		refused("Main", "key", null);
		Analytics.startSession("Main", "key", null, "1.0", null);
		String first = ongoingId();
		// A second start while a session is ongoing must be refused.
		refused("Main", "key", "1.0");
		Analytics.logEvent("Main", "tap", EventStatus.STANDARD);
		// restart drops only the in-memory session, so the stored one is still ongoing; the next
		// start closes it with an unfinished event, as the first assertion expects.
		restart();
		Analytics.startSession("Main", "key", null, "1.0", null);
		assertEquals("[sessionStart@Main, tap@Main, unfinished@unfinished]", events(first));
		assertEquals("[sessionStart@Main]", events(ongoingId()));
	}

	@Test
	public void startSessionKeepsItsParametersAndStartsAfterAFailedStore() throws Exception
	{
		// Replaces SessionStore's private cache with one whose saveSession always throws, so the
		// start below has to report the failed store as an AnalyticsException.
		Field cache = SessionStore.class.getDeclaredField("cache");
		cache.setAccessible(true);
		Object kept = cache.get(SessionStore.getInstance());
		cache.set(SessionStore.getInstance(), new SessionCache()
		{
			int saveSession(Session session)
			{
				throw new AppException("store full");
			}
		});
		try
		{
			Analytics.startSession("Main", "key", null, "1.0", null);
			fail("session started on a failing store");
		}
		catch (AnalyticsException expected)
		{
		}
		finally
		{
			// Restored in finally, so the steps below and later tests use the real cache even when
			// the assertion fails.
			cache.set(SessionStore.getInstance(), kept);
		}
		Hashtable params = new Hashtable();
		params.put("from", "widget");
		// The same start now succeeds, so the failed attempt left no session that would make a new
		// start refused.
		Analytics.startSession("Main", "key", null, "1.0", params);
		Session session = (Session) new SessionCache().getSessions().elementAt(0);
		CustomParam param = (CustomParam) ((CellInfo) session.getEvents().elementAt(0)).getCustomParams().elementAt(0);
		assertEquals("from=widget", param.getKey() + "=" + param.getValue());
	}

	@Test
	public void logEventNeedsASessionAndStoresTheEvent() throws Exception
	{
		try
		{
			// With no session started, logging must throw rather than store the event.
			Analytics.logEvent("Main", "tap", EventStatus.STANDARD);
			fail("event logged without a session");
		}
		catch (AnalyticsException expected)
		{
		}
		Analytics.startSession("Main", "key", null, "1.0", null);
		Analytics.logEvent("Detail", "open", EventStatus.VIEWED);
		// events sorts its items, so "open@Detail" comes before "sessionStart@Main" whatever order
		// they were stored in.
		assertEquals("[open@Detail, sessionStart@Main]", events(ongoingId()));
	}

	@Test
	public void optOutLastsAcrossARestart() throws Exception
	{
		Analytics.optOut();
		assertFalse(Settings.isReportingEnabled());
		assertEquals("optOut", Settings.getPendingEvent().getType());
		restart();
		assertFalse(Settings.isReportingEnabled());
		// the pending opt-out goes out in a closed session; later events are dropped
		Analytics.startSession("Main", "key", null, "1.0", null);
		Analytics.logEvent("Main", "tap", EventStatus.STANDARD);
		Vector sessions = new SessionCache().getSessions();
		// Only the session that carries the pending opt-out is stored.
		assertEquals(1, sessions.size());
		assertEquals("[optOut@optOut, sessionStart@Main]", events(((Session) sessions.elementAt(0)).getSessionId()));
		assertNull(new SessionCache().getOngoingSession());
		assertNull(Settings.getPendingEvent());
	}

	@Test
	public void optInLastsAcrossARestart() throws Exception
	{
		Analytics.startSession("Main", "key", null, "1.0", null);
		String first = ongoingId();
		// with a session, the opt-out is logged in it and the session ends
		Analytics.optOut();
		assertEquals("[optOut@optOut, sessionStart@Main]", events(first));
		assertNull(new SessionCache().getOngoingSession());
		Analytics.optIn();
		assertTrue(Settings.isReportingEnabled());
		assertEquals("optIn", Settings.getPendingEvent().getType());
		// restart forces reportingEnabled to false, so a true here must come from the opt-in kept
		// before the restart.
		restart();
		assertTrue(Settings.isReportingEnabled());
		// the pending opt-in takes the place of the start event
		Analytics.startSession("Main", "key", null, "1.0", null);
		assertEquals("[optIn@optIn]", events(ongoingId()));
		assertNull(Settings.getPendingEvent());
	}

	@Test
	public void setMinBundleSizeMustStayBelowMaxCacheSize() throws Exception
	{
		Analytics.setMinBundleSize(24);
		try
		{
			// the configured max cache size
			Analytics.setMinBundleSize(25);
			fail("min bundle size 25 accepted");
		}
		catch (AnalyticsException expected)
		{
		}
		// The accepted 24 is kept as an int in the first record of this store; the refused 25 must
		// not have replaced it.
		RecordStore store = RecordStore.openRecordStore("NACMinBundleSize", false);
		byte[] record = store.enumerateRecords(null, null, false).nextRecord();
		store.closeRecordStore();
		assertEquals(24, new DataInputStream(new ByteArrayInputStream(record)).readInt());
	}

	@Test
	public void enableNetworkUploadsTheStoredEventsAndRemovesThem() throws Exception
	{
		Analytics.startSession("Main", "key", null, "1.0", null);
		Analytics.logEvent("List", "open", EventStatus.VIEWED);
		Analytics.logEvent("Detail", "done", EventStatus.STANDARD);
		// the flushes started so far run without the network and send nothing
		Analytics.lock.wait(500);
		// The start event plus the two logged events.
		assertEquals(3, SessionCache.getEventCount());
		assertTrue(server.getUploads().isEmpty());
		Analytics.enableNetwork();
		// Polls for up to 10 seconds, releasing the lock every 50 ms so the flush started by
		// enableNetwork can reach the server.
		long end = System.currentTimeMillis() + 10000;
		while (server.getUploads().isEmpty() && System.currentTimeMillis() < end)
			Analytics.lock.wait(50);
		assertEquals(1, server.getUploads().size());
		String upload = (String) server.getUploads().get(0);
		// Pairs of event name and screen; the loop steps by 2 over them.
		String[] sent = { "sessionStart", "Main", "open", "List", "done", "Detail" };
		for (int i = 0; i < sent.length; i += 2)
		{
			assertTrue(upload, upload.contains("\"name\":\"" + sent[i] + "\""));
			assertTrue(upload, upload.contains("\"screen\":\"" + sent[i + 1] + "\""));
		}
		// A successful upload removes every stored event.
		assertEquals(0, SessionCache.getEventCount());
	}

	private static void refused(String screen, String key, String version)
	{
		try
		{
			Analytics.startSession(screen, key, null, version, null);
			fail("session started: " + screen + ", " + key + ", " + version);
		}
		catch (AnalyticsException expected)
		{
		}
	}

	/** A new run: the static state as a fresh JVM has it, the RMS kept. */
	private static void restart() throws Exception
	{
		// Only the in-memory fields are reset; the RMS is kept, so a session stored as ongoing
		// stays ongoing for the next start.
		Field f = Analytics.class.getDeclaredField("currentSession");
		f.setAccessible(true);
		f.set(null, null);
		f = Settings.class.getDeclaredField("reportingEnabled");
		f.setAccessible(true);
		f.setBoolean(null, false);
		// With the network off, flushes send nothing until a test calls enableNetwork. The 2 ms
		// sleep below keeps two sessions started in one test from sharing an id.
		Analytics.networkEnabled = false;
		// session ids are start times in ms
		Thread.sleep(2);
	}

	private static String ongoingId()
	{
		// Throws a NullPointerException when no session is stored as ongoing, so callers use it
		// only after a successful start.
		return new SessionCache().getOngoingSession().getSessionId();
	}

	/** The stored session's events, sorted "name@screen" items; null for no such session. */
	private static String events(String sessionId)
	{
		Vector sessions = new SessionCache().getSessions();
		for (int i = 0; i < sessions.size(); i++)
		{
			Session session = (Session) sessions.elementAt(i);
			if (!session.getSessionId().equals(sessionId))
				continue;
			String[] items = new String[session.getEvents().size()];
			for (int j = 0; j < items.length; j++)
			{
				CellInfo event = (CellInfo) session.getEvents().elementAt(j);
				items[j] = event.getName() + "@" + event.getScreen();
			}
			// Sorting makes the comparison independent of the order in which events are stored.
			Arrays.sort(items);
			return Arrays.asList(items).toString();
		}
		return null;
	}
}
