/*
 * Runs the game in a desktop window and serves as its RequestHandler. Stored values go through
 * Assets.pref under fixed keys, and each save is flushed at once. Yes/no questions and messages
 * open on Swing's event thread. Their answers, together with a refocus of the game window, are
 * posted back to the game's render thread. A knife purchase is a confirm dialog whose yes runs the
 * shop screen's buy method. Scores go to the Leaderboard, ad calls to Ads, and coin purchases to
 * Billing, whose refusal is reported with a message.
 */
package raltazo.fruitslice;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import rn.mg.game.fruitslice.Assets;
import rn.mg.game.fruitslice.MyGame;
import rn.mg.game.fruitslice.Static;
import rn.mg.game.fruitslice.gamelogic.ConfirmInterface;
import rn.mg.game.fruitslice.gamelogic.RequestHandler;

/**
 * Starts the game in a desktop window and answers its platform requests: values in the game's
 * preferences, Swing dialogs, and the stand-ins for ads, leaderboard and billing.
 */
public class DesktopLauncher implements RequestHandler {
	/**
	 * The page onDownload opens; a test checks only that the URI it opens carries this app id.
	 */
	static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=raltazo.fruitslice";

	/**
	 * Built with this launcher as its request handler, so every request the game makes lands in
	 * the methods below.
	 */
	public final MyGame game = new MyGame(this);
	final Ads ads = new Ads();
	/**
	 * Protected so a subclass can read back the submitted scores; each launcher starts with its
	 * own empty list.
	 */
	protected final Leaderboard leaderboard = new Leaderboard();
	final Billing billing = new Billing();

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Fruit Slice");
		config.setWindowedMode(800, 480);
		// The application constructor runs the game loop and returns only when the window closes,
		// so the exit call below runs at shutdown.
		new Lwjgl3Application(new DesktopLauncher().game, config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				// A desktop keyboard has no Back key: Escape stands for it, on the frame after it is pressed.
				return new DefaultLwjgl3Input(window) {
					@Override
					public boolean isKeyPressed(int key) {
						return key == Keys.BACK ? isKeyJustPressed(Keys.ESCAPE) : super.isKeyPressed(key);
					}
				};
			}
		};
		// Swing's threads would keep the process alive once the window is closed.
		System.exit(0);
	}

	/** Asks yes or no; the answer runs on the game's render thread. */
	protected void ask(final String msg, final ConfirmInterface answer) {
		// The dialog is modal and blocks its thread, so it runs here rather than on the render
		// thread, which keeps drawing and returns from ask at once.
		SwingUtilities.invokeLater(() -> {
			final boolean yes = JOptionPane.showConfirmDialog(null, msg, "Fruit Slice",
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
			// Game state, such as a knife purchase, changes only on the render thread; focus comes
			// back before yes or no runs.
			Gdx.app.postRunnable(() -> {
				focusGame();
				if (yes)
					answer.yes();
				else
					answer.no();
			});
		});
	}

	/**
	 * Shows a modal message without blocking the caller; when it closes, the game window gets the
	 * keyboard back on the render thread.
	 */
	protected void tell(final String msg) {
		SwingUtilities.invokeLater(() -> {
			JOptionPane.showMessageDialog(null, msg, "Fruit Slice", JOptionPane.INFORMATION_MESSAGE);
			Gdx.app.postRunnable(DesktopLauncher::focusGame);
		});
	}

	/**
	 * Gives the keyboard back to the game window once a dialog is closed, as a window manager would.
	 * Without one it follows the pointer, and GLFW would not see the next dialog take a held key.
	 */
	static void focusGame() {
		((Lwjgl3Graphics) Gdx.graphics).getWindow().focusWindow();
	}

	@Override
	public void showToast(final String msg) {
		SwingUtilities.invokeLater(() -> {
			final JWindow toast = new JWindow();
			JLabel label = new JLabel(msg);
			label.setBorder(new EmptyBorder(10, 20, 10, 20));
			toast.add(label);
			toast.pack();
			toast.setLocationRelativeTo(null);
			toast.setAlwaysOnTop(true);
			toast.setVisible(true);
			// A one-shot timer disposes the toast after 2500 ms; setRepeats(false) keeps it from
			// firing again on a window already disposed.
			Timer timer = new Timer(2500, e -> toast.dispose());
			timer.setRepeats(false);
			timer.start();
		});
	}

	@Override
	public void showAleftDialog(String msg) {
		tell(msg);
	}

	@Override
	public int getCoins() {
		// With nothing saved, this returns whatever Static.coins holds at the time of the call.
		return Assets.pref.getInteger("coins", Static.coins);
	}

	@Override
	public void saveCoins(int coins) {
		Assets.pref.putInteger("coins", coins).flush();
	}

	@Override
	public int getMaxScore() {
		return Assets.pref.getInteger("maxscore", 0);
	}

	@Override
	public void saveMaxScore(int score) {
		// Only a higher score is written: saving 500 and then 300 leaves 500, and an equal score
		// writes nothing.
		if (score > getMaxScore())
			Assets.pref.putInteger("maxscore", score).flush();
	}

	@Override
	public int getNumKnife1Bought() {
		return Assets.pref.getInteger("knife1", 0);
	}

	@Override
	public int getNumKnife2Bought() {
		return Assets.pref.getInteger("knife2", 0);
	}

	@Override
	public int getNumKnife3Bought() {
		return Assets.pref.getInteger("knife3", 0);
	}

	@Override
	public void saveKnife1Bought() {
		// Counts purchases by reading the stored count and writing it plus one, so two calls on an
		// empty store give 2.
		Assets.pref.putInteger("knife1", getNumKnife1Bought() + 1).flush();
	}

	@Override
	public void saveKnife2Bought() {
		Assets.pref.putInteger("knife2", getNumKnife2Bought() + 1).flush();
	}

	@Override
	public void saveKnife3Bought() {
		Assets.pref.putInteger("knife3", getNumKnife3Bought() + 1).flush();
	}

	@Override
	public void dialogBuyKnife1() {
		// The name and price appear only in the question text; the shop screen's method decides
		// what is charged.
		dialogBuyKnife("Katana", 2200, () -> game.shopScreen.buyKnife1());
	}

	@Override
	public void dialogBuyKnife2() {
		dialogBuyKnife("Blade", 1500, () -> game.shopScreen.buyKnife2());
	}

	@Override
	public void dialogBuyKnife3() {
		dialogBuyKnife("Big Knife", 1200, () -> game.shopScreen.buyKnife3());
	}

	/**
	 * Yes runs buy and no does nothing; both pass through ask, so buy runs on the render thread
	 * after the dialog closes.
	 */
	private void dialogBuyKnife(String knife, int price, final Runnable buy) {
		ask("Buy the " + knife + " for " + price + " coins?", new ConfirmInterface() {
			@Override
			public void yes() {
				buy.run();
			}

			@Override
			public void no() {
			}
		});
	}

	@Override
	public void confirm(ConfirmInterface confirmInterface) {
		// The game's own answer object is passed on unchanged, so its yes and no decide what
		// leaving does.
		ask("Do you want to leave the game?", confirmInterface);
	}

	@Override
	public void confirmBuyCoins() {
		// The purchase call shown here returns false, so this message is shown and the coins are
		// not touched.
		if (!billing.purchase())
			tell("The purchase did not go through. Your coins stay as they are.");
	}

	@Override
	public void sendScore(int score) {
		// Both score calls submit the same way; the leaderboard keeps every entry, duplicates
		// included.
		leaderboard.submit(score);
	}

	@Override
	public void sendScoreWhenDie(int score) {
		leaderboard.submit(score);
	}

	@Override
	public void onViewScore() {
		// The list prints best first, since the leaderboard sorts itself on each submit.
		tell("Leaderboard: " + leaderboard.getScores());
	}

	@Override
	public void onInfo() {
		tell("Fruit Slice\nDrag to slice the fruit and keep away from the bomb.");
	}

	@Override
	public void onDownload() {
		// Goes through the platform's net module, which the tests replace with a mock to check the
		// URI.
		Gdx.net.openURI(STORE_PAGE);
	}

	@Override
	public void showInterstitial() {
		ads.showInterstitial();
	}

	@Override
	public void setVisableAdmob(boolean visible) {
		ads.setBannerVisible(visible);
	}
}
