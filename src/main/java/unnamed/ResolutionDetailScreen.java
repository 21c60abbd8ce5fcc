package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds and shows a read-only form for one EventRecord. app and detailForm are static, and each
 * new instance replaces them.
 */
public final class ResolutionDetailScreen {
	static MainScreen app = null;
	static Form detailForm = null;
	EventRecord resolution = null;
	private static String screenName = "ViewDetailForm";
	private NamedItem deleteCommand = new DeleteCommand(this, "Delete");
	private NamedItem editCommand = new EditCommand(this, "Edit");
	private NamedItem backCommand = new BackCommand(this, "Back");
	private NamedItem doneCommand = new DoneCommand(this, "Set as Done");

	public ResolutionDetailScreen(final MainScreen app, final EventRecord resolution) {
		ResolutionDetailScreen.app = app;
		this.resolution = resolution;
		(detailForm = new Form("Resolution")).addCommand(this.backCommand);
		detailForm.addCommand(this.editCommand);
		detailForm.addCommand(this.deleteCommand);
		detailForm.addCommand(this.doneCommand);
		detailForm.setDefaultCommand(this.backCommand);
		detailForm.addItem(new Spacer(2));
		detailForm.append(new TextItem2("Title : "));
		final TextItem2 textItem;
		(textItem = new TextItem2(this.resolution.getTitle())).getStyle().setColor(13421772);
		detailForm.append(textItem);
		detailForm.append(new TextItem2("Description : "));
		final TextItem2 textItem2;
		(textItem2 = new TextItem2(this.resolution.getDescription())).getStyle().setColor(13421772);
		final TextBox textBox;
		(textBox = new TextBox(this.resolution.getDescription())).setEditable(false);
		textBox.getStyle().setColor(13421772);
		detailForm.append(textBox);
		detailForm.append(new TextItem2("Reminder Interval : "));
		TextItem2 textItem3;
		// Intervals of 7 days or more are shown as whole weeks by integer division, so 10 days
		// reads "1 Week(s)".
		if (this.resolution.getDays() < 7) {
			textItem3 = new TextItem2(new StringBuffer().append(this.resolution.getDays()).append(" Day(s)").toString());
		} else {
			textItem3 = new TextItem2(new StringBuffer().append(this.resolution.getDays() / 7).append(" Week(s)").toString());
		}
		textItem3.getStyle().setColor(13421772);
		detailForm.append(textItem3);
		// Dates are stored in seconds. Multiplying by 1000L gives milliseconds in long arithmetic.
		final Date date = new Date(this.resolution.getStartDate() * 1000L);
		final Calendar instance;
		(instance = Calendar.getInstance()).setTime(date);
		detailForm.append(new TextItem2("Start Date : "));
		// Calendar fields 5, 2 and 1 are DAY_OF_MONTH, the zero-based MONTH and YEAR. The text
		// reads day, month name and year, separated by spaces.
		final TextItem2 textItem4;
		(textItem4 = new TextItem2(new StringBuffer().append(instance.get(5)).append(" ").append(monthName(instance.get(2))).append(" ").append(instance.get(1)).toString())).getStyle().setColor(13421772);
		detailForm.append(textItem4);
		final Date date2 = new Date(this.resolution.getEndDate() * 1000L);
		final Calendar instance2;
		(instance2 = Calendar.getInstance()).setTime(date2);
		detailForm.append(new TextItem2("End Date : "));
		final TextItem2 textItem5;
		(textItem5 = new TextItem2(new StringBuffer().append(instance2.get(5)).append(" ").append(monthName(instance2.get(2))).append(" ").append(instance2.get(1)).toString())).getStyle().setColor(13421772);
		detailForm.append(textItem5);
		detailForm.setScrollable(true);
		detailForm.show();
		// An analytics failure is only printed; by this point the form is already shown.
		try {
			Analytics.logEvent(ResolutionDetailScreen.screenName, "Show Resolution Details", EventStatus.VIEWED);
		} catch (NavigationException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Takes the zero-based Calendar.MONTH value. Anything outside 0-11 yields an empty string.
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

	static String getScreenName() {
		return ResolutionDetailScreen.screenName;
	}
}
