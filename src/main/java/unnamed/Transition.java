package unnamed;

/**
 * Slides the target component from the source's place to its own target place.
 */
final class Transition {

	private static final int STEPS = 10;
	private Component source;
	private Component target;
	private MoveAnimation move;

	void prepare(Component source, Component target) {
		this.source = source;
		this.target = target;
	}

	/**
	 * The target starts at the source's current place and reaches its own target place in STEPS
	 * steps.
	 */
	void start() {
		Tween x = Tween.between(source.getX(), target.getTargetX(), STEPS);
		Tween y = Tween.between(source.getY(), target.getTargetY(), STEPS);
		x.start();
		y.start();
		// The tweens are started before they are handed over, so the first move already takes a
		// step.
		move = new MoveAnimation(target, x, y);
	}

	/**
	 * Moves the target one step; false once it has arrived.
	 */
	boolean isActive() {
		return move.isActive();
	}

	/**
	 * Puts the target at its target place.
	 */
	void stop() {
		// Snaps straight to the end place, however many steps are left.
		target.setX(target.getTargetX());
		target.setY(target.getTargetY());
	}

	void handle(ScreenEvent event) {
		move.handle(event);
	}
}
