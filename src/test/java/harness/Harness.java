package harness;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import server.StandInServer;

/**
 * Runs MicroEmulator in-process the way its Headless launcher does: a fresh in-memory record
 * store per start, MIDlet classes in the test's own class loader (no instrumentation), commands
 * pressed on the emulator's event thread.
 */
public final class Harness
{
	/** A condition polled by waitUntil. */
	public interface Check
	{
		boolean holds();
	}

	private static MIDlet midlet;
	private static StandInServer server;

	/**
	 * Sets up the runtime with a clean in-memory RMS and, unless midletClass is null, starts that
	 * MIDlet (startApp returns before this does). Returns the MIDlet, or null.
	 */
	public static MIDlet start(String midletClass) throws Exception
	{
		// Set before the emulator is built.
		System.setProperty("java.awt.headless", "true");
		Headless headless = new Headless();
		// The emulator object sits in a private field of Headless, so reflection is needed to
		// reach it.
		Field f = Headless.class.getDeclaredField("emulator");
		f.setAccessible(true);
		Common emulator = (Common) f.get(headless);
		ArrayList args = new ArrayList();
		// A memory record store gives each start empty RMS.
		args.add("--rms");
		args.add("memory");
		// The MIDlet's classes then come from the test's own class path.
		args.add("--usesystemclassloader");
		if (midletClass != null)
			args.add(midletClass);
		emulator.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		// Cleared first, so a failed start leaves no earlier MIDlet behind.
		midlet = null;
		if (midletClass != null)
		{
			emulator.initMIDlet(true);
			midlet = MIDletBridge.getCurrentMIDlet();
			// Fails at once if no MIDlet, or a different class, is current.
			if (midlet == null || !midlet.getClass().getName().equals(midletClass))
				throw new IllegalStateException("MIDlet did not start: " + midletClass);
		}
		return midlet;
	}

	public static MIDlet midlet()
	{
		return midlet;
	}

	/** The started MIDlet's current Displayable (the display changes on the event thread). */
	public static Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	/** True once the MIDlet called notifyDestroyed (the emulator drops its context). */
	public static boolean destroyed()
	{
		return MIDletBridge.getMIDletContext(midlet) == null;
	}

	/** Polls every 50 ms until the check holds; false when millis pass first. */
	public static boolean waitUntil(Check check, long millis) throws InterruptedException
	{
		// The check runs once before any timing, so with millis 0 it is still tried once.
		long end = System.currentTimeMillis() + millis;
		while (!check.holds())
		{
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(50);
		}
		return true;
	}

	/** Waits until a Displayable with this title is current and returns it, or null. */
	public static Displayable waitForTitle(final String title, long millis) throws InterruptedException
	{
		boolean ok = waitUntil(new Check()
		{
			public boolean holds()
			{
				// A null title never matches, and a destroyed MIDlet never counts.
				return !destroyed() && current() != null && title.equals(current().getTitle());
			}
		}, millis);
		return ok ? current() : null;
	}

	/**
	 * What a user can press on the Displayable: its commands' labels and, on a Form, the text of
	 * each item that carries an item command (a button).
	 */
	public static String[] labels(Displayable d) throws Exception
	{
		Vector labels = new Vector();
		Vector commands = commands(d);
		// Command labels come first, in the Displayable's own order.
		for (int i = 0; i < commands.size(); i++)
			labels.addElement(((Command) commands.elementAt(i)).getLabel());
		for (int i = 0; d instanceof Form && i < ((Form) d).size(); i++)
		{
			// Items without an item command cannot be pressed and are left out.
			if (itemCommand(((Form) d).get(i)) != null)
				labels.addElement(text(((Form) d).get(i)));
		}
		String[] result = new String[labels.size()];
		labels.copyInto(result);
		return result;
	}

