package unnamed;

/**
 * An on-screen keyboard.
 */
public final class VirtualKeyboard {
}
