/*
 * Builds and runs the main menu: a background, three MyButtons, a quit button and a download
 * button on a stretched 800x480 stage. The constructor loads the menu atlas synchronously.
 * render() then polls the asset manager; once it reports done, render builds the play, shop and
 * high-score screens and calls show(), which animates the buttons in and routes input to the
 * stage. A mode or score button blinks on a worker thread, then on the render thread shrinks all
 * three buttons, slides quit away and changes screen. The static flagrunThread makes the buttons
 * refuse touches while such a sequence runs.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MenuScreen implements Screen {

	Texture texture;
	MyGame game;

	private OrthographicCamera guiCam;
	Viewport viewport;
	public Stage stage;

	MyButton btn1, btn2, btn3;
	Image btnQuit, btnDownload;

	/**
	 * isloading stays true until render sees loading finish, and while it is true show() skips the
	 * animations and input setup. showDialogExit keeps a held BACK key from reopening the exit
	 * dialog on later frames.
	 */
	boolean isloading = true, showDialogExit = false;

	/**
	 * Shared busy flag. It is set while a button blinks or after quit or download is touched, and
	 * touches are rejected while it is true. It is cleared by show(), by each switch action, once
	 * the download request is made and by the quit dialog's no().
	 */
	public static boolean flagrunThread = false;

	public MenuScreen(MyGame g) {
		game = g;
		guiCam = new OrthographicCamera();
		guiCam.setToOrtho(false, 800, 480);

		viewport = new ScalingViewport(Scaling.stretch, 800, 480, guiCam);
		stage = new Stage(viewport);

		// finishLoading blocks until the menu atlas is ready, since every image below is taken
		// from it.
		Assets.manager.load("data/packmenu.pack", TextureAtlas.class);
		Assets.manager.finishLoading();
		Assets.pack01 = Assets.manager.get("data/packmenu.pack", TextureAtlas.class);

		// MAKE BACKGROUND
		Image image = new Image(Assets.pack01.findRegion("bgmenu"));
		image.setPosition(0, 0);
		stage.addActor(image);

		// MAKE BUTTONS
		btn1 = new MyButton(Assets.pack01.findRegion("btnnhiemvu1"), Assets.pack01.findRegion("btnnhiemvu2"));
		btn1.setPosition(40, 174);
		// The buttons start at scale 0 and so stay invisible until show() grows them once loading
		// is done.
		btn1.setScale(0f);
		btn1.addListener(new InputListener() {

			class ButtonOneAction implements MyAction {

				@Override
				public void action() {
					// The buttons shrink 0.1 s apart, each over 0.2 s, so btn3 finishes last at
					// 0.4 s; the screen switch is chained to btn3's sequence so it waits for all
					// three.
					btn1.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.2f, Interpolation.swing)));
					btn2.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0f, 0f, 0.2f, Interpolation.swing)));
					btn3.addAction(Actions.sequence(Actions.delay(0.2f),//
							Actions.scaleTo(0f, 0f, 0.2f, Interpolation.swing),//
							new ModeOneSwitchAction()));
					btnQuit.addAction(Actions.moveTo(840, 20, 1, Interpolation.swingOut));
				}

				class ModeOneSwitchAction extends Action {
					/**
					 * The action returns false and so stays in btn3's sequence, acting again on
					 * each frame the stage acts; flag makes the switch happen just once.
					 */
					boolean flag = false;

					@Override
					public boolean act(float delta) {
						if (!flag) {
							btnQuit.clearActions();
							Static.isMissionMode = true;
							// Mission mode sets Fruit.VY to 0.05 and the other mode to 0.1; both
							// go through the shop screen first.
							Fruit.VY = 0.05f;
							game.setScreen(game.shopScreen);
							flag = true;
							flagrunThread = false;
						}
						return false;
					}

				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The interstitial is requested before the busy check, so it is asked for even
				// when the touch is then refused.
				game.requestHandler.showInterstitial();
				if (flagrunThread)
					return false;
				Assets.clickSound.play();
				// setClick sets flagrunThread at once, so any touch during the blink or shrink is
				// refused until the switch action clears it.
				btn1.setClick(new ButtonOneAction());
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		stage.addActor(btn1);

		btn2 = new MyButton(Assets.pack01.findRegion("btnkiluc1"), Assets.pack01.findRegion("btnkiluc2"));
		btn2.setPosition(300, 180);
		btn2.setScale(0f);
		btn2.addListener(new InputListener() {

			class ButtonTwoAction implements MyAction {

				@Override
				public void action() {
					btn1.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.2f, Interpolation.swing)));
					btn2.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0f, 0f, 0.2f, Interpolation.swing)));
					btn3.addAction(Actions.sequence(Actions.delay(0.2f),//
							Actions.scaleTo(0f, 0f, 0.2f, Interpolation.swing),//
							new ModeTwoSwitchAction()));
					// Only this path also slides the download button below the screen, and its
					// switch action clears the download button's actions as well.
					btnDownload.addAction(Actions.moveTo(40, -100, 1, Interpolation.swingOut));
					btnQuit.addAction(Actions.moveTo(840, 20, 1, Interpolation.swingOut));
				}

				class ModeTwoSwitchAction extends Action {
					boolean flag = false;

					@Override
					public boolean act(float delta) {
						if (!flag) {
							btnQuit.clearActions();
							btnDownload.clearActions();
							Static.isMissionMode = false;
							Fruit.VY = 0.1f;
							game.setScreen(game.shopScreen);
							flag = true;
							flagrunThread = false;
						}
						return false;
					}

				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.requestHandler.showInterstitial();
				if (flagrunThread)
					return false;
				Assets.clickSound.play();
				btn2.setClick(new ButtonTwoAction());
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		stage.addActor(btn2);

		btn3 = new MyButton(Assets.pack01.findRegion("btndanhhieu1"), Assets.pack01.findRegion("btndanhhieu2"));
		btn3.setPosition(160, 80);
		btn3.setScale(0f);
		btn3.addListener(new InputListener() {

			class ButtonThreeAction implements MyAction {

				@Override
				public void action() {
					btn1.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.2f, Interpolation.swing)));
					btn2.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0f, 0f, 0.2f, Interpolation.swing)));
					btn3.addAction(Actions.sequence(Actions.delay(0.2f),//
							Actions.scaleTo(0f, 0f, 0.2f, Interpolation.swing),//
							new ScoreSwitchAction()));
					btnQuit.addAction(Actions.moveTo(840, 20, 1, Interpolation.swingOut));
				}

				class ScoreSwitchAction extends Action {
					boolean flag = false;

					@Override
					public boolean act(float delta) {
						if (!flag) {
							btnQuit.clearActions();
							game.setScreen(game.scoreScreen);
							flag = true;
							flagrunThread = false;
						}
						return false;
					}

				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.requestHandler.showInterstitial();
				if (flagrunThread)
					return false;
				Assets.clickSound.play();
				btn3.setClick(new ButtonThreeAction());
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		stage.addActor(btn3);

		// QUIT BUTTON
		btnQuit = new Image(Assets.pack01.findRegion("btnquit"));
		// Starts past the right edge at x=900; show() slides it to x=700.
		btnQuit.setPosition(900, 20);
		btnQuit.setOrigin(btnQuit.getWidth() / 2, btnQuit.getHeight() / 2);
		btnQuit.addListener(new InputListener() {
			class ConfirmQuitAction extends Action {
				boolean flag = false;

				@Override
				public boolean act(float delta) {
					if (!flag) {

						try {
							// flag is set only after showConfirmDialog returns normally, so a call
							// that throws is tried again on each later frame the stage acts.
							game.showConfirmDialog();
							flag = true;
						} catch (Exception e) {
						}
					}

					return false;
				}

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (flagrunThread)
					return false;
				// Set before the pulse, so the other buttons refuse touches while the confirm
				// dialog is pending.
				flagrunThread = true;
				Assets.clickSound.play();

				btnQuit.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
						new ConfirmQuitAction()));

				return super.touchDown(event, x, y, pointer, button);
			}

		});
		stage.addActor(btnQuit);

		// BUTTON DOWNLOAD
		btnDownload = new Image(Assets.pack01.findRegion("btndownload"));
		// Starts below the screen at y=-120; show() moves it up to y=40.
		btnDownload.setPosition(40, -120);
		btnDownload.setOrigin(btnDownload.getWidth() / 2, btnDownload.getHeight() / 2);
		btnDownload.addListener(new InputListener() {
			class DownloadAction extends Action {
				boolean flag = false; // prevent act 2 times

				@Override
				public boolean act(float delta) {
					if (!flag) {
						try {
							game.requestHandler.onDownload();
						} catch (Exception e) {
						}
						// These run even when onDownload throws, so the action never repeats and
						// the menu takes touches again.
						flag = true;
						flagrunThread = false;
					}
					return false;
				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (flagrunThread)
					return false;
				flagrunThread = true;
				Assets.clickSound.play();

				btnDownload.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
						new DownloadAction()));

				return super.touchDown(event, x, y, pointer, button);
			}

		});
		stage.addActor(btnDownload);

		Assets.load();

	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void hide() {
		Assets.bgmusic.stop();
	}

	@Override
	public void pause() {
		try {
			Assets.bgmusic.pause();
		} catch (Exception e) {
		}
	}

	@Override
	public void render(float delta) {
		// Only the frame that opens the dialog skips clearing and drawing; while showDialogExit is
		// true, a held BACK key falls through to the normal branch.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !showDialogExit) {
			showDialogExit = true;

			game.showConfirmDialog();

		} else {
			Gdx.gl.glClearColor(0, 1, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();

			// once the remaining assets are loaded, build the other screens
			if (Assets.manager.update() && isloading) {
				Assets.getLoaded();
				game.playScreen = new PlayScreen(game);
				game.shopScreen = new ShopScreen(game);
				game.scoreScreen = new HighScoreScreen(game);
				isloading = false;
				show();
			}
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
		try {
			Assets.bgmusic.play();
		} catch (Exception e) {
		}
	}

	@Override
	public void show() {
		flagrunThread = false;
		try {
			game.requestHandler.setVisableAdmob(true);
		} catch (Exception e) {
		}

		if (!isloading) {
			Assets.bgmusic.play();
			Gdx.input.setInputProcessor(stage);
			// Each button grows from its current scale: from 0, scaleBy reaches 0.2 in 0.2 s, then
			// scaleTo eases to 1, with 0.1 s between buttons.
			btn1.addAction(Actions.sequence(Actions.scaleBy(0.2f, 0.2f, 0.2f, Interpolation.swing),
					Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
			btn2.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleBy(0.2f, 0.2f, 0.2f, Interpolation.swing),
					Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
			btn3.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleBy(0.2f, 0.2f, 0.2f, Interpolation.swing),
					Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));

			btnDownload.addAction(Actions.sequence(Actions.moveTo(40, 40, 0.4f, Interpolation.swing), Actions.delay(0.3f),
					Actions.scaleBy(0.2f, 0.2f, 0.2f, Interpolation.swing), Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));

			// Slides quit in from x=840 or 900 to 700, then pulses it once the slide and a 0.6 s
			// pause end.
			btnQuit.addAction(Actions.sequence(Actions.moveTo(700, 20, 0.4f, Interpolation.swing), Actions.delay(0.6f),
					Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));

		}
	}

	public static class MyButton extends Actor {
		TextureRegion texture1, texture2;
		boolean flag; // true : texture2, false : texture1

		public MyButton(TextureRegion t1, TextureRegion t2) {
			texture1 = t1;
			texture2 = t2;
			flag = false;

			// The size comes from texture1 only, and texture2 is drawn at the same size; the
			// centred origin makes the scale animations grow from the middle.
			setWidth(t1.getRegionWidth());
			setHeight(t1.getRegionHeight());
			setTouchable(Touchable.enabled);
			setOrigin(getWidth() / 2, getHeight() / 2);
			setScale(1.0f);
			setX(0f);
			setY(0f);

		}

		/**
		 * Blinks on a new thread: 50 toggles with a 10 ms sleep each, about 0.5s. Because 50 is
		 * even, the button ends on texture1. act.action() then runs on the render thread.
		 */
		public void setClick(final MyAction act) {
			flagrunThread = true;
			// blink the button for a while, then run the action
			new Thread() {
				@Override
				public void run() {
					flagrunThread = true;
					for (int i = 0; i < 50; i++) {
						flag = !flag;
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					super.run();
					// action() adds actions to stage actors, so it is posted to the render thread
					// instead of running on this worker thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							act.action();
						}
					});
				}
			}.start();
		}

		@Override
		public void draw(Batch spritebatch, float delta) {
			// Scale and origin are passed so that the scaleTo and scaleBy actions on this actor
			// show on screen; rotation is always drawn as 0.
			if (flag) {
				spritebatch.draw(texture2, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
						getScaleY(), 0);
			} else {
				spritebatch.draw(texture1, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
						getScaleY(), 0);
			}
		}

	}

	/**
	 * Work to run on the render thread after a MyButton blink; each menu button supplies its own.
	 */
	interface MyAction {
		public void action();
	}

}
