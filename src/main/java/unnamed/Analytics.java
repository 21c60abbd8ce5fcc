/*
 * Static entry point that records sessions and events and sends them off. startSession checks its
 * arguments, sets up the record stores the first time, saves the application info and closes out
 * any session left unfinished. It then opens a new Session, and the reporting flag decides whether
 * the session stays open for events or only carries a pending event before it is ended at once.
 * logEvent, optIn and optOut all work on the shared static currentSession, and with reporting
 * enabled startSession must come before any logEvent. Storage and network work happens on new
 * threads that run FlushTask, which calls the package-level sendPayload, fetchRemoteConfig and
 * updateConfig helpers.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Public Analytics API class.
 */

public final class Analytics {
	/**
	 * Endpoint for the remote configuration request. The analytics.url system property replaces
	 * the built-in default when it is set, and fetchRemoteConfig passes the result to
	 * ApiRequest.buildCcsUrl.
	 */
	private static String analyticsUrl = System.getProperty("analytics.url") != null ? System.getProperty("analytics.url") : "https://iaa.ccs.nokia.com/nac/analyticsEnabler?";

	/**
	 * Set to true by enableNetwork; this class has no call that sets it back to false.
	 */
	static boolean networkEnabled = false;

	/**
	 * Set to true only after startSession completes; this class never clears it, even when optOut
	 * drops the current session.
	 */
	static boolean sessionStarted = false;

	/**
	 * Set after the application info is saved but before the duplicate-session check, so it stays
	 * true even when that check throws.
	 */
	static boolean sessionRequested = false;

	static SessionStore sessionStore = SessionStore.getInstance();

	static Object lock = new Object();

	/**
	 * The session that events attach to. It is null until startSession succeeds, and optOut or a
	 * failed start sets it back to null.
	 */
	private static Session currentSession = null;    

	private Analytics(){
		// disable instantiation
	}
	
	/**
	 * All arguments are checked before any storage is touched. deviceModel may be blank and is
	 * then stored as the string "null"; params only reach the start event or the pending event.
	 */
	public static void startSession(String screen, String applicationKey, String deviceModel, String applicationVersion, Hashtable params) throws AnalyticsException {
		Log.logDebug("Starting session. screen: " + screen);
		if (isBlank(screen)) {
			throw new AnalyticsException("Invalid screen name!");
		}
		if (isBlank(applicationKey)) {
			throw new AnalyticsException("Invalid application key!");
		}
		if (isBlank(applicationVersion)) {
			throw new AnalyticsException("Invalid application version!");
		}
		// The record stores are set up lazily, on the first call that finds SessionStore
		// uninitialized.
		if (!SessionStore.isInitialized()) {
			try {
				Log.logDebug("Initializing RMS");
				SessionCache.initRecordStores();
			} catch (AppException e) {
				Log.logException(e.getMessage(), e);
				throw new AnalyticsException("Error initializing recorstores!");
			}
		}
		try {
			Log.logDebug("Storing application info");
			Settings.saveApplicationInfo(applicationKey, applicationVersion);
		} catch (StoreException e) {
			throw new AnalyticsException("Error saving application info");
		}
		sessionRequested = true;
		// A second startSession with no optOut in between throws here, after the application info
		// has already been saved.
		if (currentSession != null) {
			throw new AnalyticsException("Session is already opened!");
		}
		try {
			// A session left open by an earlier run gets an END event with the UNFINISHED names
			// appended to it. The loaded object is then replaced by the fresh Session below.
			currentSession = sessionStore.loadUnfinishedSession();
			if (currentSession != null) {
				Log.logDebug("UNFINISHED session detected");
				CellInfo event = new CellInfo(EventStatus.END.getCode(), CellInfo.UNFINISHED_EVENT_NAME, CellInfo.UNFINISHED_SCREEN_NAME, null);
				sessionStore.addEvent(event, currentSession.getId());
			}
		} catch (AppException e) {
			Log.logException(e.getMessage(), e);
			currentSession = null;
			throw new AnalyticsException("Error starting session!");
		}
		currentSession = new Session();
		currentSession.setApplicationKey(applicationKey);
		currentSession.setApplicationVersion(applicationVersion);
		if (!isBlank(deviceModel)) {
			currentSession.setDeviceModel(deviceModel);
		} else {
			currentSession.setDeviceModel("null");
		}
		// The request takes the stored client id and the device model and MNC list from
		// DeviceInfo, not the deviceModel argument.
		currentSession.setRequest(new ApiRequest(Settings.getClientId(), DeviceInfo.getDeviceModel(),
				DeviceInfo.getMncList()));

		try {
			// With reporting disabled, a session is written only when Settings holds a pending
			// event. The start event and that event are stored, and the session is then ended and
			// flushed at once, while currentSession still points at it.
			if (!Settings.isReportingEnabled()) {
				AppType appType = Settings.getPendingEvent();
				if (appType != null) {
					sessionStore.saveSession(currentSession);
					CellInfo event = new CellInfo(EventStatus.START.getCode(), CellInfo.SESSION_START_EVENT_NAME, screen, params);
					sessionStore.addEvent(event, currentSession.getId());
					// The pending event's data holds its status code as an Integer, and its type
					// string serves as both the event name and the screen.
					CellInfo metaEvent = new CellInfo(((Integer) appType.getData()).intValue(), appType.getType(),
							appType.getType(), null);
					sessionStore.addEvent(metaEvent, currentSession.getId());
					Settings.clearPendingEvent();
					sessionStore.endSession();
					sessionStore.flush();
					
				}
			} else {
				// The session is saved before any event is added under its id.
				sessionStore.saveSession(currentSession);
				AppType appType = Settings.getPendingEvent();
				// A pending event takes the place of the session start event and receives the
				// caller's params. Such a session is never sampled out by frequency capping.
				if (appType != null) {
					CellInfo metaEvent = new CellInfo(((Integer) appType.getData()).intValue(), appType.getType(),
							appType.getType(), params);
					sessionStore.addEvent(metaEvent, currentSession.getId());
					Settings.clearPendingEvent();
				} else {
					CellInfo event = new CellInfo(EventStatus.START.getCode(), CellInfo.SESSION_START_EVENT_NAME, screen, params);
					sessionStore.addEvent(event, currentSession.getId());
					// Frequency capping samples sessions by their start second. With freq 5, a
					// start at second 1000 (1000 % 5 == 0) logs events, while a start at second
					// 1001 turns off event logging for the whole session.
					int freq = Settings.getFrequencyCapping();
					if (System.currentTimeMillis() / 1000 % freq != 0) {
						currentSession.setEventLoggingEnabled(false);
						Log.logDebug("Session events will not be logged");
					} else {
						Log.logDebug("Session events will be logged");
					}
				}
			}
		} catch (AppException e) {
			Log.logException(e.getMessage(), e);
			// Any failure leaves no current session, so a later startSession passes the duplicate
			// check and can try again.
			currentSession = null;
			throw new AnalyticsException("Error starting session!");
		} catch (StoreException e) {
			Log.logException(e.getMessage(), e);
			currentSession = null;
			throw new AnalyticsException(e.getMessage(), e);
		} 

		// Reached only when every step above succeeded; a background flush starts in either
		// reporting mode.
		sessionStarted = true;
		flushInBackground();
		Log.logDebug("Session started:" + applicationKey);
	}

