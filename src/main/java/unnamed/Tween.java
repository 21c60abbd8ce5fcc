package unnamed;

/**
 * Steps linearly from one value to another: once started, each getValue() moves one step on, up
 * to the last.
 */
final class Tween {

	private final int from;
	private final int to;
	private final int steps;
	private int step;
	private boolean started;

	private Tween(int from, int to, int steps) {
		this.from = from;
		this.to = to;
		this.steps = steps;
	}

	static Tween between(int from, int to, int steps) {
		return new Tween(from, to, steps);
	}

	void start() {
		step = 0;
		started = true;
	}

	/**
	 * Zero steps give the end value at once.
	 */
	int getValue() {
		// Before start() the step stays at 0, so the value is from.
		if (started && step < steps) {
			step++;
		}
		// Integer maths: from 0 to 7 in 10 steps gives 7 * 3 / 10 = 2 at step 3.
		return steps > 0 ? from + (to - from) * step / steps : to;
	}
}