	/**
	 * Presses the command with this label on the current Displayable, or else the button (an
	 * item with an item command) showing this text, on the event thread as the emulator does;
	 * returns once the listener ran.
	 */
	public static void press(String label) throws Exception
	{
		final Displayable d = current();
		// A command wins over a button with the same text.
		final Command command = find(commands(d), label);
		if (command != null)
		{
			runOnEventThread(new Runnable()
			{
				public void run()
				{
					MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(command, d);
				}
			});
			return;
		}
		for (int i = 0; d instanceof Form && i < ((Form) d).size(); i++)
		{
			final Item item = ((Form) d).get(i);
			final Command c = itemCommand(item);
			if (c != null && label.equals(text(item)))
			{
				// MIDP has no public getter for an item's listener.
				Method listener = Item.class.getDeclaredMethod("getItemCommandListener");
				listener.setAccessible(true);
				final ItemCommandListener l = (ItemCommandListener) listener.invoke(item);
				runOnEventThread(new Runnable()
				{
					public void run()
					{
						l.commandAction(c, item);
					}
				});
				return;
			}
		}
		// Nothing pressable carries this label.
		throw new IllegalArgumentException("Nothing labelled \"" + label + "\" on " + d);
	}

	/** Chooses the entry at index on the current List, as its select key does. */
	public static void choose(int index) throws Exception
	{
		final javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
		// The entry is selected first, so the MIDlet sees it when SELECT_COMMAND arrives.
		list.setSelectedIndex(index, true);
		// Returns once the listener has run, like press.
		runOnEventThread(new Runnable()
		{
			public void run()
			{
				MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, list);
			}
		});
	}

	/** Starts the stand-in server on a free port and points the proxy and analytics.url at it. */
	public static StandInServer startServer() throws IOException
	{
		// Port 0 lets the system pick a free port.
		server = StandInServer.start(0);
		String port = String.valueOf(server.getPort());
		// With the proxy pointed here, the MIDlet's HTTP requests reach this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("analytics.url", "http://127.0.0.1:" + port + "/analytics/config?");
		return server;
	}

	public static void stopServer()
	{
		// Safe to call when no server runs; the properties are cleared either way, so the next
		// start cannot reach an old port.
		if (server != null)
			server.stop();
		server = null;
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("analytics.url");
	}

	private static Vector commands(Displayable d) throws Exception
	{
		// getCommands is not public on Displayable.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (Vector) m.invoke(d);
	}

	/** The item's default command, else its first one, else null. */
	private static Command itemCommand(Item item) throws Exception
	{
		// MicroEmulator keeps an item's default command apart from its other commands.
		Field dflt = Item.class.getDeclaredField("defaultCommand");
		Field others = Item.class.getDeclaredField("commands");
		dflt.setAccessible(true);
		others.setAccessible(true);
		Vector commands = (Vector) others.get(item);
		// The default command wins over the others.
		if (dflt.get(item) != null)
			return (Command) dflt.get(item);
		return commands.size() > 0 ? (Command) commands.elementAt(0) : null;
	}

	private static String text(Item item)
	{
		// Items other than StringItem are matched by their label.
		return item instanceof StringItem ? ((StringItem) item).getText() : item.getLabel();
	}

	private static Command find(Vector commands, String label)
	{
		for (int i = 0; commands != null && i < commands.size(); i++)
		{
			if (label.equals(((Command) commands.elementAt(i)).getLabel()))
				return (Command) commands.elementAt(i);
		}
		return null;
	}

	private static void runOnEventThread(final Runnable action) throws Exception
	{
		// One-element arrays let the inner Runnable hand results back to the test thread.
		final Throwable[] failure = new Throwable[1];
		final boolean[] done = new boolean[1];
		Display.getDisplay(midlet).callSerially(new Runnable()
		{
			public void run()
			{
				try
				{
					action.run();
				}
				catch (Throwable t)
				{
					// Caught so the failure is raised on the test thread, not lost on the event
					// thread.
					failure[0] = t;
				}
				// The failure is written before this lock is taken, so a waiter that sees done
				// also sees the failure.
				synchronized (done)
				{
					done[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done)
		{
			long end = System.currentTimeMillis() + 10000;
			// Timed waits guard against spurious wakeups and stop after 10 s.
			while (!done[0] && System.currentTimeMillis() < end)
				done.wait(100);
		}
		if (!done[0])
			throw new IllegalStateException("Command did not finish within 10 s");
		// Rethrown wrapped, with the listener's error as the cause.
		if (failure[0] != null)
			throw new RuntimeException("Command failed", failure[0]);
	}
}
