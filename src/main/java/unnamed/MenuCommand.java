package unnamed;

import javax.microedition.lcdui.Command;

/**
 * A Command whose label is the item's name and which keeps a reference to that item for dispatch.
 */
final class MenuCommand extends Command
{
    NamedItem item;

    public MenuCommand(Display display, NamedItem item, int i)
    {
        // Command type 1 is used when none is given.
        super(item.getName(), 1, i);
        this.item = item;
    }

    public MenuCommand(Display display, NamedItem item, int commandType, int i)
    {
        super(item.getName(), commandType, i);
        this.item = item;
    }
}
