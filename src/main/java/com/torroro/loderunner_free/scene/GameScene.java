/*
 * Runs one level. onAddedToActivity reads the file for the Achievement's current level, draws the
 * fixed tiles, creates an element object per cell, then the player, the zombies and the touch
 * controls, and starts the looped game sound. onManagedUpdate steps everything by the frame's
 * milliseconds in a fixed order: the player, the shared PaveWay from the player's cell, the
 * zombies, the counters, then pickups, zombie contact and the win check. The map array is shared
 * with GenerateLevel, Archaeologist and PaveWay, so digging and pickups here are seen by all of
 * them. Both a restart and a win pause this scene and pass control to a new scene through
 * ManagerScene.
 */
package com.torroro.loderunner_free.scene;

import android.graphics.Point;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.Counter.ICounterHandler;
import com.torroro.loderunner_free.classes.CreateResource;
import com.torroro.loderunner_free.classes.GenerateLevel;
import com.torroro.loderunner_free.classes.PaveWay;
import com.torroro.loderunner_free.classes.ParametrLevel;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.object.Archaeologist;
import com.torroro.loderunner_free.object.Archaeologist.Direction;
import com.torroro.loderunner_free.object.BaseElementObject;
import com.torroro.loderunner_free.object.BrickBlock;
import com.torroro.loderunner_free.object.Gold;
import com.torroro.loderunner_free.object.Zombie;

import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * сцена уровня: карта из файла, игрок, зомби, золото, круг управления и кнопка копания
 */
public class GameScene extends BaseScene {
	/**
	 * The path map of the level being played; Zombie and ResultScene reach it here.
	 */
	public static PaveWay PaveWay;

	// map codes drawn with the tiles of tileMap, in its order
	private static final int[] TILES = { 2, 4, 8, 16, 32, 128 };
	// a dug brick grows back after this many milliseconds
	private static final int BRICK_GROWTH = 5000;

	private GenerateLevel mGenerateLevel;
	private Archaeologist mArchaeologist;
	private ArrayList<Zombie> mZombies = new ArrayList<Zombie>();
	/**
	 * Only codes listed in TILES get a sprite; other cells stay null, and digBrick relies on brick
	 * cells having one.
	 */
	private TiledSprite[][] mTiles = new TiledSprite[GenerateLevel.WIDTH][GenerateLevel.HEIGHT];
	/**
	 * Read only in onAddedToActivity, so it must be set before that call.
	 */
	private boolean mShowLevelControl;
	/**
	 * While true, onManagedUpdate does nothing after the base update; it is set for the help, a
	 * restart and a win.
	 */
	private boolean mPauseGame;
	private int mTimeGame;

	public GameScene(LodeRunnerActivity pActivity) {
		setActivity(pActivity);
	}

	public void setShowLevelControl(boolean pShowLevelControl) {
		mShowLevelControl = pShowLevelControl;
	}

	public void setPauseGame(boolean pPauseGame) {
		mPauseGame = pPauseGame;
	}

	public int[][] getMapLevel() {
		return mGenerateLevel.getMapLevel();
	}

	public GenerateLevel getGenerateLevel() {
		return mGenerateLevel;
	}

	public ParametrLevel getParametrLevel() {
		return mGenerateLevel.getParametrLevel();
	}

