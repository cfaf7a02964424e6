/*
 * Lists every call the game makes to its platform, and DesktopLauncher implements each one. The
 * calls cover saved coins, best score and knife counts, sending scores, ads, toasts and messages,
 * and the info, leaderboard and download actions.
 */
package rn.mg.game.fruitslice.gamelogic;

/**
 * What the game asks of its platform: stored values, scores, dialogs, toasts and ads.
 */
public interface RequestHandler {
	public int getCoins();

	public void saveCoins(int coins);

	public int getMaxScore();

	/**
	 * DesktopLauncher stores the score only when it beats the saved best.
	 */
	public void saveMaxScore(int score);

	public int getNumKnife1Bought();

	public int getNumKnife2Bought();

	public int getNumKnife3Bought();

	public void saveKnife1Bought();

	public void saveKnife2Bought();

	public void saveKnife3Bought();

	public void sendScore(int score);

	public void sendScoreWhenDie(int score);

	public void showInterstitial();

	public void setVisableAdmob(boolean visible);

	public void showToast(String msg);

	public void showAleftDialog(String msg);

	public void dialogBuyKnife1();

	public void dialogBuyKnife2();

	public void dialogBuyKnife3();

	/**
	 * The answer arrives later through yes or no on the given object, not as a return value.
	 */
	public void confirm(ConfirmInterface confirmInterface);

	public void confirmBuyCoins();

	public void onInfo();

	public void onViewScore();

	public void onDownload();
}
