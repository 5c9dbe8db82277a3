/*
 * The constructor does all the work. It parses the file into a grid of map codes indexed [x][y],
 * collects the start, zombie and resurrection cells into a ParametrLevel, and counts the gold. The
 * getters return the live arrays, which GameScene and the figures then change in place; the
 * element grid starts empty and is filled by GameScene.
 */
package com.torroro.loderunner_free.classes;

import android.content.Context;
import android.graphics.Point;

import com.torroro.loderunner_free.object.BaseElementObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a level file from assets/levels: the gold time on the first line, then 10 rows of 16
 * cells, one character each (see SYMBOLS). A, Z and R mark the player's, the zombies' and the
 * resurrection cells, which are empty.
 */
public class GenerateLevel {
	public static final int WIDTH = 16;
	public static final int HEIGHT = 10;
	private static final String SYMBOLS = ".#TX-HP$*";
	/**
	 * CODES[i] is the code of the character SYMBOLS.charAt(i). For example, '$' at index 7 gives
	 * 256, the code GameScene treats as gold, and '#' gives 2, the brick that can be dug.
	 */
	private static final int[] CODES = { 0, 2, 4, 8, 16, 32, 128, 256, 512 };

	private int[][] mMapLevel = new int[WIDTH][HEIGHT];
	private BaseElementObject[][] mMapElement = new BaseElementObject[WIDTH][HEIGHT];
	private ParametrLevel mParametrLevel = new ParametrLevel();
	private int mCountGold;

	public GenerateLevel(Context pContext, int pLevel) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(pContext
					.getAssets().open("levels/level" + pLevel + ".txt")));
			// The first line is trimmed and parsed; text that is not a number throws
			// NumberFormatException, which this catch does not handle.
			mParametrLevel.setTimeGold(Integer.parseInt(reader.readLine().trim()));
			for (int y = 0; y < HEIGHT; y++) {
				String line = reader.readLine();
				for (int x = 0; x < WIDTH; x++) {
					// Each of the 10 rows must have at least 16 characters, each being A, Z, R or
					// one of SYMBOLS; any other character gives indexOf -1, and the lookup then
					// throws.
					char symbol = line.charAt(x);
					if (symbol == 'A')
						mParametrLevel.getArchaeologist().set(x, y);
					else if (symbol == 'Z')
						mParametrLevel.getZombies().add(new Point(x, y));
					else if (symbol == 'R')
						mParametrLevel.getResurrection().set(x, y);
					else
						mMapLevel[x][y] = CODES[SYMBOLS.indexOf(symbol)];
					// This test runs after the cell is set, so only '$' cells are counted.
					if (mMapLevel[x][y] == 256)
						mCountGold++;
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("level " + pLevel, e);
		}
	}

	public int[][] getMapLevel() {
		return mMapLevel;
	}

	public BaseElementObject[][] getMapElement() {
		return mMapElement;
	}

	public ParametrLevel getParametrLevel() {
		return mParametrLevel;
	}

	public int getCountGold() {
		return mCountGold;
	}
}
