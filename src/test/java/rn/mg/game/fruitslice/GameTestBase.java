package rn.mg.game.fruitslice;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import rn.mg.game.fruitslice.gamelogic.RequestHandler;

/**
 * Runs the game on the headless backend with a mocked GL20, an 800x480 screen, a fixed frame time
 * and a Back key the test presses.
 */
public abstract class GameTestBase {
	static float delta = 1 / 60f;
	static boolean backPressed;
	static InputProcessor processor;
	protected MyGame game;

	@BeforeClass
	public static void startHeadless() {
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = ".prefs-fruitslice-test/";
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		}
		final GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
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

	protected abstract RequestHandler handler();

	/** Starts the game as the launcher does and renders the menu until every screen is built. */
	@Before
	public void startGame() {
		delta = 1 / 60f;
		backPressed = false;
		game = new MyGame(handler());
		game.create();
		for (int i = 0; i < 600 && game.playScreen == null; i++)
			game.render();
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	/** Touches and releases at (x, y) in the game's 800x480 coordinates. */
	protected void tap(float x, float y) {
		processor.touchDown((int) x, (int) (480 - y), 0, 0);
		processor.touchUp((int) x, (int) (480 - y), 0, 0);
	}
}
