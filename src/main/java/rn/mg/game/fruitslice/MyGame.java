/*
 * Entry point of the game: it builds the menu screen on create, makes it the first screen, and
 * forwards menu, score, coin and exit requests to the RequestHandler passed in. The coin count
 * lives in Static.coins. createScreen overwrites it with requestHandler.getCoins() when that call
 * succeeds and keeps the default otherwise.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import rn.mg.game.fruitslice.gamelogic.ConfirmInterface;
import rn.mg.game.fruitslice.gamelogic.RequestHandler;

public class MyGame extends Game {

    public MenuScreen mainMenuScreen;
    public PlayScreen playScreen;
    public HighScoreScreen scoreScreen;
    public ShopScreen shopScreen;

    public int level = 0;
    public RequestHandler requestHandler;

    public MyGame(RequestHandler requestHandler) {
        // Assets.manager is set in the constructor, which runs before create(), so it exists
        // before any screen is built.
        Assets.manager = new AssetManager();
        this.requestHandler = requestHandler;
    }

    @Override
    public void render() {
        super.render();
    }

    public void createScreen() {
        Assets.pref = Gdx.app.getPreferences("dserf");
        // A failing getCoins call is swallowed, and Static.coins keeps its current value.
        try {
            Static.coins = requestHandler.getCoins();
        } catch (Exception e) {
        }
        mainMenuScreen = new MenuScreen(this);
    }

    @Override
    public void create() {
        // Catching the back key stops the platform from handling it, so screens such as ShopScreen
        // can poll Keys.BACK themselves.
        Gdx.input.setCatchBackKey(true);
        createScreen();
        setScreen(mainMenuScreen);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    public void onInfo() {
        requestHandler.onInfo();
    }

    public void onViewScore() {
        requestHandler.onViewScore();
    }

    public void onDownload() {
        requestHandler.onDownload();
    }

    public void buyCoins() {
        requestHandler.confirmBuyCoins();
    }

    public void showConfirmDialog() {
        requestHandler.confirm(new ConfirmInterface() {

            @Override
            public void yes() {
                Gdx.app.exit();
            }

            @Override
            public void no() {
                // Declining does not exit; it sets both menu flags back to false.
                mainMenuScreen.showDialogExit = false;
                MenuScreen.flagrunThread = false;
            }
        });
    }

    public void sendScore(int score) {
        requestHandler.sendScore(score);
    }

    public void setCoins(int c) {
        Static.coins = c;
    }

    public int getCoins() {
        return Static.coins;
    }
}
