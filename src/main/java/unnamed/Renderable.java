package unnamed;

/**
 * Something that can be drawn.
 */
interface Renderable {
}
