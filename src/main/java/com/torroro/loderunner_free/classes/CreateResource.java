/*
 * Loads every texture the scenes draw, once, while the activity creates its resources. Each image
 * gets its own 1024 by 1024 atlas, is placed at 0,0 and is loaded at once, so every region is
 * ready when the constructor returns. Scenes read the public fields directly. Tiled regions split
 * an image into equal tiles numbered row by row, which sprites pick with setCurrentTileIndex.
 */
package com.torroro.loderunner_free.classes;

import com.torroro.loderunner_free.LodeRunnerActivity;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * загрузка всех текстур игры из assets/gfx; у кнопки два тайла: обычный и нажатый
 */
public class CreateResource {
	private LodeRunnerActivity mActivity;

	public TextureRegion menuBackground;
	public TiledTextureRegion buttonPlay;
	public TiledTextureRegion menuRemoveADS;
	public TextureRegion buttonHeyZap;
	public TiledTextureRegion buttonSound;
	public TiledTextureRegion buttonMusic;
	public TiledTextureRegion buttonInfo;
	public TiledTextureRegion buttonControls;
	public TextureRegion blackOutInfo;
	public TiledTextureRegion buttonMail;
	public TiledTextureRegion buttonTwitter;
	public TiledTextureRegion buttonFacebook;
	public TiledTextureRegion buttonMarket;

	public TextureRegion helpMission;
	public TextureRegion helpMovement;
	public TextureRegion helpControlCircle;
	public TextureRegion helpFire;

	public TiledTextureRegion tileMap;
	public TiledTextureRegion elementGame;
	public TiledTextureRegion archaeologist;
	public TiledTextureRegion zombieMove;
	public TiledTextureRegion zombieRope;
	public TiledTextureRegion zombieRevival;
	public TiledTextureRegion goldShine;
	public TiledTextureRegion diamondShine;
	public TextureRegion controlCircle;
	public TiledTextureRegion buttonFire;
	public TiledTextureRegion levelStatus;

	public TextureRegion pauseSubBackground;
	public TextureRegion resultPopup;
	public TiledTextureRegion resultButtonMenu;
	public TiledTextureRegion resultButtonRestart;
	public TiledTextureRegion resultButtonNext;
	public TextureRegion resultWordsYourResult;
	public TextureRegion resultSymbolGold;
	public TextureRegion resultSymbolZombie;
	public TextureRegion resultSymbolsDiamond;
	public TextureRegion resultSymbolClock;
	public TextureRegion resultXNumber;
	public TiledTextureRegion numberMediumGame;
	public TextureRegion dotsMediumGame;
	public TextureRegion resultWord;
	public TiledTextureRegion resultNumber;

	public CreateResource(LodeRunnerActivity pActivity) {
		mActivity = pActivity;
		// The base path must be set before the first createFromAsset call, because every file name
		// below is relative to it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		menuBackground = region("menu_background.png");
		buttonPlay = tiled("button_play.png", 2, 1);
		menuRemoveADS = tiled("button_remove_ads.png", 2, 1);
		buttonHeyZap = region("button_checkin.png");
		// These two images have four tiles across, not the two the class comment names.
		buttonSound = tiled("button_sound.png", 4, 1);
		buttonMusic = tiled("button_music.png", 4, 1);
		buttonInfo = tiled("button_info.png", 2, 1);
		buttonControls = tiled("button_controls.png", 2, 1);
		blackOutInfo = region("strip_info.png");
		buttonMail = tiled("button_mail.png", 2, 1);
		buttonTwitter = tiled("button_twitter.png", 2, 1);
		buttonFacebook = tiled("button_facebook.png", 2, 1);
		buttonMarket = tiled("button_market.png", 2, 1);

		helpMission = region("help_mission.png");
		helpMovement = region("help_movement.png");
		helpControlCircle = region("help_control_circle.png");
		helpFire = region("help_fire.png");

		// The six tiles follow the order of the map codes in GameScene's TILES: code 2 is tile 0
		// and code 128 is tile 5.
		tileMap = tiled("tile_map.png", 6, 1);
		elementGame = tiled("element_game.png", 1, 1);
		// The five tiles are the indexes 0 to 4 that Archaeologist.process selects.
		archaeologist = tiled("archaeologist.png", 5, 1);
		// Ten columns by two rows gives 20 tiles; the second row's tiles are numbered 10 to 19.
		zombieMove = tiled("zombie_move.png", 10, 2);
		zombieRope = tiled("zombie_rope.png", 6, 1);
		zombieRevival = tiled("zombie_revival.png", 4, 1);
		goldShine = tiled("gold_shine.png", 2, 1);
		diamondShine = tiled("diamond_shine.png", 2, 1);
		controlCircle = region("control_circle.png");
		buttonFire = tiled("button_fire.png", 2, 1);
		// Three tiles, as many as LevelStatus has values.
		levelStatus = tiled("level_status.png", 3, 1);

		pauseSubBackground = region("pause_background.png");
		resultPopup = region("result_popup.png");
		resultButtonMenu = tiled("result_button_menu.png", 2, 1);
		resultButtonRestart = tiled("result_button_restart.png", 2, 1);
		resultButtonNext = tiled("result_button_next.png", 2, 1);
		resultWordsYourResult = region("result_your_result.png");
		resultSymbolGold = region("result_symbol_gold.png");
		resultSymbolZombie = region("result_symbol_zombie.png");
		resultSymbolsDiamond = region("result_symbol_diamond.png");
		resultSymbolClock = region("result_symbol_clock.png");
		resultXNumber = region("result_x.png");
		// convertToSprite takes a digit character minus '0' as the tile index, so tile i has to
		// show the digit i.
		numberMediumGame = tiled("number_medium.png", 10, 1);
		dotsMediumGame = region("dots_medium.png");
		resultWord = region("result_word_cash.png");
		resultNumber = tiled("result_number.png", 13, 1);
	}

	/**
	 * Every image must fit within 1024 by 1024, since it sits at 0,0 of an atlas of that size.
	 * Bilinear filtering smooths the textures when they are drawn scaled.
	 */
	private BitmapTextureAtlas atlas() {
		return new BitmapTextureAtlas(mActivity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
	}

	private TextureRegion region(String pFile) {
		BitmapTextureAtlas atlas = atlas();
		TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas,
				mActivity, pFile, 0, 0);
		// The atlas is loaded only after its region is created, so the image's source is part of
		// the texture the manager loads.
		atlas.load();
		return region;
	}

	private TiledTextureRegion tiled(String pFile, int pColumns, int pRows) {
		BitmapTextureAtlas atlas = atlas();
		// The image is cut into pColumns by pRows equal tiles. A 120 by 60 image with 2 and 1
		// gives two tiles of 60 by 60.
		TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				atlas, mActivity, pFile, 0, 0, pColumns, pRows);
		atlas.load();
		return region;
	}
}
