package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the resolutions in RMS, one EventRecord a record. A resolution is known by its date added.
 */
public class ResolutionStorage
{
	private static final String STORE_NAME = "resolutions";

	public ResolutionStorage()
	{
	}

	/**
	 * The stored resolutions, in the order they were added.
	 */
	public Vector getAll()
	{
		Vector all = new Vector();
		try
		{
			// Created on first use, so with no store yet the list is empty.
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			// Enumeration order is not defined, so records are sorted below.
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			while (records.hasNextElement())
			{
				EventRecord record = new EventRecord();
				record.fromBytes(records.nextRecord());
				int i = all.size();
				// Insertion by date added: only larger dates are stepped past, so equal dates keep
				// enumeration order. For example, inserting 5 into [3, 7] stops at index 1.
				while (i > 0 && ((EventRecord) all.elementAt(i - 1)).getDateAdded() > record.getDateAdded())
				{
					i--;
				}
				all.insertElementAt(record, i);
			}
			records.destroy();
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			// Errors are only printed; the caller gets whatever was read before the failure.
			e.printStackTrace();
		}
		return all;
	}

	public static void add(EventRecord record)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			byte[] data = record.toBytes();
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			// A failed add is printed and otherwise dropped.
			e.printStackTrace();
		}
	}

	/**
	 * Removes the stored records with the same date added as the given one.
	 */
	public static void remove(EventRecord record)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			// One object is refilled for each stored record.
			EventRecord stored = new EventRecord();
			while (records.hasNextElement())
			{
				int id = records.nextRecordId();
				stored.fromBytes(store.getRecord(id));
				// Every match is deleted, so all records sharing a date added go.
				if (stored.getDateAdded() == record.getDateAdded())
				{
					store.deleteRecord(id);
				}
			}
			records.destroy();
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
	}
}
