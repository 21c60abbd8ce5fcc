package unnamed;

final class TimestampUpdater implements CommandListener {
	private final DatePicker timestamp;
	private final EditScreen owner;
	
	
	TimestampUpdater(EditScreen owner, DatePicker timestamp) {
		this.owner = owner;
		this.timestamp = timestamp;
	}

	public final void onAction(Slot item) {
		// Stored in seconds
		EditScreen.getState(owner).selectedTime = timestamp.getDate().getTime() / 1000L;
		EditScreen.getState(owner).view.refresh();
	}
}
