package unnamed;

import java.util.Date;

/**
 * One date of the resolution editor: its picker and the picked time in seconds.
 */
final class EditScreen
{
	long selectedTime;
	ResolutionView view;
	final DatePicker picker;
	final TimestampUpdater updater;

	EditScreen(String label, long time, ResolutionView view)
	{
		selectedTime = time;
		this.view = view;
		// selectedTime is in seconds and Date takes milliseconds: 1,700,000,000 s becomes
		// 1,700,000,000,000 ms.
		picker = new DatePicker(label, new Date(time * 1000L));
		updater = new TimestampUpdater(this, picker);
	}

	static EditScreen getState(EditScreen screen)
	{
		return screen;
	}
}
