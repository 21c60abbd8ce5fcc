/*
 * Command handler that copies the DatePicker's date into its EditScreen's state and then refreshes
 * the view. The date's milliseconds are divided by 1000, so 1500 ms becomes 1.
 */
package unnamed;

final class TimestampUpdater implements CommandListener {
	private final DatePicker picker;
	private final EditScreen owner;
	
	
	TimestampUpdater(EditScreen owner, DatePicker picker) {
		this.owner = owner;
		this.picker = picker;
	}

	public final void onAction(Slot slot) {
		// Stored in seconds
		EditScreen.getState(owner).selectedTime = picker.getDate().getTime() / 1000L;
		EditScreen.getState(owner).view.refresh();
	}
}
