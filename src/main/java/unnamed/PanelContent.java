package unnamed;

/**
 * What a ListPanel shows.
 */
final class PanelContent {
}
