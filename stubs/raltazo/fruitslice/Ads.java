package raltazo.fruitslice;

/**
 * Stand-in for the phone's ad service, which is not here: it only prints what would be shown.
 */
public class Ads {

	public void setBannerVisible(boolean visible) {
		System.out.println(visible ? "Ads: banner shown" : "Ads: banner hidden");
	}

	public void showInterstitial() {
		System.out.println("Ads: interstitial shown");
	}
}
