package unnamed;

import java.util.Hashtable;

/**
 * Keeps values by name for as long as the MIDlet runs; getInstance() sets it up.
 */
final class PersistentStore {

	private static PersistentStore instance;
	private final Hashtable values = new Hashtable();

	/**
	 * Does not create the store, unlike getInstance.
	 */
	static boolean isInitialized() {
		return instance != null;
	}

	static synchronized PersistentStore getInstance() {
		if (instance == null) {
			instance = new PersistentStore();
		}
		return instance;
	}

	void delete(String name) {
		values.remove(name);
	}

	void save(String name, Object value) {
		// Hashtable throws on a null name or value.
		values.put(name, value);
	}

	Object load(String name) {
		return values.get(name);
	}
}
