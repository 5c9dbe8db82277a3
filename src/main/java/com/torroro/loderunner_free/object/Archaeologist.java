/*
 * GameScene calls process every frame with the elapsed milliseconds. When no step is under way,
 * process chooses a fall or the requested direction and a target cell, then moves toward it at
 * SPEED, and only on arrival updates the logical cell. dig and setControl are called from the
 * scene's touch handlers. Both the figure and its checks read the scene's shared map array.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Игрок. Он шагает из клетки в клетку по 30 px: падает, если ни клетка, ни клетка под ним его не
 * держат, иначе идёт туда, куда указывает круг управления.
 */
public class Archaeologist extends BaseElementObject {
	public enum Direction {
		BEGIN, NONE, LEFT, RIGHT, UP, DOWN, FALL, STAY, UPPIT
	}

	public enum TypeGraphic {
		GraphicWall, GraphicRope
	}

	// pixels per millisecond: one cell in 300 ms
	private static final float SPEED = 0.1f;

	private LodeRunnerActivity mActivity;
	private GameScene mGame;
	/**
	 * The last direction asked for; it stays in force while the circle is held.
	 */
	private Direction mControl = Direction.NONE;
	/**
	 * NONE between steps; any other value means a step toward mTargetX and mTargetY is under way.
	 */
	private Direction mNowDirection = Direction.NONE;
	/**
	 * The last horizontal direction; it decides which side dig works on.
	 */
	private Direction mFace = Direction.RIGHT;
	private float mTargetX;
	private float mTargetY;

	public Archaeologist(LodeRunnerActivity pActivity, GameScene pGame) {
		mActivity = pActivity;
		mGame = pGame;
	}

	@Override
	public void onAddedToWorld() {
		setGraphicObject(new AnimatedSprite(getX(), getY(),
				mActivity.getCreateResource().archaeologist,
				mActivity.getVertexBufferObjectManager()));
		mGame.attachChild(getGraphicObject());
	}

	/**
	 * The direction that the control circle asks for; NONE stops after the current step.
	 */
	public void setControl(Direction pControl) {
		mControl = pControl;
	}

	// rope, ladder and pipe hold the player in their own cell
	private static boolean isHold(int pCode) {
		return pCode == 16 || pCode == 32 || pCode == 128;
	}

	private static boolean isWall(int pCode) {
		// Wall codes block sideways moves and stop climbing up.
		return pCode == 2 || pCode == 4 || pCode == 8;
	}

	/**
	 * True when neither the cell nor the one below holds the player: a brick, concrete, a ladder,
	 * a pipe or a hole holding a zombie below carry him; a trap brick or a dug hole does not.
	 */
	public boolean isFalling(int pX, int pY) {
		// pY + 1 is read, so pY must be above the bottom row.
		int below = mGame.getMapLevel()[pX][pY + 1];
		return !isHold(mGame.getMapLevel()[pX][pY]) && below != 2 && below != 8 && below != 32
				&& below != 128 && below != 2048;
	}

	public boolean canMove(Direction pDirection, int pX, int pY) {
		int[][] map = mGame.getMapLevel();
		switch (pDirection) {
		case LEFT:
			// A dug hole is -1, which is not a wall, so he may walk into it, and isFalling then
			// drops him.
			return !isWall(map[pX - 1][pY]) && map[pX - 1][pY] != 2048;
		case RIGHT:
			return !isWall(map[pX + 1][pY]) && map[pX + 1][pY] != 2048;
		case UP:
			// Climbing up needs a ladder or pipe cell (32 or 128); a rope does not allow it.
			return (map[pX][pY] == 32 || map[pX][pY] == 128) && pY > 0
					&& !isWall(map[pX][pY - 1]);
		case DOWN:
			// Moving down is allowed onto anything below except 2, 8 and 2048, so he can go down a
			// ladder, into a hole, or off a rope or pipe.
			return map[pX][pY + 1] != 2 && map[pX][pY + 1] != 8 && map[pX][pY + 1] != 2048;
		default:
			return false;
		}
	}

	/**
	 * Digs the brick below the next cell on the side he faces, when that cell is empty.
	 */
	public void dig() {
		int x = getLogicalCoordinatesX() + (mFace == Direction.LEFT ? -1 : 1);
		int y = getLogicalCoordinatesY();
		// He digs only between steps and while standing. For example, facing right at (5,3), he
		// digs (6,4) if (6,3) is 0 and (6,4) is 2.
		if (mNowDirection == Direction.NONE && !isFalling(getLogicalCoordinatesX(), y)
				&& mGame.getMapLevel()[x][y] == 0 && mGame.getMapLevel()[x][y + 1] == 2) {
			mGame.digBrick(x, y + 1);
		}
	}

	public void process(int pMsecs) {
		int x = getLogicalCoordinatesX();
		int y = getLogicalCoordinatesY();
		if (mNowDirection == Direction.NONE) {
			// A fall takes priority over the control.
			if (isFalling(x, y))
				mNowDirection = Direction.FALL;
			else if (canMove(mControl, x, y))
				mNowDirection = mControl;
			// Only horizontal steps change the facing, so climbing keeps the side he digs on.
			if (mNowDirection == Direction.LEFT || mNowDirection == Direction.RIGHT)
				mFace = mNowDirection;
			// The target is in pixels, the cell times 30. If no move was chosen, mNowDirection
			// stays NONE and the target is his own cell, so the block below does nothing.
			mTargetX = (x + (mNowDirection == Direction.LEFT ? -1
					: mNowDirection == Direction.RIGHT ? 1 : 0)) * 30;
			mTargetY = (y + (mNowDirection == Direction.UP ? -1
					: mNowDirection == Direction.DOWN || mNowDirection == Direction.FALL ? 1 : 0)) * 30;
		}
		if (mNowDirection != Direction.NONE) {
			// At 0.1 px per ms, a 16 ms frame moves him 1.6 px.
			float step = pMsecs * SPEED;
			// Clamping at the target keeps him from overshooting, so the exact equality check
			// below can become true.
			setX(getX() < mTargetX ? Math.min(getX() + step, mTargetX) : Math.max(getX() - step, mTargetX));
			setY(getY() < mTargetY ? Math.min(getY() + step, mTargetY) : Math.max(getY() - step, mTargetY));
			if (getX() == mTargetX && getY() == mTargetY) {
				// The cast applies before the division; the target is always a multiple of 30, so
				// the result is the exact cell. Until this point GameScene sees the old cell for
				// pickups and zombie contact.
				setLogicalCoordinatesX((int) mTargetX / 30);
				setLogicalCoordinatesY((int) mTargetY / 30);
				mNowDirection = Direction.NONE;
			}
			getGraphicObject().setPosition(getX(), getY());
		}
		// tiles: 0 stands, 1 left, 2 right, 3 climbs, 4 hangs or falls
		if (mNowDirection == Direction.FALL || mGame.getMapLevel()[x][y] == 16)
			getGraphicObject().setCurrentTileIndex(4);
		else if (mNowDirection == Direction.UP || mNowDirection == Direction.DOWN)
			getGraphicObject().setCurrentTileIndex(3);
		else
			getGraphicObject().setCurrentTileIndex(mNowDirection == Direction.LEFT ? 1
					: mNowDirection == Direction.RIGHT ? 2 : 0);
	}
}
