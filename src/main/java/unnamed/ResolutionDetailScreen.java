/*
 * Shows one record on a scrollable form as label and value pairs: title, description, reminder
 * interval, start date and end date. It offers back, edit, delete and done commands, then logs the
 * view under the screen name. All building and showing happens in the constructor, and monthName
 * formats the dates.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds and shows a read-only form for one EventRecord. mainScreen and detailForm are static, and
 * each new instance replaces them.
 */
public final class ResolutionDetailScreen {
	static MainScreen mainScreen = null;
	static Form detailForm = null;
	EventRecord resolution = null;
	private static String screenName = "ViewDetailForm";
	private NamedItem deleteCommand = new DeleteCommand(this, "Delete");
	private NamedItem editCommand = new EditCommand(this, "Edit");
	private NamedItem backCommand = new BackCommand(this, "Back");
	private NamedItem doneCommand = new DoneCommand(this, "Set as Done");

	public ResolutionDetailScreen(final MainScreen mainScreen, final EventRecord resolution) {
		ResolutionDetailScreen.mainScreen = mainScreen;
		this.resolution = resolution;
		detailForm = new Form("Resolution");
		detailForm.addCommand(this.backCommand);
		detailForm.addCommand(this.editCommand);
		detailForm.addCommand(this.deleteCommand);
		detailForm.addCommand(this.doneCommand);
		// Back also runs as the form's default command.
		detailForm.setDefaultCommand(this.backCommand);
		detailForm.addItem(new Spacer(2));
		detailForm.append(new TextItem2("Title : "));
		final TextItem2 titleItem = new TextItem2(this.resolution.getTitle());
		// Every value item gets this same color, which sets it apart from its label.
		titleItem.getStyle().setColor(13421772);
		detailForm.append(titleItem);
		detailForm.append(new TextItem2("Description : "));
		final TextBox descriptionBox = new TextBox(this.resolution.getDescription());
		descriptionBox.setEditable(false);
		descriptionBox.getStyle().setColor(13421772);
		detailForm.append(descriptionBox);
		detailForm.append(new TextItem2("Reminder Interval : "));
		TextItem2 intervalItem;
		// Intervals under 7 days are shown in days. Longer ones are shown in whole weeks by
		// integer division, so 10 days shows as 1 Week(s).
		if (this.resolution.getDays() < 7) {
			intervalItem = new TextItem2(new StringBuffer().append(this.resolution.getDays()).append(" Day(s)").toString());
		} else {
			intervalItem = new TextItem2(new StringBuffer().append(this.resolution.getDays() / 7).append(" Week(s)").toString());
		}
		intervalItem.getStyle().setColor(13421772);
		detailForm.append(intervalItem);
		// Dates are stored in seconds; multiplying by 1000L gives the milliseconds Date needs,
		// using long arithmetic.
		final Date startDate = new Date(this.resolution.getStartDate() * 1000L);
		final Calendar start = Calendar.getInstance();
		start.setTime(startDate);
		detailForm.append(new TextItem2("Start Date : "));
		// The text reads day of month, month name and year, separated by spaces.
		final TextItem2 startItem = new TextItem2(new StringBuffer().append(start.get(Calendar.DAY_OF_MONTH)).append(" ").append(monthName(start.get(Calendar.MONTH))).append(" ").append(start.get(Calendar.YEAR)).toString());
		startItem.getStyle().setColor(13421772);
		detailForm.append(startItem);
		final Date endDate = new Date(this.resolution.getEndDate() * 1000L);
		final Calendar end = Calendar.getInstance();
		end.setTime(endDate);
		detailForm.append(new TextItem2("End Date : "));
		final TextItem2 endItem = new TextItem2(new StringBuffer().append(end.get(Calendar.DAY_OF_MONTH)).append(" ").append(monthName(end.get(Calendar.MONTH))).append(" ").append(end.get(Calendar.YEAR)).toString());
		endItem.getStyle().setColor(13421772);
		detailForm.append(endItem);
		detailForm.setScrollable(true);
		detailForm.show();
		try {
			// A logging failure is only printed, so the form stays shown.
			Analytics.logEvent(ResolutionDetailScreen.screenName, "Show Resolution Details", EventStatus.VIEWED);
		} catch (NavigationException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps the 0-based Calendar month to its English name; any other value gives no text.
	 */
	private static String monthName(final int month) {
		switch (month) {
		case 0:
			return "January";
		case 1:
			return "February";
		case 2:
			return "March";
		case 3:
			return "April";
		case 4:
			return "May";
		case 5:
			return "June";
		case 6:
			return "July";
		case 7:
			return "August";
		case 8:
			return "September";
		case 9:
			return "October";
		case 10:
			return "November";
		case 11:
			return "December";
		default:
			return "";
		}
	}

	/**
	 * Returns the name under which this screen's events are logged.
	 */
	static String getScreenName() {
		return ResolutionDetailScreen.screenName;
	}
}
