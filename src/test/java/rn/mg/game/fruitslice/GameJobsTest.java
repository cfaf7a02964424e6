/*
 * Drives the whole game as a player would, through the headless setup of the base class. Taps and
 * strokes go to the input processor the game last set, and frames advance with a fixed delta.
 * Dialogs are answered by calling the ConfirmInterface the test launcher stored. Each test starts
 * at the menu with preferences cleared. It then checks scores, coins, lives, saved values and
 * leaderboard entries. Some tests set Static and Fruit fields directly to reach a state quickly,
 * such as a last life or an almost empty clock.
 */
package rn.mg.game.fruitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.floatThat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import raltazo.fruitslice.DesktopLauncher;

/** One test for each job the game offers, driven as a player would. */
public class GameJobsTest extends GameTestBase {

	@Test
	public void startShowsTheMenuOnceEveryResourceIsLoaded() {
		assertNotNull(game.shopScreen);
		assertNotNull(game.scoreScreen);
		// Once loading finishes, the menu is the current screen and its stage takes input.
		assertSame(game.mainMenuScreen, game.getScreen());
		assertSame(game.mainMenuScreen.stage, processor);
		// Every asset name the manager knows must resolve to an existing internal file.
		for (String name : Assets.manager.getAssetNames())
			assertTrue(name, Gdx.files.internal(name).exists());
		assertRegions(Assets.pack01, "bgmenu", "btnnhiemvu1", "btnnhiemvu2", "btnkiluc1", "btnkiluc2", "btndanhhieu1",
				"btndanhhieu2", "btnquit", "btndownload", "shop", "btnplay", "btnbuy");
		for (String title : new String[] { "socap", "luyentap", "trungcap", "sieucap", "nhagiau", "sanhdieu", "daigia", "bacthay" })
			assertRegions(Assets.packhighscore, "bghighscore", title + "1", title + "2");
		for (int i = 1; i <= 28; i++)
			assertRegions(Assets.pack02, "" + i);
		// The modulo keeps each suffix in range: for i = 12 it checks c12, b1, l1 and x1.
		for (int i = 1; i <= 12; i++)
			assertRegions(Assets.pack02, "c" + i, "b" + (i % 4 + 1), "l" + (i % 3 + 1), "x" + (i % 3 + 1));
		assertRegions(Assets.pack02, "explosion", "amazing", "btnpause", "button mission", "bgpause", "btncontinue",
				"btnmenu", "bgwin", "btnsendscore", "bglose", "btnrestart", "bg", "life");
	}

	private static void assertRegions(TextureAtlas atlas, String... names) {
		for (String name : names)
			assertNotNull(name, atlas.findRegion(name));
	}

	@Test
	public void missionRoundScoresTheMissionAndEndsWhenTheLivesRunOut() throws Exception {
		enterShop(true);
		assertTrue(Static.isMissionMode);
		Static.coins = 5000;
		// A knife is bought before play by answering the dialog as the player would.
		launcher.dialogBuyKnife2();
		launcher.answer.yes();
		play();
		placeFruit(Fruit.arrFruitMission[0], 400, 240);
		stroke(200, 600, 240);
		assertEquals(90, Static.score);
		assertTrue(Fruit.arrFruitCut[0]);

		// Removing every fruit and running a frame ends the wave with the mission incomplete: 90
		// drops to 50 and a life is lost.
		Fruit.removeAll();
		frames(1);
		assertEquals(50, Static.score);
		assertEquals(2, Static.life);

		// On the last life a failed wave ends the round; the score left, 940, is saved as the best
		// and submitted.
		Static.score = 1000;
		Static.life = 1;
		newWave();
		frames(1);
		assertSame(game.playScreen.stage3, processor);
		assertEquals(940, launcher.getMaxScore());
		assertTrue(launcher.leaderboardScores().contains(940));

		// The send button on the lose panel submits once more, so the leaderboard then holds two
		// entries.
		tap(300, 170);
		frames(1);
		assertEquals(2, launcher.leaderboardScores().size());
	}

