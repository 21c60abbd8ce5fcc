/*
 * Turns a Vector of Session objects into one JsonObject whose sessions array holds, per session,
 * its ids, application and request fields, start time, custom parameters and an events array. Any
 * null field makes JsonObject.put throw ReadException, so the whole build fails and no partial
 * result is returned.
 */
package unnamed;

import java.util.Vector;

/**
 * Builds the upload's JSON, {"sessions":[...]}, from stored sessions with their events.
 */
final class JsonBuilder {

	static JsonObject fromEvents(Vector sessions) throws CacheException {
		try {
			JsonArray list = new JsonArray();
			for (int i = 0; i < sessions.size(); i++) {
				Session session = (Session) sessions.elementAt(i);
				// The request holds what Analytics.startSession gave it: client id, device model
				// and MCC-MNC list.
				ApiRequest request = session.getApiRequest();
				JsonObject json = new JsonObject();
				json.put("sessionId", session.getSessionId());
				json.put("appKey", session.getApplicationKey());
				json.put("appVersion", session.getApplicationVersion());
				json.put("platform", session.getPlatform());
				json.put("clientId", request.getClientId());
				json.put("device", request.getDeviceModel());
				json.put("mnc", request.getMncList());
				json.put("startTime", new Long(session.getStartTime()));
				// Custom parameters become a nested object keyed by parameter name; with two
				// parameters of the same key the later one wins, since JsonObject keeps a
				// Hashtable.
				json.put("params", fromParams(session.getCustomParams()));
				JsonArray events = new JsonArray();
				for (int j = 0; j < session.getEvents().size(); j++) {
					CellInfo event = (CellInfo) session.getEvents().elementAt(j);
					JsonObject item = new JsonObject();
					// Type and time are boxed because put takes Objects; a Long of 12345 is later
					// written as 12345.
					item.put("type", new Integer(event.getEventType()));
					item.put("name", event.getName());
					item.put("screen", event.getScreen());
					item.put("time", new Long(event.getTimestamp()));
					item.put("params", fromParams(event.getCustomParams()));
					events.add(item);
				}
				json.put("events", events);
				list.add(json);
			}
			JsonObject result = new JsonObject();
			result.put("sessions", list);
			return result;
		} catch (ReadException e) {
			throw new CacheException(e.getMessage(), e);
		}
	}

	private static JsonObject fromParams(Vector params) throws ReadException {
		// An empty Vector gives {} rather than leaving the member out.
		JsonObject json = new JsonObject();
		for (int i = 0; i < params.size(); i++) {
			CustomParam param = (CustomParam) params.elementAt(i);
			json.put(param.getKey(), param.getValue());
		}
		return json;
	}
}
