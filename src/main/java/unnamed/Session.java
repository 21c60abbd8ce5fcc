/*
 * Carries one analytics session's settings, request, events and custom params. The constructor
 * stamps the start time and uses it, as text, as the session id, so two sessions made in the same
 * millisecond share an id; setSessionId and setStartTime overwrite both when a stored session is
 * rebuilt.
 */
package unnamed;

import java.util.Vector;

/**
 * An analytics session; a new one is identified by its start time in milliseconds.
 */
class Session {
	private String applicationKey;
	private String applicationVersion;
	private String deviceModel;
	private String platform = "S40";
	private String sessionId;
	private long startTime;
	// Analytics fills it with the client id, device model and MCC-MNC list.
	private ApiRequest request;
	private boolean eventLoggingEnabled = true;
	private Vector events = new Vector();
	private Vector customParams = new Vector();

	Session() {
		startTime = System.currentTimeMillis();
		// Example: a start time of 1000 gives the id "1000".
		sessionId = String.valueOf(startTime);
	}

	void setApplicationKey(String applicationKey) {
		this.applicationKey = applicationKey;
	}

	String getApplicationKey() {
		return applicationKey;
	}

	void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	String getApplicationVersion() {
		return applicationVersion;
	}

	void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	void setPlatform(String platform) {
		this.platform = platform;
	}

	String getPlatform() {
		return platform;
	}

	void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	String getSessionId() {
		return sessionId;
	}

	/**
	 * The session id, under which its events are stored.
	 */
	String getId() {
		// Returns the same field as getSessionId.
		return sessionId;
	}

	void setRequest(ApiRequest request) {
		this.request = request;
	}

	/**
	 * Sets the same field as setRequest.
	 */
	void setApiRequest(ApiRequest request) {
		this.request = request;
	}

	ApiRequest getApiRequest() {
		return request;
	}

	void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	long getStartTime() {
		return startTime;
	}

	void setEventLoggingEnabled(boolean enabled) {
		this.eventLoggingEnabled = enabled;
	}

	boolean isEventLoggingEnabled() {
		return eventLoggingEnabled;
	}

	Vector getEvents() {
		// Returns the live vector, so changes made through it are seen by this session.
		return events;
	}

	/**
	 * Replaces the vector; addEvent then appends to the new one.
	 */
	void setEvents(Vector events) {
		this.events = events;
	}

	void addEvent(SessionEvent event) {
		events.addElement(event);
	}

	void addCustomParam(CustomParam param) {
		customParams.addElement(param);
	}

	Vector getCustomParams() {
		return customParams;
	}
}
