/*
 * Advances the owning AnimatedIcon one frame each time the timer fires, wrapping after lastFrame:
 * with lastFrame 3, the frames run 0, 1, 2, 3, 0.
 */
package unnamed;

import java.util.TimerTask;

final class CycleTimerTask extends TimerTask {
	
	private final AnimatedIcon owner;
	
	CycleTimerTask(AnimatedIcon owner) {
		this.owner = owner;
	}
	
	public final void run() {
		AnimatedIcon icon = owner;
		icon.frame = (icon.frame + 1) % (icon.lastFrame + 1);
	}

}
