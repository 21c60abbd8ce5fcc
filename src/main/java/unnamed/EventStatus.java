package unnamed;

/**
 * Typed constants for event types; getCode and getValue both give the stored type.
 */
public final class EventStatus {
	/**
	 * Constants compare by identity; SESSION_START is the same object as START, so either matches.
	 */
	public static final EventStatus START = new EventStatus(1);
	public static final EventStatus END = new EventStatus(2);
	public static final EventStatus STANDARD = new EventStatus(3);
	public static final EventStatus VIEWED = new EventStatus(4);
	public static final EventStatus OPTED_IN = new EventStatus(5);
	public static final EventStatus OPTED_OUT = new EventStatus(6);
	public static final EventStatus CLEARED = new EventStatus(7);
	// SessionCache's names for the session start and end markers.
	public static final EventStatus SESSION_START = START;
	public static final EventStatus SESSION_END = END;

	/**
	 * Only codes 1 to 7 exist; the private constructor allows no others.
	 */
	private int code;

	private EventStatus(int code) {
		this.code = code;
	}

	final int getCode() {
		return code;
	}

	final int getValue() {
		return code;
	}
}
