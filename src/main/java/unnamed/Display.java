package unnamed;

/**
 * The display a menu command is made for.
 */
final class Display {
}
