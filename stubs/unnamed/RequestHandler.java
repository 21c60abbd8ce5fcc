package unnamed;

// Stand-in for the HTML renderer: the host of a Page.
public class RequestHandler implements ViewContext
{
	// The text-only stand-in does not use the value.
	public void setEnabled(boolean enabled)
	{
	}
}
