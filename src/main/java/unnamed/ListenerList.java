package unnamed;

import java.util.Vector;

/**
 * Listeners of one kind, told of events in the order they were added.
 */
final class ListenerList {

	private final Vector listeners = new Vector();

	void add(Object listener) {
		listeners.addElement(listener);
	}

	void remove(Object listener) {
		// removeElement drops only the first equal entry.
		listeners.removeElement(listener);
	}

	void fireItemsAdded(int index, int count) {
		// Every listener here must be an ItemListener or the cast throws. One added during firing
		// is also told, because size is re-read.
		for (int i = 0; i < listeners.size(); i++) {
			((ItemListener) listeners.elementAt(i)).itemsAdded(index, count);
		}
	}

	void fireSelectionChanged(int oldIndex, int newIndex) {
		// Every listener here must be a SelectionListener; mixing kinds in one list makes this
		// cast throw.
		for (int i = 0; i < listeners.size(); i++) {
			((SelectionListener) listeners.elementAt(i)).selectionChanged(oldIndex, newIndex);
		}
	}
}
