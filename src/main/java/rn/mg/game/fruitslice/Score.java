/*
 * Floating score labels. Each Score is a pooled piece of text drawn at a point in red or green. It
 * rises half a unit per update and goes back to scorePool once more than one second has passed.
 * The static arrScore list holds the live labels, which updateAll and drawAll step and draw.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Score {
    float x, y, time = 0;
    String text = "";
    boolean isRed = false;
    public static ArrayList<Score> arrScore = new ArrayList<Score>();
    public static ScorePool scorePool = new ScorePool();

    public static void removeAll() {
        for (int i = 0; i < arrScore.size(); i++) {
            scorePool.freeItem(arrScore.get(i));
        }
        arrScore.removeAll(arrScore);
    }

    public static void updateAll() {
        // Index loop from the end, because update can remove the current label from arrScore.
        for (int i = arrScore.size() - 1; i >= 0; i--) {
            arrScore.get(i).update();
        }
    }

    public static void drawAll(SpriteBatch spriteBatch) {
        for (Score i : arrScore) {
            i.draw(spriteBatch);
        }
    }

    public Score() {
        time = 0;
    }

    public void setParam(String t, int xx, int yy, boolean r) {
        this.text = t;
        time = 0;
        x = xx;
        y = yy;
        isRed = r;
    }

    public void update() {
        time += Gdx.graphics.getDeltaTime();
        y += 0.5f;
        if (time > 1) {
            scorePool.freeItem(this);
            arrScore.remove(this);
        }
    }

    public void draw(SpriteBatch batch) {
        if (isRed) Assets.font.setColor(1, 0, 0, 1);
        else Assets.font.setColor(0, 1, 0, 1);
        Assets.font.draw(batch, text, x, y);
        // Assets.font is shared, so its colour is reset to white after each label.
        Assets.font.setColor(1, 1, 1, 1);
    }
}
