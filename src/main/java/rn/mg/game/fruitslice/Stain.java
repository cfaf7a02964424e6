/*
 * Splash marks. Each Stain shows one of twelve random regions, drawn 80 units down and to the left
 * of its point, at full opacity for four seconds. It then fades and sinks for four more seconds
 * before returning to stainPool. arrStains holds the live stains, which updateAll and drawAll step
 * and draw.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Random;

public class Stain {
    public static byte HIDE = 1, SHOW = 0;

    int x;
    float y;
    byte indexRegion;
    float time = 0;
    byte state = SHOW;

    public static ArrayList<Stain> arrStains = new ArrayList<Stain>();
    public static StainPool stainPool = new StainPool();

    public static void removeAll() {
        for (int i = 0; i < arrStains.size(); i++) {
            stainPool.freeItem(arrStains.get(i));
        }
        arrStains.removeAll(arrStains);
    }

    public static void updateAll() {
        for (int i = arrStains.size() - 1; i >= 0; i--) {
            arrStains.get(i).update();
        }
    }

    public static void drawAll(SpriteBatch spriteBatch, TextureRegion[] r) {
        for (Stain i : arrStains) {
            i.draw(spriteBatch, r);
        }
    }

    public Stain() {
        time = 0;
    }

    public void setParam(int xx, int yy) {
        state = SHOW;
        time = 0;
        x = xx;
        y = yy;
        state = SHOW;
        Random rnd = new Random();
        // nextInt(12) gives indices 0 to 11, so the region array passed to draw needs at least 12
        // entries.
        indexRegion = (byte) rnd.nextInt(12);
    }

    public void update() {
        time += Gdx.graphics.getDeltaTime();
        // Two phases share one timer. After 4 seconds, SHOW switches to HIDE and time restarts. In
        // HIDE the stain drops 0.05 per update and is freed once time passes 4 again.
        if (state != SHOW) {
            y -= 0.05f;
            if (time > 4) {
                stainPool.freeItem(this);
                arrStains.remove(this);
            }
        } else if (time > 4) {
            state = HIDE;
            time = 0;
        }
    }

    public void draw(SpriteBatch spriteBatch, TextureRegion[] r) {
        spriteBatch.setColor(1, 1, 1, 1);
        // Alpha 1 - time*0.2 goes from 1 down to 0.2 over the four-second HIDE phase; for example,
        // it is 0.6 at two seconds.
        if (state == HIDE) spriteBatch.setColor(1, 1, 1, 1 - time * 0.2f);
        spriteBatch.draw(r[indexRegion], x - 80, y - 80);
        spriteBatch.setColor(1, 1, 1, 1);
    }
}
