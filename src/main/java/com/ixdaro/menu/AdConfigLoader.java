/*
 * Fetches ad data into the shared static ResolutionApp.adData, then builds a page view on an
 * enabled request handler, gives it a User-Agent header built from the device platform property,
 * and loads the URL held at index 1 of that data. Any exception, such as a missing platform
 * property or null ad data, ends the run silently.
 */
package com.ixdaro.menu;

import unnamed.ListPanel;
import unnamed.AdService;
import unnamed.Page;
import unnamed.RequestHandler;

final class AdConfigLoader implements Runnable 
{
	AdConfigLoader(ResolutionApp app)
	{
	}

	public final void run()
	{
		try
		{
			// Clearing first means a failed fetch leaves the shared data null rather than holding
			// the previous ad.
			ResolutionApp.adData = null;
			ResolutionApp.adData = AdService.getAdData(MyYearResolution.appMid);
			RequestHandler handler = new RequestHandler();
			handler.setEnabled(true);
			Page page = new ListPanel(handler);
			page.setPageListener(new CallbackPage(this));
			
			String platform = System.getProperty("microedition.platform");
			// The User-Agent keeps only the part before the first slash: a platform of "ABC/1.0"
			// gives "ABC", and one with no slash is used whole.
			int slashIndex = platform.indexOf("/");
			String userAgent;
			
			if (slashIndex == -1)
				userAgent = platform;
			else 
				userAgent = platform.substring(0, slashIndex);
			
			System.out.println(new StringBuffer().append("User Agent IS : ").append(userAgent).toString());
			System.out.println(new StringBuffer().append("platform IS : ").append(platform).toString());
		
			page.setHeader("User-Agent", userAgent + "/5.0 (p) Profile/MIDP-2.1 Configuration/CLDC-1.1 Mozilla/5.0 AppleWebKit/420+ (KHTML, like Gecko) Safari/420+");
			page.setEventsEnabled(true);
			page.setShowImages(false);
			page.setIgnoreCss(false);
			
			// Index 1 holds the link URL as a String; index 0 holds the Image that AdDialog reads.
			page.loadPage((String) ResolutionApp.adData.elementAt(1));
		}
		catch (Exception e)
		{
		}
	}
}