	@Override
	public void onAddedToActivity() {
		ManagerScene.StatusSceneNow = ManagerScene.SCENE_GAME;
		// The per-level counts start at zero, and a restart starts them again, since it builds a
		// new scene.
		Achievement.AchivmentsNow.setDefault();
		Achievement achievement = getActivity().getAchivments();
		mGenerateLevel = new GenerateLevel(getActivity(), achievement.getCurrentLevel());
		achievement.setParametrLevel(getParametrLevel());
		// The current level is used as a 1-based number here: level 1 updates list entry 0.
		achievement.getLevels().get(achievement.getCurrentLevel() - 1)
				.setLevelCountGold(mGenerateLevel.getCountGold());
		// The path map is built once the map is read, and a restart replaces it along with the
		// scene.
		PaveWay = new PaveWay(this, getMapLevel());

		CreateResource resource = getActivity().getCreateResource();
		VertexBufferObjectManager vbom = getActivity().getVertexBufferObjectManager();
		BaseElementObject[][] elements = mGenerateLevel.getMapElement();
		for (int x = 0; x < GenerateLevel.WIDTH; x++) {
			for (int y = 0; y < GenerateLevel.HEIGHT; y++) {
				int code = getMapLevel()[x][y];
				for (int tile = 0; tile < TILES.length; tile++) {
					// A code matches at most one entry of TILES, and its position there is the
					// tile index; for example, code 16 gives tile 3.
					if (TILES[tile] == code) {
						mTiles[x][y] = new TiledSprite(x * 30, y * 30, resource.tileMap, vbom);
						mTiles[x][y].setCurrentTileIndex(tile);
						attachChild(mTiles[x][y]);
					}
				}
				if (code == 2) {
					// The brick's element lies over its tile; digBrick shows it while the cell is
					// dug.
					elements[x][y] = new BrickBlock(getActivity(), this);
					elements[x][y].setX(x * 30);
					elements[x][y].setY(y * 30);
				} else if (code == 256) {
					elements[x][y] = new Gold(getActivity(), this);
					elements[x][y].setX(x * 30);
					elements[x][y].setY(y * 30 + 13);
				} else if (code == 512) {
					// A diamond has no subclass, so its sprite is built and attached here; the
					// onAddedToWorld call below is then the base class's.
					elements[x][y] = new BaseElementObject();
					elements[x][y].setGraphicObject(new AnimatedSprite(x * 30, y * 30,
							resource.diamondShine, vbom));
					elements[x][y].getGraphicObject().animate(300, true);
					attachChild(elements[x][y].getGraphicObject());
				}
				// BrickBlock and Gold build their sprites in onAddedToWorld, which is why their
				// positions are set before this call.
				if (elements[x][y] != null)
					elements[x][y].onAddedToWorld();
			}
		}

		Point start = getParametrLevel().getArchaeologist();
		mArchaeologist = new Archaeologist(getActivity(), this);
		// The cell and the pixel position are set together: the pixel value is the cell times 30.
		mArchaeologist.setLogicalCoordinatesX(start.x);
		mArchaeologist.setLogicalCoordinatesY(start.y);
		mArchaeologist.setX(start.x * 30);
		mArchaeologist.setY(start.y * 30);
		mArchaeologist.onAddedToWorld();

		for (Point cell : getParametrLevel().getZombies()) {
			Zombie zombie = new Zombie(getActivity(), this);
			// Only the sprite's pixel position comes from the file here; this loop sets no logical
			// coordinates on the zombie.
			zombie.setGraphicObject(new AnimatedSprite(cell.x * 30, cell.y * 30,
					resource.zombieRevival, vbom));
			zombie.onAddedToWorld();
			mZombies.add(zombie);
		}

		// The circle steers by the side of its centre that is touched; letting go stops.
		Sprite controlCircle = new Sprite(10, 210, resource.controlCircle, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The offset from the centre picks the axis. On an 80 by 80 circle, a touch at
				// (60, 40) gives dx 20 and dy 0, so RIGHT; when the two offsets are equal, the
				// vertical axis wins.
				float dx = pTouchAreaLocalX - getWidth() / 2;
				float dy = pTouchAreaLocalY - getHeight() / 2;
				// Down and move events both set a direction, so sliding a finger changes it
				// without lifting.
				if (pSceneTouchEvent.isActionUp())
					mArchaeologist.setControl(Direction.NONE);
				else if (Math.abs(dx) > Math.abs(dy))
					mArchaeologist.setControl(dx < 0 ? Direction.LEFT : Direction.RIGHT);
				else
					mArchaeologist.setControl(dy < 0 ? Direction.UP : Direction.DOWN);
				return true;
			}
		};
		registerTouchArea(controlCircle);

