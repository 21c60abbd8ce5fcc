package com.ixdaro.menu;

import javax.microedition.lcdui.Displayable;

import unnamed.BrowserManager;
import unnamed.PageListener;

/**
 * The loader argument is not stored; every page goes to the shared BrowserManager.
 */
final class CallbackPage implements PageListener
{
	CallbackPage(AdConfigLoader loader)
	{
	}

	/**
	 * Shows the loaded ad page in the browser under the name "AdBrowser".
	 */
	public void pageLoaded(Displayable page)
	{
		BrowserManager.getInstance().open("AdBrowser", page);
	}
}
