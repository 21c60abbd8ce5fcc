package unnamed;

/**
 * What a NamedItem acts on.
 */
final class ItemTarget {
}
