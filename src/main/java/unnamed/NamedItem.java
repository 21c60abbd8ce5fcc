/*
 * Named menu entry that may carry an ItemTarget or a numeric id, with enabled and visible flags.
 * onAction is empty here.
 */
package unnamed;

public class NamedItem implements CommandListener
{
    private boolean enabled = true;
    private ItemTarget target;
    private String name;
    private boolean visible = true;
    private int id;

    public NamedItem(String name)
    {
        this.name = name;
    }

    public NamedItem(String name, ItemTarget target)
    {
        this.name = name;
        this.target = target;
    }

    public NamedItem(String name, int id)
    {
        this.name = name;
        this.id = id;
    }

    public final int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public final ItemTarget getTarget()
    {
        return target;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Two items are equal only when they have the same runtime class, equal names (both may be
     * null), the identical target object and the same id. Items with equal names but different ids
     * are not equal.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof NamedItem))
        {
            return false;
        }
        
        if (((NamedItem) o).name == null)
        {
            if(o == null || o.getClass() != getClass() || name != null || ((NamedItem) o).target != target || 
                    ((NamedItem) o).id != id)
            {
                return false;
            }
        }
        else
        {
            if(o == null || o.getClass() != getClass() || !((NamedItem) o).name.equals(name) || ((NamedItem) o).target != target || 
                    ((NamedItem) o).id != id)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses only class and id, both of which equals also compares, so equal items hash alike. Items
     * differing only by name or target share a hash.
     */
    public int hashCode()
    {
        return getClass().hashCode() + id;
    }

    public void onAction(Slot slot)
    {
    }

    final void setEnabled(boolean flag)
    {
        enabled = false;
    }

    final boolean isEnabled()
    {
        return enabled;
    }

    public final boolean isVisible()
    {
        return visible;
    }
}
