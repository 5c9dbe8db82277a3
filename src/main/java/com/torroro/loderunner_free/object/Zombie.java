/*
 * Drives one enemy across a grid of 30-pixel cells. Each frame, process turns elapsed milliseconds
 * into a pixel step and reads the zombie's cell from mMovedCell, an invisible line from its centre
 * to the centre of the cell it is heading for. It then moves the sprite until the line's start
 * reaches its end. Only at such a cell boundary is a new direction taken from GameScene.PaveWay,
 * with getRandomDirection as fallback when that answers NONE, and workerCell with getCenterSquare
 * then sets the next target. Moves also write the shared level map: a STAY step marks the cell
 * 2048 and holds the zombie for a timed counter, gold cells (256) may be picked up and later
 * dropped by throwGold, and a cell coded 2 sends it to resurrectionZombie.
 */
package com.torroro.loderunner_free.object;

import android.graphics.Point;
import android.util.Log;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.Counter;
import com.torroro.loderunner_free.classes.Counter.ICounterHandler;
import com.torroro.loderunner_free.classes.PaveWay;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.object.Archaeologist.Direction;
import com.torroro.loderunner_free.object.Archaeologist.TypeGraphic;
import com.torroro.loderunner_free.scene.GameScene;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

public class Zombie extends BaseElementObject
{
	private LodeRunnerActivity mActivity; 
	private GameScene mGameScene;
	/**
	 * Pixels to move this frame, set at the start of process; workerCell reads it too, so the line
	 * start and the sprite advance by the same amount.
	 */
	private float displacement; 
	/**
	 * Cell where the zombie last entered a pit, written in the STAY case; (-1, -1) means none and
	 * is restored on resurrection.
	 */
	private Point pitCoordinatesNow = new Point(-1, -1);
	/**
	 * Cells the zombie left while the 2048 mark was still there; each was set to -1 in the map
	 * when added, and the getter hands out this same list object.
	 */
	private ArrayList<Point> escapedPitList = new ArrayList<Point>();
	/**
	 * Records which of the two reusable sprites is attached, so LEFT and RIGHT swap sprites only
	 * when the cell kind or the direction changes.
	 */
	private TypeGraphic typeGraphic = TypeGraphic.GraphicWall;
	/**
	 * Built once in the constructor and swapped in and out; each swap first copies the current
	 * sprite's position onto them.
	 */
	private AnimatedSprite mMoveGraphic;
	private AnimatedSprite mRopeGraphic;
	/**
	 * Direction of the previous frame. Comparing it with mNowDirection decides when to restart an
	 * animation and when to snap to the grid; getRandomDirection treats BEGIN as FALL.
	 */
	private Direction mLastDirection = Direction.BEGIN;
	private Direction mNowDirection = Direction.LEFT;
	/**
	 * True when the zombie has reached its target cell and may choose a new direction; each
	 * movement case sets it false for frames spent between cells.
	 */
	private boolean movementNext = true;
	/**
	 * Alpha-0 line whose start follows the zombie's centre and whose end is the centre of the
	 * target cell. The logical cell is read from the start, and a move counts as finished once the
	 * start reaches or passes the end on the move's axis.
	 */
	private Line mMovedCell;
	/**
	 * Pixels per millisecond: a 20 ms frame moves 0.85 px, so crossing a 30 px cell takes about
	 * 706 ms.
	 */
	private float speedMovement; 
	/**
	 * While true, process only drops any gold and counts time until the zombiePit timer fires; no
	 * movement happens.
	 */
	private boolean pit = false;
	private boolean presenceGold = false;
	public Direction getNowDirection() {
		return mNowDirection;
	}

	public void setNowDirection(Direction mNowDirection) {
		this.mNowDirection = mNowDirection;
	}

	/**
	 * Named timers used here: zombiePit for the pit stay and changeGold for dropping carried gold.
	 */
	private Counter counter;
	public Counter getCounter() {
		return counter;
	}

	public void setCounter(Counter counter) {
		this.counter = counter;
	}

	/**
	 * Builds both reusable sprites and the tracking line but attaches nothing; setGraphicObject
	 * and the movement cases attach them later.
	 */
	public Zombie(LodeRunnerActivity pActivity, GameScene pGame) {

		mActivity = pActivity;
		mGameScene = pGame;

		mMoveGraphic = new AnimatedSprite(0, 0, mActivity.getCreateResource().zombieMove, mActivity.getVertexBufferObjectManager());
		mRopeGraphic = new AnimatedSprite(0, 0, mActivity.getCreateResource().zombieRope, mActivity.getVertexBufferObjectManager());

		speedMovement = 0.0425f;

		// Zero-length placeholder; setGraphicObject gives it its first real position when it first
		// attaches it to the scene.
		mMovedCell = new Line(0,0,0,0, pActivity.getVertexBufferObjectManager());

		counter = new Counter();
	}

	public GameScene getGameScene() {
		return mGameScene;
	}

