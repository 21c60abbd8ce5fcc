/*
 * Drives one of two animations polled through isActive. The first applies a grid of tweens to a
 * screen's components until a timeout passes; the second plays a transition between a source and a
 * target component. The grid constructor sets state 2 and the transition constructor sets state 1.
 * Each path sets finished and notifies when done, which releases a thread blocked in run. The
 * queue, target and transition fields are set only by the transition constructor.
 */
package unnamed;

import java.util.Vector;

final class TaskRunner implements Handler, Runnable {

	private int state;
	private long startTime;
	private int timeout;
	private boolean started = false;
	private Screen owner;
	private Component source;
	private Component target;
	private Transition transition;
	private boolean finished = false;
	private HandlerQueue queue;
	private Tween[][] grid;
	Runnable callback;
	/**
	 * finish passes whether either of these is positive to the owner and uses both to choose its
	 * follow-up step.
	 */
	int splitLevel;
	int pendingCount;

	public TaskRunner(Screen owner, int timeout, Tween[][] grid) {
		this.startTime = System.currentTimeMillis();
		this.state = 2;
		this.timeout = timeout;
		this.owner = owner;
		this.grid = grid;
	}

	public TaskRunner(Screen owner, Component source, Component target, Transition transition) {
		this.state = 1;
		this.transition = transition;
		this.target = target;
		this.source = source;
		this.owner = owner;
		this.queue = owner.getQueue();
	}

	public final boolean isActive() {
		switch (this.state) {
			case 2:
				int count = this.owner.getComponentCount();

				for (int i = 0; i < count; ++i) {
					Component item = this.owner.getComponent(i);
					if (item != null) {
						// Grid rows 0 to 3 hold x, y, target x and target y, one column per
						// component index. Each row therefore needs at least as many tweens as the
						// owner has components.
						item.setX(this.grid[0][i].getValue());
						item.setY(this.grid[1][i].getValue());
						item.setTargetX(this.grid[2][i].getValue());
						item.setTargetY(this.grid[3][i].getValue());
					}
				}

				this.owner.refresh();
				if (System.currentTimeMillis() - this.startTime >= this.timeout) {
					Screen.setSettled(true);
					HandlerQueue ownerQueue = this.owner.getQueue();
					ownerQueue.unregister(this);
					ownerQueue.process();
					synchronized (this) {
						this.finished = true;
						this.notify();
					}
				}

				// Grid mode returns false on every poll; only the timeout check ends it.
				return false;
			default:
				// First poll starts the transition and registers this runner with the owner's active
				// list.
				if (!this.started) {
					this.transition.prepare(this.source, this.target);
					this.transition.start();
					this.started = true;
					if (Screen.getRunners(this.owner) == null) {
						Screen.setRunners(this.owner, new Vector());
					}

					Screen.getRunners(this.owner).addElement(this);
				}

				boolean active = this.transition.isActive();
				if (!active) {
					Screen.getRunners(this.owner).removeElement(this);
					this.finish();
				}

				return active;
		}
	}

	public final void finish() {
		this.queue.remove(this);
		this.target.setScreen(null);
		this.owner.completeTransition(this.source, this.target, this.splitLevel > 0 || this.pendingCount > 0);
		this.transition.stop();
		// A follow-up runs only when no runner remains for this owner and splitLevel is not
		// negative. A positive level tweens the source toward its target with that level.
		// Otherwise, the queue is processed unless pendingCount is positive.
		if (Screen.getRunners(this.owner).size() == 0 && this.splitLevel >= 0) {
			if (this.splitLevel > 0) {
				Component item = this.source;
				int level = this.splitLevel;
				Tween tweenX = Tween.between(item.getX(), item.getTargetX(), level);
				Tween tweenY = Tween.between(item.getY(), item.getTargetY(), level);
				tweenX.start();
				tweenY.start();
				item.setOrigin(new Point(item.getX(), item.getY()));
				item.getQueue().add(new MoveAnimation(item, tweenX, tweenY));
				item.getQueue().process();
			} else if (this.pendingCount <= 0) {
				this.queue.process();
			}
		}

		// Waiters in run are woken before the callback runs.
		synchronized (this) {
			this.finished = true;
			this.notify();
		}

		if (this.callback != null) {
			this.callback.run();
		}
	}

	public final void handle(ScreenEvent event) {
		this.transition.handle(event);
	}

	public final void run() {
		while (true) {
			if (this.finished) {
				return;
			}

			try {
				synchronized (this) {
					// The timed wait rechecks the flag every 50 ms, so a missed notify delays exit
					// by at most one interval. Interrupts are printed, and waiting continues.
					this.wait(50L);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
