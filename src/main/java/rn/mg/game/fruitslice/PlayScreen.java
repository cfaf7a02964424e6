/*
 * Runs one round of a fruit-slicing game as a libGDX screen that is also its own touch input
 * handler. Each frame, render advances the game world only in the PLAY state, then draws the
 * background, fruit, effects, the knife trail as textured triangles through a custom shader, and
 * the HUD, followed by whichever overlay stage matches the current state. Touch drags append
 * pooled trail points, test each new segment against the fruit, and spawn cut decals on hits.
 * State moves from PLAY to PAUSE (back key, pause icon or lifecycle pause), to BONUS when the
 * clock runs out and on to WIN four seconds later, or to LOSE through setLoseGame. Each transition
 * also moves the input processor to this screen or to one of the three stages. Score, lives, combo
 * counters and object lists are static and shared with the other game classes, and reset restores
 * them for a new round.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.Random;

public class PlayScreen implements Screen, InputProcessor {
	private MyGame game;
	private SpriteBatch spritebatch;
	public OrthographicCamera guiCam;
	/**
	 * Score shown on screen; render moves it toward Static.score by 10 per frame so the counter
	 * rolls up.
	 */
	int currentScore;
	
	String vertexShader;
	String fragmentShader;
	ShaderProgram shaderProgram ;
	
	
	Sound knifeSound;
	/**
	 * Number of cuts counted by countCut in the current stroke; reaching 3 fires a combo and sets
	 * it back to 0.
	 */
	int countCut=0;

	/**
	 * Progress from 0 to 1 of the score icon's pulse; a hit sets it to 0 and render adds 0.1 per
	 * frame.
	 */
	float percentScaleScore;
	TextureRegion regionPause, regionScore, regionLife, regionBg, boardFruit;
	TextureRegion regionBubble[] = new TextureRegion[4];
	TextureRegion regionCut[] = new TextureRegion[3];
	private Vector3 touchPoint;
	Sprite spriteFruit[] = new Sprite[28], spriteStar, spriteBall;
	TextureRegion regionStains[] = new TextureRegion[12];
	Viewport viewport;
	Combo combo01, combo02, combo03;
	/**
	 * Seconds left on the amazing banner; initAmazing sets 5 and updateAmazing counts down.
	 */
	float timeAmazing;
	boolean isAmazing;
	boolean isExplosionBomb;
	TextureRegion regionBomb;
	
	Stage stage1,stage2,stage3;
	/**
	 * The five game states; render picks what to update and which overlay to draw from gamestate.
	 */
	private static final byte PLAY = 0, PAUSE = 1, WIN = 2, LOSE = 3, BONUS = 4;
	/**
	 * Makes the ten-second warning sound play once per round; reset sets it back to true.
	 */
	private boolean playTime10s = true;
	private byte gamestate = PLAY;
	FPSLogger fpsLog;
	/**
	 * Frame time summed across drag events, so the repeating knife sound on long strokes plays at
	 * most once per 0.3 seconds.
	 */
	float timePlayCutSound;

	
	/**
	 * Direction of the latest accepted drag segment; lastDir holds the previous one, so a sharp
	 * turn can replay the knife sound.
	 */
	Vector2 dir=new Vector2();
	Vector2 lastDir = new Vector2();
	TextureRegion regionAmazing;
	/**
	 * Seconds the explosion image has been shown; it is cleared after 0.4.
	 */
	float timeBombCount;
	/**
	 * Current trail texture; setTextureKnife replaces it with one of texs, indexed 0 to 3 by knife
	 * type.
	 */
	Texture texture, texs[] = new Texture[4];
	/**
	 * Times the amazing banner fired this round; more than 2 earns the 1000 bonus in updateBonus.
	 */
	int countAmazing;
	/**
	 * Each trail segment is drawn as two triangles, one in each mesh.
	 */
	Mesh mesh, mesh2;
	/**
	 * Round clock in seconds for timed mode; drawTime splits it into minutes and seconds.
	 */
	float time=91;
	float timeBonus;
	/**
	 * When still false as the bonus ends, updateBonus adds 800; reset clears it.
	 */
	boolean hasExplosionBomb;
	/**
	 * While true, countCut counts cuts; touchDown sets it, and touchUp, long trails or a fired
	 * combo clear it.
	 */
	boolean flagOneCut;


	/**
	 * Loads atlas regions and sprites, builds the three overlay stages with their buttons, loads
	 * the knife textures, and compiles the trail shader.
	 */
	public PlayScreen(MyGame game){
		countAmazing=0;
		countCut=0;
		timeBombCount=0;
		timeBonus=0;
		timePlayCutSound=0;
		hasExplosionBomb = false;
		gamestate = PLAY;
		
		// mesh cat trong suot
		mesh = new Mesh(true, 4, 6, new VertexAttribute(Usage.Position, 2, "a_position"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
		mesh2 = new Mesh(true, 4, 6, new VertexAttribute(Usage.Position, 2, "a_position"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
 
		this.game = game;
		knifeSound = Assets.dao1Sound;

		// set up gui camera
		guiCam = new OrthographicCamera(800, 480);
		// Centers the camera so world coordinates run from 0 to 800 across and 0 to 480 up.
		guiCam.position.set(800 / 2, 480 / 2, 0);
		// set up sprite batch
		spritebatch = new SpriteBatch();

		// Stretch scaling keeps the 800x480 world filling any screen; the stages share this
		// viewport, so overlay positions use the same coordinates.
		viewport = new ScalingViewport(Scaling.stretch, 800, 480, guiCam);

		
		
		regionBomb = Assets.pack02.findRegion("explosion");
		regionAmazing = Assets.pack02.findRegion("amazing");
		combo01 = new Combo(Assets.pack02.findRegion("x1"));
		combo02 = new Combo(Assets.pack02.findRegion("x2"));
		combo03 = new Combo(Assets.pack02.findRegion("x3"));

		// An interstitial ad is requested as soon as the screen is built.
		this.game.requestHandler.showInterstitial();

		for (int i = 0; i < 4; i++)
			regionBubble[i] = Assets.pack02.findRegion("b" + (i + 1));

		regionPause = Assets.pack02.findRegion("btnpause");
		regionScore = Assets.pack02.findRegion("3");

		// Fruit sprites are atlas entries named "1" through "28".
		for (int i = 0; i < 28; i++) {
			spriteFruit[i] = Assets.pack02.createSprite("" + (i + 1));
		}
		boardFruit = Assets.pack02.findRegion("button mission");
		for (int i = 0; i < 12; i++) {
			regionStains[i] = Assets.pack02.findRegion("c" + (i + 1));
		}
		
		
		touchPoint = new Vector3();
		
		
		texture = new Texture(Gdx.files.internal("data/knife1.png"));

		// Each mesh draws only one triangle from three indices, so the pair together forms one
		// quad per trail segment.
		mesh.setIndices(new short[]{0, 1, 2});
		mesh2.setIndices(new short[]{0, 1, 2});

		regionCut[0] = Assets.pack02.findRegion("l1");
		regionCut[1] = Assets.pack02.findRegion("l2");
		regionCut[2] = Assets.pack02.findRegion("l3");
		
	
		
		
		
		// stage1 is the pause overlay, stage2 the win overlay and stage3 the lose overlay; all
		// share the camera and viewport.
		stage1 = new Stage(viewport);
		stage2 = new Stage(viewport);
		stage3 = new Stage(viewport);
		
		// GUI PAUSE
		Image imgBag = new Image(Assets.pack02.findRegion("bgpause"));
	
		imgBag.setPosition(240,120);
		
		stage1.addActor(imgBag);
		// A zero-length fade hides the overlay at once, so later fadeIn(1) calls fade it in from
		// transparent.
		stage1.addAction(Actions.fadeOut(0));
		
		final Image btnContinue = new Image(Assets.pack02.findRegion("btncontinue"));
		btnContinue.setOrigin(btnContinue.getWidth() / 2, btnContinue.getHeight() / 2);
		btnContinue.setPosition(320, 210);
		
		btnContinue.addListener(new InputListener() {
			public boolean touchDown(InputEvent event,float x ,float y,int pointer,int button){
				Assets.clickSound.play();
				btnContinue.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
				// The overlay fades out for one second before ContinueAction restores the game, so
				// the resume waits for the fade.
				stage1.addAction(Actions.sequence(Actions.fadeOut(1),new ContinueAction()));
				return super.touchDown(event, x, y, pointer, button);
			}
			class ContinueAction extends Action{
				public boolean act(float delta){
					// Restores the state saved when the pause began; a WIN or LOSE overlay fades
					// back in and takes input, and PLAY gives touches back to this screen.
					gamestate = lastgamestate;
					System.out.println("gamestate "+gamestate);
					if(lastgamestate == WIN){
						Gdx.input.setInputProcessor(stage2);
						stage2.addAction(Actions.fadeIn(1));
					}else if(lastgamestate == LOSE){
						Gdx.input.setInputProcessor(stage3);
						stage3.addAction(Actions.fadeIn(1));
					}else if(lastgamestate == PLAY){
						Gdx.input.setInputProcessor(PlayScreen.this);
					}
					// Returning true ends the action after one act call, so each resume runs once.
					return true;
				}
			}
		});
		stage1.addActor(btnContinue);
		
		final Image btnMenu = new Image(Assets.pack02.findRegion("btnmenu"));
		btnMenu.setOrigin(btnMenu.getWidth() / 2, btnMenu.getHeight() / 2);
		btnMenu.setPosition(320, 140);
		btnMenu.addListener(new InputListener() {
	
			public boolean touchDown(InputEvent event,float x ,float y,int pointer,int button){
				Assets.clickSound.play();
				btnMenu.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
				stage1.addAction(Actions.sequence(Actions.fadeOut(1),new MenuAction()));
				return super.touchDown(event, x, y, pointer, button);
			}
			
			class MenuAction extends Action{
			
				public boolean act(float delta){
					// Goes to the main menu without calling reset, so round state stays as it is.
					PlayScreen.this.game.setScreen(PlayScreen.this.game.mainMenuScreen);
					Gdx.input.setInputProcessor(PlayScreen.this.game.mainMenuScreen.stage);
					return true;
				}
			}
		});
		stage1.addActor(btnMenu);
		
		
		
		// GUI WIN GAME
		Image imgBag2 = new Image(Assets.pack02.findRegion("bgwin"));
		imgBag2.setPosition(180, 120);
		stage2.addActor(imgBag2);
		stage2.addAction(Actions.fadeOut(0));
		
		final Image btnSendScore = new Image(Assets.pack02.findRegion("btnsendscore"));
		btnSendScore.setOrigin(btnSendScore.getWidth() / 2, btnSendScore.getHeight() / 2);
		btnSendScore.setPosition(220, 140);
		btnSendScore.addListener(new InputListener(){
			class SendScoreAction extends Action{

				public boolean act(float delta){
					try{
						PlayScreen.this.game.requestHandler.sendScore(Static.score);
					}catch (Exception e) {}
					return true;
				}
			}
			public boolean touchDown(InputEvent event,float x ,float y,int pointer,int button){
				Assets.clickSound.play();
				btnSendScore.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
				// Sending the score adds no fade, so the win overlay stays up for the other
				// button.
				stage2.addAction(new SendScoreAction());
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		stage2.addActor(btnSendScore);
		final Image btnContinue1 = new Image(Assets.pack02.findRegion("btncontinue"));
		btnContinue1.setOrigin(btnContinue1.getWidth() / 2, btnContinue1.getHeight() / 2);
		btnContinue1.setPosition(420, 140);
	
		btnContinue1.addListener(new InputListener() {
			public boolean touchDown(InputEvent event,float x ,float y,int pointer,int button){
				Assets.clickSound.play();
				btnContinue1.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
				// After a win, continue fades the overlay out and then opens the shop screen.
				stage2.addAction(Actions.sequence(Actions.fadeOut(1),new ShopAction()));

				return super.touchDown(event, x, y, pointer, button);
			}
			class ShopAction extends Action{
			
				public boolean act(float delta){
					PlayScreen.this.game.setScreen(PlayScreen.this.game.shopScreen);
					Gdx.input.setInputProcessor(PlayScreen.this.game.shopScreen.getStage());
					return true;
				}
			}
		});
		stage2.addActor(btnContinue1);
		
		
		
		
		
		// GUI LOSE GAME			
		Image imgBag3 = new Image(Assets.pack02.findRegion("bglose"));
		
		imgBag3.setPosition(180, 120);
		stage3.addActor(imgBag3);
		stage3.addAction(Actions.fadeOut(0));
		
		final Image btnSendScore2 = new Image(Assets.pack02.findRegion("btnsendscore"));
		btnSendScore2.setOrigin(btnSendScore2.getWidth() / 2, btnSendScore2.getHeight() / 2);
		btnSendScore2.setPosition(220, 140);
		btnSendScore2.addListener(new InputListener() {

			class SendScoreDieAction extends Action{
			
				public boolean act(float delta){
					try{
						PlayScreen.this.game.requestHandler.sendScoreWhenDie(Static.score);
					}catch (Exception e) {
						
					}
					return true;
				}
			}
			public boolean touchDown(InputEvent event,float x ,float y,int pointer,int button){
				Assets.clickSound.play();
				btnSendScore2.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
				stage3.addAction(new SendScoreDieAction());
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		stage3.addActor(btnSendScore2);
		
		final Image btnRestart = new Image(Assets.pack02.findRegion("btnrestart"));
		btnRestart.setOrigin(btnRestart.getWidth() / 2, btnRestart.getHeight() / 2);
		btnRestart.setPosition(420, 140);
		btnRestart.addListener(new InputListener() {

			public boolean touchDown(InputEvent event,float x ,float y,int pointer,int button){
				Assets.clickSound.play();
				btnRestart.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
				stage3.addAction(Actions.sequence(Actions.fadeOut(1),new RestartAction()));
				return super.touchDown(event, x, y, pointer, button);
			}
			
			class RestartAction extends Action{
			
				public boolean act(float delta){					
					PlayScreen.this.game.setScreen(PlayScreen.this.game.mainMenuScreen);
					Gdx.input.setInputProcessor(PlayScreen.this.game.mainMenuScreen.stage);
					// reset runs after the screen switch, so the next show of this screen starts a
					// fresh round.
					reset();
					return true;
				}
			}
		});
		stage3.addActor(btnRestart);
		regionBg = Assets.pack02.findRegion("bg");
		regionLife = Assets.pack02.findRegion("life");
		// Starting the displayed score at the stored score keeps the counter from rolling up from
		// zero.
		currentScore = Static.score;
		
		
		// Order matches setTextureKnife: types 0, 1 and 2 use texs[0] to texs[2], and any other
		// type uses texs[3].
		texs[0] = new Texture(Gdx.files.internal("data/knife3.png"));
		texs[1] = new Texture(Gdx.files.internal("data/knife.png"));
		texs[2] = new Texture(Gdx.files.internal("data/knife1.png"));
		texs[3] = new Texture(Gdx.files.internal("data/knife0.png"));

		vertexShader = Gdx.files.internal("vertex.glsl").readString();
		fragmentShader = Gdx.files.internal("fragment.glsl").readString();
		// The shader reads the meshes' a_position and a_texCoords attributes.
		shaderProgram = new ShaderProgram(vertexShader, fragmentShader);


	}

	/**
	 * Entered when the timed-mode clock runs out; switches to BONUS and awards coins. nextInt(10)
	 * gives 0 to 9, so the award is 400 to 490 in steps of 10, e.g. 7 gives 470.
	 */
	public void initBonus() {
		Assets.amazingSound.stop();
		Assets.bomchaySound.stop();
		timeBonus=0;
		gamestate = BONUS;
		Gdx.input.setInputProcessor(stage2);
		int coinsAdd=new Random().nextInt(10);
		coinsAdd=coinsAdd*10+400;
		Static.coins+=coinsAdd;
		try {
			game.requestHandler.saveCoins(Static.coins);
			game.requestHandler.showToast("You've got "+coinsAdd+" coin.");
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Called every frame in BONUS from render; once 4 seconds have passed it saves the score, adds
	 * end bonuses and moves to WIN, which stops further calls. Example: no explosion and
	 * countAmazing 3 adds 800 + 1000 = 1800.
	 */
	public void updateBonus(){
		timeBonus+=Gdx.graphics.getDeltaTime();
		if(timeBonus>4){
			try{
			game.requestHandler.saveMaxScore(Static.score);
			
			} catch (Exception e) {
			}
			gamestate = WIN;
			if (!hasExplosionBomb)
				Static.score += 800;
			if (countAmazing > 2)
				Static.score += 1000;
			Gdx.input.setInputProcessor(stage2);
			stage2.addAction(Actions.fadeIn(1));
			
			game.requestHandler.showInterstitial();
		}
	}
	
	/**
	 * Bonus texts rise 6 units per second, e.g. at timeBonus 2 the "+800" sits at y 212; it opens
	 * its own batch because render has already ended the shared one.
	 */
	public void drawBonus(SpriteBatch spritebatch){
		spritebatch.begin();
		if (!hasExplosionBomb){
			Assets.font.setColor(1, 0, 0, 1);
			Assets.font.draw(spritebatch, "+800", 200, 200+timeBonus*6);
			Assets.font.setColor(1, 1, 1, 1);
		}
		if (countAmazing > 2) {
			spritebatch.draw(regionAmazing, 340, 220 + timeBonus * 6);
			Assets.font.setColor(1, 0, 0, 1);
			Assets.font.draw(spritebatch, "+1000", 380, 200+timeBonus*6);
			Assets.font.setColor(1, 1, 1, 1);
		}
		spritebatch.end();
	}
	
	/**
	 * Shows the amazing banner for five seconds and counts it toward the end-of-round bonus.
	 */
	public void initAmazing() {
		isAmazing = true;
		timeAmazing = 5;
		countAmazing++;
		Assets.amazingSound.play();
	}

	public void updateAmazing() {
		if (isAmazing) {
			timeAmazing -= Gdx.graphics.getDeltaTime();
			if (timeAmazing < 0)
				isAmazing = false;
		}
	}

	/**
	 * Jitters the banner by 0 to 3 units each frame, so it draws between x 10 and 13 and y 320 and
	 * 323.
	 */
	public void drawAmazing(SpriteBatch spritebatch) {
		if (isAmazing) {
			spritebatch.draw(regionAmazing,
					Assets.rnd.nextInt(4) + 10,
					Assets.rnd.nextInt(4) + 320);
		}
	}

	/**
	 * Only timed mode uses the clock; at zero it calls initBonus, and because the state leaves
	 * PLAY, render stops calling this method.
	 */
	public void updateTime() {
		if (!Static.isMissionMode) {
			if (time > 0) {
				time -= Gdx.graphics.getDeltaTime();
			} else {
				Assets.hetgioSound.play();
				time = 0;
				initBonus();
				isAmazing=false;
			}
		}
	}

	/**
	 * Shows the clock as minutes and two-digit seconds. Example: time 65.7 gives min 1 and sec 5,
	 * shown as "1 : 05"; time 9.3 gives "0 : 09" in red.
	 */
	public void drawTime(SpriteBatch spirtebatch) {
		if (!Static.isMissionMode) {
			int min = 0;
			if (time > 60) {

				min = 1;
			} else{
				min = 0;
			}

			int sec = (int) (time - 60 * min);
			
			// The warning sound plays on the first frame under ten seconds and is then locked
			// until reset.
			if (time<10&&playTime10s) {
				playTime10s=false;
				Assets.motgiaySound.play();
			}
			if (time<10 ) {
				Assets.font.setColor(Color.RED);
			}
			Assets.font.draw(
					spirtebatch,
					min
							+ " : "
							+ (sec > 9 ? sec : ("0" + (sec))),370 , 460);
			// Color goes back to white so later text in the same batch is not drawn red.
			Assets.font.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * Selects the trail texture, score multiplier and slash sound for a knife type: 0 gives 2x, 1
	 * gives 1.8x, 2 gives 1.5x, and any other value gives 1x.
	 */
	public void setTextureKnife(byte type) {
		switch (type) {
		case 0:
			texture = texs[0];
			Static.xScore = 2;
			knifeSound=Assets.dao2Sound;
			break;
		case 1:
			texture = texs[1];
			Static.xScore = 1.8f;
			knifeSound=Assets.dao3Sound;

			break;
		case 2:
			texture = texs[2];
			Static.xScore = 1.5f;
			knifeSound=Assets.dao4Sound;

			break;
		default:
			Static.xScore = 1;
			texture = texs[3];
			knifeSound=Assets.dao1Sound;

			break;
		}
	}

	/**
	 * Restores the shared static state and the timers for a new round and returns pooled trail
	 * points; it does not change the input processor or the stage fades.
	 */
	public void reset() {
		Static.life = 3;
		Static.score = 0;
		Fruit.SPEED = 2.0f;
		Fruit.numCombo = 0;
		Fruit.isLastCombo = false;
		Fruit.flagCheckCutAll = false;
		combo01.active = false;
		combo02.active = false;
		combo03.active = false;
		gamestate = PLAY;
		MyPoint.removeAll();
		Cut.removeAll();
		Stain.removeAll();
		Score.removeAll();
		Fruit.removeAll();
		Particles.removeAll();
		timeBombCount = 0;
		time = 91;
		isAmazing = false;
		isExplosionBomb = false;
		countAmazing = 0;
		hasExplosionBomb = false;
		playTime10s=true;
	}

	@Override
	public void dispose() {
		spritebatch.dispose();
		texture.dispose();
		for (Texture t : texs)
			t.dispose();
		mesh.dispose();
		mesh2.dispose();
		shaderProgram.dispose();
		stage1.dispose();
		stage2.dispose();
		stage3.dispose();
	}

	@Override
	public void hide() {
		// Leaving the screen stops all round audio and hides the banner ad.
		knifeSound.stop();
		Assets.bgmusic2.stop();
		Assets.bgmusic3.stop();
		Assets.bomchaySound.stop();
		try {
			game.requestHandler.setVisableAdmob(false);
		} catch (Exception e) {
			
		}
	}

	/**
	 * State saved when a pause begins so ContinueAction can restore it.
	 */
	private byte lastgamestate;
	@Override
	public void pause() {
		Assets.bomchaySound.stop();
		Gdx.input.setInputProcessor(stage1);
		if (gamestate != PAUSE) {
			Assets.bgmusic2.pause();
			Assets.bgmusic3.pause();
			stage1.addAction(Actions.fadeIn(1));
			lastgamestate = gamestate;
			gamestate = PAUSE;

		}
	}

	@Override
	public void render(float delta) {
	
		// The back key is polled every frame, and the PAUSE check stops a held key from
		// overwriting lastgamestate with PAUSE.
		if (Gdx.input.isKeyPressed(Keys.BACK) && gamestate != PAUSE) {
			Gdx.input.setInputProcessor(stage1);
			stage1.addAction(Actions.fadeIn(1));
			lastgamestate = gamestate;
			gamestate = PAUSE;
		}

		// The world advances only in PLAY; in other states it stays frozen but is still drawn
		// below the overlay.
		if (gamestate == PLAY) {
			Stain.updateAll();
			Score.updateAll();
			MyPoint.updateAll();
			Particles.updateAll(Gdx.graphics.getDeltaTime());
			Fruit.genFruit(this);
			Fruit.updateAll(0.94f);
			combo01.update();
			combo02.update();
			combo03.update();
			Cut.updateAll();
			updateTime();
			updateAmazing();

		}

		GL20 gl = Gdx.graphics.getGL20();

		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_TEXTURE_2D);
		guiCam.update();
		spritebatch.setProjectionMatrix(guiCam.combined);
		spritebatch.enableBlending();
		spritebatch.begin();
		// Drawing the background 2 units larger on every side covers the camera shake, which moves
		// the view by -2 to +1 units.
		spritebatch.draw(regionBg, -2, -2, 804, 484);
		Stain.drawAll(spritebatch, regionStains);
		Fruit.drawAll(spritebatch);
		Particles.drawAll(regionBubble, spritebatch);
		combo01.draw(spritebatch);
		combo02.draw(spritebatch);
		combo03.draw(spritebatch);
		Cut.drawAll(spritebatch);
		// Both trail edges start at the oldest point, so the trail's tail begins at a single
		// point.
		Vector2 c1 = new Vector2(), d1 = new Vector2();
		if(MyPoint.arrMyPoint.size()>0){
    		c1=MyPoint.arrMyPoint.get(0).pos;
        	d1=MyPoint.arrMyPoint.get(0).pos;
    	}
    	// knife trail: two triangles per segment, narrowing towards the newest points
    	for(int i=0;i<MyPoint.arrMyPoint.size()-1;i++){
        	Vector2 p1=MyPoint.arrMyPoint.get(i).pos;
    		Vector2 p2=MyPoint.arrMyPoint.get(i+1).pos;

    		// The direction is normalized so the perpendicular below has unit length and the
    		// offset equals the half-width.
    		Vector2 dir=p2.cpy().sub(p1);
    		dir.nor();
    		Vector2 vector2=new Vector2(-dir.y, dir.x);
    		// Half-width grows with index, i * 20 / size. Example with 10 points: segment 0 gets 0
    		// and segment 4 gets 8, and the final segment is forced to 0 so the newest end is a
    		// point.
    		float thicknet=i*20f/MyPoint.arrMyPoint.size();
    		if(i>MyPoint.arrMyPoint.size()-3)
    			thicknet=0;
    		// c2 and d2 lie half-width units on either side of p2, forming the segment's new edge.
    		Vector2 c2=p2.cpy().add(vector2.cpy().scl(thicknet)),d2 = p2.cpy().add(vector2.cpy().scl(-thicknet));

    		if(i>MyPoint.arrMyPoint.size()-2){
    			c2=p2.cpy();
    			d2=p2.cpy();
    		}
    		// The two triangles cover the quad between the previous edge (c1, d1) and the new edge
    		// (c2, d2); texture u runs 0 to 1 along the segment and v 0 to 1 across it.
    		mesh.setVertices(new float[]{
    				c1.x,c1.y,    0,0,
    				d1.x,d1.y, 0,1,

    				c2.x,c2.y,    1,0
    		});
    		mesh2.setVertices(new float[]{
    				d1.x,d1.y,    0,1,
    				d2.x,d2.y,1,1,

    				c2.x,c2.y,    1,0
    		});
    		// The new edge becomes the next segment's starting edge, so neighbouring quads join
    		// without gaps.
    		c1=c2.cpy();
        	d1 = d2.cpy();
        	
        	spritebatch.draw(texture, new float[]{0, 0, 0, 0, 0,0,0,0,0}, 0, 8);
        	texture.bind();
    		
    		mesh.render(shaderProgram,GL20.GL_TRIANGLES);
    		mesh2.render(shaderProgram,GL20.GL_TRIANGLES);
    		
    	}
		if (Static.isMissionMode)
			Fruit.drawFruitMission(this, spritebatch);
		// Lives are drawn right to left; three lives sit at x 740, 680 and 620.
		for (int i = 0; i < Static.life; i++){
			spritebatch.draw(regionLife, 740 - i * 60, 420);
		}
		// The pause icon lies inside the 10 to 80 hit box that touchDown checks.
		spritebatch.draw(regionPause, 20, 20);

		// The counter climbs 10 per frame and then snaps to the real score, e.g. 95 toward 100
		// shows 105 for one frame and then 100.
		if (currentScore < Static.score) {
			currentScore += 10;
		} else {
			currentScore = Static.score;
		}
		if (percentScaleScore < 1f) {
			percentScaleScore += 0.1f;
		} else
			percentScaleScore = 1f;
		// After a hit the icon starts at scale 1.4 and settles to 1 over ten frames as the
		// progress value reaches 1.
		float scale = Interpolation.swingIn.apply(1.4f, 1f, percentScaleScore);
		spritebatch.draw(regionScore, 20, 420, 25, 25, 54, 58, scale, scale,
				205);
		Assets.font.draw(spritebatch, currentScore + "", 100, 450);
		// The explosion image shows for 0.4 seconds while the camera center jumps randomly by a
		// few units each frame.
		if (isExplosionBomb) {
			Random rnd = new Random();
			float w = 215;
			float h = 140;
			timeBombCount += Gdx.graphics.getDeltaTime();
			spritebatch.draw(regionBomb, 200, 100, w, h,
					regionBomb.getRegionWidth(), regionBomb.getRegionHeight(),
					1.2f, 1.2f, 0);
			// shake the camera while the explosion is shown
			guiCam.position.set(rnd.nextInt(4) + 800 / 2 - 2, rnd.nextInt(4)
					+ 480 / 2 - 2, 0);
			if (timeBombCount > 0.4f) {
				timeBombCount = 0;
				isExplosionBomb = false;
			}
		}

		
		drawAmazing(spritebatch);
		drawTime(spritebatch);
		Score.drawAll(spritebatch);
		spritebatch.end();
		
		// Overlays draw after the batch ends because each stage draws with its own batch.
		if (gamestate == PAUSE) {
			stage1.act(Gdx.graphics.getDeltaTime());
			stage1.draw();
		} else if (gamestate == LOSE) {
			stage3.act(Gdx.graphics.getDeltaTime());
			stage3.draw();
		}else if(gamestate == WIN){
			stage2.act(Gdx.graphics.getDeltaTime());
			stage2.draw();
		}else if(gamestate == BONUS){
			// Bonus timing runs here, after the frozen world has been drawn.
			updateBonus();
			drawBonus(spritebatch);
		}
	}
	/**
	 * Ends the round as a loss: stops round audio, fades in the lose overlay, clears the combo
	 * chain, saves and submits the score, and routes input to the lose stage.
	 */
	public void setLoseGame(){
		Assets.hetgioSound.stop();
		knifeSound.stop();
		Assets.bomchaySound.stop();
		if (Static.isMissionMode)
			Assets.bgmusic2.pause();
		else
			Assets.bgmusic3.pause();			
		Assets.gameOverSound.play();
		stage3.addAction(Actions.fadeIn(1));
		isAmazing = false;
		Fruit.isLastCombo = false;
		Fruit.numCombo = 0;
		gamestate=LOSE;
		game.requestHandler.showInterstitial();	
		try{
			game.requestHandler.saveMaxScore(Static.score);
			game.requestHandler.sendScore(Static.score);
		} catch (Exception e) {
		}

		Gdx.input.setInputProcessor(stage3);
	}
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
		// Only the music restarts on resume; the pause overlay stays until continue is tapped.
		if (Static.isMissionMode)
			Assets.bgmusic2.play();
		else
			Assets.bgmusic3.play();

	}

	@Override
	public void show() {
		if (Static.isMissionMode)
			Assets.bgmusic2.play();
		else
			Assets.bgmusic3.play();

		percentScaleScore = 1f;
		// This screen takes touches directly, so strokes drive the knife while no overlay is
		// active.
		Gdx.input.setInputProcessor(this);
		try {
			game.requestHandler.setVisableAdmob(false);
		} catch (Exception e) {
			
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Every touch starts a new stroke with combo counting enabled; a touch on the pause icon also
	 * pauses the game.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if(pointer>0){
			System.out.println("pointer "+pointer);
			countCut=0;
			flagOneCut=false;
			
		}
		guiCam.unproject(touchPoint.set(screenX, screenY, 0));
		// The hit box spans 10 to 80 on both axes in world units, so a touch is unprojected with
		// the camera before the test.
		if (touchPoint.x > 10 && touchPoint.x < 80 && touchPoint.y > 10
				&& touchPoint.y < 80) {
			System.out.println("pause "+gamestate);
			Gdx.input.setInputProcessor(stage1);
			stage1.addAction(Actions.fadeIn(1));
			lastgamestate =gamestate;
			gamestate = PAUSE;
			Assets.clickSound.play();
		}
		countCut=0;
		flagOneCut = true;
		Fruit.isLastCombo = false;
	
		// A zero lastDir makes the first segment's dot product 0, so the knife sound plays at the
		// start of each stroke.
		lastDir.set(0, 0);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Only the first pointer extends the trail.
		if(pointer<=0){
			guiCam.unproject(touchPoint.set(screenX, screenY, 0));
		
			Vector2 vector2 = new Vector2(touchPoint.x, touchPoint.y);
		
			// Collision tests start once the trail has more than two points; the earlier points
			// only seed the trail.
			if (MyPoint.arrMyPoint.size() > 2) {
				Vector2 lp = MyPoint.arrMyPoint
						.get(MyPoint.arrMyPoint.size() - 1).pos;
				
				// Moves shorter than 20 units are dropped (squared length under 400), e.g. a move
				// of (12, 15) gives 369 and adds no point.
				if(lp.cpy().sub(vector2).len2()<400)
					return false;
				dir=vector2.cpy().sub(lp);
				// A dot product of zero or less means the stroke turned by 90 degrees or more,
				// which replays the slash sound.
				if (dir.dot(lastDir) <= 0){
					knifeSound.play();
					
				}
				lastDir = dir;
				// The segment from the last stored point to the new touch is tested against the
				// fruit; a hit restarts the score pulse.
				if (Fruit.checkCollisionAll(lp, vector2)) {
					percentScaleScore = 0;
					if (Fruit.oneShowCombo) {
						combo01.setPos(vector2);
						combo02.setPos(vector2);
						combo03.setPos(vector2);
					}
					if (MyPoint.arrMyPoint.size() > 2) {
						Vector2 dir = MyPoint.arrMyPoint
								.get(MyPoint.arrMyPoint.size() - 1).pos
								.cpy()
								.sub(MyPoint.arrMyPoint
										.get(MyPoint.arrMyPoint.size() - 2).pos);

						// The cut decal is centered between the two newest stored points, before
						// the new touch point is added.
						Vector2 midPoint = MyPoint.arrMyPoint
								.get(MyPoint.arrMyPoint.size() - 1).pos
								.cpy()
								.add(MyPoint.arrMyPoint
										.get(MyPoint.arrMyPoint.size() - 2).pos)
								.scl(0.5f);
						float len = dir.len();
						// Unit perpendicular to the last segment; the decal is shifted along it by
						// -25 to 24 units at random.
						vector2 = new Vector2(-dir.y / len, dir.x / len);
						Random rnd = new Random();
						// Segment angle in degrees, used to rotate the decal along the stroke.
						float goc = (float) (Math.atan2(dir.y, dir.x) * 180 / Math.PI);
						Vector2 mp = midPoint.add(vector2.scl(rnd
								.nextInt(50) - 25));
						Cut c = Cut.cutPool.newItem();
						// One of three cut images is chosen at random, with a scale-like parameter
						// from 0.4 to 1.4.
						c.setParam(regionCut[rnd.nextInt(3)], mp.x, mp.y,
								0.4f + rnd.nextFloat(), goc);
						Cut.arrCut.add(c);
					}

				}

			}
			// The new touch point joins the trail whether or not it hit anything.
			MyPoint newpoint = MyPoint.pointPool.newItem();
			newpoint.reset(new Vector2(vector2.x, vector2.y));
			MyPoint.arrMyPoint.add(newpoint);
			
			timePlayCutSound+=Gdx.graphics.getDeltaTime();
			// Past 12 points the stroke no longer counts toward a combo, and the slash sound
			// repeats at most every 0.3 seconds.
			if(MyPoint.arrMyPoint.size()>12){
				countCut=0;
				flagOneCut = false;
				Fruit.isLastCombo=false;
				if(timePlayCutSound>0.3f){
					knifeSound.play();
					timePlayCutSound=0;
				}
			}
			// Past 30 points the whole trail goes back to the pool and is cleared, so the next
			// drags start a fresh trail.
			if (MyPoint.arrMyPoint.size() > 30) {
				countCut=0;
				flagOneCut = false;
				for (int i = 0; i < MyPoint.arrMyPoint.size(); i++) {
					MyPoint.pointPool.freeItem(MyPoint.arrMyPoint.get(i));
				}
				MyPoint.arrMyPoint.clear();
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Lifting the finger ends the stroke and stops the slash sound.
		knifeSound.stop();
		countCut=0;
		flagOneCut = false;

		return false;
	}
	/**
	 * Counts a cut while the stroke allows it; the third fires the next combo level. numCombo 0
	 * shows x1, 1 shows x2, and 2 shows x3 plus the amazing banner. Mission mode never advances
	 * numCombo, so it stays at x1.
	 */
	public void countCut(){
		if (flagOneCut)
			countCut++;
		if (countCut >= 3) {
			Fruit.oneShowCombo = false;
			if (Fruit.numCombo == 0) {
				combo01.active();
				Assets.combo1Sound.play();
				Fruit.isLastCombo = true;
			} else if (Fruit.numCombo == 1) {
				combo02.active();
				Assets.combo2Sound.play();
				Fruit.isLastCombo = true;
			} else if (Fruit.numCombo == 2) {
				combo03.active();
				Fruit.numCombo = 0;
				initAmazing();
			}
			if (Fruit.isLastCombo == true) {
				if (Static.isMissionMode == false)
					Fruit.numCombo++;
			}
			countCut = 0;
			flagOneCut = false;
		}
	}
	/**
	 * Trail point with an age; the static list holds the live trail in oldest-first order and is
	 * shared by drawing, input and reset.
	 */
	static class MyPoint {
		public static PointPool pointPool=new PointPool();
		
		public static ArrayList<MyPoint> arrMyPoint =new ArrayList<MyPoint>();
		Vector2 pos = new Vector2();
		float time = 0;
		/**
		 * Every point is returned to the pool before the list is emptied, so the pool can reuse
		 * them.
		 */
		public static void  removeAll() {
			for(int i=0;i<arrMyPoint.size();i++)
				pointPool.freeItem(arrMyPoint.get(i));
			arrMyPoint.removeAll(arrMyPoint);
		}
		
		static void updateAll() {
			// Iterates from the end because update can remove the current point from the list.
			for (int i = arrMyPoint.size() - 1; i >= 0; i--) {
				arrMyPoint.get(i).update();
			}
		}

		public void reset(Vector2 p) {
			pos.set(p.x, p.y);
			time = 0;
		}

		public void update() {
			time += Gdx.graphics.getDeltaTime();
			// Points expire 0.2 seconds after they are added, so the trail shrinks from its oldest
			// end.
			if (time > 0.2f){
				pointPool.freeItem(this);
				arrMyPoint.remove(this);
			}
		}
	}
	/**
	 * Pool that supplies trail points through newItem and takes them back through freeItem.
	 */
	static class PointPool extends MemoryPool<MyPoint> {
		@Override
		protected MyPoint allocate() {
			return new MyPoint();
		}
		@Override
		public void freeItem(MyPoint obj) {
			super.freeItem(obj);
		}
	}
}
