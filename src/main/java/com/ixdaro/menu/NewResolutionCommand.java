package com.ixdaro.menu;

import unnamed.Slot;
import unnamed.CommandListener;
import unnamed.Analytics;
import unnamed.EventStatus;
import unnamed.ResolutionEditor;

final class NewResolutionCommand implements CommandListener
{
	private final ResolutionApp owner;

	NewResolutionCommand(ResolutionApp a)
	{
		owner = a;
	}

	public final void onAction(Slot slot)
	{
		ResolutionEditor editForm = new ResolutionEditor(owner.form);
		editForm.edit(null);
		
		try 
		{	
			Analytics.logEvent(ResolutionApp.getAppName(),"New Resolution", EventStatus.STANDARD);
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
	}
}
