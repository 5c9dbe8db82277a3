/*
 * The holder GameScene's level reader fills while it parses. The Point and list objects are never
 * replaced, because there are no setters for them: the reader fills them in place through the
 * getters.
 */
package com.torroro.loderunner_free.classes;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * параметры уровня из его файла: клетки старта и воскрешения, время на золото
 */
public class ParametrLevel {
	private Point resurrection = new Point();
	private Point archaeologist = new Point();
	private ArrayList<Point> zombies = new ArrayList<Point>();
	private int timeGold;

	public Point getResurrection() {
		return resurrection;
	}

	public Point getArchaeologist() {
		return archaeologist;
	}

	public ArrayList<Point> getZombies() {
		return zombies;
	}

	public int getTimeGold() {
		return timeGold;
	}

	public void setTimeGold(int timeGold) {
		this.timeGold = timeGold;
	}
}
