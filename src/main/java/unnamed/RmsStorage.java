/*
 * Closes a record store or destroys a record enumeration, skipping null; a failed close is
 * printed, not thrown.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Clean-up for record stores; either argument may be null.
 */
final class RmsStorage {

	void closeStore(RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}

	void closeEnumeration(RecordEnumeration records) {
		if (records != null) {
			records.destroy();
		}
	}
}
