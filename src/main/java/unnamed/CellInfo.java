/*
 * Holds one analytics event built from a type, name, screen and an optional parameter table,
 * stamped with its creation time. The session id is set afterwards through setSessionId, and
 * confidence stays 0 unless a caller assigns the package-visible field.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An analytics event: type, name, screen, time and custom parameters.
 */
class CellInfo {
	static final String UNFINISHED_EVENT_NAME = "unfinished";
	static final String UNFINISHED_SCREEN_NAME = "unfinished";
	static final String SESSION_START_EVENT_NAME = "sessionStart";
	static final String DEFAULT_NAME = "default";
	static final String DEFAULT_SCREEN = "default";

	private int eventType;
	private String name;
	private String screen;
	private String sessionId;
	/**
	 * Parameters keep insertion order and duplicates are not filtered, so addCustomParam can add
	 * the same key twice.
	 */
	private Vector customParams = new Vector();
	long timestamp;
	int confidence;

	/**
	 * The table's entries become custom parameters; params may be null.
	 */
	CellInfo(int eventType, String name, String screen, Hashtable params) {
		this.eventType = eventType;
		this.name = name;
		this.screen = screen;
		this.timestamp = System.currentTimeMillis();
		if (params != null) {
			Enumeration keys = params.keys();
			while (keys.hasMoreElements()) {
				// Keys are cast to String, so a table with a non-String key throws
				// ClassCastException here.
				String key = (String) keys.nextElement();
				addCustomParam(new CustomParam(key, params.get(key)));
			}
		}
	}

	void addCustomParam(CustomParam param) {
		customParams.addElement(param);
	}

	void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	String getSessionId() {
		return sessionId;
	}

	int getEventType() {
		return eventType;
	}

	String getName() {
		return name;
	}

	String getScreen() {
		return screen;
	}

	long getTimestamp() {
		return timestamp;
	}

	int getConfidence() {
		return confidence;
	}

	Vector getCustomParams() {
		return customParams;
	}
}
