package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * A menu that remembers the screen shown before it.
 */
final class MenuScreen {

	Displayable previous;

	/**
	 * Returns null until previous is set.
	 */
	static Object getPreviousScreen(MenuScreen screen) {
		return screen.previous;
	}
}