	/**
	 * Log event.
	 * 
	 * @param screen the screen
	 * @param eventName the event name
	 * @param status the status
	 * 
	 * @throws AnalyticsException if the event cannot be logged
	 */
	public static void logEvent(String screen, String eventName, EventStatus status) throws AnalyticsException {
		// Events logged through this public method carry no params.
		logEventInternal(screen, eventName, status, null);
	}

	/**
	 * Log event internal.
	 * 
	 * @param screen the screen
	 * @param eventName the event name
	 * @param status the status
	 * @param params the params
	 * 
	 * @throws AnalyticsException if the event cannot be logged
	 */
	private static void logEventInternal(String screen, String eventName, EventStatus status, Hashtable params)
	throws AnalyticsException {
		Log.logDebug("Logging event: " + eventName);
		try {
			// The screen name is checked before the reporting flag, so a blank screen throws even
			// while reporting is disabled.
			if (isBlank(screen)) {
				throw new AnalyticsException("Invalid screen name!");
			}
			// With reporting disabled the event is dropped without needing a session, and only a
			// background flush is started.
			if (!Settings.isReportingEnabled()) {
				Log.logDebug("Logging is disabled.");
				flushInBackground();
			} else {
				if (currentSession == null) {
					Log.logDebug("No current session available");
					throw new AnalyticsException("A session should be created before logging events.");
				} else if (currentSession.isEventLoggingEnabled()) {
					try {
						CellInfo event = new CellInfo(status.getCode(), eventName, screen, null);
						sessionStore.addEvent(event, currentSession.getId());
					} catch (AppException e) {
						Log.logException(e.getMessage(), e);
						throw new AnalyticsException("Error saving event!");
					}
					flushInBackground();
					Log.logDebug("Logged event:" + eventName + " screen: " + screen);
				} else {
					Log.logDebug("No event logged due to event logging frequency setting");
				}
			}
		} catch (StoreException e) {
			Log.logException(e.getMessage(), e);
			throw new AnalyticsException(e.getMessage(), e);
		}
	}

