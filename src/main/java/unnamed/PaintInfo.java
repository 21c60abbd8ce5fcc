package unnamed;

/**
 * Details of a paint pass.
 */
final class PaintInfo {
}
