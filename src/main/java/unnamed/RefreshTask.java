/*
 * Runnable that calls Reporter.refresh with the owner's current state, first for its root item and
 * then for each element of its items collection when that collection is not null.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Refreshes the owner's root item and each of its items.
 */
final class RefreshTask implements Runnable {

	private final Reporter owner;

	RefreshTask(final Reporter owner) {
		this.owner = owner;
	}

	public final void run() {
		final Reporter reporter = owner;
		Reporter.refresh(reporter, reporter.state, reporter.rootItem);
		if (reporter.items != null) {
			final Enumeration items = reporter.items.elements();
			while (items.hasMoreElements()) {
				final Item item = (Item) items.nextElement();
				Reporter.refresh(reporter, reporter.state, item);
			}
		}
	}
}
