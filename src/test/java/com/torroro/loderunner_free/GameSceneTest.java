/*
 * Plays the game through the real activity. Menu taps reach level 1 and close its help, and the
 * player is steered by holding a side of the on-screen control circle. The tests check map codes,
 * movement, digging, zombie behaviour, gold drops, and the result scene's buttons. Reflection
 * reaches GameScene's private zombie list and Zombie's private wandering choice. The last test
 * loads all 50 levels, checks their frame, and runs a breadth-first search over cells using
 * Archaeologist's isFalling and canMove to prove every gold cell is reachable from the start.
 */
package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.cyrilix.ratemodule.RateDialog;
import com.module.webviewmodule.WebViewDialog;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.CharactirizationLevel;
import com.torroro.loderunner_free.classes.CharactirizationLevel.LevelStatus;
import com.torroro.loderunner_free.classes.Dynamics;
import com.torroro.loderunner_free.object.Archaeologist;
import com.torroro.loderunner_free.object.Archaeologist.Direction;
import com.torroro.loderunner_free.object.Zombie;
import com.torroro.loderunner_free.scene.GameScene;
import com.torroro.loderunner_free.scene.ManagerScene;
import com.torroro.loderunner_free.scene.MenuScene;
import com.torroro.loderunner_free.scene.ResultScene;
import com.torroro.loderunner_free.scene.SelectLevelScene;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameSceneTest extends GameTestCase {
	/**
	 * Touch points on the control circle: LEFT and RIGHT lie 40 pixels either side of x 60, and UP
	 * lies 40 pixels above them.
	 */
	private static final float[] LEFT = { 20, 260 };
	private static final float[] RIGHT = { 100, 260 };
	private static final float[] UP = { 60, 220 };

	/**
	 * The levels list is zero-based, and the tests number levels from 1.
	 */
	private CharactirizationLevel level(int pNumber) {
		return mActivity.getAchivments().getLevels().get(pNumber - 1);
	}

	/**
	 * Level 1 from the menu, its help closed.
	 */
	private GameScene playLevel1() {
		// (210, 85) opens the level list, and (40, 80) falls inside level 1's button. The 100 ms
		// tick lets the controls help appear, and (240, 160) closes it.
		tap(210, 85);
		tap(40, 80);
		tick(100);
		tap(240, 160);
		return (GameScene) scene();
	}

	private Sprite player() {
		return find(scene(), mActivity.getCreateResource().archaeologist);
	}

	// holds the control circle's side until the player stands at the cell
	private void steer(float[] pSide, int pX, int pY) {
		// Cells are 30 pixels square, so the cell (3, 7) is reached at pixel (90, 210).
		Sprite player = player();
		touch(pSide[0], pSide[1], TouchEvent.ACTION_DOWN);
		// The loop waits at most 300 ticks of 20 ms (6 simulated seconds). If the cell is never
		// reached, the assertions below fail.
		for (int i = 0; i < 300 && (player.getX() != pX * 30 || player.getY() != pY * 30); i++)
			tick(20);
		touch(pSide[0], pSide[1], TouchEvent.ACTION_UP);
		assertEquals(pX * 30, player.getX(), 0);
		assertEquals(pY * 30, player.getY(), 0);
	}

	/**
	 * Builds a game and a result scene for pLevel without playing it, then runs 2 s before callers
	 * tap the result buttons.
	 */
	private ResultScene result(int pLevel) {
		mActivity.getAchivments().setCurrentLevel(pLevel);
		GameScene game = new GameScene(mActivity);
		game.onAddedToActivity();
		ManagerScene.setScene(mActivity, game);
		ResultScene result = new ResultScene(mActivity, game);
		result.onAddedToActivity();
		ManagerScene.setScene(mActivity, result);
		tick(2000);
		return result;
	}

	@Test
	public void levelIsBuiltFromItsFile() {
		GameScene game = playLevel1();
		// The map is indexed [x][y] over 16 columns and 10 rows.
		int[][] map = game.getMapLevel();
		assertEquals(32, map[3][7]);
		assertEquals(16, map[4][4]);
		assertEquals(2, map[7][8]);
		assertEquals(256, map[7][1]);
		assertEquals(8, map[15][0]);
		assertEquals(2, level(1).getLevelCountGold());
		assertEquals(new Point(13, 7), game.getParametrLevel().getResurrection());
		assertEquals(60, game.getParametrLevel().getTimeGold());
		assertEquals(1, game.getParametrLevel().getZombies().size());
		// The player starts at x 180, which is column 6.
		assertEquals(180, player().getX(), 0);
	}

	@Test
	public void playerWalksClimbsHangsAndFalls() {
		GameScene game = playLevel1();
		// Walking left to (3, 7) picks up the first gold.
		steer(LEFT, 3, 7);
		assertEquals(1, Achievement.AchivmentsNow.Gold);
		steer(UP, 3, 4);
		steer(RIGHT, 6, 4);
		// After 600 ms the player is still at y 120 (row 4), so the cell (6, 4) holds them rather
		// than letting them fall.
		tick(600);
		assertEquals(120, player().getY(), 0);
		steer(RIGHT, 9, 7);
		// The same scene is still current, so the level was neither restarted nor ended.
		assertSame(game, scene());
	}

	@SuppressWarnings("unchecked")
	private Zombie zombie(GameScene pGame) throws Exception {
		Field field = GameScene.class.getDeclaredField("mZombies");
		field.setAccessible(true);
		return ((List<Zombie>) field.get(pGame)).get(0);
	}

	@Test
	public void digTrapsZombieThatDiesWhenTheBrickGrowsBack() throws Exception {
		GameScene game = playLevel1();
		// This tap digs the cell (7, 8), which becomes -1. The zombie falls in, and when the cell
		// returns to 2 the zombie is killed.
		tap(440, 280);
		assertEquals(-1, game.getMapLevel()[7][8]);
		for (int i = 0; i < 600 && Achievement.AchivmentsNow.KillZombie == 0; i++)
			tick(20);
		assertEquals(1, Achievement.AchivmentsNow.KillZombie);
		assertEquals(2, game.getMapLevel()[7][8]);
		tick(20);
		assertSame(game, scene());
		// The killed zombie reappears at the resurrection point (13, 7) checked in
		// levelIsBuiltFromItsFile.
		assertEquals(13, zombie(game).getLogicalCoordinatesX());
		assertEquals(7, zombie(game).getLogicalCoordinatesY());
	}

	// the zombie's own choice when it has no path to the player
	private Direction wander(Zombie pZombie, Direction pLast, int pX, int pY) throws Exception {
		// Sets the private last direction, then calls the private getRandomDirection for the cell
		// (pX, pY).
		Field last = Zombie.class.getDeclaredField("mLastDirection");
		last.setAccessible(true);
		last.set(pZombie, pLast);
		Method method = Zombie.class.getDeclaredMethod("getRandomDirection", int.class, int.class);
		method.setAccessible(true);
		return (Direction) method.invoke(pZombie, pX, pY);
	}

	@Test
	public void wanderingZombieClimbsLaddersAndStaysOutOfWalls() throws Exception {
		GameScene game = playLevel1();
		Zombie zombie = zombie(game);
		// At (3, 7), the cell the player climbed up from, a zombie last moving UP keeps going UP.
		assertEquals(Direction.UP, wander(zombie, Direction.UP, 3, 7));
		int[][] map = game.getMapLevel();
		// Walls (code 8) are put on all four neighbours of (5, 5). Fifty draws must all give STAY,
		// so the random choice never walks into a wall.
		map[4][5] = 8;
		map[6][5] = 8;
		map[5][4] = 8;
		map[5][6] = 8;
		for (int i = 0; i < 50; i++)
			assertEquals(Direction.STAY, wander(zombie, Direction.LEFT, 5, 5));
	}

	@Test
	public void zombieReachingThePlayerRestartsTheLevel() {
		GameScene game = playLevel1();
		// With no input the zombie reaches the player within 12 s. The level restarts as a new
		// GameScene instance.
		for (int i = 0; i < 600 && scene() == game; i++)
			tick(20);
		assertTrue(scene() instanceof GameScene);
		assertNotSame(game, scene());
	}

	private int countGold(GameScene pGame) {
		int count = 0;
		for (int[] column : pGame.getMapLevel()) {
			for (int code : column)
				count += code == 256 ? 1 : 0;
		}
		return count;
	}

	@Test
	public void carriedGoldDropsTwoSecondsAfterPickup() throws Exception {
		GameScene game = playLevel1();
		Zombie zombie = zombie(game);
		zombie.setPresenceGold(true);
		// The test waits until the zombie's counter holds a "changeGold" entry. The gold is still
		// carried 1900 ms later and gone 100 ms after that, so the drop happens about 2 s after
		// pickup.
		for (int i = 0; i < 100 && !zombie.getCounter().have("changeGold"); i++)
			tick(20);
		tick(1900);
		assertTrue(zombie.isPresenceGold());
		tick(100);
		assertFalse(zombie.isPresenceGold());
		// Level 1's two gold cells plus the one the zombie dropped give 3.
		assertEquals(3, countGold(game));
	}

	@Test
	public void lastGoldShowsResultThenNextOpensLevel2() {
		playLevel1();
		// Collects the gold at (3, 7), climbs to row 1, and walks right to (7, 1) for the last
		// gold.
		steer(LEFT, 3, 7);
		steer(UP, 3, 1);
		steer(RIGHT, 7, 1);
		assertTrue(scene() instanceof ResultScene);
		assertEquals(ManagerScene.SCENE_RESULT, ManagerScene.StatusSceneNow);
		assertEquals(2, Achievement.AchivmentsNow.Gold);
		assertTrue(level(1).isPassage());
		assertTrue(mActivity.getAchivments().getTotalCash() >= 300);
		// The cash in memory and the saved cash must agree once the result shows.
		assertEquals(mActivity.getAchivments().getTotalCash(), mActivity.getPreservationGame().getTotalCash());
		tick(2000);
		// The share buttons at y 90 each open a web view dialog on their Dynamics address.
		tap(340, 90);
		assertEquals(Dynamics.TWITTER_SHARE, ((WebViewDialog) ShadowDialog.getLatestDialog()).getUrl());
		tap(380, 90);
		assertEquals(Dynamics.FACEBOOK_SHARE, ((WebViewDialog) ShadowDialog.getLatestDialog()).getUrl());
		// Next (160, 235) returns to the level list with level 2 open; no rate dialog follows
		// level 1.
		tap(160, 235);
		assertTrue(scene() instanceof SelectLevelScene);
		assertEquals(LevelStatus.Open, level(2).getLevelStatus());
		assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
	}

	@Test
	public void nextAfterLevel7ShowsRatePrompt() {
		// Level 7 is marked bought first; the rate prompt appears only after Next from its result.
		level(7).setLevelStatus(LevelStatus.Buy);
		result(7);
		tap(160, 235);
		assertEquals(LevelStatus.Open, level(8).getLevelStatus());
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
	}

	@Test
	public void menuAndRestartAfterLevel50() {
		result(50);
		// From level 50's result, (320, 235) goes to the menu and (240, 235) starts a game again.
		tap(320, 235);
		assertTrue(scene() instanceof MenuScene);
		assertTrue(level(50).isPassage());
		result(50);
		tap(240, 235);
		assertTrue(scene() instanceof GameScene);
	}

	@Test
	public void everyLevelIsFramedWithAllGoldReachable() {
		for (int n = 1; n <= 50; n++) {
			mActivity.getAchivments().setCurrentLevel(n);
			GameScene game = new GameScene(mActivity);
			game.onAddedToActivity();
			int[][] map = game.getMapLevel();
			// Row 9 must be all walls (code 8), as must columns 0 and 15; the top row is not
			// checked.
			for (int i = 0; i < 16; i++)
				assertEquals("level " + n, 8, map[i][9]);
			for (int i = 0; i < 10; i++)
				assertTrue("level " + n, map[0][i] == 8 && map[15][i] == 8);
			assertTrue(game.getGenerateLevel().getCountGold() > 0);

			// This Archaeologist serves only to answer isFalling and canMove for the loaded map.
			Archaeologist player = new Archaeologist(mActivity, game);
			boolean[][] reached = new boolean[16][10];
			ArrayDeque<Point> queue = new ArrayDeque<Point>();
			queue.add(game.getParametrLevel().getArchaeologist());
			while (!queue.isEmpty()) {
				Point cell = queue.poll();
				// A cell can be queued twice, so the visited check is made when the cell is taken
				// out of the queue.
				if (reached[cell.x][cell.y])
					continue;
				reached[cell.x][cell.y] = true;
				// A falling cell has one successor, the cell below, so no move is taken in
				// mid-fall.
				if (player.isFalling(cell.x, cell.y)) {
					queue.add(new Point(cell.x, cell.y + 1));
					continue;
				}
				int[][] steps = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };
				Direction[] directions = { Direction.LEFT, Direction.RIGHT, Direction.UP, Direction.DOWN };
				for (int d = 0; d < 4; d++) {
					if (player.canMove(directions[d], cell.x, cell.y))
						queue.add(new Point(cell.x + steps[d][0], cell.y + steps[d][1]));
				}
			}
			// Every cell that holds gold (256) must have been reached.
			for (int x = 0; x < 16; x++) {
				for (int y = 0; y < 10; y++)
					assertTrue("level " + n, map[x][y] != 256 || reached[x][y]);
			}
		}
	}
}
