/*
 * Abstract base for a storage back end, kept as a process-wide singleton, that adds an in-memory
 * cache of domain-scoped entries. The cache can be mirrored to a persistent store. Entries are
 * grouped by domain and then by name. In persistent mode, cacheEntries writes the whole table back
 * after adding, and findEntries reloads it before matching a URL's host against the domain keys.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Storage {

	/**
	 * Each constructor call sets this, so the last instance created is what getInstance returns.
	 * The static block creates a DefaultStorage when the class loads.
	 */
	private static Storage instance;
	/**
	 * Maps a domain string to a Hashtable of entry name to DomainEntry. It stays null until
	 * something is first cached or loaded.
	 */
	private Hashtable cache;

	static {
		new DefaultStorage();
	}

	protected Storage() {
		instance = this;
	}

	public final void markEntry(String name, boolean flag) {
	}

	public final void cacheEntries(DomainEntry[] entries) {
		if (this.cache == null) {
			this.cache = new Hashtable();
		}

		for (int i = 0; i < entries.length; ++i) {
			DomainEntry entry = entries[i];
			Hashtable table = (Hashtable)this.cache.get(entry.getDomain());
			if (table == null) {
				table = new Hashtable();
				this.cache.put(entry.getDomain(), table);
			}

			// An entry whose name already exists in its domain replaces the earlier one.
			table.put(entry.getName(), entry);
		}

		if (DomainEntry.isPersistent()) {
			if (PersistentStore.isInitialized()) {
				if (instance.exists(DomainEntry.storeName)) {
					// The old saved table is deleted before the full current cache is saved under
					// the same name.
					PersistentStore.getInstance().delete(DomainEntry.storeName);
				}

				PersistentStore.getInstance().save(DomainEntry.storeName, this.cache);
			} else {
				System.out.println("Warning: Storage is not initialized");
			}
		}

	}

	/**
	 * Objects that are neither an InputStream nor an OutputStream are ignored, and close errors
	 * are printed rather than thrown.
	 */
	public void closeQuietly(Object stream) {
		try {
			if (stream != null) {
				if (stream instanceof InputStream) {
					((InputStream)stream).close();
				}

				if (stream instanceof OutputStream) {
					((OutputStream)stream).close();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public InputStream openNamedInput(String name) {
		return this.openInput(name);
	}

	// Returns the part between "//" and the next '/'.
	public static String extractHost(String url) {
		String host = url.substring(url.indexOf("//") + 2);
		int slash = host.indexOf('/');
		if (slash >= 0) {
			host = host.substring(0, slash);
		}

		return host;
	}

	public final Vector findEntries(String url) {
		Vector found = null;
		if (DomainEntry.isPersistent()) {
			if (PersistentStore.isInitialized()) {
				// In persistent mode, every lookup replaces the in-memory cache with whatever the
				// store returns.
				this.cache = (Hashtable)PersistentStore.getInstance().load(DomainEntry.storeName);
			} else {
				System.out.println("Warning: Storage is not initialized");
			}
		}

		if (this.cache != null && this.cache.size() > 0) {
			String host = extractHost(url);
			Enumeration keys = this.cache.keys();

			while (keys.hasMoreElements()) {
				String domain = (String)keys.nextElement();
				Hashtable table;
				// A domain matches its own host and the hosts under it, so "b.com" matches
				// "a.b.com" but not "ab.com".
				if ((domain.equals(host) || host.endsWith(domain.startsWith(".") ? domain : "." + domain)) && (table = (Hashtable)this.cache.get(domain)) != null) {
					Enumeration values = table.elements();
					if (found == null) {
						found = new Vector();
					}

					while (values.hasMoreElements()) {
						found.addElement(values.nextElement());
					}
				}
			}
		}

		// Returns null, not an empty Vector, when the cache is empty or no domain matches.
		return found;
	}

	public abstract InputStream openInput(Object resource);

	public final void updateFlags(String name, boolean flag, int value) {
	}

	public abstract String[] listNames(String name, Object resource);

	public abstract int getCount(Object resource);

	public abstract Object openResource(String name, boolean create, boolean write);

	public abstract int getSize(Object resource);

	public abstract void deleteEntry(String name);

	public abstract void setReadOnly(Object resource, boolean readOnly);

	public abstract OutputStream createOutput(String name);

	public abstract OutputStream openOutput(Object resource);

	public abstract InputStream openStream(String name);

	public abstract String resolveName(String name, Object resource);

	public abstract boolean exists(String name);

	public abstract String getName(Object resource);

	public abstract void storeValue(Object resource, String key, String value);

	public static Storage getInstance() {
		return instance;
	}

	public static void runInThread(String name, Runnable task) {
		(new Thread(task, name)).start();
	}

	public final void refreshFlags(String name, boolean flag, int value) {
	}
}
