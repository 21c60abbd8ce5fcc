package unnamed;

final class ComboBoxScreen extends BaseScreen
{

    /**
     * The page argument is not stored.
     */
    ComboBoxScreen(Page page)
    {
    }

    /**
     * Builds the list component with the screen's scroll mode, renderer and spacing under the
     * ComboBoxList style.
     */
    protected final Component createList()
    {
        Component c = new ComboBoxListImpl(getModel(), false);
        c.setScrollMode(getScrollMode());
        c.setCellRenderer(getCellRenderer());
        c.setItemSpacing(getItemSpacing());
        c.setStyleId("ComboBoxList");
        return c;
    }
}
