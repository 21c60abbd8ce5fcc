package unnamed;

import java.util.Vector;

/**
 * Static settings facade for Analytics over AppSettings.
 */
final class Settings {
	// The reporting flag as last set; saveSettings stores it.
	private static boolean reportingEnabled;

	static void saveApplicationInfo(String appKey, String appVersion) {
		AppSettings.saveAppInfo(appKey, appVersion);
	}

	static String getClientId() {
		return AppSettings.getUuid();
	}

	/**
	 * Reads the stored flag, so setReportingEnabled counts once saveSettings has run.
	 */
	static boolean isReportingEnabled() {
		return AppSettings.isLogging();
	}

	static void setReportingEnabled(boolean enabled) {
		// Not stored until saveSettings runs; until then isReportingEnabled still reads the old
		// stored value.
		reportingEnabled = enabled;
	}

	static void saveSettings() {
		// Stores the flag last set; before any set, that flag is false.
		AppSettings.setLogging(reportingEnabled);
	}

	/**
	 * The stored opt-in or opt-out event (name and Integer type), or null.
	 */
	static AppType getPendingEvent() {
		return AppSettings.loadOptInOut();
	}

	static boolean hasPendingEvent() {
		// Loads the stored event only to test it for null.
		return AppSettings.loadOptInOut() != null;
	}

	static void clearPendingEvent() {
		AppSettings.clearOptInOut();
	}

	static void storeOptInEvent() {
		AppSettings.saveOptIn();
	}

	static void storeOptOutEvent() {
		AppSettings.saveOptOut();
	}

	static int getFrequencyCapping() {
		return AppSettings.getLoggingFrequency();
	}

	static void setMinBundleSize(int minBundleSize) {
		AppSettings.setMinBundleSize(minBundleSize);
	}

	static int getMaxCacheSize() {
		return AppSettings.getMaxCacheSize();
	}

	/**
	 * The upload URL: the last_server the configuration gave, or null.
	 */
	static String getServerUrl() {
		return AppSettings.getLastServer();
	}

	/**
	 * Stores the fetched configuration (ConfigEntry settings); null leaves it unchanged.
	 */
	static void updateConfiguration(Vector entries) {
		AppSettings.saveSettings(entries);
	}
}