	public void setGameScene(GameScene mGameScene) {
		this.mGameScene = mGameScene;
	}



	public float getSpeedMovement() {
		return speedMovement;
	}

	public void setSpeedMovement(float speedMovement) {
		this.speedMovement = speedMovement;
	}
	
	
	public boolean isPit() {
		return pit;
	}

	public void setPit(boolean pit) {
		this.pit = pit;
	}
	
	
	public ArrayList<Point> getEscapedPitList() {
		return escapedPitList;
	}
	

	public boolean isPresenceGold() {
		return presenceGold;
	}

	public void setPresenceGold(boolean presenceGold) {
		this.presenceGold = presenceGold;
	}

	/**
	 * Stepping right is refused when the right neighbour is 2, 4, 8 or 2048, or when the zombie's
	 * own cell is 2048 or -1. The x+1 index must lie inside the map array.
	 */
	private boolean isMoveRight(int pLogicalX, int pLogicalY)
	{
		if (mGameScene.getMapLevel()[pLogicalX+1][pLogicalY] != 2 &&
			mGameScene.getMapLevel()[pLogicalX+1][pLogicalY] != 4 &&
			mGameScene.getMapLevel()[pLogicalX+1][pLogicalY] != 8 &&
			mGameScene.getMapLevel()[pLogicalX+1][pLogicalY] != 2048 &&
			mGameScene.getMapLevel()[pLogicalX][pLogicalY] != 2048 &&
			mGameScene.getMapLevel()[pLogicalX][pLogicalY] != -1) // видимость
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Mirror of isMoveRight for the left neighbour; x-1 must lie inside the map array.
	 */
	private boolean isMoveLeft(int pLogicalX, int pLogicalY)
	{
		if (mGameScene.getMapLevel()[pLogicalX-1][pLogicalY] != 2 &&
				mGameScene.getMapLevel()[pLogicalX-1][pLogicalY] != 4 &&
				mGameScene.getMapLevel()[pLogicalX-1][pLogicalY] != 8 &&
				mGameScene.getMapLevel()[pLogicalX-1][pLogicalY] != 2048 &&
				mGameScene.getMapLevel()[pLogicalX][pLogicalY] != 2048 &&
				mGameScene.getMapLevel()[pLogicalX][pLogicalY] != -1) // видимость
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Climbing needs the zombie's own cell to be 32 and the cell above to be 0, 16 or 32.
	 */
	private boolean isMoveUp(int pLogicalX, int pLogicalY)
	{
		if (mGameScene.getMapLevel()[pLogicalX][pLogicalY] == 32 &&
				(mGameScene.getMapLevel()[pLogicalX][pLogicalY-1] == 0 ||
				mGameScene.getMapLevel()[pLogicalX][pLogicalY-1] == 16 ||
				mGameScene.getMapLevel()[pLogicalX][pLogicalY-1] == 32))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Descending needs the own cell to be 32 and the cell below to be anything other than 8 or 2.
	 */
	private boolean isMoveDown(int pLogicalX, int pLogicalY)
	{
		if (mGameScene.getMapLevel()[pLogicalX][pLogicalY] == 32 &&
				mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] != 8 &&
				mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] != 2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Falling needs an own cell other than 16 and a cell below coded 4, 64, 512, 256, 0 or 16.
	 */
	private boolean isMoveFall(int pLogicalX, int pLogicalY)
	{
		if (mGameScene.getMapLevel()[pLogicalX][pLogicalY] != 16 &&
				(mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] == 4 ||
				mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] == 64 ||
				mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] == 512 ||
				mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] == 256 ||
				mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] == 0 ||
				mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] == 16 ) &&
				mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] != 32 &&
				mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] != 128 ) 
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Fallback chooser. Falling wins first unless the last move was STAY or UPPIT. Otherwise the
	 * last direction is kept when open; if blocked, nextInt(3) picks one of three alternatives,
	 * and when that one is blocked a coin flip may try the other two in a fixed order.
	 */
	private Direction getRandomDirection(int pLogicalX, int pLogicalY)
	{
		// A fresh zombie counts as having fallen, so a blocked fall leads through the FALL case to
		// the left-then-right test after the switch.
		if (mLastDirection == Direction.BEGIN) mLastDirection = Direction.FALL;

		if (isMoveFall(pLogicalX, pLogicalY) && (mLastDirection != Direction.STAY  && mLastDirection != Direction.UPPIT))
			return Direction.FALL;
		else
		{
			
			int numberDirection;
			
			// Если направление не выбрано, проверка переходит к следующему case
			switch (mLastDirection)
			{
				case LEFT:
					if (isMoveLeft(pLogicalX, pLogicalY))
						return Direction.LEFT;
					else
					{
						// Example: last LEFT, left blocked, nextInt(3) gives 1, up is blocked and
						// the coin gives 1. Nothing is returned, so control drops into the RIGHT
						// case, which returns RIGHT if that way is open.
						numberDirection = new Random().nextInt(3);
						
						
						if (numberDirection == 0)
						{
							if (isMoveRight(pLogicalX, pLogicalY))
								return Direction.RIGHT;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveUp(pLogicalX, pLogicalY))
										return Direction.UP;
									else if (isMoveDown(pLogicalX, pLogicalY))
										return Direction.DOWN;
						}	
						else if(numberDirection == 1)
						{
							if (isMoveUp(pLogicalX, pLogicalY))
								return Direction.UP;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveRight(pLogicalX, pLogicalY))
										return Direction.RIGHT;
									else if (isMoveDown(pLogicalX, pLogicalY))
										return Direction.DOWN;								
						}
						else if(numberDirection == 2)
						{
							if (isMoveDown(pLogicalX, pLogicalY))
								return Direction.DOWN;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveRight(pLogicalX, pLogicalY))
										return Direction.RIGHT;
									else if (isMoveUp(pLogicalX, pLogicalY))
										return Direction.UP;								
						}
					}
	
				// Also reached from LEFT when no choice was made there, so a blocked left can
				// still end in a move right here.
				case RIGHT:
					if (isMoveRight(pLogicalX, pLogicalY))
						return Direction.RIGHT;
					else
					{
						numberDirection = new Random().nextInt(3);
						
						
						if (numberDirection == 0)
						{
							if (isMoveLeft(pLogicalX, pLogicalY))
								return Direction.LEFT;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveUp(pLogicalX, pLogicalY))
										return Direction.UP;
									else if (isMoveDown(pLogicalX, pLogicalY))
										return Direction.DOWN;
						}	
						else if(numberDirection == 1)
						{
							if (isMoveUp(pLogicalX, pLogicalY))
								return Direction.UP;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveLeft(pLogicalX, pLogicalY))
										return Direction.LEFT;
									else if (isMoveDown(pLogicalX, pLogicalY))
										return Direction.DOWN;								
						}
						else if(numberDirection == 2)
						{
							if (isMoveDown(pLogicalX, pLogicalY))
								return Direction.DOWN;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveLeft(pLogicalX, pLogicalY))
										return Direction.LEFT;
									else if (isMoveUp(pLogicalX, pLogicalY))
										return Direction.UP;								
						}
					}
				case UP:
					if (isMoveUp(pLogicalX, pLogicalY))
						return Direction.UP;
					else
					{
						numberDirection = new Random().nextInt(3);
						
						
						if (numberDirection == 0)
						{
							if (isMoveRight(pLogicalX, pLogicalY))
								return Direction.RIGHT;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveLeft(pLogicalX, pLogicalY))
										return Direction.LEFT;
									else if (isMoveDown(pLogicalX, pLogicalY))
										return Direction.DOWN;
						}	
						else if(numberDirection == 1)
						{
							if (isMoveLeft(pLogicalX, pLogicalY))
								return Direction.LEFT;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveRight(pLogicalX, pLogicalY))
										return Direction.RIGHT;
									else if (isMoveDown(pLogicalX, pLogicalY))
										return Direction.DOWN;								
						}
						else if(numberDirection == 2)
						{
							if (isMoveDown(pLogicalX, pLogicalY))
								return Direction.DOWN;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveRight(pLogicalX, pLogicalY))
										return Direction.RIGHT;
									else if (isMoveLeft(pLogicalX, pLogicalY))
										return Direction.LEFT;								
						}
					}
				case DOWN:
					if (isMoveDown(pLogicalX, pLogicalY))
						return Direction.DOWN;
					else
					{
						numberDirection = new Random().nextInt(3);
						
						if (numberDirection == 0)
						{
							if (isMoveRight(pLogicalX, pLogicalY))
								return Direction.RIGHT;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveUp(pLogicalX, pLogicalY))
										return Direction.UP;
									else if (isMoveLeft(pLogicalX, pLogicalY))
										return Direction.LEFT;
						}	
						else if(numberDirection == 1)
						{
							if (isMoveUp(pLogicalX, pLogicalY))
								return Direction.UP;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveRight(pLogicalX, pLogicalY))
										return Direction.RIGHT;
									else if (isMoveLeft(pLogicalX, pLogicalY))
										return Direction.LEFT;								
						}
						else if(numberDirection == 2)
						{
							if (isMoveLeft(pLogicalX, pLogicalY))
								return Direction.LEFT;
							else
								if (new Random().nextInt(2) == 0)
									if (isMoveRight(pLogicalX, pLogicalY))
										return Direction.RIGHT;
									else if (isMoveUp(pLogicalX, pLogicalY))
										return Direction.UP;								
						}
					}
				// End of the fall-through chain; whatever reaches it is settled by the left/right
				// test after the switch.
				case FALL:
					break;

				// After UPPIT the zombie keeps climbing if it can, else walks left or right; with
				// all three blocked it drops into STAY and answers UPPIT again.
				case UPPIT:
					// Если путь в яму вверх
					if (isMoveUp(pLogicalX, pLogicalY))
						return Direction.UPPIT;
					else if (isMoveLeft(pLogicalX, pLogicalY))
						return Direction.LEFT;
					else if (isMoveRight(pLogicalX, pLogicalY))
						return Direction.RIGHT;
							
				// After STAY, which follows a pit entry or a resurrection, the answer is UPPIT,
				// which process moves exactly like UP.
				case STAY:
					return Direction.UPPIT;

				// Covers NONE and any other value by keeping the current direction.
				default: 
					return mNowDirection;
			}

			// Last resort: left before right, and STAY when both are blocked, which process turns
			// into a pit entry on this cell.
			if (isMoveLeft(pLogicalX, pLogicalY))
				return Direction.LEFT;				  
			else				   
				if (isMoveRight(pLogicalX, pLogicalY))
					return Direction.RIGHT;
				else				
					return  Direction.STAY;
		}
	}
	
	/**
	 * Called once per frame with elapsed milliseconds. The order is: read the logical cell, handle
	 * the pit or the resurrection check, pick a direction only at a cell boundary, then take one
	 * step in that direction.
	 */
	public void process(int msecs)
	{
		displacement = msecs*speedMovement;
		
		// Example: a sprite at (90, 120) has its line start at (105, 135), giving cell (3, 4).
		setLogicalCoordinatesX((int)(mMovedCell.getX1()/30));
		setLogicalCoordinatesY((int)(mMovedCell.getY1()/30));
		
		// Если находится в яме
		if (pit)
		{
			// Carried gold is dropped on entering the pit, and the pending changeGold timer is
			// cancelled so it cannot drop a second time.
			if (presenceGold)
			{
				throwGold();
				presenceGold = false;
				counter.clear("changeGold");
			}
			
			// Armed once per pit stay. The handler clears its own name, so the have() test lets
			// the next pit arm it again; it fires after 2500 ms.
			if (!counter.have("zombiePit"))
				counter.addCounter("zombiePit", 2500, new ICounterHandler()
				{
					public void doAction(String pName)
					{
						pit = false;
						
						// Только в том случае если яма осталась
						if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == 2048)
						{
							// The freed cell is recorded; in this class escapedPitList is emptied only
							// on resurrection.
							mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] = -1;
							escapedPitList.add(new Point(getLogicalCoordinatesX(), getLogicalCoordinatesY()));
						}
						
						counter.clear("zombiePit");
					}
				});
			
			// The only place in this class that advances counter, by this frame's milliseconds.
			counter.process(msecs);
		}
		// Если нет
		else
		{
			// Проверка на воскрешение
			if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == 2)
			{
				// Standing on a cell coded 2 sends the zombie back to the resurrection point and
				// adds one to the KillZombie achievement count.
				if (Sound.isSound())
					Sound.playSound(11);
					
				resurrectionZombie();
				
				Achievement.AchivmentsNow.KillZombie++;
			}
			
			Log.w("mLastDirection", mLastDirection.toString());
			
			if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == 2 &&
			    getLogicalCoordinatesX() == pitCoordinatesNow.x && getLogicalCoordinatesY() == pitCoordinatesNow.y)
			{
				resurrectionZombie();
				Achievement.AchivmentsNow.KillZombie++;
			}
			
		
			
			// A new direction is requested only at a cell boundary, so a move between cells always
			// runs to its end before the direction can change.
			if (movementNext == true)
			{
				mNowDirection = GameScene.PaveWay.getThePath(this);
				
				// On a 256 cell with empty hands there is a 1 in 10 chance per decision to pick up
				// the gold: the cell becomes 0, the element's sprite is detached and the map
				// element is set to null.
				if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == 256 &&
					!presenceGold &&
					new Random().nextInt(10) == 0)
				{
					mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] = 0;
					mGameScene.getGenerateLevel().getMapElement()[getLogicalCoordinatesX()][getLogicalCoordinatesY()].getGraphicObject().detachSelf();
					mGameScene.getGenerateLevel().getMapElement()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] = null;
			
					presenceGold = true;
					
					if (Sound.isSound())
						Sound.playSound(7);
				}
							
				// While gold is carried, a 2000 ms changeGold timer is armed once; throwGold
				// clears it after a drop, so the next pickup can arm it again.
				if (presenceGold && !counter.have("changeGold"))
					counter.addCounter("changeGold", 2000, new ICounterHandler()
					{
						public void doAction(String pName)
						{
							throwGold();
						}
					});
			}
			
			
			// NONE from the pathfinder is replaced by getRandomDirection's answer. The case below
			// then sets movementNext again from the line, except STAY, which leaves it false.
			if (mNowDirection == Direction.NONE) 
			{
				movementNext = false;
				setNowDirection(getRandomDirection(getLogicalCoordinatesX(), getLogicalCoordinatesY()));
			}

			switch(mNowDirection)
			{
				case UPPIT:
				case UP:
					// Sprite and animation are swapped only on a change of direction, so an
					// ongoing climb keeps its running animation; UPPIT and UP count as different
					// directions here.
					if (mLastDirection != mNowDirection)
					{
						typeGraphic = TypeGraphic.GraphicWall;
						mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
						getGraphicObject().detachSelf();
						setGraphicObject(mMoveGraphic);
						mGameScene.addEntity(getGraphicObject());
						getGraphicObject().animate(new long[] {100, 100, 100, 100, 100}, new int[] {9,8,7,6,5}, -1);
					}

					// Reached when the line start is at or above its end. Otherwise the zombie
					// climbs by this frame's step and workerCell moves only the line start.
					if (mMovedCell.getY1() - mMovedCell.getY2() <= 0)
					{
						if (mLastDirection != mNowDirection)
						{
							int x = (int)(mMovedCell.getX1()/30);
							int y = (int)(mMovedCell.getY1()/30);
							// Snapping example: a line start of (92.4, 135) gives cell (3, 4) and
							// puts the sprite at (90, 120), dropping drift from fractional steps.
							getGraphicObject().setPosition(x*30, y*30);
						}
						
						movementNext = true;

						workerCell(Direction.UP);
					}else
					{
						movementNext = false;

						workerCell(Direction.UP);

						setY(getY() - displacement);
						getGraphicObject().setPosition(getX(), getY());
					}

					mLastDirection = mNowDirection;
					break;

				case DOWN:

					if (mLastDirection != mNowDirection)
					{
						typeGraphic = TypeGraphic.GraphicWall;
						mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
						getGraphicObject().detachSelf();
						setGraphicObject(mMoveGraphic);
						mGameScene.addEntity(getGraphicObject());
						getGraphicObject().animate(new long[] {100, 100, 100, 100, 100}, new int[] {5,6,7,8,9}, -1);
					}

					// Mirrored reach test for downward moves: done once the end is at or above the
					// start.
					if (mMovedCell.getY2() - mMovedCell.getY1() <= 0)
					{
						if (mLastDirection != mNowDirection)
						{
							int x = (int)(mMovedCell.getX1()/30);
							int y = (int)(mMovedCell.getY1()/30);
							getGraphicObject().setPosition(x*30, y*30);
						}
						
						movementNext = true;

						workerCell(Direction.DOWN);
					}else
					{
						movementNext = false;

						workerCell(Direction.DOWN);


						setY(getY() + displacement);
						getGraphicObject().setPosition(getX(), getY());
					}

					mLastDirection = mNowDirection;
					break;

				case LEFT:

					// On a cell coded 16 the rope sprite is used (frames 0 to 2 for left),
					// elsewhere the move sprite (frames 10 to 14). Either is swapped in when the
					// cell kind or the direction changes.
					if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == 16)
					{
						if (typeGraphic != TypeGraphic.GraphicRope || mLastDirection != mNowDirection )
						{
							mRopeGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
							getGraphicObject().detachSelf();
							setGraphicObject(mRopeGraphic);
							mGameScene.addEntity(getGraphicObject());

							typeGraphic = TypeGraphic.GraphicRope;
							getGraphicObject().animate(new long[] {70, 70, 70}, new int[] {0,1,2}, -1);
						}
					}else if (typeGraphic != TypeGraphic.GraphicWall || mLastDirection != mNowDirection )
					{
						mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
						getGraphicObject().detachSelf();
						setGraphicObject(mMoveGraphic);
						mGameScene.addEntity(getGraphicObject());

						typeGraphic = TypeGraphic.GraphicWall;
						getGraphicObject().animate(new long[] {100, 100, 100, 100, 100}, new int[] {10, 11, 12, 13, 14}, -1);
					}

					if (mMovedCell.getX1() - mMovedCell.getX2() <= 0)
					{
						if (mLastDirection != mNowDirection)
						{
							int x = (int)(mMovedCell.getX1()/30);
							int y = (int)(mMovedCell.getY1()/30);
							getGraphicObject().setPosition(x*30, y*30);
						}
						
						// Finishing a horizontal cell clears the static flagUPPIT held by the
						// PaveWay class.
						PaveWay.flagUPPIT = false;
						movementNext = true;
						workerCell(Direction.LEFT);
						
					}else
					{
						movementNext = false;

						workerCell(Direction.LEFT);

						setX(getX() - displacement);
						getGraphicObject().setPosition(getX(), getY());
					}	

					mLastDirection = mNowDirection;
					break;

				case RIGHT:

					// Same rule as LEFT, with rope frames 3 to 5 and move frames 15 to 19.
					if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == 16)
					{
						if (typeGraphic != TypeGraphic.GraphicRope || mLastDirection != mNowDirection)
						{
							mRopeGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
							getGraphicObject().detachSelf();
							setGraphicObject(mRopeGraphic);
							mGameScene.addEntity(getGraphicObject());

							typeGraphic = TypeGraphic.GraphicRope;
							getGraphicObject().animate(new long[] {70, 70, 70}, new int[] {3,4,5}, -1);
							
						}
						
					}else if (typeGraphic != TypeGraphic.GraphicWall || mLastDirection != mNowDirection)
					{
						mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
						getGraphicObject().detachSelf();
						setGraphicObject(mMoveGraphic);
						mGameScene.addEntity(getGraphicObject());

						typeGraphic = TypeGraphic.GraphicWall;
						getGraphicObject().animate(new long[] {100, 100, 100, 100, 100}, new int[] {15, 16, 17, 18, 19}, -1);
					}

					if (mMovedCell.getX2() - mMovedCell.getX1() <= 0)
					{
						if (mLastDirection != mNowDirection)
						{
							int x = (int)(mMovedCell.getX1()/30);
							int y = (int)(mMovedCell.getY1()/30);
							getGraphicObject().setPosition(x*30, y*30);
						}
						
						PaveWay.flagUPPIT = false;
						movementNext = true;
						workerCell(Direction.RIGHT);

					}else
					{
						movementNext = false;

						workerCell(Direction.RIGHT);

						setX(getX() + displacement);
						getGraphicObject().setPosition(getX(), getY());
					}

					mLastDirection = mNowDirection;
					break;

				// A pit entry: the cell becomes 2048, which blocks horizontal moves out of it and
				// from neighbours into it, and its coordinates are saved in pitCoordinatesNow.
				case STAY:
					
					//Вход в яму
					pit = true;
					mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] = 2048;
					pitCoordinatesNow.x = getLogicalCoordinatesX();
					pitCoordinatesNow.y = getLogicalCoordinatesY();
					
					mLastDirection = mNowDirection;
					
					break;

				// Falling reuses the DOWN reach test and target, because workerCell aims FALL with
				// getCenterSquare(DOWN), but it plays a two-frame animation.
				case FALL:

					if (mLastDirection != mNowDirection)
					{
						typeGraphic = TypeGraphic.GraphicWall;
						mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
						getGraphicObject().detachSelf();
						setGraphicObject(mMoveGraphic);
						mGameScene.addEntity(getGraphicObject());
						getGraphicObject().animate(new long[] {100, 100}, new int[] {3, 4}, -1);
					}

					if (mMovedCell.getY2() - mMovedCell.getY1() <= 0)
					{
						if (mLastDirection != mNowDirection)
						{
							int x = (int)(mMovedCell.getX1()/30);
							int y = (int)(mMovedCell.getY1()/30);
							getGraphicObject().setPosition(x*30, y*30);
						}
						
						movementNext = true;
						workerCell(Direction.FALL);
					}else
					{
						movementNext = false;
						workerCell(Direction.FALL);
						setY(getY() + displacement);
						getGraphicObject().setPosition(getX(), getY());
					}





					mLastDirection = mNowDirection;

					break;
			}
			
		}
	}

	// Функция бросания золта
	private void throwGold()
	{
		// Drops gold on the current cell if it is 0, otherwise on the first 0 cell getCellNearset
		// finds. A NullPointerException, such as when no 0 cell is found, is swallowed; the map
		// and presenceGold are then left as they were.
		try
		{
			Point pntCell;
			
			if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] != 0)
			{
				pntCell = getCellNearset(getLogicalCoordinatesX(), getLogicalCoordinatesY());
			}
			else
			{
				pntCell = new Point(getLogicalCoordinatesX(), getLogicalCoordinatesY());
			}

			// The map code and the new Gold element are set together so the cell reads as gold at
			// once.
			mGameScene.getMapLevel()[pntCell.x][pntCell.y] = 256;
			mGameScene.getGenerateLevel().getMapElement()[pntCell.x][pntCell.y] = new Gold(mActivity, mGameScene);
			
			// Placed 13 px below the cell's top edge.
			final AnimatedSprite gold = new AnimatedSprite((pntCell.x)*30, (pntCell.y)*30+13, mActivity.getCreateResource().goldShine,mActivity.getVertexBufferObjectManager());
			mGameScene.getGenerateLevel().getMapElement()[pntCell.x][pntCell.y].setGraphicObject(gold);
			
			// runOnUpdateThread is AndEngine's way to attach the sprite to the scene on the
			// engine's update thread, while the map and element are updated here at once.
			mActivity.runOnUpdateThread(new Runnable(){
				@Override
				public void run() {
					mGameScene.addEntity(gold);
					
				}});
			// Loops at 300 ms per frame.
			mGameScene.getGenerateLevel().getMapElement()[pntCell.x][pntCell.y].getGraphicObject().animate(300, true);
			
			// Reset here so the next pickup can arm changeGold again.
			presenceGold = false;
			counter.clear("changeGold");
		}
		catch (NullPointerException pE)
		{
		}
	}
	
	/**
	 * Plays the current sprite once at 100 ms per frame and attaches it right away; after a
	 * resurrection this is the revival sprite. When the animation ends it is detached and replaced
	 * by a new move sprite at the zombie's position showing tile 12.
	 */
	public void onAddedToWorld()
	{
			getGraphicObject().animate(100, false, new IAnimationListener(){
	
				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
					pAnimatedSprite.detachSelf();
					
					setGraphicObject(new AnimatedSprite( getX(), getY(), mActivity.getCreateResource().zombieMove, mActivity.getVertexBufferObjectManager()));
					getGraphicObject().setCurrentTileIndex(12);
					mGameScene.addEntity(getGraphicObject());
				}
	
				@Override
				public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,int pOldFrameIndex, int pNewFrameIndex) {}
	
				@Override
				public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemaningLoopCount, int pInitialLoopCount) {}
	
				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {}});
			
			mGameScene.addEntity(getGraphicObject());
	}
	
	
	/**
	 * Copies the sprite's position into the object's x and y before handing it to the base class.
	 * The first time, when mMovedCell is not yet a child of the scene, it also places the line
	 * from the sprite's centre to the centre of the cell on its right and attaches it invisibly.
	 */
	public void setGraphicObject(AnimatedSprite mGraphicObject)
	{
		setX(mGraphicObject.getX());
		setY(mGraphicObject.getY());
		super.setGraphicObject(mGraphicObject);
		
		if (mGameScene.getChildIndex(mMovedCell) == -1)
		{
		
			mMovedCell.setPosition(getX() + 15, getY() + 15, getX() + 15 + 30, getY() + 15);
			mMovedCell.setAlpha(0);
			mGameScene.attachChild(mMovedCell);
		}
	}
	

	/**
	 * Returns the pixel centre of the neighbouring cell in pDirection, based on the cell of the
	 * line start. Example: start (95, 140) is cell (3, 4) with origin (90, 120); RIGHT gives (135,
	 * 135) and UP gives (105, 105). Any direction not listed returns the cell's own top-left
	 * corner.
	 */
	public Point getCenterSquare(Direction pDirection)
	{
		Point pnt = new Point(0,0);
		
		int logicalX = (int)(mMovedCell.getX1()/30);
		int logicalY = (int)(mMovedCell.getY1()/30);
		
		pnt.x = logicalX*30;
		pnt.y = logicalY*30;
		
		switch (pDirection)
		{
		
			case UP:
				pnt.x = pnt.x + 15;
				pnt.y = pnt.y - 15;
				break;
			
			case DOWN:
				pnt.x = pnt.x + 15;
				pnt.y = pnt.y + 45;
				
				int lX = pnt.x/30;
				int lY = pnt.y/30;
				
				// Если ниже находится проходимая клетка
				if (mGameScene.getMapLevel()[lX][lY] == -1)
				{
					// For a -1 cell below, the target sits 2 px above that cell's centre, e.g. 165
					// becomes 163, still inside row 5.
					pnt.y -= 2;
				}	
				
				break;
						
			case LEFT:				
				pnt.x = pnt.x - 15;
				pnt.y = pnt.y + 15;
				break;
			
			case RIGHT:
				pnt.x = pnt.x + 45;
				pnt.y = pnt.y + 15;				
				break;
		}

		return pnt;
	}
	
	/**
	 * Keeps mMovedCell in step with the move. Once the start has reached the end on the move's
	 * axis, the line restarts at the sprite's centre and points at the next cell's centre;
	 * otherwise only the start moves and the target stays fixed.
	 */
	public void workerCell(Direction pDirection)
	{
		Point pntCenter;

		switch (pDirection)
		{
			
			case UP:
				pntCenter = getCenterSquare(Direction.UP);
				
				if (mMovedCell.getY1() - mMovedCell.getY2() <= 0)
				{					
					// For UP the restarted line already starts one step higher.
					mMovedCell.setPosition(getGraphicObject().getX() + 15, getGraphicObject().getY() + 15  - displacement, pntCenter.x, pntCenter.y);

				}else
				{
					mMovedCell.setPosition(getGraphicObject().getX() + 15, getGraphicObject().getY() + 15, mMovedCell.getX2(), mMovedCell.getY2());
				}				
				break;

			case DOWN:
				pntCenter = getCenterSquare(Direction.DOWN);

				if (mMovedCell.getY2() - mMovedCell.getY1() <= 0)
				{
					mMovedCell.setPosition(getGraphicObject().getX() + 15, getGraphicObject().getY() + 15, pntCenter.x, pntCenter.y);

				}else
				{
					// The start is put one step ahead of the sprite, because process moves the
					// sprite only after this call.
					mMovedCell.setPosition(getGraphicObject().getX() + 15, getGraphicObject().getY() + 15 + displacement, mMovedCell.getX2(), mMovedCell.getY2());
				}				
				break;

			case LEFT:
				pntCenter = getCenterSquare(Direction.LEFT);

				if (mMovedCell.getX1() - mMovedCell.getX2() <= 0)
				{
					mMovedCell.setPosition(getGraphicObject().getX() + 15, getGraphicObject().getY() + 15, pntCenter.x, pntCenter.y);

				}else
				{					
					// The same one-step lead, to the left.
					mMovedCell.setPosition(getGraphicObject().getX() + 15 - displacement, getGraphicObject().getY() + 15, mMovedCell.getX2(), mMovedCell.getY2());
				}

				break;

			case RIGHT:
				pntCenter = getCenterSquare(Direction.RIGHT);

				if (mMovedCell.getX2() - mMovedCell.getX1() <= 0)
				{
					mMovedCell.setPosition(getGraphicObject().getX() + 15, getGraphicObject().getY() + 15, pntCenter.x, pntCenter.y);

				}else				
				{					
					mMovedCell.setPosition(getGraphicObject().getX() + 15 + displacement, getGraphicObject().getY() + 15, mMovedCell.getX2(), mMovedCell.getY2());
				}

				break;

			case FALL:
				// FALL aims at the cell below exactly as DOWN does.
				pntCenter = getCenterSquare(Direction.DOWN);

				if (mMovedCell.getY2() - mMovedCell.getY1() <= 0)
				{
					mMovedCell.setPosition(getGraphicObject().getX() + 15, getGraphicObject().getY() + 15, pntCenter.x, pntCenter.y);

				}else
				{
					mMovedCell.setPosition(getGraphicObject().getX() + 15, getGraphicObject().getY() + 15 + displacement, mMovedCell.getX2(), mMovedCell.getY2());
				}				
				break;
		}
	}
	
	/**
	 * Moves the zombie to the level's resurrection cell (cell coordinates times 30 give pixels)
	 * and resets its state. The old sprite is detached at once, since this step may attach it
	 * again. A last direction of STAY makes the first random choice UPPIT and holds off falling.
	 */
	public void resurrectionZombie()
	{
		// The resurrection point comes in cells and is turned into pixels below.
		Point pnt = mGameScene.getParametrLevel().getResurrection();
		
		// Получаем координаты по ячейкам
		int x = pnt.x*30;
		int y = pnt.y*30;

		setX(x);
		setY(y);

		getGraphicObject().detachSelf();

		// Вносим все значения по умолчанию

		mLastDirection = Direction.STAY;
		mNowDirection = Direction.LEFT;
		movementNext = true;
		
		pit = false;
		presenceGold = false;
		escapedPitList.clear();
		
		// Cancelled so the old pit timer cannot free a pit cell or clear pit after the zombie has
		// moved.
		counter.clear("zombiePit");
		
		pitCoordinatesNow.set(-1, -1);
		
		// Goes through the overridden setGraphicObject, so x and y come from this sprite;
		// mMovedCell is already attached and is not repositioned there.
		setGraphicObject(new AnimatedSprite(x, y, mActivity.getCreateResource().zombieRevival, mActivity.getVertexBufferObjectManager()));

		onAddedToWorld();
		
		// With start and end equal, every reach test in process passes on the next frame, so the
		// zombie takes a fresh decision and a new target from this cell.
		mMovedCell.setPosition(getX(), getY(), getX(), getY());
	}
	

	
	/**
	 * Searches for a 0 cell in the order right, left, above, below, below-right, above-left and
	 * returns the first one found, or null when none is 0. Neighbours are indexed directly, so the
	 * given cell must not lie on the map border.
	 */
	private Point getCellNearset(int pNowX, int pNowY)
	{
		Point point = null;
		
		if (mGameScene.getMapLevel()[pNowX + 1][pNowY] == 0)
		{
			point = new Point(pNowX + 1, pNowY);	
		}
		else if (mGameScene.getMapLevel()[pNowX - 1][pNowY] == 0)
		{
			point = new Point(pNowX - 1, pNowY);
		}
		else if (mGameScene.getMapLevel()[pNowX][pNowY - 1] == 0)
		{
			point = new Point(pNowX, pNowY - 1);
		}
		else if (mGameScene.getMapLevel()[pNowX][pNowY + 1] == 0)
		{
			point = new Point(pNowX, pNowY + 1);
		}
		else if (mGameScene.getMapLevel()[pNowX + 1][pNowY + 1] == 0)
		{
			point = new Point(pNowX + 1, pNowY + 1);
		}
		else if (mGameScene.getMapLevel()[pNowX - 1][pNowY - 1] == 0)
		{
			point = new Point(pNowX - 1, pNowY - 1);
		}

		return point;
	}

	public Point getPitCoordinatesNow()
	{
		// Returns the field itself, so changes a caller makes to the Point reach the pit check in
		// process.
		return pitCoordinatesNow;
	}

	public void setPitCoordinatesNow(Point pitCoordinatesNow)
	{
		this.pitCoordinatesNow = pitCoordinatesNow;
	}
}
