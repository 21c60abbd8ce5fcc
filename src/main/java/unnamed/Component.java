/*
 * Stores a component's list settings, current position and target position as plain fields whose
 * setters do no checking. Each component creates its own HandlerQueue once, so the handlers added
 * to it are polled on that queue's thread.
 */
package unnamed;

/**
 * A positioned part of a screen: where it is, where it is headed, and its list settings.
 */
class Component {

	private int scrollMode;
	private Object cellRenderer;
	private int itemSpacing;
	private String styleId;
	private int x;
	private int y;
	/**
	 * The target is kept apart from x and y; setting it does not move the component.
	 */
	private int targetX;
	private int targetY;
	private Screen screen;
	private Point origin;
	private final HandlerQueue queue = new HandlerQueue();

	void setScrollMode(int scrollMode) {
		this.scrollMode = scrollMode;
	}

	void setCellRenderer(Object cellRenderer) {
		this.cellRenderer = cellRenderer;
	}

	void setItemSpacing(int itemSpacing) {
		this.itemSpacing = itemSpacing;
	}

	void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	int getX() {
		return x;
	}

	int getY() {
		return y;
	}

	void setX(int x) {
		this.x = x;
	}

	void setY(int y) {
		this.y = y;
	}

	int getTargetX() {
		return targetX;
	}

	int getTargetY() {
		return targetY;
	}

	void setTargetX(int targetX) {
		this.targetX = targetX;
	}

	void setTargetY(int targetY) {
		this.targetY = targetY;
	}

	void setScreen(Screen screen) {
		this.screen = screen;
	}

	void setOrigin(Point origin) {
		this.origin = origin;
	}

	/**
	 * The queue running this component's animations.
	 */
	HandlerQueue getQueue() {
		return queue;
	}
}
