package unnamed;

final class RedirectTask implements Runnable {
	

    /**
     * How many seconds to wait before refreshing
     */
    private int delaySeconds;

    /**
     * The url to load
     */
    private String url;

    private Page page;
    
    /**
     * boolean to set to stop the refresh thread
     */
    boolean stopped;

    /**
     * Constructor
     *
     * @param originalPage The originating page
     * @param page The page that loads the url
     * @param delaySeconds Seconds to wait before reloading
     * @param url The url to load
     */
    public RedirectTask(Page originalPage, Page page,
            int delaySeconds, String url)
    {
    	this.delaySeconds = delaySeconds;
   	 	this.url = url;
    	this.page = page;
    }

    /**
     * The thread target for the redirect page
     */
    public final void run()
    {
        try {
			// The delay is given in seconds; e.g. 3 sleeps 3000 ms.
			Thread.sleep(delaySeconds * 1000);
		} catch (InterruptedException ie) {
			// An interrupt only shortens the wait; the redirect still runs unless stopped.
			System.out.println("Warning: Redirect/Refresh thread sleep interrupted, page may refresh sooner than expected.");
		}

		
		// stopped is checked only once, after the sleep; setting it later has no effect.
		if( !stopped )
		{
	        // Remember whether a url was given before resolving it
	        boolean urlGiven = (url != null);
	
			url=page.resolveUrl(url);
	
	        if( urlGiven )
	        {
	        	page.setState(5);
	        }
			page.load(url);
		}
    }


}
