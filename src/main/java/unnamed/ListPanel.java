/*
 * Page that can never be selected. Its content field starts as null, and its show, hide and key
 * handlers only pass the calls on to Page.
 */
package unnamed;

public final class ListPanel extends Page {

	private PanelContent content;
	
	public ListPanel(ViewContext host)
	{
		super(host);
		content = null;
	}
	
	protected final void onShow()
	{
		super.onShow();
	}
	
	protected final void onHide()
	{
		super.onHide();
	}
	
	public final boolean isSelectable()
	{
		return false;
	}
	    
	public final void onKeyPressed(int keyCode)
	{
		super.onKeyPressed(keyCode);
	}
	    
	public final void onKeyReleased(int keyCode)
	{
		super.onKeyReleased(keyCode);
	}
	
}