	@Test
	public void timedRoundEndsWithCoinsThenTheWinPanel() throws Exception {
		enterShop(false);
		assertFalse(Static.isMissionMode);
		play();
		placeFruit(0, 400, 240);
		stroke(200, 600, 240);
		// A frame after the cut its particles are drawn, fading but visible.
		frames(1);
		// A mocked batch records the colours set while particles draw; an alpha strictly between 0
		// and 1 shows them fading.
		SpriteBatch batch = mock(SpriteBatch.class);
		Particles.drawAll(game.playScreen.regionBubble, batch);
		verify(batch, atLeastOnce()).setColor(eq(1f), eq(1f), eq(1f), floatThat(alpha -> alpha > 0 && alpha < 1));
		int coins = Static.coins;
		// Leaving 0.01 s on the clock ends the round within two frames; the bonus falls between
		// 400 and 490 in steps of 10 and is saved at once.
		game.playScreen.time = 0.01f;
		frames(2);
		int bonus = Static.coins - coins;
		assertTrue(bonus >= 400 && bonus <= 490 && bonus % 10 == 0);
		assertEquals(Static.coins, launcher.getCoins());

		// With a one-second delta the win panel builds over several frames: the best score is
		// still 0 after three and 50 after two more.
		delta = 1;
		frames(3);
		assertEquals(0, launcher.getMaxScore());
		frames(2);
		assertEquals(50, launcher.getMaxScore());
		assertEquals(850, Static.score);
		assertSame(game.playScreen.stage2, processor);

		// The win panel's send button submits the final 850.
		tap(300, 170);
		frames(1);
		assertTrue(launcher.leaderboardScores().contains(850));
	}

	@Test
	public void threeFruitInOneStrokeMakeCombosAndTheThirdStartsAmazing() throws Exception {
		enterShop(false);
		play();
		PlayScreen screen = game.playScreen;
		// Each pass cuts three fruit in one stroke after a fresh wave; only the first pass checks
		// the score: 3 × 50 + 300 = 450.
		for (Combo combo : new Combo[] { screen.combo01, screen.combo02, screen.combo03 }) {
			newWave();
			placeFruit(0, 300, 240);
			placeFruit(3, 400, 240);
			placeFruit(6, 500, 240);
			stroke(220, 580, 240);
			assertTrue(combo.active);
			if (combo == screen.combo01)
				assertEquals(3 * 50 + 300, Static.score);
		}
		assertTrue(screen.isAmazing);
	}

	@Test
	public void cuttingTheBombCostsPointsAndALifeButNeverBelowZero() throws Exception {
		enterShop(false);
		play();
		// Cutting the bomb from 500 leaves 380, a loss of 120, and takes one of the three lives.
		Static.score = 500;
		placeFruit(27, 400, 240);
		stroke(200, 600, 240);
		assertEquals(380, Static.score);
		assertEquals(2, Static.life);

		// From 50 the same loss would go negative, so the score stops at 0.
		Static.score = 50;
		placeFruit(27, 400, 240);
		stroke(200, 600, 240);
		assertEquals(0, Static.score);
		assertEquals(1, Static.life);
	}

	@Test
	public void shopSellsOneKnifeAVisitAndStartsAFreshRound() throws Exception {
		// At 2000 coins the 2200 knife is refused: the coins stay and the player is told there are
		// not enough.
		enterShop(true);
		Static.coins = 2000;
		tap(410, 355);
		frames(15);
		assertTrue(launcher.asked.contains("2200"));
		launcher.answer.yes();
		assertEquals(2000, Static.coins);
		assertTrue(launcher.told.contains("enough coin"));

		// Answering yes again with 5000 charges 2200, leaving 2800, sets Static.xScore to 2, and
		// saves both the coins and one purchase.
		Static.coins = 5000;
		launcher.answer.yes();
		assertEquals(2800, Static.coins);
		assertEquals(2, Static.xScore, 0);
		assertEquals(2800, launcher.getCoins());
		assertEquals(1, launcher.getNumKnife3Bought());

		// A second knife tap in the same visit asks nothing and only shows a message.
		launcher.asked = null;
		tap(410, 200);
		frames(15);
		assertEquals(null, launcher.asked);
		assertEquals("Bạn đã mua dao rồi", launcher.told);

		// Play from the shop saves the current coins and starts a fresh round with score 0 and
		// three lives.
		Static.coins = 2900;
		Static.score = 70;
		tap(700, 80);
		frames(20);
		assertEquals(2900, launcher.getCoins());
		assertEquals(0, Static.score);
		assertEquals(3, Static.life);
		assertSame(game.playScreen, processor);

		// Back held for one frame and then released leaves the shop for the menu.
		game.setScreen(game.shopScreen);
		backPressed = true;
		frames(1);
		backPressed = false;
		frames(1);
		assertSame(game.mainMenuScreen, game.getScreen());
	}

