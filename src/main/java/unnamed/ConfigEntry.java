package unnamed;

/**
 * A configuration value from the server, stored as a Setting with its type as the int.
 */
final class ConfigEntry extends Setting {
	/**
	 * The type goes into Setting's int; only 0, 1 and 2 are named.
	 */
	static final int TYPE_SETTING = 0;
	static final int TYPE_TIME = 1;
	static final int TYPE_URL = 2;

	ConfigEntry(String name, String value, int type) {
		super(name, value, type);
	}
}
