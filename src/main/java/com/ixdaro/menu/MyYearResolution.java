/*
 * MIDlet entry point: startApp stores itself in static fields, drops the screen manager's virtual
 * keyboard when a hardware keyboard is reported, initializes the screen manager and the
 * ResolutionApp controller, and quits if the static close flag is already set. The close flag is
 * the shared exit switch: pauseApp, staticPauseApp, and the ad callbacks for a failed, clicked or
 * skipped ad each call quitApp when it is true. hasQwertyKeyboard probes key codes once and caches
 * the answer in two fields.
 */
package com.ixdaro.menu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import unnamed.ScreenManager;
import unnamed.AdListener;

public final class MyYearResolution extends MIDlet implements AdListener
{
	/**
	 * Holds the cached answer; it is meaningful only once qwertyChecked is true.
	 */
	private boolean qwertyKeyboardFound = false;
	private boolean qwertyChecked = false;
	private ResolutionApp controller = new ResolutionApp(this.getClass().getName());
	public static MyYearResolution appMid;
	public static boolean close;

	/**
	 * Starts the MIDlet. Clears the virtual keyboard of the 'ScreenManager'
	 * singleton when the device reports a keyboard type.
	 * Sets this midlet on the 'ScreenManager' and initializes the controller.
	 * Also sets the static reference 'midlet' in ResolutionApp.
	 */
	public final void startApp()
	{
		// Set first so quitApp and other static users can reach this instance during the rest of
		// startup.
		appMid = this;
		String keyboardType = null;

		try
		{
			// A failure reading the property is treated the same as the property being absent.
			keyboardType = System.getProperty("com.nokia.keyboard.type");
		}
		catch (Exception e)
		{
		}

		// Any reported keyboard type other than "None" removes the virtual keyboard; the
		// comparison ignores case.
		if ((keyboardType != null) && (!"None".equalsIgnoreCase(keyboardType)))
			ScreenManager.getInstance().setVirtualKeyboard(null);

		ScreenManager.init(this);
		this.controller.initialize();
		ResolutionApp.midlet = this;
		if (MyYearResolution.close == true)
			MyYearResolution.quitApp();
	}

	public final boolean hasQwertyKeyboard()
	{
		if (this.qwertyChecked)
			return this.qwertyKeyboardFound;

		Canvas canvas = new KeyboardProbeCanvas(this);
		try
		{
			// 97 to 122 are the ASCII codes for 'a' to 'z', and 65 to 90 below are 'A' to 'Z';
			// getGameAction throws IllegalArgumentException for a code that is not a valid key.
			for (int keyCode = 97; keyCode <= 122; keyCode++)
			{
				canvas.getGameAction(keyCode);
			}

			for (int keyCode = 65; keyCode <= 90; keyCode++)
			{
				canvas.getGameAction(keyCode);
			}

			// Reached only if all 52 letter codes were accepted.
			this.qwertyKeyboardFound = true;
		}
		catch (Exception ex)
		{
			this.qwertyKeyboardFound = false;
		}

		this.qwertyChecked = true;
		return this.qwertyKeyboardFound;
	}

	public final void pauseApp()
	{
		if (MyYearResolution.close == true)
			MyYearResolution.quitApp();
	}
	
	public static void staticPauseApp()
	{
		if (MyYearResolution.close == true)
			MyYearResolution.quitApp();
	}

	public final void destroyApp(boolean unconditional)
	{
	}

	/**
	 * Relies on appMid having been set by startApp; a failure is printed instead of thrown.
	 */
	public static void quitApp()
	{
        try
        {
        	MyYearResolution.appMid.notifyDestroyed();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}

	@Override
	public void inneractiveOnReceiveAd() 
	{
	}

	
	@Override
	public void inneractiveOnFailedToReceiveAd()
	{
		if ( MyYearResolution.close == true)
			MyYearResolution.quitApp();	
	}

	@Override
	public void inneractiveOnClickAd() 
	{
		if ( MyYearResolution.close == true)
			MyYearResolution.quitApp();
	}

	@Override
	public void inneractiveOnSkipAd() 
	{
		if (MyYearResolution.close == true)
		{
			System.out.println("We are closing");
			 MyYearResolution.quitApp();	
		}
		
	}

	@Override
	public void inneractiveOnReceiveDefaultAd() 
	{
		System.out.println("Default Add Recieved");
	}
}
