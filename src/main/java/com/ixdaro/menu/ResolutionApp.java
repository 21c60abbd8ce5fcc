package com.ixdaro.menu;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.Analytics;
import unnamed.AnalyticsException;
import unnamed.CommandListener;
import unnamed.HostScreen;
import unnamed.PopupDialog;
import unnamed.ResolutionView;
import unnamed.TextItem;
import unnamed.UserSettings;

/**
 * Start-up of the application: the start-up tasks, the ad page, then the main screen with its
 * commands and buttons.
 */
final class ResolutionApp implements Runnable
{
	static Object midlet;
	static Vector adData;
	HostScreen form;
	String midletClassName;
	int syncStatus;
	UserSettings userSettings;

	ResolutionApp(String midletClassName)
	{
		this.midletClassName = midletClassName;
	}

	/**
	 * Runs the start-up tasks and the ad page off the UI thread.
	 */
	void initialize()
	{
		// The start-up tasks and the ad page run on separate threads, in no fixed order relative
		// to each other.
		new Thread(new InitTask(this)).start();
		new Thread(this).start();
	}

	/**
	 * Loads the ad page, leaves it shown for three seconds when there is an ad, then closes it
	 * and shows the main screen.
	 */
	public void run()
	{
		new AdConfigLoader(this).run();
		// Without ad data there is nothing to leave on screen, so the close follows at once.
		if (adData != null)
		{
			try
			{
				// An interrupt only cuts the wait short; the browser is closed anyway.
				Thread.sleep(3000L);
			}
			catch (InterruptedException e)
			{
			}
		}
		new CloseAdBrowserTask(this).run();
	}

	/**
	 * Only logs the response code or the failure message; nothing reads a result from it.
	 */
	static void pingServer()
	{
		HttpConnection connection = null;
		try
		{
			connection = (HttpConnection) Connector.open("http://resolutions.example/resolution.php");
			System.out.println("Resolution server answered " + connection.getResponseCode());
			connection.close();
		}
		catch (IOException e)
		{
			System.out.println("Resolution server not reachable: " + e.getMessage());
		}
	}

	void loadUserSettings()
	{
		userSettings = new UserSettings();
	}

	static void initAnalytics() throws AnalyticsException
	{
		// The app name is given as both of the first two arguments; the platform property may be
		// null where the device does not define it.
		Analytics.startSession(getAppName(), getAppName(), System.getProperty("microedition.platform"), "2.0", null);
	}

	/**
	 * Lets the analytics client use the network, so it fetches the server's configuration and
	 * sends what is stored.
	 */
	static void enableAnalyticsNetwork(ResolutionApp app)
	{
		Analytics.enableNetwork();
	}

	void buildMainScreen()
	{
		form = new HostScreen(getAppName());
		form.addCommand(new HelpMenuItem(this, "Help"));
		form.addCommand(new AboutCommand(this, "About"));
		form.addCommand(new ShowFormCommand(this, "User Details"));
		form.addCommand(new RemindLaterCommand(this, "Exit"));
		addButton("New Resolution", new NewResolutionCommand(this));
		addButton("View Resolutions", new ViewResolutionsCommand(this));
		addButton("Synchronize", new UserSyncCommand(this));
		addButton("Help", new HelpCommandListener(this));
		form.show();
	}

	private void addButton(String label, CommandListener listener)
	{
		TextItem button = new TextItem(label);
		// The listener goes on before the item is added, because Form.append only offers a button
		// as a command when it already has a listener.
		button.addActionListener(listener);
		form.addItem(button);
	}

	static String getAppName()
	{
		return "MyYearResolution";
	}

	/**
	 * Posts the resolutions not yet synchronised behind a progress dialog.
	 */
	void synchronize()
	{
		// The dialog is shown before the upload starts, then handed to the upload task with a new
		// view.
		PopupDialog dialog = new PopupDialog();
		dialog.addItem(new TextItem("Synchronizing..."));
		dialog.showAt("Center", true);
		new Thread(new ResolutionUploadTask(this, new ResolutionView(), dialog)).start();
	}
}
