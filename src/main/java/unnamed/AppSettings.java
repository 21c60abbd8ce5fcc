/*
 * Persists the library's settings in MIDP record stores, one store per setting, opening a store
 * and closing it in a finally block around each individual read or write. Scalar settings live in
 * the first record of their own store: save helpers overwrite that record or add it when the store
 * is empty, and load helpers return a caller-supplied default when there is none. A separate
 * NACSettings store holds a list of name/value/int records, and several getters scan it before
 * falling back to their own scalar store. Most failures are logged and rethrown as StoreException,
 * while getUuid and generateDeviceId catch it, log it and carry on.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Reads and writes the settings used throughout the library. Handles settings persisting using the {@link RecordStore}.
 * 
 */
final class AppSettings {

	/**
	 * Names of the stores that createSettingsStores opens up front. NACCleared, written by
	 * setCleared, is not listed, so its store is only created the first time it is opened.
	 */
	private static final String[] SETTING_KEYS = new String[] { "NACLogging", "NACOptInOptOut", "NACMinBundleSize", "NACMaxCacheSize",
			"NACAnonymous", "NACUUID", "NACOPTOUTSTATE", "NACSettings", "NACLocation", "NACAppInfo", "NACLoggingFrequency" };
	/**
	 * Milliseconds in one minute. isCssExpired multiplies the stored expirationDelta by it, so a
	 * delta of 5 means 300,000 ms.
	 */
	private static long MINUTE_MILLIS = 60 * 1000;

	/**
	 * Creates persisting storages by opening and closing every settings record store.
	 */
	static void createSettingsStores() {
		// Start time, used only for the duration in the debug message below.
		final long time = System.currentTimeMillis();
		Log.logDebug("Creating record stores for settings");
		final RecordStore[] stores = new RecordStore[SETTING_KEYS.length];
		try {
			for (int i = 0; i < SETTING_KEYS.length; i++) {
				// openStore creates a missing store, so after this loop every listed store exists.
				stores[i] = AppSettings.openStore(SETTING_KEYS[i]);
			}
		} finally {
			// Closes the stores opened so far, also when a later open fails.
			for (int i = 0; i < stores.length && stores[i] != null; i++) {
				AppSettings.closeStore(stores[i]);
			}
		}
		Log.logDebug("Done creating Settings Recordstores in :" + (System.currentTimeMillis() - time) + " millis");
	}

