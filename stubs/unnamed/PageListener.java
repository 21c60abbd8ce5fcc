package unnamed;

import javax.microedition.lcdui.Displayable;

// Stand-in for the HTML renderer: told when a page has been loaded.
public interface PageListener
{
	void pageLoaded(Displayable page);
}
