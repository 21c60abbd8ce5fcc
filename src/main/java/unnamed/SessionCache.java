package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

class SessionCache{
	
	// record store names
	private static final String SESSION_RS = "NACSession";
	private static final String ONGOING_SESSION_RS = "NACOngoingSession";
	private static final String EVENT_RS = "NACEvent";
	private static final String SESSION_CUSTOM_PARAM_RS = "NACSessionCustomP";
	private static final String EVENT_CUSTOM_PARAM_RS = "NACEventCustomP";
	
	private static final String ping_rs = "-1";
	



	private static RecordStore openStore(String name){
		
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
			throw new AppException("Could not open RecordStore: "+name);
		}
		return rs;
	}
	
	private static void closeStore(RecordStore rs){
		try {
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			throw new AppException("Could not close RecordStore", e);
		}
	}
	
	
	/**
	 * Fetches the ongoing session from the recordstore.
	 * 
	 * The ongoing session is stored in a single record. The recordstore only
	 * contains one record, which holds the id of the ongoing session's record.
	 * This method fetches the session with that id and returns an instance
	 * of OngoingSession.
	 * 
	 * @return the ongoing session, or null if there is none
	 */
	final Session getOngoingSession() {
		Session session = null;

		RecordStore ongoingRs = openStore(ONGOING_SESSION_RS);
		RecordStore sessionRs = openStore(SESSION_RS);


		try {
			int numRecords = ongoingRs.getNumRecords();

			// Make sure there is actually an ongoing session
			if (numRecords <= 0) {
				// Returning here still runs the finally block, so both stores are closed on the
				// empty path too.
				return null;
			}

			// Loads the Ongoing record and deserializes it
			RecordEnumeration re = ongoingRs.enumerateRecords(null, null, false);

			ByteArrayInputStream bais = new ByteArrayInputStream(re.nextRecord());
			DataInputStream dis = new DataInputStream(bais);

			// The first int of the single ongoing record is the record id of the session in
			// NACSession, as written by saveSession.
			int id = dis.readInt();

			// Returns an OngoingSession carrying the record id, so deleteSession can find the
			// record later; events and custom params are not attached here.
			session = deserializeSession(id, sessionRs.getRecord(id));

		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
			throw new AppException(e.getMessage());
		} finally {	
			closeStore(ongoingRs);
			closeStore(sessionRs);
		}

		return session;
	}

	/**
	 * Returns the ongoing Session as loaded by getSessions(), with its events
	 * and custom parameters.
	 */
	private Session loadOngoingSession() {
		
		// This copy has no events or custom params; the loop below swaps it for the fully loaded
		// copy with the same session id.
		Session ongoingSess = getOngoingSession();

		if(ongoingSess != null){
			Vector sessions = getSessions();
	
			for(int i = 0; i < sessions.size(); i++){
				// Session ids are compared as strings; if two stored sessions share an id, the
				// last match wins.
				if(ongoingSess.getSessionId().equals(((Session)sessions.elementAt(i)).getSessionId())){
					ongoingSess = (Session)sessions.elementAt(i);
					ongoingSess.setEvents(((Session)sessions.elementAt(i)).getEvents());
				}
			}
		}

		return ongoingSess;
	}

	/**
	 * Returns all Sessions stored in the recordstore
	 */
	final Vector getSessions() {
		Vector sessions = new Vector();

		RecordStore sessionRs = openStore(SESSION_RS);
		RecordStore eventRs = openStore(EVENT_RS);
		RecordStore eventCParamRs = openStore(EVENT_CUSTOM_PARAM_RS);
		RecordStore sessionCParamRs = openStore(SESSION_CUSTOM_PARAM_RS);

		Hashtable sessionsHash = new Hashtable();
		Hashtable eventsHash = new Hashtable();


		try {

			// Without session records the event and event-param stores are not read at all, since
			// nothing could own them.
			if( sessionRs.getNumRecords() > 0){ // Do only if we have any session records.

				// Load the all the session records from database and place them in a Hashtable
				Session session;
				int id;
				RecordEnumeration sessionRe = sessionRs.enumerateRecords(null, null, false);

				while(sessionRe.hasNextElement()){
					id = sessionRe.nextRecordId();
					session = deserializeSession(id, sessionRs.getRecord(id));
					// Keyed by session id string, because events and session params store their
					// owner as that string.
					sessionsHash.put(session.getSessionId(), session);
					sessions.addElement(session);
				}

				// Load the all the session event records and place in a Hashtable
				RecordEnumeration eventRe = eventRs.enumerateRecords(null, null, false);
				SessionEvent event;

				while(eventRe.hasNextElement()){
					id = eventRe.nextRecordId();
					event = deserializeEvent(id, eventRs.getRecord(id));

					//Adds the event to events Hashtable in case it has custom parameters
					eventsHash.put(String.valueOf(event.getEventId()), event);

					// Finds the event's session and adds the event to it's list of events
					session = (Session)sessionsHash.get(event.getSessionId());
					// Events whose session record is gone are dropped silently.
					if (session != null) {
						session.addEvent(event);
					}
				}

				// Load all the event parameter records and attach them to their events
				RecordEnumeration eventCParamRe = eventCParamRs.enumerateRecords(null, null, false);
				CustomParam cParam;

				while(eventCParamRe.hasNextElement()){
					id = eventCParamRe.nextRecordId();
					cParam = deserializeCustomParam(id, eventCParamRs.getRecord(id));

					// Finds the custom parameter's specific event.
					// Adds the custom param to the event.
					event = (SessionEvent)eventsHash.get(cParam.getOwnerId());
					if (event != null) {
						event.addCustomParam(
								cParam);
					}
				}
			}

			// Load all the session parameter records and attach them to their sessions
			RecordEnumeration sessionCParamRe = sessionCParamRs.enumerateRecords(null, null, false);
			CustomParam cParam;

			while(sessionCParamRe.hasNextElement()){
				int id = sessionCParamRe.nextRecordId();
				cParam = deserializeCustomParam(id, sessionCParamRs.getRecord(id));

				// Finds the custom parameter's specific session.
				// Adds the custom param to the session.
				Session session = (Session)sessionsHash.get(cParam.getOwnerId());
				if (session != null) {
					session.addCustomParam(
							cParam);
				}
			}



		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
			throw new AppException(e.getMessage(), e);
		} finally {	
			closeStore(eventRs);
			closeStore(sessionRs);
			closeStore(eventCParamRs);
			closeStore(sessionCParamRs);
		}

		return sessions;
	}

	/**
	 * Returns all the events on all sessions stored on recordstore
	 */
	private Vector getEvents(){
		Vector events = new Vector();

		RecordStore eventRs = openStore(EVENT_RS);
		RecordStore eventCParamRs = openStore(EVENT_CUSTOM_PARAM_RS);

		Hashtable eventsHash = new Hashtable();

		try{
			int id = 0;
			SessionEvent event;
			RecordEnumeration re;



			re = eventRs.enumerateRecords(null, null, false);

			while(re.hasNextElement()){
				id = re.nextRecordId();
				event = deserializeEvent(id, eventRs.getRecord(id));
				// The key is the record id, matching the owner id written for event custom params.
				eventsHash.put(String.valueOf(id), event);
				events.addElement(event);
			}

			re = eventCParamRs.enumerateRecords(null, null, false);
			CustomParam cParam;

			while(re.hasNextElement()){
				id = re.nextRecordId();
				cParam = deserializeCustomParam(id, eventCParamRs.getRecord(id));

				// Finds the custom parameter's specific event.
				// Adds the custom param to the event.
				CellInfo paramEvent = (CellInfo)eventsHash.get(cParam.getOwnerId());
				if (paramEvent != null) {
					paramEvent.addCustomParam(
							cParam
							);
				}
			}
		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
			throw new AppException(e.getMessage());
		} finally {	
			closeStore(eventRs);
			closeStore(eventCParamRs);
		}

		return events;
	}

	/**
	 * Returns the amount of records stored in the event record store
	 * @return number of events saved in recordstore
	 */
	static int getEventCount(){
		// Never returned: getNumRecords either overwrites it or throws.
		int numRecords = -1;
		RecordStore recordStore = openStore(EVENT_RS);
		try {
			numRecords = recordStore.getNumRecords();
		} catch (RecordStoreNotOpenException e) {
			Log.logException(e.getMessage(), e);
			throw new AppException(e.getMessage());
		} finally {		
			closeStore(recordStore);
		}
		return numRecords;
	}



	/**
	 * Saves a new session to the recordstore and registers it as the
	 * ongoing session.
	 * 
	 * @param session
	 * @return the record id of the ongoing session record
	 */
	int saveSession (Session session) {
		int recordId = -1;
		RecordStore recordStore = openStore(SESSION_RS);
		RecordStore ongoingStore = openStore(ONGOING_SESSION_RS);
		try{


			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos); // This will be serialized to the RMS

			// For the session
			dos.writeUTF(session.getApplicationKey());
			dos.writeUTF(session.getApplicationVersion());
			dos.writeUTF(session.getPlatform());
			dos.writeUTF(session.getSessionId());
			dos.writeUTF(session.getApiRequest().getClientId());
			dos.writeUTF(session.getApiRequest().getDeviceModel());
			dos.writeUTF(session.getApiRequest().getMncList());
			dos.writeLong(session.getStartTime());



			byte[]  bytes = baos.toByteArray();

			// The record id from addRecord is what the ongoing record points to; the string
			// session id is not used for lookup.
			recordId = recordStore.addRecord(bytes, 0, bytes.length);

			// Registers the ongoing session

			//For the OngoingSession
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos); // This will be serialized to the RMS

			// The ongoing store holds one record with one int; the existing record is overwritten
			// so there is never a second one.
			dos.writeInt(recordId);

			Log.log("Amount records in session:"+ongoingStore.getNumRecords());
			bytes = baos.toByteArray();
			if(ongoingStore.getNumRecords() > 0){
				RecordEnumeration ongoingRe = ongoingStore.enumerateRecords(null, null, false);
				int id = ongoingRe.nextRecordId();
				ongoingStore.setRecord(id, bytes, 0, bytes.length);
				// The returned value is the ongoing record's id, not the session record's id.
				recordId = id;
			}else{
				recordId = ongoingStore.addRecord(bytes, 0, bytes.length);
			}


		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
			throw new AppException(e.getMessage());
		} finally {		
			closeStore(ongoingStore);
			closeStore(recordStore);
		}

		return recordId;
	}

	/**
	 * Saves a new event to the recordstore
	 * 
	 * Saves the event along with all included CustomParameters
	 * 
	 * @param event
	 * @param sessionId
	 * @return the record id of the event
	 */
	int saveEvent(CellInfo event, String sessionId) {

		RecordStore recordStore = openStore(EVENT_RS);
		int ret = -1;
		try {
			// record the session Id
			event.setSessionId(sessionId);

			// Serializes the Event
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos); // This will be serialized to the RMS

			// For the event
			dos.writeInt(event.getEventType());
			dos.writeUTF(event.getName());
			dos.writeUTF(event.getScreen());
			dos.writeLong(event.getTimestamp());
			dos.writeInt(event.getConfidence());
			dos.writeUTF(event.getSessionId());


			byte[]  bytes = baos.toByteArray();

			// The event's record id becomes its event id on reload and the owner id of its custom
			// params, so params are saved only after this add.
			ret = recordStore.addRecord(bytes, 0, bytes.length);

			if(event.getCustomParams().size() > 0){
				Log.logDebug("Number of Custom Parameters: " + event.getCustomParams().size());
				saveEventCustomParams(event.getCustomParams(), ret);
			}
			
		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
			throw new AppException(e.getMessage());
		} finally {		
			closeStore(recordStore);
		}

		return ret;
	}

	/**
	 * Saves a session's CustomParameter to the recordstore
	 * @param customParam
	 * @param sessionId
	 * @return the record id of the custom parameter
	 */
	final int saveCustomParam(CustomParam customParam, String sessionId) {
		int ret = 0;
		RecordStore recordStore = openStore(SESSION_CUSTOM_PARAM_RS);
		try{
			// The owner id is the session id string, matched against getSessionId() when sessions
			// are loaded.
			customParam.setOwnerId(sessionId);
			Log.logDebug("Adding custom parameter: "+customParam.getKey()+":"+customParam.getValue()+
					" to session: "+sessionId);

			byte[] bytes = serializeCustomParam(customParam);
			ret = recordStore.addRecord(bytes, 0, bytes.length);

		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
			throw new AppException(e.getMessage());
		} finally {		
			closeStore(recordStore);
		}

		return ret;
	}

	/**
	 * Adds an events CustomParameters to the recordstore
	 */
	private void saveEventCustomParams(Vector eventParams, int eventId) {
		RecordStore recordStore = openStore(EVENT_CUSTOM_PARAM_RS);

		try{
			CustomParam customParam;

			for(int i = 0; i < eventParams.size(); i++){
				customParam = (CustomParam)eventParams.elementAt(i);
				// The owner is the event's record id as a string, e.g. event record 12 gives owner
				// "12".
				customParam.setOwnerId(String.valueOf(eventId));

				Log.logDebug("Adding custom parameter: "+customParam.getKey()+":"+customParam.getValue()+
						" to event: "+eventId);

				byte[] bytes = serializeCustomParam(customParam);

				recordStore.addRecord(bytes, 0, bytes.length);
			}

		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
			throw new AppException(e.getMessage());
		} finally {		
			closeStore(recordStore);
		}
	}

	/*
	 * Deletes the OngoingSession record, which contains the id of the ongoing
	 * session. The session record itself stays in its recordstore, but it
	 * won't be returned by this.getOngoingSession() anymore.
	 */
	void deleteOngoingSession() {
		RecordStore ongoingStore = openStore(ONGOING_SESSION_RS);

		try{
			RecordEnumeration re = ongoingStore.enumerateRecords(null, null, false);
			// nextRecordId throws if the store is empty; that surfaces as AppException.
			ongoingStore.deleteRecord(re.nextRecordId());
		} catch (Exception e) {
			Log.logException(e.getMessage(), e);
			throw new AppException(e.getMessage());
		} finally {		
			closeStore(ongoingStore);
		}
	}

	/**
	 * Deserializes a Session record using a given recordId
	 * @param id
	 * @param record
	 * @return the session as an OngoingSession holding its record id
	 * @throws IOException
	 */
	private static Session deserializeSession(int id, byte[]record) throws IOException{
		Session session = null;
		
		// Deserializes the session
		ByteArrayInputStream bais = new ByteArrayInputStream(record);
		DataInputStream dis = new DataInputStream(bais);
		
		// Field order must match saveSession exactly: four UTF strings, client id, device model,
		// MNC list, then the start time long.
		session = new Session();
		session.setApplicationKey(dis.readUTF());
		session.setApplicationVersion(dis.readUTF());
		session.setPlatform(dis.readUTF());
		session.setSessionId(dis.readUTF());

		String clientId = dis.readUTF();
		String deviceModel = dis.readUTF();
		String mncList = dis.readUTF();
		session.setStartTime(dis.readLong());

		session.setApiRequest(new ApiRequest(clientId, deviceModel, mncList));
		
		return new OngoingSession(session, id);
	}

	/**
	 * Serializes a Custom Parameter so it can be stored in record store.
	 * @param cParam
	 * @return the serialized bytes
	 * @throws IOException
	 */
	private static byte[] serializeCustomParam(CustomParam cParam) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos); // This will be serialized to the RMS
		
		// I just serialize the key, valueType, value. Then the associated sessionId/eventId
		dos.writeUTF(cParam.getKey());
		
		int valueType = cParam.getValueType();
		Object value = cParam.getValue();
		// Layout is key, int type, value, owner id; deserializeCustomParam reads the same order.
		dos.writeInt(valueType);
		
		// I need to cast the object before I write the value
		switch(valueType){
		// Only types 1 (int) and 2 (UTF string) can be stored; anything else fails the whole save.
		case 1: // Integer
			dos.writeInt(((Integer)value).intValue());
			break;
		case 2: // String
			dos.writeUTF((String)value);
			break;
		default:
			throw new IOException("Invalid valueType "+valueType+
							" when serializing CustomParameter "+cParam.getValue());
		}
		
		dos.writeUTF(cParam.getOwnerId());

		return baos.toByteArray();
	}

	/**
	 * Deserializes an Event record using a given recordId
	 * @param id
	 * @param eventBytes
	 * @return the event
	 * @throws IOException
	 */
	private static SessionEvent deserializeEvent(int id, byte[]eventBytes)
	throws IOException{

		// Deserializes the Event
		ByteArrayInputStream bais = new ByteArrayInputStream(eventBytes);
		DataInputStream dis = new DataInputStream(bais);

		// Java evaluates arguments left to right, so the reads follow saveEvent's write order; the
		// record id is passed in rather than read.
		SessionEvent event = new SessionEvent(
				dis.readInt(),		// EventType
				dis.readUTF(),		// Name
				dis.readUTF(),		// Screen
				id,					// eventId
				dis.readLong(),		// timestamp
				dis.readInt(), null);		// confidence
		
		// The session id is last in the record, after confidence.
		event.setSessionId(dis.readUTF());		// sessionId

		return event;
	}
	
	/**
	 * Deserializes a CustomParam record using a given recordId
	 * 
	 * Reads the value in a way that depends on the type that the cParam claims to be.
	 * If it's a String it reads it as String. If it's an Int, it reads it as an int
	 * 
	 * @param id
	 * @param bytes
	 * @return the custom parameter
	 * @throws IOException
	 */
    private static CustomParam deserializeCustomParam(int id, byte[]bytes)
    throws IOException{
            
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream  dis = new DataInputStream(bais);
            
            // deserializes the value, which has a different type depending on valueType
            Object value = null;
            
            String key = dis.readUTF();
            int valueType = dis.readInt();
            
            // deserializes value depending on type
            switch(valueType){
                case 1: // Integer
                        value = new Integer(dis.readInt());
                        break;
                case 2: // String
                        value = dis.readUTF();
                        break;
                default:
                        throw new IOException("Invalid valueType "+valueType+
                                        " when deserializing CustomParameter");
            }
            
            String ownerId = dis.readUTF(); // either a sessionId or an eventId
            
          

            // the custom param could be either a session or an event param
            return new StoredCustomParam(key, value, ownerId, id);
    }

	/**
	 * Deletes the record representing a session.<br>
	 * Also deletes all custom parameters associated with the session.<br>
	 * The ongoing session is not removed.<br>
	 * 
	 * @param session
	 */
	final void removeSession(Session session) throws AppException {
		// Only sessions loaded from the store carry a record id; other Session objects are
		// rejected.
		if(session instanceof OngoingSession){
			
			// If session is not the ongoing session it can be removed
			if (getOngoingSession() == null || 
					!session.getSessionId().equals(getOngoingSession().getSessionId())) {
				deleteSession(session);
			}
		} else{
			throw new AppException("Cannot remove session.");
		}		
	}

	private void deleteSession(Session session) {
		if(session instanceof OngoingSession){
			// Deletes the session
			RecordStore sessionStore = openStore(SESSION_RS);

			try {
				// Session params are deleted from the in-memory list; params not attached to this
				// object stay in the store.
				sessionStore.deleteRecord(((OngoingSession)session).getRecordId());

				// Delete all customParams associated with the session
				for(int i = 0; i < session.getCustomParams().size(); i++){
					Log.log("  -- Removing Custom Param:"+((CustomParam)session.getCustomParams().elementAt(i)).getKey());
					deleteCustomParam((CustomParam)session.getCustomParams().elementAt(i), SESSION_CUSTOM_PARAM_RS);
				}				
			} catch (Exception e) {
				Log.logException(e.getMessage(), e);
				throw new AppException(e.getMessage());
			} finally {
				closeStore(sessionStore);
			}
		} else{
			throw new AppException("Cannot remove session.");
		}
	}


	final void removeEvent(CellInfo event)
	{
		if (event instanceof SessionEvent) {
			RecordStore eventStore = openStore(EVENT_RS);
			SessionEvent storedEvent = (SessionEvent)event;

			try {
				// The event id is the RMS record id assigned in saveEvent.
				eventStore.deleteRecord(storedEvent.getEventId());

				for(int i = 0; i < event.getCustomParams().size(); i++){
					Log.log("  -- Removing Custom Param:"+((CustomParam)event.getCustomParams().elementAt(i)).getKey());
					deleteCustomParam((CustomParam)event.getCustomParams().elementAt(i), EVENT_CUSTOM_PARAM_RS);
				}				
			} catch (Exception e) {
				Log.logException(e.getMessage(), e);
				throw new AppException(e.getMessage());
			} finally {
				closeStore(eventStore);
			}
		} else{
			throw new AppException("Cannot remove event.");
		}
	}
	private static void deleteCustomParam(CustomParam cParam, String storeName) {
		// Params without a record id are skipped silently.
		if (cParam instanceof StoredCustomParam) {
			RecordStore rs = openStore(storeName);
			StoredCustomParam storedParam = (StoredCustomParam)cParam;

			try {
				rs.deleteRecord(storedParam.getRecordId());

			} catch (Exception e) {
				Log.logException(e.getMessage(), e);
				throw new AppException(e.getMessage());
			} finally {
				closeStore(rs);
			}
		}
	}

	/* 
	 * Removes the events of the ongoing session, except session start and end events
	 */
	void clearCurrentSessionEvents() throws AppException{

        	Session session = getOngoingSession();
        	CellInfo event;
        	
        	Vector events = getEvents();
        	for(int i = 0; i < events.size(); i++){
        		event = (CellInfo)events.elementAt(i);
        		// Start and end markers stay so the session keeps its boundaries.
        		if(event.getSessionId().equals(session.getSessionId()) && 
        				event.getEventType() != EventStatus.SESSION_START.getValue() &&
        				event.getEventType() != EventStatus.SESSION_END.getValue()){
        			removeEvent(event);
        		}
        	}
        	
        	try {
				AppSettings.setCleared(true);
			} catch (StoreException e) {
				throw new AppException(e.getMessage());
			}
	}
	
	void clearSpace() throws AppException{
		Vector vSessions = getSessions();
		
		Log.log("clearRecordStoreSpace: amount: " + vSessions.size());
		if(vSessions.size() > 0){
			// These flags mirror whether the matching Session variable was set.
			boolean foundSessionWithEvents = false;
			Session oldestSessionWithEvents = null;
			boolean foundOldestSession = false;
			Session oldestSession = null;
			Session session = null;
			String ongoingSessionId = "-1"; 
			
			// find ongoing session
			Session ongoingSession = loadOngoingSession();
			if (ongoingSession != null)
				ongoingSessionId = ongoingSession.getSessionId();

			SessionEvent event;
			
			for(int i = 0; i < vSessions.size(); i++){
				session = (Session)vSessions.elementAt(i);				
				
				// the ongoing session is skipped here
				if (!ongoingSessionId.equals(session.getSessionId())){
					
					// Only sessions with more than two events and at least two non start/end
					// events qualify for trimming rather than deletion.
					if(session.getEvents().size() > 2 && 
							countSessionEvents(session) >= 2){
						if(oldestSessionWithEvents == null ||
								oldestSessionWithEvents.getStartTime() > session.getStartTime()){
							foundSessionWithEvents = true;
							oldestSessionWithEvents = session;
						}
					}
		
					if(oldestSession == null ||
							oldestSession.getStartTime() > session.getStartTime()){
						foundOldestSession = true;
						oldestSession = session;
					}
					
				}

			}
			
			// Priority: trim the oldest non-ongoing session with events, else delete the oldest
			// non-ongoing session, else trim the ongoing one.
			if (foundSessionWithEvents) {
				Log.log("Removing events from oldest session with events: " + oldestSessionWithEvents.getSessionId());
				removeSessionEvents(oldestSessionWithEvents);
			} else if (foundOldestSession) {
				
				Log.log("Removing oldest session: " + oldestSession.getSessionId());
				for(int i = 0; i < oldestSession.getEvents().size(); i++){
					Log.log("  -- Removing:"+((SessionEvent)oldestSession.getEvents().elementAt(i)).getEventId());
					event = (SessionEvent)oldestSession.getEvents().elementAt(i);
					removeEvent(event);
				}

				// removeSession keeps the record if this turns out to be the ongoing session.
				removeSession(oldestSession);
			} else {
				Log.log("Removing events from onGoingSession:"+ongoingSession.getEvents().size());

				// safeguard to make sure while loop finishes
				int numIters = 0;

				int numRemaining = ongoingSession.getEvents().size();
				// Reloads each pass so the count reflects deletions; at most five events are
				// removed per call.
				while(numRemaining > 1 && numIters < 5){
					Session ongoing = loadOngoingSession();

					event = findOldestEvent(ongoing);

					removeEvent(event);
					numRemaining = ongoing.getEvents().size();
					numIters++;
				}
			}
		}
	}
	
	private static SessionEvent findOldestEvent(Session session) {
		// Start and end events are never candidates; null when only those are left.
		SessionEvent oldestEvent = null;
		SessionEvent event;

		for(int i = 0; i < session.getEvents().size(); i++){
			event = (SessionEvent)session.getEvents().elementAt(i);
			if(event.getEventType() != EventStatus.SESSION_START.getValue() &&
					event.getEventType() != EventStatus.SESSION_END.getValue()){
				
					if(oldestEvent == null || event.getTimestamp() < oldestEvent.getTimestamp()){
						oldestEvent = event;	
					}
					
				
			}
		}
		
		return oldestEvent;
	}
	
	private void removeSessionEvents(Session session) 
	{
		SessionEvent event;
		CellInfo clear;
		for(int i = 0; i < session.getEvents().size(); i++){
			if(((CellInfo)session.getEvents().elementAt(i)).getEventType() != EventStatus.SESSION_START.getValue() &&
					((CellInfo)session.getEvents().elementAt(i)).getEventType() != EventStatus.SESSION_END.getValue()){
				Log.log("  -- Removing:"+((SessionEvent)session.getEvents().elementAt(i)).getEventId());
				event = (SessionEvent)session.getEvents().elementAt(i);
				removeEvent(event);
			}
		}
		
		// marks the session as cleared with a new event
		clear = new CellInfo(EventStatus.CLEARED.getValue(), CellInfo.DEFAULT_NAME, CellInfo.DEFAULT_SCREEN, null);
		// A CLEARED event is added so the session keeps a trace that its events were removed.
		saveEvent(clear, session.getSessionId());
	}

	
	private static int countSessionEvents(Session session) {
		int countEvents = 0;

		for(int i = 0; i < session.getEvents().size(); i++){
			if(((CellInfo)session.getEvents().elementAt(i)).getEventType() != EventStatus.SESSION_START.getValue() &&
					((CellInfo)session.getEvents().elementAt(i)).getEventType() != EventStatus.SESSION_END.getValue()){
				countEvents++;
			}
		}
		Log.log("Session:" +session.getSessionId()+ " has " + session.getEvents().size()+ " all events");
		Log.log("Session:" +session.getSessionId()+ " has " +countEvents+ " events");
		return countEvents;
	}

	/**
	 * Creates the record stores used by the SessionCache
	 */
	static void initRecordStores(){
		long start = System.currentTimeMillis();

		Log.logDebug("Initializing record stores");

		// The ping store is opened and closed only to create it.
		RecordStore pingStore = openStore(ping_rs);
		RecordStore sessionCParamStore = openStore(SESSION_CUSTOM_PARAM_RS);
		RecordStore eventStore = openStore(EVENT_RS);
		RecordStore eventCParamStore = openStore(EVENT_CUSTOM_PARAM_RS);
		RecordStore ongoingStore = openStore(ONGOING_SESSION_RS);
		RecordStore sessionStore = openStore(SESSION_RS);

		closeStore(pingStore);
		closeStore(sessionCParamStore);
		closeStore(eventStore);
		closeStore(eventCParamStore);
		closeStore(ongoingStore);
		closeStore(sessionStore);
		
		try {
			AppSettings.createSettingsStores();
		} catch (StoreException e) {
			Log.logException(e.getMessage(), e);
		}
		
		Log.log("Done creating SessionCache Recordstores in :" 
				+ (System.currentTimeMillis() - start) + " millis");
	}
	
	static boolean hasEventCustomParamStore() {
		// listRecordStores may return null when this suite has no stores.
		String[] stores = RecordStore.listRecordStores();
		if (stores != null) {
			for (int i = 0; i < stores.length; i++) {
				if (stores[i].equals(EVENT_CUSTOM_PARAM_RS))
					return true;
			}
		}
		
		return false;
		
	}

}
