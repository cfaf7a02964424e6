/*
 * Shows a bonus popup for one second. active() adds 300 to Static.score and queues a "+300" Score
 * label. update() adds frame time until it passes one second and then deactivates. draw() renders
 * the region only while active, growing it from scale 1 to 1.5.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

public class Combo {
	TextureRegion region;
	boolean active = false;
	float time;
	Vector2 pos;

	public Combo(TextureRegion region) {
		this.region = region;
		active = false;
		pos = new Vector2(20, 240);
	}

	public void setPos(Vector2 pos) {
		// Copies the coordinates, so later changes to the caller's vector do not move the popup.
		this.pos.set(pos.x, pos.y);
	}

	public void update() {
		if (active) {
			time = time + Gdx.graphics.getDeltaTime();
			if (time > 1) {
				time = 0;
				active = false;
			}
		}
	}

	public void active() {
		time = 0;
		active = true;
		Static.score += 300;
		Score s = Score.scorePool.allocate();
		s.setParam("+300", (int) pos.x, (int) pos.y, false);
		Score.arrScore.add(s);
	}

	public void draw(SpriteBatch spritebatch) {
		if (active) {
			// time runs from 0 to 1 over the lifetime, so the scale is 1 at the start and 1.5 at
			// one second; swingIn dips slightly below 1 early on.
			float x = Interpolation.swingIn.apply(1, 1.5f, time);
			
			
			if (Static.isMissionMode) {
				//truong hop combo ko huong ve diem
				TextureRegion tregion = new TextureRegion(region, 0, 0, region.getRegionWidth() - 80, region.getRegionHeight());
				spritebatch.draw(tregion, pos.x - tregion.getRegionWidth() / 2, pos.y, tregion.getRegionWidth() / 2, tregion.getRegionHeight() / 2,
						tregion.getRegionWidth(), tregion.getRegionHeight(), x, x, 0);
			} else {
				//truong hop one cut
				spritebatch.draw(region, pos.x - region.getRegionWidth() / 2, pos.y, region.getRegionWidth() / 2, region.getRegionHeight() / 2,
						region.getRegionWidth(), region.getRegionHeight(), x, x, 0);
			}
		}
	}
}
