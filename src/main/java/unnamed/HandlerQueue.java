package unnamed;

import java.util.Vector;

/**
 * Polls its handlers every 50 ms on a thread of its own until none is left; handlers leave by
 * removing themselves.
 */
final class HandlerQueue implements Runnable {

	private final Vector handlers = new Vector();
	private boolean running;

	synchronized void add(Handler handler) {
		handlers.addElement(handler);
	}

	synchronized void remove(Handler handler) {
		handlers.removeElement(handler);
	}

	void unregister(Handler handler) {
		remove(handler);
	}

	/**
	 * Starts polling unless it is already running or there is nothing to poll.
	 */
	synchronized void process() {
		// running prevents a second poll thread while one is alive.
		if (!running && !handlers.isEmpty()) {
			running = true;
			new Thread(this).start();
		}
	}

	public void run() {
		while (true) {
			Handler[] list;
			synchronized (this) {
				if (handlers.isEmpty()) {
					// Once the queue is empty, add alone does not restart polling; process must be
					// called again.
					running = false;
					return;
				}
				// Polling a copy lets handlers remove themselves during isActive without
				// disturbing the loop.
				list = new Handler[handlers.size()];
				handlers.copyInto(list);
			}
			for (int i = 0; i < list.length; i++) {
				// The result is ignored; a handler leaves only by removing itself.
				list[i].isActive();
			}
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
