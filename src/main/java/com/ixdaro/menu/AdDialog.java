/*
 * Shows an ad popup over a host screen, built from the shared ad data (index 0 an Image, index 1 a
 * link URL), and lets the user follow the link or close the popup. The constructor builds the
 * popup only when an image is present, wiring its items and commands to listener and command
 * objects given this dialog, and schedules a timer task five seconds later. openAdLink hands the
 * URL to the platform and quits the app if the platform requires it. dispose shows the host again
 * and drops the popup and host references.
 */
package com.ixdaro.menu;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

import unnamed.LinearLayout;
import unnamed.TextItem;
import unnamed.NamedItem;
import unnamed.HostScreen;
import unnamed.PopupDialog;
import unnamed.UiImage;

public final class AdDialog
{
	private HostScreen adHost;
	/**
	 * Stays null when the ad data has no image, because the popup is then never built.
	 */
	PopupDialog adForm;
	TextItem adImage;
	TextItem goButton;
	TextItem skipButton;
	Timer skipTimer;
	private Vector adData;
	private NamedItem skipCommand = new StopCommand(this, "Skip");
	private NamedItem goCommand = new StartCommand(this, "Go");

	public AdDialog(HostScreen host)
	{
		try
		{
			this.adHost = host;
			// Snapshot of the shared ad data at construction; a later reload of
			// ResolutionApp.adData does not change this dialog.
			this.adData = ResolutionApp.adData;
			Image image = null;
			
			if (this.adData != null)
				image = (Image) this.adData.elementAt(0);

			if (image != null)
			{
				this.adForm = new PopupDialog();
				this.adForm.setLayout(new LinearLayout(2));
				this.adForm.clearContents();
				this.adForm.addCommand(this.goCommand);
				Image.createImage(image);
				UiImage uiImage = UiImage.fromImage(image);
				this.adImage = new TextItem(uiImage);
				this.adImage.addActionListener(new StartActionListener(this));
				this.goButton = new TextItem("Go");
				this.goButton.setAlignment(4);
				this.goButton.addActionListener(new RetryActionListener(this));
				this.skipButton = new TextItem("Skip");
				this.skipButton.setAlignment(4);
				this.skipButton.addActionListener(new StopActionListener(this));
				this.skipTimer = new Timer();
				// 5000 ms delay, so the task runs five seconds after the popup is set up.
				this.skipTimer.schedule(new SyncTimerTask(this), 5000L);
				this.adForm.addItem(this.adImage);
				this.adForm.addItem(this.goButton);
				this.adForm.addItem(new TextItem(""));
				this.adForm.showAt("Center", true);
			}
		}
		catch (Exception e)
		{
		}
	}

	public final void openAdLink()
	{
		try
		{
			// No ad data means there is no link to follow, so nothing happens.
			if (this.adData == null)
				return;
			
			String url = (String) this.adData.elementAt(1);
			
			if ((url != null) && (!url.equals("")))
			{
				try
				{
					// platformRequest returns true when the MIDlet must exit before the platform
					// can serve the request, which is why the app then quits.
					boolean mustExit = MyYearResolution.appMid.platformRequest(url);
					System.out.println(new StringBuffer().append("platformRequest - the midlet should be close? ").append(mustExit).toString());
					if (mustExit)
						MyYearResolution.quitApp();
				}
				catch (ConnectionNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Requires a built popup: adHost is set in every constructor call, but adForm is non-null only
	 * when an image was found.
	 */
	public final void dispose()
	{
		this.adHost.show();
		this.adForm.dispose();
		this.adForm = null;
		this.adHost = null;
		System.out.println(" adDialog Nullified");
	}

	/**
	 * Static accessors that let other classes reach this dialog's Go and Skip command instances.
	 */
	static NamedItem getGoCommand(AdDialog dialog)
	{
		return dialog.goCommand;
	}

	static NamedItem getSkipCommand(AdDialog dialog)
	{
		return dialog.skipCommand;
	}
}
