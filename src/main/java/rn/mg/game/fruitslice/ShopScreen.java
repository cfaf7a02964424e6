/*
 * Shop screen: a stage with a background, a play button, three buy buttons and the coin count
 * drawn on top. Each button plays the click sound, runs a scale pulse, and then runs a one-shot
 * action that does the button's work. Play saves the coins and switches to the reset play screen.
 * Each buy button asks the request handler to open its purchase dialog, unless a knife was already
 * bought during this visit. buyKnife1 to buyKnife3 spend coins, set the play screen's knife
 * texture and report through the request handler. show resets the bought flags and the knife
 * texture each time the screen opens.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ShopScreen implements Screen {
    private OrthographicCamera guiCam;
    Viewport viewport;
    private Stage stage;
    boolean nextScreen = false;
    private boolean isHaveKnife1 = false;
    private boolean isHaveKnife2 = false;
    private boolean isHaveKnife3 = false;
    private Image btnPlay, btnBuy1, btnBuy2, btnBuy3;
    MyGame mygame;

    public ShopScreen(final MyGame mygame) {
        this.mygame = mygame;
        guiCam = new OrthographicCamera();
        guiCam.setToOrtho(false, 800, 480);
        // All positions below are in the 800x480 world of this camera and viewport.
        viewport = new ScalingViewport(Scaling.stretch, 800, 480, guiCam);
        stage = new Stage(viewport);

        Image img = new Image(Assets.pack01.findRegion("shop"));
        img.setPosition(0, 0);
        stage.addActor(img);

        btnPlay = new Image(Assets.pack01.findRegion("btnplay"));
        btnPlay.setPosition(640, 40);
        btnPlay.setOrigin(btnPlay.getWidth() / 2, btnPlay.getHeight() / 2);
        btnPlay.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                Assets.clickSound.play();
                // The custom Action runs after the pulse. flag makes its work happen only once.
                // Returning false keeps the action in the sequence, so it stays on the button
                // until show clears the button's actions.
                btnPlay.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), new Action() {
                    boolean flag = false;

                    @Override
                    public boolean act(float delta) {
                        if (flag == false) {
                            try {
                                // A failing save is ignored, so the switch to the play screen
                                // still happens.
                                mygame.requestHandler.saveCoins(Static.coins);
                            } catch (Exception e) {
                            }
                            // playScreen must already be set on mygame; it is reset before it is
                            // shown.
                            mygame.playScreen.reset();
                            mygame.setScreen(mygame.playScreen);
                            flag = true;
                        }
                        return false;
                    }
                }));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(btnPlay);

        btnBuy1 = new Image(Assets.pack01.findRegion("btnbuy"));
        btnBuy1.setPosition(350, 325);
        btnBuy1.setOrigin(btnBuy1.getWidth() / 2, btnBuy1.getHeight() / 2);
        btnBuy1.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                Assets.clickSound.play();
                btnBuy1.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), new Action() {
                    boolean flag = false;

                    @Override
                    public boolean act(float delta) {
                        if (flag == false) {
                            // One knife per visit: once any of the three flags is set, each buy
                            // button shows an alert with a fixed message instead of opening a
                            // purchase dialog.
                            if (!isHaveKnife1 && !isHaveKnife2 && !isHaveKnife3) {
                                try {
                                    mygame.requestHandler.dialogBuyKnife1();
                                } catch (Exception e) {
                                }
                            } else
                                try {
                                    mygame.requestHandler.showAleftDialog("Bạn đã mua dao rồi");
                                } catch (Exception e) {
                                }
                            // flag is set whether or not the handler call threw, so one tap sends
                            // one request.
                            flag = true;
                        }
                        return false;
                    }
                }));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(btnBuy1);

        btnBuy2 = new Image(Assets.pack01.findRegion("btnbuy"));
        btnBuy2.setPosition(350, 170);
        btnBuy2.setOrigin(btnBuy2.getWidth() / 2, btnBuy2.getHeight() / 2);
        btnBuy2.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                Assets.clickSound.play();
                btnBuy2.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), new Action() {
                    boolean flag = false;

                    @Override
                    public boolean act(float delta) {
                        if (flag == false) {
                            // Same rule as the first buy button, but it opens the second dialog.
                            if (!isHaveKnife1 && !isHaveKnife2 && !isHaveKnife3) {
                                try {
                                    mygame.requestHandler.dialogBuyKnife2();
                                } catch (Exception e) {
                                }
                            } else
                                try {
                                    mygame.requestHandler.showAleftDialog("Bạn đã mua dao rồi");
                                } catch (Exception e) {
                                }
                            flag = true;
                        }
                        return false;
                    }
                }));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(btnBuy2);

        btnBuy3 = new Image(Assets.pack01.findRegion("btnbuy"));
        btnBuy3.setPosition(350, 14);
        btnBuy3.setOrigin(btnBuy3.getWidth() / 2, btnBuy3.getHeight() / 2);
        btnBuy3.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                Assets.clickSound.play();
                btnBuy3.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), new Action() {
                    boolean flag = false;

                    @Override
                    public boolean act(float delta) {
                        if (flag == false) {
                            if (!isHaveKnife1 && !isHaveKnife2 && !isHaveKnife3) {
                                try {
                                    mygame.requestHandler.dialogBuyKnife3();
                                } catch (Exception e) {
                                }
                            } else
                                try {
                                    mygame.requestHandler.showAleftDialog("Bạn đã mua dao rồi");
                                } catch (Exception e) {
                                }
                            flag = true;
                        }
                        return false;
                    }
                }));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(btnBuy3);
    }

    /**
     * Price 2200. With enough coins, it subtracts the price, sets this visit's flag and selects
     * knife texture 0 on the play screen, then reports and saves. For example, 2500 coins leave
     * 300; with 2100 coins, only the not-enough toast is shown and nothing changes.
     */
    public void buyKnife1() {
        if (Static.coins >= 2200) {
            Static.coins -= 2200;
            // showInterstitial is outside the try. If it throws, the exception propagates after
            // the coins are already deducted, and the flag, texture and save steps do not run.
            mygame.requestHandler.showInterstitial();
            isHaveKnife1 = true;
            mygame.playScreen.setTextureKnife((byte) 0);
            // Toast and save failures are swallowed together; if showToast throws, the later saves
            // are skipped.
            try {
                mygame.requestHandler.showToast("You've purchased a Katana");
                mygame.requestHandler.saveCoins(Static.coins);
                mygame.requestHandler.saveKnife3Bought();
            } catch (Exception e) {
            }
        } else {
            try {
                mygame.requestHandler.showToast("You don't have enough coin. Cut more to get more!");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same flow as buyKnife1, at price 1500 with knife texture 1. For example, exactly 1500 coins
     * is enough and leaves 0.
     */
    public void buyKnife2() {
        if (Static.coins >= 1500) {
            Static.coins -= 1500;
            mygame.requestHandler.showInterstitial();
            isHaveKnife2 = true;
            mygame.playScreen.setTextureKnife((byte) 1);
            try {
                mygame.requestHandler.showToast("You've purchase Blade");
                mygame.requestHandler.saveCoins(Static.coins);
                mygame.requestHandler.saveKnife2Bought();
            } catch (Exception e) {
            }
        } else {
            try {
                mygame.requestHandler.showToast("You don't have enough coin. Cut more to get more!");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same flow, at price 1200 with knife texture 2.
     */
    public void buyKnife3() {
        if (Static.coins >= 1200) {
            Static.coins -= 1200;
            mygame.requestHandler.showInterstitial();
            isHaveKnife3 = true;
            mygame.playScreen.setTextureKnife((byte) 2);
            try {
                mygame.requestHandler.showToast("You've purchase Big Knife");
                mygame.requestHandler.saveCoins(Static.coins);
                mygame.requestHandler.saveKnife1Bought();
            } catch (Exception e) {
            }
        } else {
            try {
                mygame.requestHandler.showToast("You don't have enough coin. Cut more to get more!");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void render(float delta) {
        // While the back key is held, nothing is drawn. The switch to the menu happens on the
        // first frame after release, when the else branch sees nextScreen.
        if (Gdx.input.isKeyPressed(Keys.BACK)) nextScreen = true;
        else {
            Gdx.gl.glClearColor(0, 1, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // The stage draws first, then its batch is opened again so the coin count appears on
            // top in the same camera space.
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();
            Batch batch = stage.getBatch();
            batch.begin();

            Assets.font.draw(batch, "" + Static.coins, 640, 375);

            batch.end();
            if (nextScreen) {
                // nextScreen is cleared after setScreen so that a later visit does not leave at
                // once.
                mygame.setScreen(mygame.mainMenuScreen);
                nextScreen = false;
            }
        }
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        Assets.bgmusic1.play();
        // The stage becomes the input processor so the button listeners get touches. Clearing
        // actions ends any one-shot action left over from the previous visit.
        Gdx.input.setInputProcessor(stage);
        btnPlay.clearActions();
        btnBuy1.clearActions();
        btnBuy2.clearActions();
        btnBuy3.clearActions();
        // The bought flags and the knife texture are reset on every visit. Each visit therefore
        // allows one purchase again, and the play screen gets knife texture 4 until a knife is
        // bought.
        isHaveKnife1 = false;
        isHaveKnife2 = false;
        isHaveKnife3 = false;
        mygame.playScreen.setTextureKnife((byte) 4);
        // Failures of this handler call are ignored, both here and in hide.
        try {
            mygame.requestHandler.setVisableAdmob(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void hide() {
        Assets.bgmusic1.stop();
        try {
            mygame.requestHandler.setVisableAdmob(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void pause() {
        Assets.bgmusic1.pause();
    }

    @Override
    public void resume() {
        Assets.bgmusic1.play();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

}
