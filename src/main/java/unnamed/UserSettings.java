/*
 * Keeps a user ID and email as two writeUTF strings in record 1 of the usersettings record store.
 * The constructor reads them back in the same order, and save rewrites that one record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The user's details, kept in RMS as one record.
 */
public class UserSettings
{
	private static final String STORE_NAME = "usersettings";
	private String userId = "";
	private String email = "";

	public UserSettings()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			// An empty store leaves both values as empty strings, so isUserDataSet returns false.
			if (store.getNumRecords() > 0)
			{
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				userId = in.readUTF();
				email = in.readUTF();
			}
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			// A store or read failure is printed, and the values stay as read so far.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public boolean isUserDataSet()
	{
		// Both values must be non-empty.
		return userId.length() > 0 && email.length() > 0;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getEmail()
	{
		return email;
	}

	void save(String userId, String email)
	{
		// The fields change before writing, so the in-memory values are updated even when storing
		// fails.
		this.userId = userId;
		this.email = email;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(userId);
			out.writeUTF(email);
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			// The first save adds the record; in a new store RMS gives it id 1, which later reads
			// and setRecord use.
			if (store.getNumRecords() > 0)
			{
				store.setRecord(1, data, 0, data.length);
			}
			else
			{
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
