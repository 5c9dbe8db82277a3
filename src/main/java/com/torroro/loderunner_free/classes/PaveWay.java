/*
 * Guides zombies by a breadth-first distance map over the level grid. initPathArea marks cells
 * with codes 2, -1, 2048 and 8 as blocked, sets the target cell to 0 and floods outward, giving
 * each reachable cell its step count. getThePath then picks the neighbour one step closer, so
 * initPathArea must run before it.
 */
package com.torroro.loderunner_free.classes;

import com.torroro.loderunner_free.object.Archaeologist.Direction;
import com.torroro.loderunner_free.object.Zombie;
import com.torroro.loderunner_free.scene.GameScene;

public class PaveWay {
	private GameScene mGame;

	private int[][] levelArea;
	private int[][] pathArea;

	private int[] queueX;
	private int[] queueY;

	private int startPos;
	private int targetPos;
	private int rightWay;
	private int wrongWay;

	public PaveWay(GameScene game, int[][] map) {
		this.levelArea = map;
		mGame = game;
	}

	/**
	 * The four neighbour values default to the current cell's own value, so a neighbour outside the
	 * grid can never match current - 1. Indexing y + 1 requires the zombie to be above the bottom
	 * row.
	 */
	public Direction getThePath(Zombie zombie) {
		int rightPath = pathArea[zombie.getLogicalCoordinatesX()][zombie
				.getLogicalCoordinatesY()];
		int downPath = pathArea[zombie.getLogicalCoordinatesX()][zombie
				.getLogicalCoordinatesY()];
		int leftPath = pathArea[zombie.getLogicalCoordinatesX()][zombie
				.getLogicalCoordinatesY()];
		int upPath = pathArea[zombie.getLogicalCoordinatesX()][zombie
				.getLogicalCoordinatesY()];

		Direction seekDirection = Direction.NONE;
		boolean inPit = false;

		// The zombie counts as in a pit when it stands on an escaped-pit cell or directly above
		// one.
		for (int i = 0; i < zombie.getEscapedPitList().size(); i++) {
			if ((zombie.getLogicalCoordinatesX() == zombie.getEscapedPitList()
					.get(i).x && zombie.getLogicalCoordinatesY() == zombie
					.getEscapedPitList().get(i).y)
					|| (zombie.getLogicalCoordinatesX() == zombie
							.getEscapedPitList().get(i).x && zombie
							.getLogicalCoordinatesY() + 1 == zombie
							.getEscapedPitList().get(i).y)) {
				inPit = true;
			}
		}

		// Outside a pit, code -1 under the zombie forces FALL and code -1 in its own cell forces
		// STAY, before any distance is read.
		if (inPit == false) {
			if (levelArea[zombie.getLogicalCoordinatesX()][zombie
					.getLogicalCoordinatesY() + 1] == -1) {
				return Direction.FALL;
			} else if (levelArea[zombie.getLogicalCoordinatesX()][zombie
					.getLogicalCoordinatesY()] == -1) {
				return Direction.STAY;
			}
		} else {
			// While flagUPPIT is false, the first in-pit call only sets it and carries on to
			// pathing. Later in-pit calls return UPPIT until the zombie's direction is UPPIT.
			if (zombie.getNowDirection() != Direction.UPPIT && flagUPPIT) {
				return Direction.UPPIT;
			}

			flagUPPIT = true;
		}
		if (zombie.getLogicalCoordinatesX() + 1 < pathArea.length) {
			rightPath = pathArea[zombie.getLogicalCoordinatesX() + 1][zombie
					.getLogicalCoordinatesY()];
		}

		if (zombie.getLogicalCoordinatesX() - 1 >= 0) {
			leftPath = pathArea[zombie.getLogicalCoordinatesX() - 1][zombie
					.getLogicalCoordinatesY()];
		}

		if (zombie.getLogicalCoordinatesY() + 1 < pathArea[zombie
				.getLogicalCoordinatesX()].length) {
			downPath = pathArea[zombie.getLogicalCoordinatesX()][zombie
					.getLogicalCoordinatesY() + 1];

		}

		// Up is considered only while the zombie's own cell in the scene map is 32 or 128;
		// otherwise upPath keeps the own value and can't match.
		if (((mGame.getMapLevel()[zombie.getLogicalCoordinatesX()][zombie
				.getLogicalCoordinatesY()] == 32) || (mGame.getMapLevel()[zombie
				.getLogicalCoordinatesX()][zombie.getLogicalCoordinatesY()] == 128))
				&& (zombie.getLogicalCoordinatesY() - 1 >= 0)) {
			upPath = pathArea[zombie.getLogicalCoordinatesX()][zombie
					.getLogicalCoordinatesY() - 1];
		}

		// A cell left at either sentinel is blocked or was never reached from the target, so no
		// direction is chosen.
		if (pathArea[zombie.getLogicalCoordinatesX()][zombie
				.getLogicalCoordinatesY()] == wrongWay
				|| pathArea[zombie.getLogicalCoordinatesX()][zombie
						.getLogicalCoordinatesY()] == rightWay) {
			seekDirection = Direction.NONE;
		} else {

			
			// Once flagUPPIT is set, a horizontal step one closer wins over vertical ones and
			// skips the 2048 neighbour check below.
			if (flagUPPIT) {
				if (pathArea[zombie.getLogicalCoordinatesX()][zombie
						.getLogicalCoordinatesY()] - 1 == leftPath) {
					return Direction.LEFT;
				} else if (pathArea[zombie.getLogicalCoordinatesX()][zombie
						.getLogicalCoordinatesY()] - 1 == rightPath) {
					return Direction.RIGHT;
				}
			}

			// Priority is up, down, left, right: with own value 5 and both up and left at 4, UP
			// wins.
			if (pathArea[zombie.getLogicalCoordinatesX()][zombie
					.getLogicalCoordinatesY()] - 1 == upPath) {
				seekDirection = Direction.UP;
			} else if(pathArea[zombie.getLogicalCoordinatesX()][zombie
					.getLogicalCoordinatesY()] - 1 == downPath){
				// A downward step becomes DOWN only when the cell below has none of the codes 0,
				// -1, 64, 512, 256, 4 and 16; otherwise the zombie is sent FALL.
				if (levelArea[zombie.getLogicalCoordinatesX()][zombie
      					.getLogicalCoordinatesY() + 1] != 0
     					&& levelArea[zombie.getLogicalCoordinatesX()][zombie
     							.getLogicalCoordinatesY() + 1] != -1
     					&& levelArea[zombie.getLogicalCoordinatesX()][zombie
      					.getLogicalCoordinatesY() + 1] != 64
     				&& levelArea[zombie.getLogicalCoordinatesX()][zombie
     					.getLogicalCoordinatesY() + 1] != 512
     					&& levelArea[zombie.getLogicalCoordinatesX()][zombie
     							.getLogicalCoordinatesY() + 1] != 256
						&& levelArea[zombie.getLogicalCoordinatesX()][zombie
      					.getLogicalCoordinatesY() + 1] != 4
      					&& levelArea[zombie.getLogicalCoordinatesX()][zombie
      					.getLogicalCoordinatesY() + 1] != 16
     					) {
      				seekDirection = Direction.DOWN;

      				} else {
      					
      					seekDirection = Direction.FALL;
      				}
			}

			else if (pathArea[zombie.getLogicalCoordinatesX()][zombie
					.getLogicalCoordinatesY()] - 1 == leftPath) {
				// A 2048 neighbour stops the zombie even on the shortest path. The neighbour index
				// is in range because an out-of-grid neighbour keeps the own value and can't match
				// own - 1.
				if ((levelArea[zombie.getLogicalCoordinatesX() - 1][zombie
						.getLogicalCoordinatesY()] == 2048)) {
					seekDirection = Direction.NONE;
				} else {

					seekDirection = Direction.LEFT;
				}
			} else if (pathArea[zombie.getLogicalCoordinatesX()][zombie
					.getLogicalCoordinatesY()] - 1 == rightPath) {
				if ((levelArea[zombie.getLogicalCoordinatesX() + 1][zombie
						.getLogicalCoordinatesY()] == 2048)) {
					seekDirection = Direction.NONE;
				} else {

					seekDirection = Direction.RIGHT;
				}
			} else {
				seekDirection = Direction.NONE;
			}
		}

		return seekDirection;
	}

