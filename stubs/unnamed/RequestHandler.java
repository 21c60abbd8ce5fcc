package unnamed;

// Stand-in for the HTML renderer: the host of a Page, which may be enabled or not.
public class RequestHandler implements ViewContext
{
	private boolean enabled;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
