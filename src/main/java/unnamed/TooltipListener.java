package unnamed;

/**
 * Follows the item a tooltip belongs to.
 */
interface TooltipListener {
}
