package unnamed;

// Stand-in for the ad SDK's listener interface.
public interface AdListener
{
	void inneractiveOnReceiveAd();

	void inneractiveOnFailedToReceiveAd();

	void inneractiveOnClickAd();

	void inneractiveOnSkipAd();

	void inneractiveOnReceiveDefaultAd();
}
