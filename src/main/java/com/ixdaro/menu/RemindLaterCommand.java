/*
 * Registers an alarm one week ahead for the app's MIDlet class, then sets the shared close flag
 * and shows an ad, so the ad callbacks that check the flag quit the app.
 */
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

	RemindLaterCommand(ResolutionApp app, String label)
	{
		super(label);
		
        this.owner = app;
	}

    @Override
    public void onAction(Slot slot)
    {
        try
        {
            long currTime = new Date().getTime();
            //Remind user in a week
            long registerAlarmTime = currTime + 604800000L;
            // A failed registration is ignored, and the close flag and ad still follow.
            PushRegistry.registerAlarm(owner.midletClassName, registerAlarmTime);
        }
        catch(Exception ex)
        {
            
        }

		MyYearResolution.close = true;
		// The same stored MIDlet is passed twice, once as the MIDlet and once as the ad listener.
		AdService.showAd((MIDlet) ResolutionApp.midlet, (MyYearResolution) ResolutionApp.midlet);

    }
}
