package unnamed;

import java.util.Hashtable;

/**
 * Screens kept under a name until released.
 */
public final class ScreenRegistry
{
	private static Hashtable screens = new Hashtable();

	static void register(Object name, Object screen)
	{
		// A second register under the same name replaces the first.
		screens.put(name, screen);
	}

	public static void release(Object name)
	{
		screens.remove(name);
	}
}