		TiledSprite buttonFire = new TiledSprite(410, 250, resource.buttonFire, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					// Tile 1 is the pressed look; he digs once per press, not while the button is
					// held.
					setCurrentTileIndex(1);
					mArchaeologist.dig();
				} else if (pSceneTouchEvent.isActionUp()) {
					setCurrentTileIndex(0);
				}
				return true;
			}
		};
		registerTouchArea(buttonFire);
		addEntity(controlCircle, buttonFire);

		// 13 is the index of the game sound in Sound's table.
		Sound.playLoopedSound(13);
		// false is also what setCloseADVTModule(true) passes, so the ad block is hidden during
		// play.
		AdvtModule.changeLayout(0, 0, false);

		// The help shows over the level once the caller has made the level the engine's scene.
		if (mShowLevelControl) {
			// The level stays paused while the help is shown.
			mPauseGame = true;
			getActivity().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					ControlsScene controls = new ControlsScene(getActivity(), GameScene.this);
					controls.onAddedToActivity();
					ManagerScene.setScene(getActivity(), controls);
				}
			});
		}
	}

	/**
	 * The dug brick's cell becomes -1 and its BrickBlock shows until the brick grows back.
	 */
	public void digBrick(final int pX, final int pY) {
		// The cell must hold a brick, so that its BrickBlock element and tile exist.
		final BaseElementObject brick = mGenerateLevel.getMapElement()[pX][pY];
		// -1 is not a wall code, so canMove lets figures walk into the cell and isFalling drops
		// them into it.
		getMapLevel()[pX][pY] = -1;
		mTiles[pX][pY].setVisible(false);
		brick.getGraphicObject().setVisible(true);
		Sound.playSound(1);
		// The brick's counter is advanced by the element loop in onManagedUpdate.
		brick.getCounter().addCounter("growBrick", BRICK_GROWTH, new ICounterHandler() {
			public void doAction(String pName) {
				// Clearing the timer first keeps it from firing again after another 5000 ms.
				brick.getCounter().clear(pName);
				// A zombie left in the cell dies by its own check of the code 2.
				getMapLevel()[pX][pY] = 2;
				mTiles[pX][pY].setVisible(true);
				brick.getGraphicObject().setVisible(false);
				// If the player is in the cell when the brick comes back, the level restarts.
				if (mArchaeologist.getLogicalCoordinatesX() == pX
						&& mArchaeologist.getLogicalCoordinatesY() == pY)
					restartLevel();
			}
		});
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The base update runs first, so animations go on while the game is paused.
		super.onManagedUpdate(pSecondsElapsed);
		if (mPauseGame)
			return;
		// Seconds become whole milliseconds: 0.0166 s rounds to 17.
		int msecs = Math.round(pSecondsElapsed * 1000);
		mTimeGame += msecs;
		// Whole seconds, truncated: 2999 ms counts as 2.
		Achievement.AchivmentsNow.TimeGame = mTimeGame / 1000;

		mArchaeologist.process(msecs);
		int x = mArchaeologist.getLogicalCoordinatesX();
		int y = mArchaeologist.getLogicalCoordinatesY();
		// The path map is rebuilt from the player's cell after his step and before the zombies
		// move, so they head for where he is now.
		PaveWay.initPathArea(x, y);
		for (Zombie zombie : mZombies)
			zombie.process(msecs);

		// Zombie.process advances a zombie's counter only in a pit; here go the others, so that
		// carried gold drops 2000 ms after pickup, and the bricks'.
		for (BaseElementObject[] column : mGenerateLevel.getMapElement()) {
			for (BaseElementObject element : column) {
				if (element != null && element.getCounter() != null)
					element.getCounter().process(msecs);
			}
		}
		for (Zombie zombie : mZombies) {
			if (!zombie.isPit())
				zombie.getCounter().process(msecs);
		}
		// A counter handler may have paused the scene, for example a brick closing on the player
		// calls restartLevel, and then this replaced scene stops here.
		if (mPauseGame)
			return;

		// x and y are the player's cell read after his step, so a pickup happens only once he has
		// reached the cell.
		int code = getMapLevel()[x][y];
		if (code == 256 || code == 512) {
			if (code == 256) {
				Achievement.AchivmentsNow.Gold++;
				Sound.playSound(5);
			} else {
				Achievement.AchivmentsNow.Diamond++;
				Sound.playSound(6);
			}
			// Clearing the code makes each pickup count once; the element is still read on the
			// next line, so it must exist for every gold and diamond cell.
			getMapLevel()[x][y] = 0;
			mGenerateLevel.getMapElement()[x][y].getGraphicObject().detachSelf();
			mGenerateLevel.getMapElement()[x][y] = null;
		}

		for (Zombie zombie : mZombies) {
			// Contact means being in the same logical cell; pixel overlap is not checked.
			if (zombie.getLogicalCoordinatesX() == x && zombie.getLogicalCoordinatesY() == y) {
				restartLevel();
				return;
			}
		}

		// A level with no gold ends on its first unpaused frame, since both counts are 0.
		if (Achievement.AchivmentsNow.Gold == mGenerateLevel.getCountGold()) {
			// The pause stops this scene from counting the win again while the result is shown.
			mPauseGame = true;
			ResultScene result = new ResultScene(getActivity(), this);
			result.onAddedToActivity();
			ManagerScene.setScene(getActivity(), result);
		}
	}

	/**
	 * A restart builds a new scene for the same level rather than resetting this one; the new
	 * scene's help flag is false, so the help is not shown again.
	 */
	private void restartLevel() {
		mPauseGame = true;
		// Index 8 in Sound's table is the death sound.
		Sound.playSound(8);
		GameScene game = new GameScene(getActivity());
		game.onAddedToActivity();
		ManagerScene.setScene(getActivity(), game);
	}
}
