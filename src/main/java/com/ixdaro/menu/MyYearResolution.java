package com.ixdaro.menu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import unnamed.ScreenManager;
import unnamed.VirtualKeyboard;
import unnamed.AdListener;

public final class MyYearResolution extends MIDlet implements AdListener
{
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
		appMid = this;
		String property = null;

		try
		{
			property = System.getProperty("com.nokia.keyboard.type");
		}
		catch (Exception localException)
		{
		}

		if ((property != null) && (!"None".equalsIgnoreCase(property)))
			ScreenManager.getInstance().setVirtualKeyboard((VirtualKeyboard) null);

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
			for (int a = 97; a <= 122; a++)
			{
				canvas.getGameAction(a);
			}

			for (int a = 65; a <= 90; a++)
			{
				canvas.getGameAction(a);
			}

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
