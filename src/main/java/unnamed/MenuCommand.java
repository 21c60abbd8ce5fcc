/*
 * Menu command labelled with a NamedItem's name, which keeps that item in a field.
 */
package unnamed;

import javax.microedition.lcdui.Command;

final class MenuCommand extends Command
{
    NamedItem item;

    public MenuCommand(Display display, NamedItem item, int priority)
    {
        // SCREEN is used when no command type is given.
        super(item.getName(), Command.SCREEN, priority);
        this.item = item;
    }

    public MenuCommand(Display display, NamedItem item, int commandType, int priority)
    {
        // The label is read once here, so a later setName on the item does not change this
        // command's text.
        super(item.getName(), commandType, priority);
        this.item = item;
    }
}
