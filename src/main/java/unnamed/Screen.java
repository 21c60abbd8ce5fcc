package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas of components. Its runners, the transitions running on it, paint on it.
 */
class Screen extends Canvas {

	/**
	 * Shared by all screens and changed only through setSettled.
	 */
	private static boolean settled;
	private Vector runners;
	private final Vector components = new Vector();
	private final HandlerQueue queue = new HandlerQueue();
	private boolean highlighted;

	/**
	 * Set once a layout animation has run its time.
	 */
	static void setSettled(boolean value) {
		settled = value;
	}

	static Vector getRunners(Screen screen) {
		return screen.runners;
	}

	static void setRunners(Screen screen, Vector runners) {
		screen.runners = runners;
	}

	int getComponentCount() {
		return components.size();
	}

	Component getComponent(int index) {
		return (Component) components.elementAt(index);
	}

	void refresh() {
		repaint();
	}

	HandlerQueue getQueue() {
		return queue;
	}

	/**
	 * Puts the target in the source's place; repaints unless more follows.
	 */
	void completeTransition(Component source, Component target, boolean pending) {
		// A source not on this screen leaves the components unchanged.
		int index = components.indexOf(source);
		if (index >= 0) {
			components.setElementAt(target, index);
		}
		// pending holds off the repaint until the last of several completions.
		if (!pending) {
			repaint();
		}
	}

	void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * A canvas has no layout to redo, so this repaints.
	 */
	void revalidate() {
		repaint();
	}

	protected void paint(Graphics g) {
		// Read once, so a setRunners call during painting does not affect this pass.
		Vector list = runners;
		// Without runners nothing is drawn at all.
		if (list != null) {
			ScreenEvent event = new ScreenEvent(g);
			for (int i = 0; i < list.size(); i++) {
				((Handler) list.elementAt(i)).handle(event);
			}
		}
	}
}