	private void initialize() {
		// Sized once from levelArea, so the sentinels exceed every distance: a 20 by 16 grid has
		// 320 cells, distances of at most 319, rightWay 321 and wrongWay 322.
		pathArea = new int[levelArea.length][levelArea[0].length];

		startPos = pathArea.length * pathArea[0].length;
		targetPos = 0;

		rightWay = startPos + 1;
		wrongWay = rightWay + 1;

		// One queue slot per cell is enough: a cell is enqueued only while it still equals
		// rightWay and is overwritten at once, so rear never passes the cell count.
		queueX = new int[(levelArea.length * levelArea[0].length)];
		queueY = new int[(levelArea.length * levelArea[0].length)];
	}

	/**
	 * Static, so a pit check for one zombie changes the choices of every zombie; nothing in this
	 * class clears it.
	 */
	public static boolean flagUPPIT = false;

	/**
	 * Rebuilds the whole map toward (x, y) on each call, reusing the arrays allocated on the first
	 * call.
	 */
	public void initPathArea(int x, int y) {
		if (pathArea == null) {
			initialize();
		}
		for (int i = 0; i < pathArea.length; i++) {
			for (int j = 0; j < pathArea[i].length; j++) {
				if ((levelArea[i][j] == 2) || (levelArea[i][j] == -1) || (levelArea[i][j] == 2048) || (levelArea[i][j] == 8)) {
					pathArea[i][j] = wrongWay;
				} else {
					pathArea[i][j] = rightWay;
				}
				
			}
		}
		pathArea[x][y] = targetPos;

		findPath(x, y);
	}