	/**
	 * Opt in.
	 * 
	 * @throws AnalyticsException if the setting cannot be stored
	 */
	public static void optIn() throws AnalyticsException {
		Log.logDebug("Setting OptIn flag");
		try {
			// Calling optIn while reporting is already enabled does nothing.
			if (!Settings.isReportingEnabled()) {
				Log.logDebug("Enable data reporting");
				Settings.setReportingEnabled(true);
				Settings.saveSettings(); 

				// With an open session, the opt-in is logged right away, after reporting is
				// enabled so that logEventInternal accepts it, and any pending event is discarded.
				// With no session and nothing pending, an opt-in event is stored for the next
				// startSession. If an event is already pending, it is cleared instead and nothing
				// is left pending.
				if (currentSession != null) {
					sessionStore.saveSession(currentSession);
					logEventInternal("optIn", "optIn", EventStatus.START, null);
					Settings.clearPendingEvent();

				} else if (!Settings.hasPendingEvent()) {
					Settings.storeOptInEvent();
				} else {
					Settings.clearPendingEvent();
				}
			}
		} catch (StoreException e) {
			Log.logException(e.getMessage(), e);
			throw new AnalyticsException(e.getMessage(), e);
		} catch (AppException e) {
			Log.logException(e.getMessage(), e);
			throw new AnalyticsException(e.getMessage(), e);
		}
		Log.logDebug("OptIn flag set");
	}

	/**
	 * Opt out.
	 * 
	 * @throws AnalyticsException if the setting cannot be stored
	 */
	public static void optOut() throws AnalyticsException {
		Log.logDebug("Setting OptOut flag");
		try {
			// Calling optOut while reporting is already disabled does nothing.
			if (Settings.isReportingEnabled()) {
				Log.logDebug("Disable data reporting");
				if (currentSession != null) {
					// The optOut event is logged while reporting is still on, because
					// logEventInternal drops events once it is off. The session is then ended,
					// flushed and dropped.
					logEventInternal("optOut", "optOut", EventStatus.END, null);
					sessionStore.endSession();
					sessionStore.flush();
					flushInBackground();
					currentSession = null;
				} else {
					// With no session open, the opt-out is kept as a pending event, and the next
					// startSession records it even though reporting is disabled by then.
					Settings.storeOptOutEvent();
				}
				// Saved as optIn does, so the opt-out lasts across a restart.
				Settings.setReportingEnabled(false);
				Settings.saveSettings();
			}
		} catch (StoreException e) {
			Log.logException(e.getMessage(), e);
			throw new AnalyticsException(e.getMessage(), e);
		} catch (AppException e) {
			Log.logException(e.getMessage(), e);
			throw new AnalyticsException(e.getMessage(), e);
		}

		Log.logDebug("OptOut flag set");
	}

	/**
	 * Enable network.
	 */
	public static void enableNetwork() {
		Log.logDebug("Network enabled.");
		networkEnabled = true;
		// A flush is started as soon as the network is enabled.
		flushInBackground();
	}

	/**
	 * Sets the min bundle size, which must be smaller than the max cache size.
	 * 
	 * @param bundleSize the requested min bundle size
	 * 
	 * @throws AnalyticsException if the setting cannot be stored
	 */
	public static void setMinBundleSize(int bundleSize) throws AnalyticsException {
		Log.logDebug("Setting MinBundleSize: " + bundleSize);
		try {
			// The new minimum must be strictly below the current max cache size: with a max of 50,
			// a minimum of 49 is accepted and 50 throws.
			int maxCacheSize = getMaxCacheSize();
			if (maxCacheSize <= bundleSize) {
				Log.logDebug("MinBundleSize (" + bundleSize + ") is not smaller than MaxCacheSize (" + maxCacheSize + ")");
				throw new AnalyticsException("MaxCacheSize should have a bigger value than MinBundleSize. ");
			}
			Settings.setMinBundleSize(bundleSize);
		} catch (StoreException e) {
			Log.logException(e.getMessage(), e);
			throw new AnalyticsException(e.getMessage(), e);
		}
		Log.logDebug("MinBundleSize set");
	}

	/**
	 * Gets the max cache size.
	 * 
	 * @return the max cache size
	 * 
	 * @throws AnalyticsException if the setting cannot be read
	 */
	private static int getMaxCacheSize() throws AnalyticsException {
		try {
			return Settings.getMaxCacheSize();
		} catch (StoreException e) {
			Log.logException(e.getMessage(), e);
			throw new AnalyticsException(e.getMessage(), e);
		}
	}

