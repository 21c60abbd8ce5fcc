/*
 * Screen whose list is a ComboBoxListImpl over the screen's model. It takes scroll mode, renderer
 * and item spacing from the base screen and uses the "ComboBoxList" style.
 */
package unnamed;

final class ComboBoxScreen extends BaseScreen
{

    ComboBoxScreen(Page page)
    {
    }

    protected final Component createList()
    {
        Component list = new ComboBoxListImpl(getModel(), false);
        list.setScrollMode(getScrollMode());
        list.setCellRenderer(getCellRenderer());
        list.setItemSpacing(getItemSpacing());
        list.setStyleId("ComboBoxList");
        return list;
    }
}
