/*
 * Shows a high-score screen: a background, a quit button and eight title images in two columns of
 * four, each drawn as either its locked or its unlocked picture. show() reads the best score and
 * three knife purchase counts from the game's request handler and, for each slot, copies one image
 * of a pair from regions into regionMask. render() then draws the stage and overlays regionMask on
 * top of it. Touching quit plays a click, pulses the button and switches to the main menu. show()
 * starts the music and the ad banner, and hide() stops both.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class HighScoreScreen implements Screen {
	MyGame game;

	private OrthographicCamera guiCam;
	Viewport viewport;

	/**
	 * Slot i holds the image actually drawn for title i; slots 0–3 form the left column and 4–7
	 * the right. show() fills it, so until the first show() every slot is null and render skips
	 * it.
	 */
	private TextureRegion[] regionMask = new TextureRegion[8];
	/**
	 * Pair k sits at 2k and 2k+1; pairs 0–3 feed the left column and pairs 4–7 the right.
	 */
	private TextureRegion[] regions = new TextureRegion[16];
	private Stage stage;
	Image btnQuit;

	@Override
	public void dispose() {
		stage.dispose();
	}

	public HighScoreScreen(MyGame g) {
		this.game = g;
		guiCam = new OrthographicCamera();
		guiCam.setToOrtho(false, 800, 480);

		viewport = new ScalingViewport(Scaling.stretch, 800, 480, guiCam);
		stage = new Stage(viewport);
		stage.addActor(new Image(Assets.packhighscore.findRegion("bghighscore")));

		btnQuit = new Image(Assets.pack01.findRegion("btnquit"));
		btnQuit.setPosition(700, 20);
		// Centring the origin makes the pulse in QuitListener scale the button about its middle
		// rather than its lower-left corner.
		btnQuit.setOrigin(btnQuit.getWidth() / 2, btnQuit.getHeight() / 2);
		btnQuit.addListener(new QuitListener());
		stage.addActor(btnQuit);

		regions[0] = Assets.packhighscore.findRegion("socap1");
		regions[1] = Assets.packhighscore.findRegion("socap2");

		regions[2] = Assets.packhighscore.findRegion("luyentap1");
		regions[3] = Assets.packhighscore.findRegion("luyentap2");

		regions[4] = Assets.packhighscore.findRegion("trungcap1");
		regions[5] = Assets.packhighscore.findRegion("trungcap2");

		regions[6] = Assets.packhighscore.findRegion("sieucap1");
		regions[7] = Assets.packhighscore.findRegion("sieucap2");

		regions[8] = Assets.packhighscore.findRegion("nhagiau1");
		regions[9] = Assets.packhighscore.findRegion("nhagiau2");

		regions[10] = Assets.packhighscore.findRegion("sanhdieu1");
		regions[11] = Assets.packhighscore.findRegion("sanhdieu2");

		regions[12] = Assets.packhighscore.findRegion("daigia1");
		regions[13] = Assets.packhighscore.findRegion("daigia2");

		regions[14] = Assets.packhighscore.findRegion("bacthay1");
		regions[15] = Assets.packhighscore.findRegion("bacthay2");

	}

	@Override
	public void render(float delta) {
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// Reusing the stage's batch right after draw() keeps the stage camera's 800x480
		// projection, so the overlay coordinates below share the actors' virtual space.
		Batch spritebatch = stage.getBatch();
		spritebatch.begin();
		int i = 0;
		// Left column at x=300, rows 70 units apart going down from y=260: slot 0 at 260, slot 3
		// at 50.
		for (i = 0; i < 4; i++) {
			if (regionMask[i] != null)
				spritebatch.draw(regionMask[i], 300, 260 - i * 70);
		}
		// Right column at x=500; i-4 restarts the row count, so slot 4 sits at y=260 beside slot
		// 0.
		for (i = 4; i < 8; i++) {
			if (regionMask[i] != null)
				spritebatch.draw(regionMask[i], 500, 260 - (i - 4) * 70);
		}
		spritebatch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		// The return action from an earlier quit touch stays attached because it returns false;
		// clearing it here stops a revisit from switching straight back to the menu.
		btnQuit.clearActions();
		Assets.bgmusic2.play();
		// These defaults stay when a handler call throws. A throw part way keeps what was already
		// read: if getMaxScore succeeds and getNumKnife1Bought throws, all three counts stay at 1.
		int numKnife1Bought = 1, numKnife2Bought = 1,numKnife3Bought = 1, maxscore = 0;
		try {
			maxscore = game.requestHandler.getMaxScore();
			numKnife1Bought = game.requestHandler.getNumKnife1Bought();
			numKnife2Bought = game.requestHandler.getNumKnife2Bought();
			numKnife3Bought = game.requestHandler.getNumKnife3Bought();
		} catch (Exception e) {
		}
		// left column: titles unlocked by max score (odd index = unlocked image)
		regionMask[0] = regions[0];
		regionMask[1] = regions[2];
		regionMask[2] = regions[4];
		regionMask[3] = regions[6];

		// The ranges are half-open and tested in order, and each step unlocks one more left slot.
		// Example: maxscore 3000 falls in 2000–4999, so slots 0 and 1 are unlocked and slots 2 and
		// 3 locked; any score below 1000 leaves all four locked.
		if (maxscore >= 1000 && maxscore < 2000) {
			regionMask[0] = regions[1];
			regionMask[1] = regions[2];
			regionMask[2] = regions[4];
			regionMask[3] = regions[6];
		} else if (maxscore >= 2000 && maxscore < 5000) {
			regionMask[0] = regions[1];
			regionMask[1] = regions[3];
			regionMask[2] = regions[4];
			regionMask[3] = regions[6];
		} else if (maxscore >= 5000 && maxscore < 10000) {
			regionMask[0] = regions[1];
			regionMask[1] = regions[3];
			regionMask[2] = regions[5];
			regionMask[3] = regions[6];
		} else if (maxscore >= 10000) {
			regionMask[0] = regions[1];
			regionMask[1] = regions[3];
			regionMask[2] = regions[5];
			regionMask[3] = regions[7];
		}

		// right column: titles unlocked by knives bought
		regionMask[4] = regions[8];
		regionMask[5] = regions[10];
		regionMask[6] = regions[12];
		regionMask[7] = regions[14];

		// Each tier earned overrides the one before it, so the highest tier wins. The last tier also
		// requires maxscore strictly above 20000, so a score of exactly 20000 does not qualify.
		if (numKnife3Bought>=3||numKnife2Bought>=5||numKnife1Bought>=10) {
			regionMask[4] = regions[9];
			regionMask[5] = regions[10];
			regionMask[6] = regions[12];
			regionMask[7] = regions[14];
		}
		if (numKnife3Bought>=5||numKnife2Bought>=10||numKnife1Bought>=20) {
			regionMask[4] = regions[9];
			regionMask[5] = regions[11];
			regionMask[6] = regions[13];
			regionMask[7] = regions[14];
		}
		if (maxscore > 20000 && (numKnife3Bought>=10||numKnife2Bought>=20||numKnife1Bought>=40)) {
			regionMask[4] = regions[9];
			regionMask[5] = regions[11];
			regionMask[6] = regions[13];
			regionMask[7] = regions[15];
		}
		try {
			game.requestHandler.setVisableAdmob(true);
		} catch (Exception e) {
		}
	}

	@Override
	public void hide() {
		Assets.bgmusic2.stop();
		try {
			game.requestHandler.setVisableAdmob(false);
		} catch (Exception e) {
		}
	}

	@Override
	public void pause() {
		Assets.bgmusic2.pause();
	}

	@Override
	public void resume() {
		Assets.bgmusic2.play();

	}

	class QuitListener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			Assets.clickSound.play();
			// The pulse takes 0.2 s (up to 1.2x and back, 0.1 s each) before ReturnToMenuAction
			// runs, so the menu appears only after the animation.
			btnQuit.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
					new ReturnToMenuAction()));

			return super.touchDown(event, x, y, pointer, button);
		}

		class ReturnToMenuAction extends Action {

			@Override
			public boolean act(float delta) {
				// Returning false keeps this action in the sequence; show() clears it on the next
				// visit.
				game.setScreen(game.mainMenuScreen);
				return false;
			}

		}

	}

}
