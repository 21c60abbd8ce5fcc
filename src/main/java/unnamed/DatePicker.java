package unnamed;

import java.util.Date;

import javax.microedition.lcdui.DateField;

/**
 * Picks a date; getDate is DateField's.
 */
class DatePicker extends DateField
{
	DatePicker(String label, Date date)
	{
		super(label, DateField.DATE);
		// DATE mode edits only the date part of the given time.
		setDate(date);
	}
}
