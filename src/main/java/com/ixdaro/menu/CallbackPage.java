package com.ixdaro.menu;

/**
 * The listener the ad page is given by its loader.
 */
final class CallbackPage
{
	private final AdConfigLoader loader;

	CallbackPage(AdConfigLoader loader)
	{
		this.loader = loader;
	}
}
