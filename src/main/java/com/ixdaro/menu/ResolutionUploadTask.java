/*
 * Uploads every stored resolution not yet marked synced and records the server's reply. Each such
 * record is POSTed as form fields, with its server id when it has one; the whole response is read,
 * and a reply longer than one character makes the record be stored again as synced with that reply
 * as its server id. The shared syncStatus counter drops by one per attempt and is restored only on
 * success, so it ends lowered by the number of failed uploads. The view is refreshed and the
 * progress dialog disposed whether or not loading the records failed.
 */
package com.ixdaro.menu;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.ResolutionStorage;
import unnamed.EventRecord;
import unnamed.PopupDialog;
import unnamed.ResolutionView;

final class ResolutionUploadTask extends TimerTask
{
	private final ResolutionView view;
	private final PopupDialog progressDialog;
	private final ResolutionApp owner;

	ResolutionUploadTask(ResolutionApp app, ResolutionView view, PopupDialog progressDialog)
	{
		owner = app;
		this.view = view;
		this.progressDialog = progressDialog;
	}

	public final void run()
	{
		try
		{
			ResolutionStorage storage = new ResolutionStorage();
			Vector records = storage.getAll();

			for (int i = 0; i < records.size(); i++)
			{
				EventRecord record = (EventRecord) records.elementAt(i);
				// Records already synced are skipped and leave syncStatus unchanged.
				if (!record.isSynced())
				{
					try
					{
						String id = record.getServerId();
						String title = record.getTitle();
						String desc = record.getDescription();
						// Dates and interval are sent as decimal strings without encoding.
						String startDate = String.valueOf(record.getStartDate());
						String endDate = String.valueOf(record.getEndDate());
						String days = String.valueOf(record.getDays());
						String responseString = null;
						// Counted as failed until a usable reply arrives; any exception below
						// leaves the decrement in place.
						owner.syncStatus -= 1;

						// A server id of more than one character means the record already exists
						// on the server; "" or a single character means it is new. This matches
						// the reply-length test further down, so an id stored from a reply is
						// recognized next time.
						if (id.length() > 1)
						{
							HttpConnection connection = null;
							InputStream inStream = null;
							OutputStream outStream = null;
							StringBuffer responseBuffer = new StringBuffer();
						
							try
							{
								connection = (HttpConnection) Connector.open("http://resolutions.example/resolution.php?save=true");
								connection.setRequestMethod("POST");
								connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
								outStream = connection.openOutputStream();
								// Unlike the new-record body, this one carries resid so the server
								// can update the existing entry.
								String postData = "userid=" + owner.userSettings.getUserId() + "&resid=" + encode(id) + "&email=" + encode(owner.userSettings.getEmail()) + "&title=" + encode(title) + "&desc=" + encode(desc)
										+ "&start=" + startDate + "&end=" + endDate + "&interval=" + days;
								outStream.write(postData.getBytes());
								outStream.flush();
								inStream = connection.openDataInputStream();
								int readInt;
								//Keep reading the response till end.
								while ((readInt = inStream.read()) != -1)
								{
									responseBuffer.append((char) readInt);
								}
								responseString = responseBuffer.toString();
							}
							finally
							{
								if (inStream != null)
									inStream.close();
								if (outStream != null)
									outStream.close();
								if (connection != null)
									connection.close();
							}
						}
						else
						//no server id yet, i.e. new resolution
						{
							HttpConnection connection = null;
							InputStream inStream = null;
							OutputStream outStream = null;
							StringBuffer responseBuffer = new StringBuffer();
						
							try
							{
								connection = (HttpConnection) Connector.open("http://resolutions.example/resolution.php?save=true");
								connection.setRequestMethod("POST");
								connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
								outStream = connection.openOutputStream();
								// Same fields as the update body minus resid.
								String postData = "userid=" + owner.userSettings.getUserId() + "&email=" + encode(owner.userSettings.getEmail()) + "&title=" + encode(title) + "&desc=" + encode(desc) + "&start="
										+ startDate + "&end=" + endDate + "&interval=" + days;

								outStream.write(postData.getBytes());
								outStream.flush();
								inStream = connection.openDataInputStream();
								int readInt;
								while ((readInt = inStream.read()) != -1)
								{
									responseBuffer.append((char) readInt);
								}
								responseString = responseBuffer.toString();
							}
							finally
							{
								if (inStream != null)
									inStream.close();
								if (outStream != null)
									outStream.close();
								if (connection != null)
									connection.close();
							}
						}

						// A reply of 0 or 1 character leaves the record unsynced and the counter
						// lowered.
						if (responseString.length() > 1)
						{
							// The record is removed before its fields change and added back
							// afterwards.
							ResolutionStorage.remove(record);
							record.setSynced(true);
							record.setServerId(responseString);
							ResolutionStorage.add(record);
							owner.syncStatus += 1;
						}
					}
					catch (Exception e)
					{
						// this record stays unsynchronised; the others are still sent
					}
				}
			}
		}
		catch (Exception e)
		{
		}

		// Reached after success and failure alike because the outer catch swallows errors.
		this.view.refresh();
		this.progressDialog.dispose();
	}

	// Percent-encodes a form value so that '&', '=' and similar characters cannot break the request body.
	private static String encode(String value)
	{
		// String.valueOf turns a null value into the text "null"; getBytes uses the platform's
		// default encoding.
		byte[] bytes = String.valueOf(value).getBytes();
		StringBuffer encoded = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
		{
			// Bytes are signed, so the mask maps them to 0 to 255: a byte of -61 becomes 195.
			int b = bytes[i] & 0xFF;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.' || b == '*')
			{
				encoded.append((char) b);
			}
			else
			{
				// Each other byte becomes %XX: 195 gives digits 195 >> 4 = 12 ('C') and 195 & 15 =
				// 3, so "%C3"; a space gives "%20" and '&' gives "%26".
				encoded.append('%');
				encoded.append("0123456789ABCDEF".charAt(b >> 4));
				encoded.append("0123456789ABCDEF".charAt(b & 0x0F));
			}
		}
		return encoded.toString();
	}
}