	/**
	 * FIFO breadth-first flood: front walks the queue, rear appends, and the loop ends once every
	 * queued cell is expanded. Moves are tested from the cell nearer the target, so a zombie
	 * following falling values crosses each one in reverse.
	 */
	private void findPath(int xstart, int ystart) {
		int front = 0;
		int rear = 1;

		queueX[front] = xstart;
		queueY[front] = ystart;

		while (front != rear) {
			int x = queueX[front];
			int y = queueY[front];
			int curValue = pathArea[x][y];

			// оно вправо?
			if (((x + 1) < pathArea.length) && (pathArea[x + 1][y] == rightWay)) {
				if (isCanRight(x, y) && (pathArea[x + 1][y] > curValue + 1)) {
					pathArea[x + 1][y] = curValue + 1;
					queueX[rear] = x + 1;
					queueY[rear] = y;
					rear++;
				}
			}
			// оно влево?
			if (((x - 1) >= 0) && (pathArea[x - 1][y] == rightWay)) {
				if (isCanLeft(x, y) && (pathArea[x - 1][y] > curValue + 1)) {
					pathArea[x - 1][y] = curValue + 1;
					queueX[rear] = x - 1;
					queueY[rear] = y;
					rear++;
				}
			}
			// оно вниз?
			if (((y + 1) < pathArea[x].length) && (pathArea[x][y + 1] == rightWay)) {
				if (isCanDown(x, y) && (pathArea[x][y + 1] > curValue + 1)) {
					pathArea[x][y + 1] = curValue + 1;
					queueX[rear] = x;
					queueY[rear] = y + 1;
					rear++;
				}
			}
			// оно вверх?
			if (((y - 1) >= 0) && (pathArea[x][y - 1] == rightWay)) {
				// Upward spread has no movement test, so any unblocked cell above gets a distance.
				if (pathArea[x][y - 1] > curValue + 1) {
					pathArea[x][y - 1] = curValue + 1;
					queueX[rear] = x;
					queueY[rear] = y - 1;
					rear++;
				}
			}

			front++;
		}
	}

	/**
	 * Spread into the next column fails when that cell would make a walker fall or the current
	 * cell is code 4.
	 */
	protected boolean isCanRight(int xtile, int ytile) {

		if (isFalling(xtile + 1, ytile)) {
			return false;
		}

		if (levelArea[xtile][ytile] != 4) {
			return true;
		}

		return false;
	}

	protected boolean isCanLeft(int xtile, int ytile) {
		if (isFalling(xtile - 1, ytile)) {
			return false;
		}

		if (levelArea[xtile][ytile] != 4) {
			return true;
		}

		return false;
	}

	/**
	 * Downward spread needs the current cell not to fall and code 32 or 128 below it.
	 */
	protected boolean isCanDown(int xtile, int ytile) {

		if (isFalling(xtile, ytile) == true) {
			return false;
		}
		if ((levelArea[xtile][ytile + 1] == 32) // проверка лестницы
				|| (levelArea[xtile][ytile + 1] == 128)) // проверка гориз.
															// трубы
		{
			return true;
		}
		return false;
	}

	/**
	 * True when the cell is not 16, 32 or 128 and the cell below is not 32, 128, 2, 8, -1 or 2048.
	 * It reads row ytile + 1, so ytile must be above the bottom row.
	 */
	protected boolean isFalling(int xtile, int ytile) {
		if ((levelArea[xtile][ytile] != 16) && (levelArea[xtile][ytile] != 32)
				&& (levelArea[xtile][ytile + 1] != 32) // проверка лестницы
				&& (levelArea[xtile][ytile] != 128)
				&& (levelArea[xtile][ytile + 1] != 128) // проверка гориз. трубы
				&& (levelArea[xtile][ytile + 1] != 2) // проверка кирпича; если
														// нет кирпича в том
														// месте, куда пытается
														// поменять позицию
														// error, значит
														// падение
				&& (levelArea[xtile][ytile + 1] != 8) && (levelArea[xtile][ytile + 1] != -1) && (levelArea[xtile][ytile + 1] != 2048)) {
			return true;
		}
		return false;
	}
}