	/**
	 * Flush in background.
	 */
	private static void flushInBackground() {
		// Each call starts its own thread running a new FlushTask, and the caller does not wait
		// for it.
		new Thread(new FlushTask()).start();
	}

	/**
	 * Send payload.
	 * 
	 * @param sessions the stored sessions with their events
	 * 
	 * @throws CacheException the cache exception
	 */
	static void sendPayload(Vector sessions) throws CacheException {
		// The sessions become one JSON document, which PayloadEncoder encodes and which is posted
		// as the form field e to the server URL from Settings.
		JsonObject json = JsonBuilder.fromEvents(sessions);
		String jsonText = json.toString();
		Log.log("Decoded JSON: " + jsonText);
		String encoded = PayloadEncoder.encode(jsonText);
		String body = "e=" + encoded;
		Log.log("JSON: " + body);
		HttpHelper.post(Settings.getServerUrl(), body.getBytes(), true);
	}

	/**
	 * Fetch remote config.
	 * 
	 * @return the configuration entries, or null on failure
	 */
	static Vector fetchRemoteConfig() {
		// A response that is not a JSON object, like any other failure, is logged and gives a null
		// return. A reply with an error object, or a null parse value, gives an empty Vector.
		try {
			Log.logDebug("HTTP: Getting CSS Configuration");
			String url = ApiRequest.buildCcsUrl(analyticsUrl);
			String response = HttpHelper.get(url);
			Vector entries = new Vector();
			Log.log("HTTP RESPONSE: " + response);
			ParseResult result = JsonParser.parse(response);

			JsonObject resultObj = (JsonObject) result.getValue();
			if (resultObj != null) {
				JsonObject err = (JsonObject) resultObj.get("error");
				if (err != null) {
					Log.logDebug("Received error response: " + err.getString("code") + ", " + err.getString("message"));
				} else {
					JsonObject logging = (JsonObject) resultObj.get("logging");
					if (logging != null) {
						// Each section that is present adds its fixed keys, read with getString
						// and tagged as settings for Settings.updateConfiguration.
						entries.addElement(new ConfigEntry("disableLocation", logging.getString("disableLocation"), ConfigEntry.TYPE_SETTING));
						entries.addElement(new ConfigEntry("alwaysAnonymous", logging.getString("alwaysAnonymous"), ConfigEntry.TYPE_SETTING));
						entries.addElement(new ConfigEntry("frequencyCapping", logging.getString("frequencyCapping"), ConfigEntry.TYPE_SETTING));
						entries.addElement(new ConfigEntry("type", logging.getString("type"), ConfigEntry.TYPE_SETTING));
					}

					JsonObject storage = (JsonObject) resultObj.get("storage");
					if (storage != null) {
						entries.addElement(new ConfigEntry("minBundleSize", storage.getString("minBundleSize"), ConfigEntry.TYPE_SETTING));
						entries.addElement(new ConfigEntry("minSendingInterval", storage.getString("minSendingInterval"), ConfigEntry.TYPE_SETTING));
						entries.addElement(new ConfigEntry("maxCacheSize", storage.getString("maxCacheSize"), ConfigEntry.TYPE_SETTING));
					}

					JsonObject server = (JsonObject) resultObj.get("server");
					if (server != null) {
						entries.addElement(new ConfigEntry("version", server.getString("version"), ConfigEntry.TYPE_SETTING));
						// The server's expiration is stored under expirationDelta, next to
						// date_saved, which holds the local time in milliseconds when the response
						// was read.
						entries.addElement(new ConfigEntry("expirationDelta", server.getString("expiration"), ConfigEntry.TYPE_TIME));
						entries.addElement(new ConfigEntry("date_saved", String.valueOf(System.currentTimeMillis()), ConfigEntry.TYPE_TIME));
						// last_server is added only when the server section has a non-empty uri.
						if (!TextUtil.isEmpty(server.getString("uri"))) {
							entries.addElement(new ConfigEntry("last_server", server.getString("uri"), ConfigEntry.TYPE_URL));
						}
					}
				}
			}
			return entries;
		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Update config.
	 *
	 * @param entries the configuration entries
	 * @return true, if successful
	 */
	static boolean updateConfig(Vector entries) {
		Log.logDebug("Updating client configuration");
		try {
			// Any exception from Settings is logged and reported as false rather than thrown.
			Settings.updateConfiguration(entries);
			return true;
		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Checks if is blank.
	 *
	 * @param str the str
	 * @return true, if is blank
	 */
	private static boolean isBlank(String str) {
		// Null, empty and whitespace-only strings all count as blank, so "  " is rejected as a
		// screen name.
		if (str == null) {
			return true;
		}
		if (str.trim().length() == 0) {
			return true;
		}
		return false;
	}


}
