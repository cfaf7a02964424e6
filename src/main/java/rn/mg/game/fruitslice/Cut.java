/*
 * Short-lived slash marks, kept in the static arrCut list and recycled through cutPool. A caller
 * takes a Cut from the pool, calls setParam and adds it to arrCut. updateAll shrinks each mark
 * every frame and returns it to the pool after 0.2 seconds, and drawAll draws what remains.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Cut {
	TextureRegion region;
	float scaleX, scaleY, rotate, x, y;
	float time = 0;
	static public ArrayList<Cut> arrCut = new ArrayList<Cut>();
	public static CutPool cutPool = new CutPool();

	public Cut() {
	}

	public static void removeAll() {
		for (int i = 0; i < arrCut.size(); i++) {
			cutPool.freeItem(arrCut.get(i));
		}
		arrCut.removeAll(arrCut);
	}
	public static void updateAll() {
		// Index loop from the end, not an iterator, because update() can remove the element from
		// arrCut.
		for (int i = arrCut.size() - 1; i >= 0; i--) {
			arrCut.get(i).update();
		}
	}
	public static void drawAll(SpriteBatch spritebatch) {
		for (Cut c : arrCut) {
			c.draw(spritebatch);
		}
	}

	/**
	 * Resets time and scaleY because a pooled Cut keeps its previous values.
	 */
	public void setParam(TextureRegion region, float x, float y, float scaleX, float rotate) {
		time = 0;
		this.region = region;
		this.scaleX = scaleX;
		this.x = x;
		this.y = y;
		scaleY = 1;
		this.rotate = rotate;
	}

	public void update() {
		time = time + Gdx.graphics.getDeltaTime();
		if (time > 0.2f) {
			cutPool.freeItem(this);
			arrCut.remove(this);
		}
		// The shrink happens per frame, not per second: a scaleY of 1 nears zero after about ten
		// frames.
		if (scaleX > 0)
			scaleX -= 0.1f;
		if (scaleY > 0)
			scaleY -= 0.1f;
	}
	public void draw(SpriteBatch spritebatch) {
		// Drawn centred on (x, y), then scaled and rotated about its own centre.
		spritebatch.draw(region, x - region.getRegionWidth() / 2, y - region.getRegionHeight() / 2, region.getRegionWidth() / 2,
				region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight(), scaleX, scaleY, rotate);
	}
}
