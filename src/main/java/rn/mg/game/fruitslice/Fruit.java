/*
 * Runs the fruits and bombs of a round. It keeps them in the static arrFruit list and spawns them
 * in waves. It moves them every frame and slices them along a swipe segment, applying the score,
 * life and sound effects of each slice. A wave of five spawns only after the screen has been empty
 * for more than two seconds. The next time the screen empties, the wave is judged against
 * arrFruitCut, which slicing fills in. State is shared through statics and through Static's score,
 * life and mode flags.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class Fruit
{
	// loai 27 la bom
	public static ArrayList<Fruit> arrFruit = new ArrayList<Fruit>(); // ds trai cay
																	
	/**
	 * In mission mode, slot i means arrFruitMission[i] was cut. In one-cut mode, the first three
	 * slices of the wave fill the slots in order.
	 */
	static boolean[] arrFruitCut = new boolean[3]; // neu trai cay cat duoc hay chua cat
	static byte[] arrFruitMission = new byte[3];// loai trai cay
	/**
	 * Indices 0 to 8 are whole-fruit types in steps of 3, each followed by its two half types,
	 * type+1 and type+2. Index 9 is the bomb, and index 10 is the marker 100 that genMission uses
	 * for an empty slot. So nextInt(9) never picks the bomb, while nextInt(10) can.
	 */
	static byte[] arrFruitType = {0, 3, 6, 9, 12, 15, 18, 21, 24, 27, 100}; // bom, 27

	static float SPEED = 1.5f, VY = 0.1f;

	/**
	 * flag lets genMission run once per empty-screen pause. flagCheckCutAll makes the previous
	 * wave be judged once, on the first frame the screen is empty again.
	 */
	static boolean flag = true;
	static boolean flagCheckCutAll = false;
	public static byte NORMAL = 0, PIECE = 1; // trang thai trai cay
	byte state = NORMAL; // trang thai moi: nguyen ven
	int type = 0; // loa trai cay
	Vector2 pos, vel = new Vector2(0, 0);
	public static FruitPool fruitPool = new FruitPool();
	PlayScreen screen;
	static boolean oneShowCombo = false;
	float rotate = 0, drotate = 0;
	long idSoundBomd = 0;
	static byte numCombo = 0;
	static boolean isLastCombo = false;
	static float time = 0;
	static float timeIncSpeed = 0;
	static void genMission(){
		Random rnd = new Random();
		byte value = 100;
		for(int i = 0 ; i < 3 ; i++){
			arrFruitMission[i] = 100;
			arrFruitCut[i] = false;
		}
		// value starts at 100, equal to the cleared slot, so at least one draw happens. Each loop
		// redraws until the value differs from every slot filled so far, which gives three
		// distinct non-bomb types.
		while(value == arrFruitMission[0]){ 
			value = arrFruitType[rnd.nextInt(9)];
		}
		arrFruitMission[0] = value;
		while(value == arrFruitMission[0] || value == arrFruitMission[1]){ 
			value = arrFruitType[rnd.nextInt(9)];
		}
		arrFruitMission[1] = value;
		while(value == arrFruitMission[0] || value == arrFruitMission[1] || value == arrFruitMission[2]){ 
			value = arrFruitType[rnd.nextInt(9)];
		}
		arrFruitMission[2] = value;
		
	}
	
	static boolean checkCutAllInOneCut(){
		byte count = 0;
		for(int i = 0 ; i< 3 ;i++){
			if(arrFruitCut[i] == false){
				count++;
			}
		}
		if(count == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * On a miss, 20 points are taken per uncut slot. For example, with two slots uncut, 40 is
	 * subtracted and a "-40" label appears at (700, 50). If the score is already 0 or less, it is
	 * just set to 0.
	 */
	static boolean checkCutAllInMission(){ // tru diem
		byte count = 0;
		for(int i = 0 ; i < 3 ; i++){
			if(arrFruitCut[i] == false){
				count++;
			}
		}
		if(count == 0)
			return true;
		else{
			if(Static.score > 0){
				int scorev =  count * 20;
				Static.score = Static.score - scorev;
				Score s = Score.scorePool.allocate();
				s.setParam("-" + scorev, 700, 50, true);
				Score.arrScore.add(s);
			}else{
				Static.score = 0;
			}
			return false;
		}
	}
	public static void genFruit(PlayScreen screen) {
		if(Static.isMissionMode){
			timeIncSpeed = timeIncSpeed + Gdx.graphics.getDeltaTime();
			if(timeIncSpeed > 10){
				SPEED = SPEED + 0.05f;
				timeIncSpeed = 0;
				// SPEED is capped at 1.5; reset() sets it to 2.0, so the first step brings it
				// down to the cap, and it stays there.
				if(SPEED > 1.5f)
					SPEED = 1.5f;
			}
		}
		if (arrFruit.size() <= 0) {// boi vi check cut tinh tu luc show
			if(flagCheckCutAll == true){
				if(Static.isMissionMode){
					// A failed mission wave costs a life on top of the points, and it breaks the
					// combo.
					if(!checkCutAllInMission()){//mat diem, mat mang
						Assets.matdiemSound.play();
						Static.life--;
						if (Static.life < 1) {
							screen.setLoseGame();
							Static.life = 0;
						}
						numCombo = 0;
						isLastCombo = false;
					}
				}else{
					if(!checkCutAllInOneCut()){//chua cat du 3 trai cay
						numCombo = 0;
						isLastCombo = false;
					}
				}
				flagCheckCutAll = false;
			}
			if (flag) {
				
				genMission();
				oneShowCombo = true;

				flag = false;
			}
			if (time > 2) { // tao trai cay moi
				Random rnd = new Random();
				if (Static.isMissionMode) {
					for (int i = 0; i < 5; i++) {
						Vector2 pos = new Vector2(rnd.nextInt(800), -rnd.nextInt(80));
						// vx points toward the centre line at 400 and is zero exactly there. With
						// SPEED 1.5 and nextInt(20) = 10, vy = 40 × 0.15 + 1.5 = 7.5 pixels per
						// frame.
						Vector2 vel = new Vector2(Math.signum(400f - pos.x) * (rnd.nextFloat() + SPEED) * 2, (rnd.nextInt(20) + 30) * 0.15f + SPEED);
						if (i >= 3) {//trai cay ngoai nhiem vu
							Fruit f = fruitPool.newItem();
							
							byte next = 0;
							while(next == arrFruitMission[0] || next == arrFruitMission[1] || next == arrFruitMission[2]){
								next = arrFruitType[rnd.nextInt(9)];
							}
							f.setParam(screen, pos, vel, next, 0);
							arrFruit.add(f);
						} else {//3 qua mission
							Fruit f = fruitPool.newItem();
							f.setParam(screen, pos, vel, arrFruitMission[i], 0);
							arrFruit.add(f);
						}
					}
				} else { //truong hop one cut
					
					for (int i = 0; i < 5; i++) {
					Vector2 pos = new Vector2(rnd.nextInt(800), -rnd.nextInt(80));
					Fruit f = fruitPool.newItem();
					// One-cut waves draw from indices 0 to 9, so bombs can appear; vy ranges from
					// 6 to 9.8.
					f.setParam(screen, pos, new Vector2(Math.signum(400f - pos.x) * rnd.nextFloat() * 5, (rnd.nextInt(20) + 30) * 0.2f), arrFruitType[rnd.nextInt(10)], 0);
					arrFruit.add(f);
					}
				}
				
				time = 0;
				flag = true;
				flagCheckCutAll = true;
			}
			// Counts only while the list is empty, and is zeroed at each spawn, so the two-second
			// wait restarts after every wave.
			time = time + Gdx.graphics.getDeltaTime();

		}
	}

	public static void removeAll() {
		for (int i = 0; i < arrFruit.size(); i++) {
			fruitPool.freeItem(arrFruit.get(i));
		}
		arrFruit.removeAll(arrFruit);

	}

	/**
	 * Every fruit is tested, so one swipe can slice several. Halves added during a hit land beyond
	 * the current index, so this descending loop never tests them in the same pass.
	 */
	public static boolean checkCollisionAll(Vector2 sega, Vector2 segb) {

		boolean value = false;
		for (int i = arrFruit.size() - 1; i >= 0; i--) {
			if (arrFruit.get(i).checkCollsionSegment(sega, segb))
				value = true;
		}
		return value;
	}
	public static void updateAll(float dt) {
		for (int i = arrFruit.size() - 1; i >= 0; i--) {
			arrFruit.get(i).update(dt);
		}
	}
	public static void drawAll(SpriteBatch spritebatch) {
		for (Fruit f : arrFruit) {
			f.draw(spritebatch);
		}

	}
	
	
	/**
	 * Only uncut mission fruits are drawn and x advances only for them, so the remaining icons
	 * close up from 640 in 50-pixel steps. Rotation and scale are reset because draw() uses the
	 * same sprites.
	 */
	static public void drawFruitMission(PlayScreen screen, SpriteBatch spritebatch){
		int x = 640;
		spritebatch.draw(screen.boardFruit,600,10);
		
		for(int i = 0; i < 3; i++){
			if(!arrFruitCut[i]){
				Sprite sprite = screen.spriteFruit[arrFruitMission[i]];
				sprite.setPosition(x - sprite.getWidth()/2,45 - sprite.getHeight() / 2);
				sprite.setRotation(0);
				sprite.setScale(0.4f);
				sprite.draw(spritebatch);
				sprite.setScale(1);
				x = x + 50;
			}
		}
	
		
	}
	/**
	 * pos is copied, but vel is kept by reference. The spin drotate grows with squared speed: vel
	 * (3, 6) has len2 45, so the spin lies within ±2.25 per frame. A negative start rotation flips
	 * its sign. A bomb starts its looping sound and keeps the id so it can stop it later.
	 */
	public void setParam(PlayScreen screen, Vector2 pos, Vector2 vel, int type, float rotate) {
		this.pos = pos.cpy();
		this.type = type;
		idSoundBomd = 0;
		if (type == 27) {
			idSoundBomd = Assets.bomchaySound.loop();
		}
		this.vel = vel;
		this.state = Fruit.NORMAL;
		this.screen = screen;
		this.rotate = rotate;
		this.drotate = vel.len2() * (new Random().nextFloat() - 0.5f) / 10;
		if (rotate < 0)
			drotate *= -1;
	}

	/**
	 * dt is unused: each call moves the fruit a fixed step, and VY acts as gravity per frame. At
	 * the top edge, the fruit is held at 480 with vy set to 0, so it starts to fall. The side
	 * walls reflect vx at 90% and halve and reverse the spin.
	 */
	public void update(float dt) {
		vel.y = vel.y - VY;
		pos.add(vel);
		if (pos.y > 480) {
			pos.y = 480;
			vel.y = 0;
		}
		if (pos.x < 0 || pos.x > 800) {
			if (pos.x < 0)
				pos.x = 0;
			if (pos.x > 800)
				pos.x = 800;
			vel.x = -0.9f * vel.x;
			drotate = -0.5f * drotate;
		}
		if (pos.y < -150 + 10) {
			if (type == 27) {
				Assets.bomchaySound.stop(idSoundBomd);
			}
			fruitPool.freeItem(this);
			arrFruit.remove(this);
		}
		rotate = rotate + drotate;

	}

	public void draw(SpriteBatch spritebatch) {
		Sprite sp = screen.spriteFruit[type];
		sp.setPosition(pos.x - sp.getWidth() / 2, pos.y - sp.getHeight() / 2);
		sp.setRotation(rotate);
		sp.draw(spritebatch);
	}

	/**
	 * Finds the point on segment sega–segb closest to the fruit centre by projecting onto the unit
	 * direction and clamping to the ends. A hit is anything within 50 pixels. For example, sega
	 * (0,0), segb (100,0) and pos (50,30) give projv 50, closest (50,0) and distance 30, which is
	 * a hit.
	 */
	public boolean checkCollsionSegment(Vector2 sega, Vector2 segb) {
		if (state == PIECE)
			return false;
		Vector2 segv = segb.cpy().sub(sega);
		float lengthSegV = segv.len();
		segv.nor();
		float projv = pos.cpy().sub(sega).dot(segv);
		Vector2 closest;
		if (projv < 0)
			closest = sega;
		else if (projv > lengthSegV)
			closest = segb;
		else
			closest = sega.cpy().add(segv.cpy().scl(projv));
		Vector2 d2 = pos.cpy().sub(closest);
		float rotate = (float) Math.atan2(segv.y, segv.x);
		if (d2.x * d2.x + d2.y * d2.y < (50 * 50)) {	
			
			state = PIECE;
			Random rnd = new Random();
			// Perpendicular to the swipe, so the two halves fly apart on opposite sides of the cut
			// line.
			Vector2 vector2 = new Vector2(-segv.y, segv.x);
			// Integer division gives a whole-number impulse from 2 to 5.
			float impluse = (rnd.nextInt(20) + 10) / 5;
			if (type == 27) {
				isLastCombo = false;
				numCombo = 0;
				
				Assets.trungbomSound.play();
				screen.isExplosionBomb = true;
				screen.hasExplosionBomb = true;
				// A bomb costs 120 points, floored at 0, and one life; reaching 0 lives ends the
				// game.
				Static.score = Static.score - 120;
				Score s = Score.scorePool.allocate();
				s.setParam("-120", 400, 140, true);
				Score.arrScore.add(s);
				if (Static.score < 0) {
					Static.score = 0;
				}
				Static.life--;
				if (Static.life < 1) {
					Static.life = 0;
					screen.setLoseGame();
				}
			}else{
				//cat dao binh thuong
				
				if(rnd.nextBoolean())
					Assets.trungqua1Sound.play();
				else
					Assets.trungqua2Sound.play();
				
				Fruit f = fruitPool.newItem();
				// The halves use type+1 and type+2 and start in PIECE state, so they can never be
				// sliced again.
				f.setParam(screen, pos, vector2.cpy().scl(impluse), type + 1, rotate);
				f.state = Fruit.PIECE;
				arrFruit.add(f);
				f = fruitPool.newItem();
				f.setParam(screen, pos, vector2.cpy().scl(-impluse), type + 2, -rotate);
				f.state = Fruit.PIECE;
				arrFruit.add(f);
				Stain s2 = Stain.stainPool.newItem();
				s2.setParam((int) pos.x, (int) pos.y);
				Stain.arrStains.add(s2);
				Particles p = Particles.particlePool.newItem();
				p.setParam((byte) type, 40, closest.cpy(), vel.scl(0.08f * impluse), 1.0f);
				Particles.arrParticle.add(p);
				if(Static.isMissionMode){ // cong diem cua trai cay pit
					boolean isAddScore = false;
					for(byte b : arrFruitMission){
						if(type == b){
							isAddScore = true;
							break;
						}
					}
					if(isAddScore == true){
						// Adds 50 points times Static.xScore, times 1.5 while isAmazing: with
						// xScore 2 and amazing, that is 150.
						Static.score = (int) (Static.score + ((screen.isAmazing ? 1.5f : 1)) * Static.xScore * 50);
					}else{ // cat dao ko nam trong nhiem vu
						Static.score = Static.score - 80;
						if(Static.score < 0)
							Static.score = 0;
						
						Score s = Score.scorePool.allocate();
						s.setParam("-80", 400, 140, true);
						Score.arrScore.add(s);
					}
				}else{
					Static.score = (int) (Static.score + ((screen.isAmazing ? 1.5f : 1)) * Static.xScore * 50);
				}
			}
			if (type == 27) {
				Assets.bomchaySound.stop(idSoundBomd);
			}
			// The fruit is freed and removed during checkCollisionAll's index loop, which runs from
			// the end so that no other fruit is skipped.
			fruitPool.freeItem(this);
			arrFruit.remove(this);
			// In mission mode, the slot with the matching type is marked. In one-cut mode, any
			// slice, bombs included, marks the next empty slot.
			if(oneShowCombo == true){
				if(Static.isMissionMode){ //checkcut
					for(int i = 0; i < arrFruitMission.length; i++){
						if(type == arrFruitMission[i]){
							arrFruitCut[i] = true;
							screen.countCut();
							break;
						}
					}
					
				}else{ //ko phai mission thi combo
					for(int i = 0; i < 3; i++){
						if(!arrFruitCut[i]){
							arrFruitCut[i] = true;
							screen.countCut();
							break;
						}
					}
				}
			}
				
			
			
			return true;
		}
		return false;
	}
}
