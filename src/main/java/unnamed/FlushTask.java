package unnamed;

import java.util.Vector;

/**
 * Refreshes an expired configuration; then, with the network enabled and at least a minimum
 * bundle of events stored, uploads the stored sessions with their events and removes them.
 */
final class FlushTask implements Runnable {

	public void run() {
		// One flush at a time, so two flushes never send or remove the same records.
		synchronized (Analytics.lock) {
			try {
				if (AppSettings.isCssExpired()) {
					Analytics.updateConfig(Analytics.fetchRemoteConfig());
				}
				// Below the minimum, events stay stored for a later flush.
				if (Analytics.networkEnabled && SessionCache.getEventCount() >= AppSettings.getMinBundleSize()) {
					SessionCache cache = new SessionCache();
					Vector sessions = cache.getSessions();
					// Records are removed only after sendPayload returns; if it throws, everything
					// stays for the next flush.
					Analytics.sendPayload(sessions);
					for (int i = 0; i < sessions.size(); i++) {
						Session session = (Session) sessions.elementAt(i);
						for (int j = 0; j < session.getEvents().size(); j++) {
							cache.removeEvent((CellInfo) session.getEvents().elementAt(j));
						}
						// Keeps the ongoing session's record.
						cache.removeSession(session);
					}
				}
			} catch (Exception e) {
				// Failures are logged and swallowed, so a failed flush never reaches the caller.
				Log.logException(e.getMessage(), e);
			}
		}
	}
}
