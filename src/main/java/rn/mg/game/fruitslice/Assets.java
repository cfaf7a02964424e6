/*
 * Static store for the game's music, sound effects, texture atlases, bitmap font, a shared Random
 * and preferences. The caller assigns manager first, then calls load() to queue every file on the
 * AssetManager. Once the manager has finished loading, getLoaded() copies each asset into its
 * static field, where game objects read it directly. The font is the one exception: load() builds
 * it straight from its files, outside the manager.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Random;

public class Assets {
	/**
	 * Must be assigned before load() or getLoaded() runs; both dereference it without a check.
	 */
	public static AssetManager manager;
	public static Music bgmusic, bgmusic1, bgmusic2, bgmusic3;
	public static Sound clickSound;
	public static Sound dao1Sound, dao2Sound, dao3Sound, dao4Sound;
	public static Sound trungqua1Sound, trungqua2Sound, trungbomSound;
	public static Sound gameOverSound, amazingSound, combo1Sound, combo2Sound;
	public static Sound bomchaySound, matdiemSound, hetgioSound, motgiaySound;
	public static BitmapFont font;
	/**
	 * A single generator, created when the class is initialised.
	 */
	public static Random rnd = new Random();

	public static TextureAtlas packhighscore, pack01, pack02;
	public static Preferences pref;

	/**
	 * AssetManager.load only queues each path with its type. Nothing is read until the manager is
	 * updated or told to finish, so the fields stay unset until getLoaded().
	 */
	public static void load() {

		manager.load("data/sound/m_menu.ogg", Music.class);
		manager.load("data/sound/m_soundtrack1.ogg", Music.class);
		manager.load("data/sound/m_soundtrack2.ogg", Music.class);
		manager.load("data/sound/m_soundtrack3.ogg", Music.class);

		manager.load("data/sound/s_clickbutton2_click.ogg", Sound.class);
		manager.load("data/sound/s_dao1.ogg", Sound.class);
		manager.load("data/sound/s_dao2.ogg", Sound.class);
		manager.load("data/sound/s_dao3.ogg", Sound.class);
		manager.load("data/sound/s_dao4.ogg", Sound.class);
		manager.load("data/sound/s_chemtrungqua1.ogg", Sound.class);
		manager.load("data/sound/s_chemtrungqua2.ogg", Sound.class);
		manager.load("data/sound/s_chemtrungboom.ogg", Sound.class);

		manager.load("data/sound/s_gameover2.ogg", Sound.class);
		manager.load("data/sound/s_amazing.ogg", Sound.class);
		manager.load("data/sound/s_combo1.ogg", Sound.class);
		manager.load("data/sound/s_combo2.ogg", Sound.class);

		manager.load("data/sound/s_bomchay.ogg", Sound.class);
		manager.load("data/sound/s_matdiem.ogg", Sound.class);
		manager.load("data/sound/s_chuonghetgio.ogg", Sound.class);
		manager.load("data/sound/s_clock10s.ogg", Sound.class);

		manager.load("data/packhighscore.pack", TextureAtlas.class);
		manager.load("data/packfruit.pack", TextureAtlas.class);
		// Built at once rather than queued, so it is usable before getLoaded() and is not disposed
		// along with the manager's assets.
		font = new BitmapFont(Gdx.files.internal("data/fontlagrenum.fnt"), Gdx.files.internal("data/fontlagrenum.png"), false);

	}

	/**
	 * Each path must match the string queued in load() exactly, and AssetManager.get throws for an
	 * asset that is not loaded yet, so this can run only after loading completes.
	 */
	public static void getLoaded() {

		bgmusic = manager.get("data/sound/m_menu.ogg", Music.class);
		// Looping makes each track restart by itself when it reaches the end.
		bgmusic.setLooping(true);
		bgmusic1 = manager.get("data/sound/m_soundtrack1.ogg", Music.class);
		bgmusic1.setLooping(true);
		bgmusic2 = manager.get("data/sound/m_soundtrack2.ogg", Music.class);
		bgmusic2.setLooping(true);
		bgmusic3 = manager.get("data/sound/m_soundtrack3.ogg", Music.class);
		bgmusic3.setLooping(true);
		clickSound = manager.get("data/sound/s_clickbutton2_click.ogg", Sound.class);
		dao1Sound = manager.get("data/sound/s_dao1.ogg", Sound.class);
		dao2Sound = manager.get("data/sound/s_dao2.ogg", Sound.class);
		dao3Sound = manager.get("data/sound/s_dao3.ogg", Sound.class);
		dao4Sound = manager.get("data/sound/s_dao4.ogg", Sound.class);
		trungqua1Sound = manager.get("data/sound/s_chemtrungqua1.ogg", Sound.class);
		trungqua2Sound = manager.get("data/sound/s_chemtrungqua2.ogg", Sound.class);
		trungbomSound = manager.get("data/sound/s_chemtrungboom.ogg", Sound.class);
		gameOverSound = manager.get("data/sound/s_gameover2.ogg", Sound.class);
		amazingSound = manager.get("data/sound/s_amazing.ogg", Sound.class);
		combo1Sound = manager.get("data/sound/s_combo1.ogg", Sound.class);
		combo2Sound = manager.get("data/sound/s_combo2.ogg", Sound.class);

		bomchaySound = manager.get("data/sound/s_bomchay.ogg", Sound.class);
		matdiemSound = manager.get("data/sound/s_matdiem.ogg", Sound.class);
		hetgioSound = manager.get("data/sound/s_chuonghetgio.ogg", Sound.class);
		motgiaySound = manager.get("data/sound/s_clock10s.ogg", Sound.class);

		packhighscore = manager.get("data/packhighscore.pack", TextureAtlas.class);
		// packfruit.pack is stored in pack02; pack01 (packmenu.pack) is loaded by MenuScreen.
		pack02 = manager.get("data/packfruit.pack", TextureAtlas.class);
	}

	public static void playMusic(Music music) {
		music.play();
	}

	public static void playSound(Sound sound) {
		// Plays at full volume (1). The returned instance id is dropped, so this playback cannot
		// be stopped on its own.
		sound.play(1);
	}

	public static void vibrate(int time) {
		// The duration is in milliseconds, as Gdx.input.vibrate expects.
		Gdx.input.vibrate(time);
	}
}
