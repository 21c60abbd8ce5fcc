/*
 * Reloads user settings into the controller, then either logs a New User event and opens the user
 * form when no user data is set, or logs a Synchronize event and starts the controller's
 * synchronization.
 */
package com.ixdaro.menu;

import unnamed.Slot;
import unnamed.CommandListener;
import unnamed.Analytics;
import unnamed.EventStatus;
import unnamed.UserForm;
import unnamed.AnalyticsException;
import unnamed.UserSettings;

final class UserSyncCommand implements CommandListener
{
	private final ResolutionApp owner;

	UserSyncCommand(ResolutionApp app)
	{
		owner = app;
	}

	public final void onAction(Slot slot)
	{
		// A fresh settings object replaces the controller's shared one on every run, and the
		// upload task reads user id and email from that shared field.
		owner.userSettings = new UserSettings();
	
		if (!owner.userSettings.isUserDataSet())
		{
			try
			{
				Analytics.logEvent(ResolutionApp.getAppName(),"New User", EventStatus.STANDARD);
			} 
			catch (AnalyticsException e)
			{
				e.printStackTrace();
			}
			
			//This is a new user. Show the user form.
			new UserForm(owner.form);
		}
		else
		    //userSettings.isUserDataSet() == true
		{
			try
			{
				Analytics.logEvent(ResolutionApp.getAppName(),"Synchronize", EventStatus.STANDARD);
			}
			catch (Exception e) 
			{
				// An analytics failure is printed, and synchronization still runs.
				e.printStackTrace();
			}
			owner.synchronize();	
		}
		
	}
}
