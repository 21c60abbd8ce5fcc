package unnamed;

/**
 * A named entry kept for a domain.
 */
final class DomainEntry {

	/** Name the entries are saved under; while null they are kept in memory only. */
	static String storeName;
	/**
	 * Both fields are assigned from outside and start as null.
	 */
	String domain;
	Object name;

	static boolean isPersistent() {
		return storeName != null;
	}

	String getDomain() {
		return domain;
	}

	Object getName() {
		return name;
	}
}
