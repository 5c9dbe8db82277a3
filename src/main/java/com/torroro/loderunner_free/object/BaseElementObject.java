/*
 * Holds the shared state of a play-field object: its sprite, its integer grid coordinates, its
 * float scene position and a counter, each read and written through plain accessors. BrickBlock
 * overrides onAddedToWorld to build its sprite from the stored X and Y.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.classes.Counter;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * класс базовый для всех объектов на игровом поле
 * 
 */
public class BaseElementObject {
	private AnimatedSprite mGraphicObject;
	// logical coordinates object on play field
	private int logicalCoordinatesX;
	private int logicalCoordinatesY;
	private Counter mCounter;
	/**
	 * Scene-space position, separate from the logical grid coordinates; nothing here keeps the two
	 * in step.
	 */
	private float pX;
	private float pY;

	/**
	 * Adds no state, so an instance keeps the defaults: null sprite and counter, zero coordinates.
	 */
	public static class BaseIsNull extends BaseElementObject {

		public static BaseIsNull create() {
			return new BaseIsNull();
		}
	}

	public AnimatedSprite getGraphicObject() {
		return mGraphicObject;
	}

	public void setGraphicObject(AnimatedSprite pGraphicObject) {
		mGraphicObject = pGraphicObject;
	}

	public int getLogicalCoordinatesX() {
		return logicalCoordinatesX;
	}

	public void setLogicalCoordinatesX(int logicalCoordinatesX) {
		this.logicalCoordinatesX = logicalCoordinatesX;
	}

	public int getLogicalCoordinatesY() {
		return logicalCoordinatesY;
	}

	public void setLogicalCoordinatesY(int logicalCoordinatesY) {
		this.logicalCoordinatesY = logicalCoordinatesY;
	}

	/**
	 * Does nothing in the base class.
	 */
	public void onAddedToWorld() {

	}

	public float getX() {
		return pX;
	}

	public void setX(float pX) {
		this.pX = pX;
	}

	public float getY() {
		return pY;
	}

	public void setY(float pY) {
		this.pY = pY;
	}

	public Counter getCounter() {
		return mCounter;
	}

	public void setCounter(Counter pCounter) {
		mCounter = pCounter;
	}
}
