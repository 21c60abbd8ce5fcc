/*
 * Keeps at most one SelectableItem selected across a group, tracking the selection by its index in
 * an ordered Vector. Adding an item that is already marked selected makes it the group's
 * selection, and select adds an unknown item first. A null argument to select clears the
 * selection, and items learn their group through setGroup.
 */
package unnamed;

import java.util.Vector;

public final class SelectionGroup {
	
	private Vector items = new Vector();
	
	/**
	 * -1 means that nothing is selected.
	 */
	private int selectedIndex = -1;
	
	public final void addItem(SelectableItem item)
	{
		if (item == null)
		{
			return;
		}
		
		// Duplicates and null are ignored, so adding an item a second time neither moves it nor
		// changes the selection.
		if (!items.contains(item))
		{
			items.addElement(item);
			
			if (item.isSelected())
			{
				selectIndex(items.indexOf(item));
			}
			
			item.setGroup(this);
		}
	}
	
	public final void select(SelectableItem item)
	{
		if (item != null)
		{
			int index = items.indexOf(item);
			
			if (index < 0)
			{
				addItem(item);
				index = items.indexOf(item);
			}
			
			selectIndex(index);
		}
		else
		{
			// A null item clears the selection.
	        if (selectedIndex != -1)
	        {
	        	if (selectedIndex < items.size())
	        	{
	        		((SelectableItem)items.elementAt(selectedIndex)).setSelected(false);
	        	}
	        	selectedIndex = -1;
	        }
			
		}
	}
	
	private void selectIndex(int index)
	{
		if (index < 0 || index >= items.size())
		{
			throw new IllegalArgumentException("Index out of bounds");
		}
		
		// Selecting the current item again makes no setSelected calls.
		if (selectedIndex == index)
		{
			return;
		}
		
		// The previously selected item is deselected before the new one is marked selected.
		if (selectedIndex != -1)
		{
			((SelectableItem)items.elementAt(selectedIndex)).setSelected(false);
		}
		
		((SelectableItem)items.elementAt(index)).setSelected(true);
		
		selectedIndex = index;
	}

}
