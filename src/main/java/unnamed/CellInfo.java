package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An analytics event: type, name (serial key), screen (tag), time and custom parameters.
 */
class CellInfo {
	static final String UNFINISHED_EVENT_NAME = "unfinished";
	static final String UNFINISHED_SCREEN_NAME = "unfinished";
	static final String SESSION_START_EVENT_NAME = "sessionStart";
	static final String DEFAULT_SERIAL_KEY = "default";
	static final String DEFAULT_TAG = "default";

	private int eventType;
	private String serialKey;
	private String tag;
	private String sessionId;
	private Vector customParams = new Vector();
	long timestamp;
	int confidence;

	/**
	 * The table's entries become custom parameters; params may be null.
	 */
	CellInfo(int eventType, String serialKey, String tag, Hashtable params) {
		this.eventType = eventType;
		this.serialKey = serialKey;
		this.tag = tag;
		this.timestamp = System.currentTimeMillis();
		if (params != null) {
			Enumeration keys = params.keys();
			while (keys.hasMoreElements()) {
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

	String getSerialKey() {
		return serialKey;
	}

	String getTag() {
		return tag;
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
