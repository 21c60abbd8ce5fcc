package unnamed;

/**
 * Something drawn that changes over time.
 */
interface Animatable {
}
