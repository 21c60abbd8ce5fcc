/*
 * Joins the records of a run of record stores into one in-memory byte stream, then serves every
 * read from that buffer. The constructor opens stores by name in sequence until one cannot be
 * opened, copying each store's records in enumeration order, so all data is loaded before the
 * first read.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class RecordStoreInputStream extends InputStream {

	private InputStream data;
	private int bytesRead;

	public RecordStoreInputStream(RmsStorage storage, short id) throws IOException {
		RecordStore store = null;
		RecordEnumeration records = null;
		char letter = 'A';

		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();

			// Chunks live in stores named by a letter prefix plus the id: 'A'..'Z', then on from 'a'.
			store = open("" + letter + id);
			while (store != null) {
				records = store.enumerateRecords(null, null, false);

				while (records.hasNextElement()) {
					buffer.write(records.nextRecord());
				}

				records.destroy();
				store.closeRecordStore();
				++letter;
				store = open("" + letter + id);
				// The check comes after the open, so the store named "Z" plus the id is still
				// read. The letter then wraps to just below 'a', and the next increment gives 'a'.
				if (letter == 'Z') {
					letter = 'a' - 1;
				}
			}

			buffer.close();
			this.data = new ByteArrayInputStream(buffer.toByteArray());
		} catch (RecordStoreException e) {
			// A failure mid-sequence releases the open store and enumeration and surfaces as an
			// IOException; any data gathered so far is discarded.
			e.printStackTrace();
			storage.closeStore(store);
			storage.closeEnumeration(records);
			throw new IOException(e.toString());
		}
	}

	private static RecordStore open(String name) {
		RecordStore store = null;

		try {
			// Opening without create makes a missing store yield null here, which ends the
			// constructor's loop.
			store = RecordStore.openRecordStore(name, false);
		} catch (RecordStoreException e) {
			store = null;
		}

		return store;
	}

	public final long skip(long count) throws IOException {
		return super.skip(count);
	}

	public final void close() throws IOException {
		this.data.close();
	}

	public final int read(byte[] target) throws IOException {
		int count = this.data.read(target);
		this.bytesRead += count;
		return count;
	}

	public final int read(byte[] target, int offset, int length) throws IOException {
		int count = this.data.read(target, offset, length);
		this.bytesRead += count;
		return count;
	}

	public final int read() throws IOException {
		++this.bytesRead;
		return this.data.read();
	}
}
