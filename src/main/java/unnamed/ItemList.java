package unnamed;

import java.util.Vector;

/**
 * A Vector-backed list that notifies item listeners on add and selection listeners on index
 * changes.
 */
public class ItemList
{

    private Vector items;
    private ListenerList listeners;
    private ListenerList selectionListeners;
    private int selectedIndex;

    /**
     * Out-of-range indexes return null instead of throwing.
     */
    public Object get(int index)
    {
        if (index >= size() || index < 0)
        {
            return null;
        }
        else
        {
            return items.elementAt(index);
        }
    }

    public int size()
    {
        return items.size();
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * The selection listener fires even when the index is unchanged, and the index is not
     * range-checked.
     */
    public void setSelectedIndex(int index)
    {
        int oldIndex = selectedIndex;
        selectedIndex = index;
        selectionListeners.fireSelectionChanged(oldIndex, selectedIndex);
    }

    public void addListener(ItemListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(ItemListener listener)
    {
        listeners.remove(listener);
    }

    public void addSelectionListener(SelectionListener listener)
    {
        selectionListeners.add(listener);
    }

    public void removeSelectionListener(SelectionListener listener)
    {
        selectionListeners.remove(listener);
    }

    public void add(Object item)
    {
        items.addElement(item);
        // This passes the size after insertion, which is one past the new element's index.
        listeners.fireItemsAdded(items.size(), 1);
    }

    public ItemList(Vector items)
    {
        listeners = new ListenerList();
        selectionListeners = new ListenerList();
        selectedIndex = 0;
        // The given Vector is kept, not copied, so outside changes happen without notifying
        // listeners.
        this.items = items;
    }

    public ItemList()
    {
        listeners = new ListenerList();
        selectionListeners = new ListenerList();
        selectedIndex = 0;
        items = new Vector();
    }

    public ItemList(Object array[])
    {
        listeners = new ListenerList();
        selectionListeners = new ListenerList();
        selectedIndex = 0;
        items = toVector(array);
    }

    /**
     * A null array produces an empty Vector.
     */
    private static Vector toVector(Object array[])
    {
        if (array == null)
        {
            array = new Object[0];
        }
        Vector vector = new Vector(array.length);
        for (int i = 0; i < array.length; i++)
        {
            vector.addElement(array[i]);
        }

        return vector;
    }
}
