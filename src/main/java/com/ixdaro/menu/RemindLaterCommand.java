package com.ixdaro.menu;

import java.util.Date;

import javax.microedition.io.PushRegistry;
import javax.microedition.midlet.MIDlet;

import unnamed.Slot;
import unnamed.NamedItem;
import unnamed.AdService;

final class RemindLaterCommand extends NamedItem
{

    private final ResolutionApp owner;

	RemindLaterCommand(ResolutionApp appref, String label)
	{
		super(label);
		
        this.owner = appref;
	}

    @Override
    public void onAction(Slot slot)
    {
        try
        {
            Date date = new Date();
            long currTime = date.getTime();
            //Remind user in a week
            long registerAlarmTime = currTime + 604800000L;
            String midletName = owner.launchArg;
            PushRegistry.registerAlarm(midletName, registerAlarmTime);
        }
        catch(Exception ex)
        {
            
        }

		MyYearResolution.close = true;
		AdService.showAd((MIDlet) ResolutionApp.midlet, (MyYearResolution) ResolutionApp.midlet);

    }
}
