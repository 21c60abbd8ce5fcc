/*
 * Reloads the stored resolutions into records and rebuilds the list from them, one entry per
 * record in the same order, so a list index picks the matching record.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.List;

/**
 * The list of stored resolutions; a done one is marked.
 */
public class ResolutionView
{
	final List list = new List("Resolutions", List.IMPLICIT);
	Vector records = new Vector();

	public void refresh()
	{
		records = new ResolutionStorage().getAll();
		list.deleteAll();
		for (int i = 0; i < records.size(); i++)
		{
			EventRecord record = (EventRecord) records.elementAt(i);
			list.append(record.isDone() ? record.getTitle() + " (done)" : record.getTitle(), null);
		}
	}
}
