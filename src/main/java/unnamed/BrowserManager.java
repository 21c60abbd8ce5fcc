package unnamed;

/**
 * Shows the pages of the browser until it is closed.
 */
public final class BrowserManager
{
	private static BrowserManager instance = new BrowserManager();
	/**
	 * Never reset once set; open and close share the lock, so no page shows after close returns.
	 */
	private boolean closed;

	public static BrowserManager getInstance()
	{
		return instance;
	}

	/**
	 * Shows a loaded page and registers it under the name, unless the browser is closed.
	 */
	public synchronized void open(String name, Object page)
	{
		if (!closed)
		{
			ScreenManager.show(page);
			ScreenRegistry.register(name, page);
		}
	}

	public synchronized void close()
	{
		closed = true;
	}
}
