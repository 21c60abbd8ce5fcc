/*
 * Indexed item list backed by a Vector, with a selected index and two listener lists. Item
 * listeners are told when items are added, and selection listeners are told when the selection
 * changes.
 */
package unnamed;

import java.util.Vector;

public class ItemList
{

    private Vector items;
    private ListenerList listeners;
    private ListenerList selectionListeners;
    private int selectedIndex;

    /**
     * Out-of-range indexes return null instead of throwing, so null can mean a missing index or a
     * stored null.
     */
    public Object get(int i)
    {
        if (i >= size() || i < 0)
        {
            return null;
        }
        else
        {
            return items.elementAt(i);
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
     * There is no range check: any index is stored, and listeners receive the old and new values
     * even when they are equal.
     */
    public void setSelectedIndex(int i)
    {
        int j = selectedIndex;
        selectedIndex = i;
        selectionListeners.fireSelectionChanged(j, selectedIndex);
    }

    public void addListener(ItemListener l)
    {
        listeners.add(l);
    }

    public void removeListener(ItemListener l)
    {
        listeners.remove(l);
    }

    public void addSelectionListener(SelectionListener l)
    {
        selectionListeners.add(l);
    }

    public void removeSelectionListener(SelectionListener l)
    {
        selectionListeners.remove(l);
    }

    /**
     * Fires with the new size and a count of 1, so adding to a 2-item list notifies listeners with
     * (3, 1).
     */
    public void add(Object o)
    {
        items.addElement(o);
        listeners.fireItemsAdded(items.size(), 1);
    }

    /**
     * Uses the given Vector itself, so changes made to it through other references show up here
     * without any listener firing.
     */
    public ItemList(Vector v)
    {
        listeners = new ListenerList();
        selectionListeners = new ListenerList();
        selectedIndex = 0;
        items = v;
    }

    public ItemList()
    {
        listeners = new ListenerList();
        selectionListeners = new ListenerList();
        selectedIndex = 0;
        items = new Vector();
    }

    public ItemList(Object aobj[])
    {
        listeners = new ListenerList();
        selectionListeners = new ListenerList();
        selectedIndex = 0;
        items = toVector(aobj);
    }

    /**
     * A null array gives an empty Vector.
     */
    private static Vector toVector(Object aobj[])
    {
        if (aobj == null)
        {
            aobj = new Object[0];
        }
        Vector vector = new Vector(aobj.length);
        for (int i = 0; i < aobj.length; i++)
        {
            vector.addElement(aobj[i]);
        }

        return vector;
    }
}
