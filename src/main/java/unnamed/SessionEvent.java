package unnamed;

import java.util.Hashtable;

/**
 * An event read from RMS; its event id is its record id.
 */
final class SessionEvent extends CellInfo {
	private int eventId;

	SessionEvent(int eventType, String name, String screen, int eventId, long timestamp, int confidence, Hashtable params) {
		super(eventType, name, screen, params);
		this.eventId = eventId;
		// timestamp and confidence are inherited fields, set after the super call.
		this.timestamp = timestamp;
		this.confidence = confidence;
	}

	int getEventId() {
		return eventId;
	}
}
