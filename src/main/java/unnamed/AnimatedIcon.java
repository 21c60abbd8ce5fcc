package unnamed;

/**
 * An icon cycling through frames 0..lastFrame; frame is the one shown.
 */
final class AnimatedIcon {

	int frame;
	/**
	 * lastFrame is inclusive: with lastFrame 3 there are four frames, 0 to 3.
	 */
	int lastFrame;
}
