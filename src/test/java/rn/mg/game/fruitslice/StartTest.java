package rn.mg.game.fruitslice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import rn.mg.game.fruitslice.gamelogic.RequestHandler;

public class StartTest extends GameTestBase {

	@Override
	protected RequestHandler handler() {
		return mock(RequestHandler.class);
	}

	@Test
	public void createLoadsEveryResourceAndBuildsTheScreens() {
		assertNotNull(game.playScreen);
		assertNotNull(game.shopScreen);
		assertNotNull(game.scoreScreen);
		assertSame(game.mainMenuScreen, game.getScreen());
		assertSame(game.mainMenuScreen.stage, processor);
		for (String name : Assets.manager.getAssetNames())
			assertTrue(name, Gdx.files.internal(name).exists());
		assertTrue(Gdx.files.internal("data/fontlagrenum.png").exists());
		assertRegions(Assets.pack01, "bgmenu", "btnnhiemvu1", "btnnhiemvu2", "btnkiluc1", "btnkiluc2", "btndanhhieu1",
				"btndanhhieu2", "btnquit", "btndownload", "shop", "btnplay", "btnbuy");
		for (String title : new String[] { "socap", "luyentap", "trungcap", "sieucap", "nhagiau", "sanhdieu", "daigia", "bacthay" })
			assertRegions(Assets.packhighscore, "bghighscore", title + "1", title + "2");
		for (int i = 1; i <= 28; i++)
			assertRegions(Assets.pack02, "" + i);
		for (int i = 1; i <= 12; i++)
			assertRegions(Assets.pack02, "c" + i, "b" + (i % 4 + 1), "l" + (i % 3 + 1), "x" + (i % 3 + 1));
		assertRegions(Assets.pack02, "explosion", "amazing", "btnpause", "button mission", "bgpause", "btncontinue",
				"btnmenu", "bgwin", "btnsendscore", "bglose", "btnrestart", "bg", "life");
	}

	private static void assertRegions(TextureAtlas atlas, String... names) {
		for (String name : names)
			assertNotNull(name, atlas.findRegion(name));
	}
}
