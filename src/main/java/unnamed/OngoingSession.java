package unnamed;

/**
 * A session read from RMS, with its record id in the session store.
 */
final class OngoingSession extends Session {
	private int recordId;

	/**
	 * Copies the fields SessionCache stores for a session.
	 */
	OngoingSession(Session session, int recordId) {
		// Device model, events, custom params and the logging flag are not copied and keep
		// Session's defaults.
		setApplicationKey(session.getApplicationKey());
		setApplicationVersion(session.getApplicationVersion());
		setPlatform(session.getPlatform());
		setSessionId(session.getSessionId());
		setApiRequest(session.getApiRequest());
		setStartTime(session.getStartTime());
		this.recordId = recordId;
	}

	int getRecordId() {
		return recordId;
	}
}
