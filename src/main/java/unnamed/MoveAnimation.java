package unnamed;

/**
 * Moves a component along two tweens, one step per poll, until it reaches its target; then it
 * leaves the component's queue.
 */
final class MoveAnimation implements Handler {

	private final Component item;
	private final Tween tweenX;
	private final Tween tweenY;

	MoveAnimation(Component item, Tween tweenX, Tween tweenY) {
		this.item = item;
		this.tweenX = tweenX;
		this.tweenY = tweenY;
	}

	/**
	 * Each poll moves the item to the tweens' current values. Once the item is at its target, it
	 * leaves the queue and reports false.
	 */
	public boolean isActive() {
		item.setX(tweenX.getValue());
		item.setY(tweenY.getValue());
		// Checked after the move, so the poll that reaches the target also removes the animation.
		boolean moving = item.getX() != item.getTargetX() || item.getY() != item.getTargetY();
		if (!moving) {
			item.getQueue().remove(this);
		}
		return moving;
	}

	public void handle(ScreenEvent event) {
		// The component paints itself at its new place; the move draws nothing of its own.
	}
}