	/*
	 * Support methods start here.
	 */
	private static void clearRecords(final RecordStore store) {
		try {
			// Without a filter or comparator the enumeration visits every record. Any failure is
			// logged and rethrown as a StoreException that carries only the message, not the
			// cause.
			final RecordEnumeration settingsRe = store.enumerateRecords(null, null, false);
			while (settingsRe.hasNextElement()) {
				store.deleteRecord(settingsRe.nextRecordId());
			}
		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage());
		}
	}

	private final static RecordStore openStore(final String storeName) {
		try {
			// Passing true creates the store when it does not exist, so callers never see a
			// missing store. A RecordStoreException becomes a StoreException naming the store.
			return RecordStore.openRecordStore(storeName, true);
		} catch (final RecordStoreException rsex) {
			throw new StoreException("Could not open RecordStore: " + storeName);
		}
	}

	private final static void closeStore(final RecordStore store) {
		try {
			// Every helper calls this from a finally block, so a close failure here replaces any
			// exception already thrown in that helper's try block.
			store.closeRecordStore();
		} catch (final RecordStoreException rsex) {
			throw new StoreException("Could not close RecordStore");
		}
	}

	/**
	 * @param value
	 *            The new logging status
	 */
	static void setLogging(final boolean value) {
		saveBoolean(value, "NACLogging");
	}

	/**
	 * Check whether logging is enabled or disabled
	 * 
	 * @return True if logging is enabled otherwise False
	 */
	static boolean isLogging() {
		// Logging counts as enabled until a value has been saved.
		return loadBoolean("NACLogging", true);
	}

	/**
	 * Save the Optout status
	 * 
	 * @param value
	 *            The new optout status
	 */
	static void setOptOutState(final boolean value) {
		saveBoolean(value, "NACOPTOUTSTATE");
	}

	static boolean isOptedOut() {
		// Counts as not opted out until a value has been saved.
		return loadBoolean("NACOPTOUTSTATE", false);
	}

	/**
	 * Records that the ongoing session's events were cleared.
	 */
	static void setCleared(final boolean value) {
		saveBoolean(value, "NACCleared");
	}

	static void saveOptIn() {
		// Saves the pair ("optIn", code), which loadOptInOut hands back as an AppType.
		saveOptInOut("optIn", EventStatus.OPTED_IN.getCode());
	}

	static void saveOptOut() {
		saveOptInOut("optOut", EventStatus.OPTED_OUT.getCode());
	}

	private final static void saveOptInOut(final String status, final int statusId) {
		final RecordStore optInOutStore = openStore("NACOptInOptOut");

		ByteArrayOutputStream baos;
		DataOutputStream dos;

		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			// The int code comes first and the UTF status second, the order in which loadOptInOut
			// reads them.
			dos.writeInt(statusId);
			dos.writeUTF(status);
			final byte[] record = baos.toByteArray();

			// Only the first record is maintained: an existing one is overwritten, otherwise one
			// is added, so repeated saves still leave a single record.
			if (optInOutStore.getNumRecords() > 0) {
				final RecordEnumeration re = optInOutStore.enumerateRecords(null, null, false);
				final int recordId = re.nextRecordId();
				optInOutStore.setRecord(recordId, record, 0, record.length);
			} else {
				optInOutStore.addRecord(record, 0, record.length);
			}

		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage(), e);
		} finally {
			closeStore(optInOutStore);
		}
	}

	/**
	 * Reads the OPT IN/OUT state pair from the generic RecordStore.
	 * 
	 * @return The OPT IN/OUT state pair, if not saved then null.
	 */
	static AppType loadOptInOut() {
		AppType opType = null;

		final RecordStore optInOutStore = openStore("NACOptInOptOut");

		DataInputStream dis;
		ByteArrayInputStream bais;

		try {
			if (optInOutStore.getNumRecords() > 0) {
				final RecordEnumeration re = optInOutStore.enumerateRecords(null, null, false);
				final int recordId = re.nextRecordId();
				final byte[] record = optInOutStore.getRecord(recordId);
				bais = new ByteArrayInputStream(record);
				dis = new DataInputStream(bais);
				final int id = dis.readInt();
				final String status = dis.readUTF();
				// The code is boxed into an Integer for AppType.
				opType = new AppType(status, new Integer(id));
			}
		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage(), e);
		} finally {
			closeStore(optInOutStore);
		}

		return opType;
	}

	static void clearOptInOut() {
		final RecordStore optInOutStore = openStore("NACOptInOptOut");
		try {
			// Deletes only the first record, the one the save helpers maintain. An empty store is
			// left as it is.
			if (optInOutStore.getNumRecords() > 0) {
				final RecordEnumeration re = optInOutStore.enumerateRecords(null, null, false);
				final int recordID = re.nextRecordId();
				optInOutStore.deleteRecord(recordID);
			}
		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage(), e);
		} finally {
			closeStore(optInOutStore);
		}
	}

	/**
	 * Sets the minimum accepted value for event bundle size
	 * 
	 * @param minBundleSize
	 *            The minimum event bundle size
	 */
	static void setMinBundleSize(final int minBundleSize) {
		// Accepts 1 to 100 inclusive. Zero, negative values and anything above 100 are rejected
		// before anything is written.
		if (minBundleSize <= 0 || minBundleSize > 100) {
			throw new StoreException("Invalid value for Minimum Bundle Size!");
		}
		saveInt(minBundleSize, "NACMinBundleSize");
	}

	static int getMinBundleSize() {
		// A parsable minBundleSize entry in the settings list overrides the value saved by
		// setMinBundleSize. If there is no usable entry, the saved value is used, or 20 when
		// nothing was saved. An entry of exactly -1 is treated the same as no entry.
		final int value = readMinBundleSize();
		if (value != -1) {
			return value;
		}
		return loadInt("NACMinBundleSize", 20);
	}

	/**
	 * @return Max Cache size
	 */
	static int getMaxCacheSize() {
		// Same precedence as getMinBundleSize: a parsable maxCacheSize entry in the settings list
		// wins, otherwise the saved value is used, or 25 when nothing was saved.
		final int val = readMaxCacheSize();
		if (val != -1) {
			return val;
		}
		return loadInt("NACMaxCacheSize", 25);
	}

	/**
	 * @return True is the application is always Anonymous, otherwise false
	 */
	static boolean isAlwaysAnonymous() {
		boolean result = false;
		final Vector vSettings = loadSettings();
		// Only the exact strings "1" or "true" count. An absent entry, or one with any other
		// value, falls through to the saved NACAnonymous flag.
		for (int i = 0; i < vSettings.size(); i++) {
			final Setting setting = (Setting) vSettings.elementAt(i);
			if (setting.getName().equals("alwaysAnonymous")
					&& ("1".equals(setting.getValue()) || "true".equals(setting.getValue()))) {
				result = true;
				break;
			}
		}
		if (result) {
			return result;
		}
		// The saved flag defaults to true, and a settings entry can only force anonymity on. It
		// cannot turn it off while the saved flag is true.
		return loadBoolean("NACAnonymous", true);
	}

	/**
	 * @return Location enabled status from the configuration settings
	 */
	static int getLocationState() {
		int disableLocation = 0;
		final Vector vSettings = loadSettings();
		for (int i = 0; i < vSettings.size(); i++) {
			final Setting setting = (Setting) vSettings.elementAt(i);
			// A disableLocation entry of "1" or "true" makes this return the code of
			// NetworkType.PRIMARY. Otherwise the saved NACLocation int is returned, or 0 when
			// nothing was saved.
			if (setting.getName().equals("disableLocation")
					&& ("1".equals(setting.getValue()) || "true".equals(setting.getValue()))) {
				disableLocation = 1;
				break;
			}
		}
		if (disableLocation != 0) {
			return NetworkType.PRIMARY.getCode();
		}
		return loadInt("NACLocation", 0);
	}

	/**
	 * Returns the value of the loggingFrequency parameter.
	 * 
	 * @return The stored logging frequency, 1 if not saved
	 */
	static int getLoggingFrequency() {
		return loadInt("NACLoggingFrequency", 1);
	}

	/**
	 * Save the Application Information
	 * 
	 * @param appKey
	 *            The application key
	 * @param appVersion
	 *            The application version
	 */
	static void saveAppInfo(final String appKey, final String appVersion) {
		final RecordStore appInfoStore = openStore("NACAppInfo");

		AppType appInfoKey;
		AppType appInfoVersion;
		byte[] recordData;

		try {
			// Clearing first leaves exactly two records afterwards, the key and then the version,
			// each written by serializeAppType. loadAppInfo finds them by type name rather than by
			// position.
			clearRecords(appInfoStore);

			appInfoKey = new AppType("appKey", appKey);
			appInfoVersion = new AppType("appVersion", appVersion);

			recordData = serializeAppType(appInfoKey);
			appInfoStore.addRecord(recordData, 0, recordData.length);

			recordData = serializeAppType(appInfoVersion);
			appInfoStore.addRecord(recordData, 0, recordData.length);

		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage(), e);
		} finally {
			closeStore(appInfoStore);
		}
	}

	static String loadAppInfo(final String type) {
		final RecordStore appStore = openStore("NACAppInfo");
		try {
			final RecordEnumeration enumeration = appStore.enumerateRecords(null, null, false);
			while (enumeration.hasNextElement()) {
				final byte[] row = appStore.getRecord(enumeration.nextRecordId());
				final ByteArrayInputStream bais = new ByteArrayInputStream(row);
				final DataInputStream dis = new DataInputStream(bais);
				// Each record is a type/data pair of UTF strings. The first record whose type
				// equals the argument wins, so loadAppInfo("appVersion") returns the version
				// written by saveAppInfo.
				final AppType appInfo = new AppType(dis.readUTF(), dis.readUTF());
				if (appInfo.getType().equals(type)) {
					return (String) appInfo.getData();
				}
			}
		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage());
		} finally {
			closeStore(appStore);
		}
		// When the store is empty or no type matches, the result is the four-character string
		// "null", not a null reference.
		return "null";
	}

	/**
	 * Support for saving booleans into persistent storage
	 */

	private static void saveBoolean(final boolean value, final String storename) {
		final RecordStore store = openStore(storename);
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			// writeBoolean writes a single byte, so each flag record is one byte long.
			dos.writeBoolean(value);
			final byte[] stateArray = baos.toByteArray();

			// Uses the same overwrite-first-or-add rule as saveOptInOut.
			if (store.getNumRecords() > 0) {
				final RecordEnumeration re = store.enumerateRecords(null, null, false);
				final int recordId = re.nextRecordId();
				store.setRecord(recordId, stateArray, 0, stateArray.length);
			} else {
				store.addRecord(stateArray, 0, stateArray.length);
			}
		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage(), e);
		} finally {
			closeStore(store);
		}
	}

	private static boolean loadBoolean(final String storename, final boolean defaultValue) {
		final RecordStore store = openStore(storename);
		DataInputStream dis;
		ByteArrayInputStream bais;
		// Starts at the default so that an empty store returns it unchanged.
		boolean result = defaultValue;
		try {
			if (store != null) {
				if (store.getNumRecords() > 0) {
					final RecordEnumeration re = store.enumerateRecords(null, null, false);
					final int recordId = re.nextRecordId();
					final byte[] stateArray = store.getRecord(recordId);
					bais = new ByteArrayInputStream(stateArray);
					dis = new DataInputStream(bais);
					// Reads the first byte of the first record; any nonzero byte means true.
					result = dis.readBoolean();
				}
			}

		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage(), e);
		} finally {
			closeStore(store);
		}
		return result;
	}

	/**
	 * Support for loading ints from persistent storage
	 */
	private static int loadInt(final String storename, final int defaultValue) {
		final RecordStore store = openStore(storename);
		DataInputStream dis;
		ByteArrayInputStream bais;
		int result;
		try {
			// An empty store returns the default, and the finally block still closes the store
			// before that return completes.
			if (store.getNumRecords() <= 0) {
				return defaultValue;
			}
			final RecordEnumeration re = store.enumerateRecords(null, null, false);
			final int recordId = re.nextRecordId();
			final byte[] stateArray = store.getRecord(recordId);
			bais = new ByteArrayInputStream(stateArray);
			dis = new DataInputStream(bais);
			// Reads the four bytes written by saveInt. A shorter record makes readInt throw, and
			// that is rethrown as StoreException.
			result = dis.readInt();

		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage(), e);
		} finally {
			closeStore(store);
		}
		return result;
	}

	private static void saveInt(final int value, final String storename) {
		final RecordStore store = openStore(storename);
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			// Stores one four-byte int as the first record, the layout that loadInt expects.
			dos.writeInt(value);
			final byte[] stateArray = baos.toByteArray();

			if (store.getNumRecords() > 0) {
				final RecordEnumeration re = store.enumerateRecords(null, null, false);
				final int recordId = re.nextRecordId();
				store.setRecord(recordId, stateArray, 0, stateArray.length);
			} else {
				store.addRecord(stateArray, 0, stateArray.length);
			}
		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage(), e);
		} finally {
			closeStore(store);
		}
	}

	/*
	 * UUID support methods.
	 */
	private static String loadUuid() {
		String result = null;
		final RecordStore store = openStore("NACUUID");
		try {
			if (store != null) {
				if (store.getNumRecords() > 0) {
					final RecordEnumeration re = store.enumerateRecords(null, null, false);
					final byte[] stateArray = re.nextRecord();
					// The UUID is kept as the raw bytes of String.getBytes, matching saveUuid,
					// rather than in DataOutputStream form. This catch handles only
					// RecordStoreException, so a StoreException from openStore or closeStore
					// passes through unchanged.
					result = new String(stateArray);
				}
			}
		} catch (final RecordStoreException rsex) {
			Log.logException(rsex.getMessage(), rsex);
			throw new StoreException("Could not load UUID", rsex);
		} finally {
			closeStore(store);
		}
		return result;
	}

	static String getUuid() {
		String uuid = null;
		// A load failure is logged and treated like a missing UUID, so a new id is generated.
		try { // avoid errors while loading UUID
			uuid = loadUuid();
		} catch (final StoreException e) {
			Log.logException("There was an error while loading the UUID", e);
		}
		if (uuid == null) {
			// A new id is passed through Sha1Hash.toBase64Url and saved. If saving fails, the id
			// is still returned, and a later call generates one again; the result differs whenever
			// the source id was random.
			uuid = Sha1Hash.toBase64Url(generateDeviceId());

			try { // avoid errors when saving UUID
				saveUuid(uuid);
			} catch (final StoreException e) {
				Log.logException("There was an error while saving the UUID", e);
			}
		}

		return uuid;
	}

	static void clearUuid() throws StoreException {
		final RecordStore store = openStore("NACUUID");
		try {
			// After clearing, the next getUuid call finds no record and creates a new id.
			clearRecords(store);
		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage());
		} finally {
			closeStore(store);
		}
	}

	private static void saveUuid(final String value) {
		final RecordStore store = openStore("NACUUID");
		try {
			final byte[] record = value.getBytes();

			if (store.getNumRecords() > 0) {
				final RecordEnumeration re = store.enumerateRecords(null, null, false);
				final int recordId = re.nextRecordId();
				store.setRecord(recordId, record, 0, record.length);
			} else {
				store.addRecord(record, 0, record.length);
			}
		} catch (final RecordStoreException rsex) {
			Log.logException(rsex.getMessage(), rsex);
			throw new StoreException("Could not save UUID", rsex);
		} finally {
			closeStore(store);
		}
	}

	/*
	 * Uses the IMEI unless the application is always anonymous; generates a random device id when no IMEI is available.
	 */
	private static String generateDeviceId() {
		String id = null;
		try { // avoid errors while loading isAnonymous setting
			// isAlwaysAnonymous reads the settings store. If that fails, the system property is
			// never read and id stays null, which leads to the random fallback below.
			if (!isAlwaysAnonymous()) {
				id = System.getProperty("com.nokia.mid.imei");
			}
		} catch (final StoreException e) {
			Log.logException("There was an error while loading the Anonymous state", e);
		}
		if (id == null) {
			// The fallback id concatenates the current time with a long, an int and a long drawn
			// from a Random seeded with that same time, each appended as signed decimal text.
			final Random random = new Random(System.currentTimeMillis());
			id = System.currentTimeMillis() + "";
			id += random.nextLong();
			id += random.nextInt();
			id += random.nextLong();
		}
		return id;
	}

	/*
	 * Reads the configuration settings list from the persistent storage
	 * 
	 * @return Configuration Settings
	 */
	private static Vector loadSettings() {
		final Vector settings = new Vector();
		final RecordStore store = openStore("NACSettings");
		try {
			// An empty store yields an empty Vector, never null, so callers loop over the result
			// without checks.
			if (store.getNumRecords() <= 0) {
				return settings;
			}

			final RecordEnumeration re = store.enumerateRecords(null, null, false);
			DataInputStream dis;
			ByteArrayInputStream bais;

			while (re.hasNextElement()) {
				final int recordId = re.nextRecordId();
				final byte[] record = store.getRecord(recordId);
				bais = new ByteArrayInputStream(record);
				dis = new DataInputStream(bais);

				// Java evaluates arguments left to right, which keeps the read order name, value,
				// int in line with the order saveSettings writes them.
				final Setting item = new Setting(dis.readUTF(), dis.readUTF(), dis.readInt());
				settings.addElement(item);
			}
		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage());
		} finally {
			closeStore(store);
		}
		return settings;
	}

	/**
	 * Saves the configuration settings to the persistent storage
	 * 
	 * @param settings
	 *            The configuration settings
	 */
	static void saveSettings(final Vector settings) {
		// A null list is ignored. An empty list also leaves the stored records in place, because
		// the clear only runs inside the size check below.
		if (settings == null) {
			Log.logDebug("CSS Configuration is null");
			return;
		}
		Log.logDebug("Saving CSS Configuration");
		final RecordStore store = openStore("NACSettings");
		try {
			if (settings != null && settings.size() > 0) {

				// Old records are deleted first so the store mirrors the given list. If a write
				// fails midway, only the records added so far remain.
				clearRecords(store);

				for (int i = 0; i < settings.size(); i++) {
					final Setting setting = (Setting) settings.elementAt(i);
					Log.logDebug("Saving settings: " + setting.getName() + " : " + setting.getValue());
					final ByteArrayOutputStream baos = new ByteArrayOutputStream();
					final DataOutputStream out = new DataOutputStream(baos);
					out.writeUTF(setting.getName());
					// The value is cast to String, so a Setting holding any other type fails here,
					// and the failure is rethrown as StoreException.
					out.writeUTF((String) setting.getValue());
					out.writeInt(setting.getIntValue());
					final byte[] record = baos.toByteArray();

					store.addRecord(record, 0, record.length);
				}

			}
		} catch (final Exception e) {
			Log.logException(e.getMessage(), e);
			throw new StoreException(e.getMessage());
		} finally {
			closeStore(store);
		}
	}

	/**
	 * @return Last used server from the configuration settings
	 */
	static String getLastServer() {
		final Vector vSettings = loadSettings();
		for (int i = 0; i < vSettings.size(); i++) {
			final Setting setting = (Setting) vSettings.elementAt(i);
			// The first entry named last_server wins; the result is null when there is none.
			if (setting.getName().equals("last_server")) {
				return (String) setting.getValue();
			}
		}
		return null;
	}

	private static int readMinBundleSize() {
		final Vector vSettings = loadSettings();
		for (int i = 0; i < vSettings.size(); i++) {
			final Setting setting = (Setting) vSettings.elementAt(i);
			if (setting.getName().equals("minBundleSize")) {
				try {
					// An unparsable value is skipped and the search continues, so a later
					// duplicate can still supply the number: entries "abc" then "15" yield 15.
					return Integer.parseInt((String) setting.getValue());
				} catch (final Exception ignored) {
					// unparsable value, keep looking
				}
			}
		}
		return -1;
	}

	private static int readMaxCacheSize() {
		final Vector vSettings = loadSettings();
		for (int i = 0; i < vSettings.size(); i++) {
			final Setting setting = (Setting) vSettings.elementAt(i);
			if (setting.getName().equals("maxCacheSize")) {
				try {
					// Same skip-and-continue rule as readMinBundleSize.
					return Integer.parseInt((String) setting.getValue());
				} catch (final Exception ignored) {
					// unparsable value, keep looking
				}
			}
		}
		return -1;
	}

	static boolean isCssExpired() {
		final Vector vSettings = loadSettings();
		// Both values come from the settings list, expirationDelta in minutes and date_saved in
		// epoch milliseconds, and for duplicates the last entry wins. A non-numeric value throws
		// NumberFormatException, which this method does not catch.
		long expires = 0;
		long lastUpdate = 0;

		if (vSettings.size() > 0) {
			for (int i = 0; i < vSettings.size(); i++) {
				if (((Setting) vSettings.elementAt(i)).getName().equals("expirationDelta")) {
					expires = Long.parseLong((String) ((Setting) vSettings.elementAt(i)).getValue());
				} else if (((Setting) vSettings.elementAt(i)).getName().equals("date_saved")) {
					lastUpdate = Long.parseLong((String) ((Setting) vSettings.elementAt(i)).getValue());
				}
			}
			// A missing or zero value counts as expired. Example: date_saved 1,000,000 and
			// expirationDelta 5 give a deadline of 1,300,000 ms, and before that moment this
			// returns false.
			if (expires != 0 && lastUpdate != 0) {
				if (System.currentTimeMillis() < lastUpdate + expires * AppSettings.MINUTE_MILLIS) {
					Log.log("CSS is still valid for " + (lastUpdate + expires * AppSettings.MINUTE_MILLIS - System.currentTimeMillis())
							/ AppSettings.MINUTE_MILLIS + " milliseconds");
					return false;
				}
			}
		}
		Log.logDebug("CSS is expired or not available");
		return true;
	}

	private static byte[] serializeAppType(final AppType appType) throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final DataOutputStream dos = new DataOutputStream(baos);
		// Writes the type and then the data as UTF strings, the layout loadAppInfo reads; the data
		// must be a String.
		dos.writeUTF(appType.getType());
		dos.writeUTF((String) appType.getData());
		return baos.toByteArray();
	}
}
