/*
 * Text item for a hyperlink on a Page; a link can have non-focusable child parts that highlight
 * together with it. The constructor registers each child with its parent and records the first
 * link built on the page. Highlighting any part goes through the parent, which updates and
 * repaints all its children and, if marked top level, its owner. Activating the link loads its
 * resolved href or jumps to an in-page anchor for '#' links, and for image maps it adds click
 * offsets to the href.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

final class HtmlLink extends TextItem implements CommandListener
{
    private String href;
    private Page page;
    private Vector children;
    HtmlLink parent;
    boolean inline;
    private boolean topLevel;
    boolean imageMap;

    HtmlLink(String text, String href, Page page, HtmlLink parent, boolean inline)
    {
        super(text);
        setStyleId("HTMLLink");
        this.href = href;
        this.page = page;
        this.parent = parent;
        this.inline = inline;
        setTruncateText(false);
        addCommandListener(this);
        if (parent != null)
        {
            setFocusable(false);
            if (parent.children == null)
            {
                parent.children = new Vector();
            }

            parent.children.addElement(this);
        }
        if (page.firstLink == null)
        {
            page.firstLink = this;
        }
    }

    /**
     * A child forwards to its parent so the whole group changes together. The parent then uses
     * superSetHighlighted, so the call does not loop back through this override.
     */
    public final void setHighlighted(boolean highlighted)
    {
        if (parent != null)
        {
            parent.propagateHighlight(highlighted);
            parent.superSetHighlighted(highlighted);
        }
        else
        {
            propagateHighlight(highlighted);
            super.setHighlighted(highlighted);
        }
    }

    /**
     * Does nothing on a child link. Children are updated through superSetHighlighted, so they do
     * not forward back to the parent.
     */
    private void propagateHighlight(boolean highlighted)
    {
        if (parent != null)
        {
            return;
        }
        if (children != null)
        {
            for (Enumeration e = children.elements(); e.hasMoreElements();)
            {
                HtmlLink child = (HtmlLink) e.nextElement();
                child.superSetHighlighted(highlighted);
                child.repaint();
            }
        }
        if (topLevel)
        {
            getOwner().setHighlighted(highlighted);
            getOwner().revalidate();
        }
    }

    final void markTopLevel()
    {
        if (parent == null)
        {
            topLevel = true;
        }
    }

    /**
     * For an image map with a slot row other than -1, the href becomes "href?a,b", where a is the
     * row minus getX and b is the column minus getY. Example: row 50 and column 30 on an item with
     * x 10 and y 20 gives "map?40,10".
     */
    public final void onAction(Slot slot)
    {
        if (imageMap && slot.getRow() != -1)
        {
            navigate(page,
                    new StringBuffer().append(href).append("?").append(slot.getRow() - getX()).append(",").append(slot.getColumn() - getY()).toString());
        }
        else
        {
            navigate(page, href);
        }
    }

    /**
     * An href starting with '#' goes to the anchor named by the rest, so "#top" jumps to "top"
     * without loading anything. Every other href is resolved against the page before it is loaded.
     */
    static void navigate(Page page, String href)
    {
        if (page.getBaseUrl() != null)
        {
            page.resolveUrl(href);
        }
        if (!href.startsWith("#"))
        {
            page.loadUrl(page.resolveUrl(href));
        }
        else
        {
            page.goToAnchor(href.substring(1));
        }
    }

    private void superSetHighlighted(boolean highlighted)
    {
        super.setHighlighted(highlighted);
    }
}
