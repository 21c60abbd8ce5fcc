package unnamed;

/**
 * Analytics' store: sessions and events kept in RMS through SessionCache.
 */
final class SessionStore {
	private static final SessionStore INSTANCE = new SessionStore();

	private SessionCache cache = new SessionCache();

	static SessionStore getInstance() {
		return INSTANCE;
	}

	/**
	 * True once SessionCache's record stores exist.
	 */
	static boolean isInitialized() {
		return SessionCache.hasEventCustomParamStore();
	}

	/**
	 * The session an earlier run left ongoing, no longer marked ongoing; null if none.
	 */
	Session loadUnfinishedSession() {
		Session session = cache.getOngoingSession();
		if (session != null) {
			// Cleared right after reading, so a later call returns null until a session is saved
			// again.
			cache.deleteOngoingSession();
		}
		return session;
	}

	/**
	 * Stores the event under the session id, first making room when the cache is full.
	 */
	void addEvent(CellInfo event, String sessionId) throws AppException {
		// At or above the limit, clearSpace runs before the event is saved.
		if (SessionCache.getEventCount() >= AppSettings.getMaxCacheSize()) {
			cache.clearSpace();
		}
		cache.saveEvent(event, sessionId);
	}

	/**
	 * Stores the session and marks it ongoing.
	 */
	void saveSession(Session session) throws AppException {
		cache.saveSession(session);
	}

	/**
	 * Ends the ongoing session; its record stays until it is uploaded.
	 */
	void endSession() throws AppException {
		cache.deleteOngoingSession();
	}

	/**
	 * Runs a flush (configuration, upload) on the calling thread.
	 */
	void flush() {
		// The caller waits until the flush finishes.
		new FlushTask().run();
	}
}
