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
			ResolutionApp.pendingItems = null;
			ResolutionApp.pendingItems = AdService.getAdData(MyYearResolution.appMid);
			RequestHandler httpRequestForm = new RequestHandler();
			httpRequestForm.setEnabled(true);
			Page httpRequest = new ListPanel(httpRequestForm);
			httpRequest.setPageListener(new CallbackPage(this));
			
			String str = System.getProperty("microedition.platform");
			int endIndex = str.indexOf("/");
			String userAgent;
			
			if (endIndex == -1)
				userAgent = str;
			else 
				userAgent = str.substring(0, endIndex);
			
			System.out.println(new StringBuffer().append("User Agent IS : ").append(userAgent).toString());
			System.out.println(new StringBuffer().append("platform IS : ").append(str).toString());
		
			httpRequest.setHeader("User-Agent", userAgent + "/5.0 (p) Profile/MIDP-2.1 Configuration/CLDC-1.1 Mozilla/5.0 AppleWebKit/420+ (KHTML, like Gecko) Safari/420+");
			httpRequest.setEventsEnabled(true);
			httpRequest.setShowImages(false);
			httpRequest.setIgnoreCss(false);
			
			httpRequest.loadPage(((String) ResolutionApp.pendingItems.elementAt(1)));
		}
		catch (Exception localException1)
		{
		}
	}
}
