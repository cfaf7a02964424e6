package rn.mg.game.fruitslice;

import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

import raltazo.fruitslice.DesktopLauncher;
import rn.mg.game.fruitslice.gamelogic.ConfirmInterface;

/**
 * Runs the game as the launcher builds it, on the headless backend with a mocked GL20, an 800x480
 * screen, a fixed frame time and a Back key the test presses. Dialogs are not shown: the test
 * answers them.
 */
public abstract class GameTestBase {
	static final String PREFS_DIR = ".prefs-fruitslice-test/";
	/**
	 * Static because the mocked graphics reads it each frame; reset before every test.
	 */
	static float delta = 1 / 60f;
	static boolean backPressed;
	/**
	 * Caught from setInputProcessor, so touches go straight to whatever the game installed last.
	 */
	static InputProcessor processor;
	protected TestLauncher launcher;
	protected MyGame game;

	static class TestLauncher extends DesktopLauncher {
		String asked, told;
		ConfirmInterface answer;

		@Override
		protected void ask(String msg, ConfirmInterface answer) {
			asked = msg;
			this.answer = answer;
		}

		@Override
		protected void tell(String msg) {
			told = msg;
		}

		@Override
		public void showToast(String msg) {
			told = msg;
		}

		List<Integer> leaderboardScores() {
			return leaderboard.getScores();
		}
	}

	@BeforeClass
	public static void startHeadless() {
		// Gdx.app is static, so the headless application is made once per JVM for all test
		// classes.
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = PREFS_DIR;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		}
		final GL20 gl = mock(GL20.class);
		// Non-zero ids and a status of 1 make shaders and programs count as compiled and linked;
		// the mock's default 0 would mean failure.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1)).when(gl)
				.glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1)).when(gl)
				.glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			public float getDeltaTime() { return delta; }
			public int getWidth() { return 800; }
			public int getHeight() { return 480; }
			public int getBackBufferWidth() { return 800; }
			public int getBackBufferHeight() { return 480; }
			public GL20 getGL20() { return gl; }
		};
		Gdx.input = new MockInput() {
			public boolean isKeyPressed(int key) { return key == Keys.BACK && backPressed; }
			public void setInputProcessor(InputProcessor p) { processor = p; }
			public InputProcessor getInputProcessor() { return processor; }
		};
	}

	/** Starts the game as the launcher does, with nothing saved, and waits for the menu's buttons. */
	@Before
	public void startGame() {
		delta = 1 / 60f;
		backPressed = false;
		Gdx.net = mock(Net.class);
		// The same preference name the restart test reopens; clearing it makes every test start
		// from nothing saved.
		Gdx.app.getPreferences("dserf").clear();
		launcher = new TestLauncher();
		game = launcher.game;
		game.create();
		// Renders until loading has made the play screen, at most 600 frames, then 60 more for the
		// menu's buttons.
		for (int i = 0; i < 600 && game.playScreen == null; i++)
			game.render();
		frames(60);
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	/** Touches and releases at (x, y) in the game's 800x480 coordinates. */
	protected void tap(float x, float y) {
		// Touch y counts from the top: tap(x, 400) touches y 80.
		processor.touchDown((int) x, (int) (480 - y), 0, 0);
		processor.touchUp((int) x, (int) (480 - y), 0, 0);
	}

	/** Taps a menu button, waits out its blinking and renders until its screen shows. */
	protected void tapMenuButton(float x, float y) throws InterruptedException {
		tap(x, y);
		Thread.sleep(700);
		frames(60);
	}

	/** From the menu to the shop, in mission mode or in the timed mode. */
	protected void enterShop(boolean missions) throws InterruptedException {
		tapMenuButton(missions ? 130 : 390, missions ? 220 : 225);
		assertSame(game.shopScreen, game.getScreen());
	}

	/** The shop's play button, then a wave with nothing thrown yet. */
	protected void play() {
		tap(700, 80);
		frames(20);
		assertSame(game.playScreen, game.getScreen());
		newWave();
	}

	/** Arms a new mission and its end-of-wave check, as a wave does when it is thrown. */
	protected static void newWave() {
		Fruit.removeAll();
		Fruit.genMission();
		Fruit.oneShowCombo = true;
		Fruit.flagCheckCutAll = true;
		Fruit.time = 0;
	}

	/** Puts a still fruit of the given type at (x, y). */
	protected Fruit placeFruit(int type, float x, float y) {
		Fruit f = Fruit.fruitPool.newItem();
		f.setParam(game.playScreen, new Vector2(x, y), new Vector2(0, 0), type, 0);
		Fruit.arrFruit.add(f);
		return f;
	}

	/** One stroke of the finger from (x1, y) to (x2, y), a point every 40 units. */
	protected void stroke(float x1, float x2, float y) {
		// Clears the last stroke's points so two strokes are not joined.
		PlayScreen.MyPoint.removeAll();
		processor.touchDown((int) x1, (int) (480 - y), 0, 0);
		// stroke(200, 600, y) drags at 200, 240, ..., 600: eleven points.
		for (float x = x1; x <= x2; x += 40)
			processor.touchDragged((int) x, (int) (480 - y), 0);
		processor.touchUp((int) x2, (int) (480 - y), 0, 0);
	}
}