	@Test
	public void titlesFollowTheBestScoreAndTheKnivesBought() throws Exception {
		tapMenuButton(250, 125);
		assertSame(game.scoreScreen, game.getScreen());
		// Each best score in turn unlocks one more of the four score titles: 999 unlocks none,
		// 1000 one, and 10000 all four.
		int[] scores = { 999, 1000, 2000, 5000, 10000 };
		for (int unlocked = 0; unlocked < scores.length; unlocked++) {
			launcher.saveMaxScore(scores[unlocked]);
			game.scoreScreen.show();
			for (int slot = 0; slot < 4; slot++)
				assertEquals(slot < unlocked, isUnlocked(slot));
		}
		// Pairs of knives bought and titles expected: 3 knives give one, 5 give three, and 10
		// still give three.
		int[][] knivesAndUnlocked = { { 0, 0 }, { 3, 1 }, { 5, 3 }, { 10, 3 } };
		for (int[] k : knivesAndUnlocked) {
			while (launcher.getNumKnife3Bought() < k[0])
				launcher.saveKnife3Bought();
			assertKnifeTitles(k[1]);
		}
		// A lower tier earned with another knife keeps the higher one; the last needs a score over 20000.
		for (int i = 0; i < 5; i++)
			launcher.saveKnife2Bought();
		// Three titles stay unlocked after five more knives of another kind; only a best over
		// 20000 adds the fourth.
		assertKnifeTitles(3);
		launcher.saveMaxScore(20001);
		assertKnifeTitles(4);
		tap(740, 60);
		frames(15);
		assertSame(game.mainMenuScreen, game.getScreen());
	}

	private void assertKnifeTitles(int unlocked) throws Exception {
		game.scoreScreen.show();
		for (int slot = 0; slot < 4; slot++)
			assertEquals(slot < unlocked, isUnlocked(4 + slot));
	}

	/**
	 * A title slot counts as unlocked when the region at that index of the private regionMask
	 * array has a name ending in 2. Slots 0 to 3 are score titles and 4 to 7 are knife titles.
	 */
	private boolean isUnlocked(int slot) throws Exception {
		Field mask = HighScoreScreen.class.getDeclaredField("regionMask");
		mask.setAccessible(true);
		return ((AtlasRegion) ((Object[]) mask.get(game.scoreScreen))[slot]).name.endsWith("2");
	}

	@Test
	public void pauseHoldsTheRoundUntilContinueOrMenu() throws Exception {
		enterShop(true);
		play();
		PlayScreen screen = game.playScreen;
		// The pause button gives input to stage1; tapping the middle and waiting 70 frames returns
		// input to the play screen.
		tap(45, 45);
		assertSame(screen.stage1, processor);
		tap(400, 240);
		frames(70);
		assertSame(screen, processor);

		// Back during a lost round also pauses, and continuing then shows the lose stage rather
		// than play.
		screen.setLoseGame();
		backPressed = true;
		frames(1);
		backPressed = false;
		assertSame(screen.stage1, processor);
		tap(400, 240);
		frames(70);
		assertSame(screen.stage3, processor);

		// From pause, the menu button returns to the main menu with its stage taking input.
		screen.pause();
		tap(400, 170);
		frames(70);
		assertSame(game.mainMenuScreen, game.getScreen());
		assertSame(game.mainMenuScreen.stage, processor);
	}

	@Test
	public void quitAsksFirstAndNoLeavesTheMenuAnswering() throws Exception {
		// Quit asks first; answering no leaves the menu still answering taps.
		tap(740, 60);
		frames(15);
		assertTrue(launcher.asked.contains("leave"));
		launcher.answer.no();
		tapMenuButton(250, 125);
		assertSame(game.scoreScreen, game.getScreen());
	}

	@Test
	public void downloadAsksForTheStorePageAndTheMenuStillAnswers() throws Exception {
		// The download button opens a URI carrying the app id, checked against the mocked Gdx.net.
		tap(90, 80);
		frames(15);
		verify(Gdx.net).openURI(contains("id=raltazo.fruitslice"));
		tapMenuButton(250, 125);
		assertSame(game.scoreScreen, game.getScreen());
	}

	@Test
	public void savedValuesAreReadBackAfterARestart() {
		assertEquals(Static.coins, launcher.getCoins());
		launcher.saveCoins(1234);
		launcher.saveMaxScore(500);
		// The lower 300 does not replace the saved 500.
		launcher.saveMaxScore(300);
		launcher.saveKnife1Bought();
		launcher.saveKnife2Bought();
		launcher.saveKnife2Bought();

		// A new preferences object over the same directory and a new launcher act as a restart, so
		// only flushed values can come back.
		Assets.pref = new HeadlessPreferences("dserf", PREFS_DIR);
		DesktopLauncher restarted = new DesktopLauncher();
		assertEquals(1234, restarted.getCoins());
		assertEquals(500, restarted.getMaxScore());
		assertEquals(1, restarted.getNumKnife1Bought());
		assertEquals(2, restarted.getNumKnife2Bought());
		assertEquals(0, restarted.getNumKnife3Bought());
	}
}
