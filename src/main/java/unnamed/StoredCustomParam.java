package unnamed;

/**
 * A custom parameter read from RMS, with its record id.
 */
final class StoredCustomParam extends CustomParam {
	private int recordId;

	/**
	 * The record id ties this value to the RMS record it was read from.
	 */
	StoredCustomParam(String key, Object value, String ownerId, int recordId) {
		super(key, value);
		setOwnerId(ownerId);
		this.recordId = recordId;
	}

	int getRecordId() {
		return recordId;
	}
}
