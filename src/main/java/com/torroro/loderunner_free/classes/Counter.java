/*
 * Each owner keeps its own list of timers. process adds the elapsed milliseconds to every timer
 * that is still present and fires those that reached their period, keeping the remainder so the
 * timing does not drift.
 */
package com.torroro.loderunner_free.classes;

import java.util.ArrayList;

/**
 * Named repeating timers: each calls its handler every time its period has passed, until it is
 * cleared. Time only moves in process.
 */
public class Counter {
	public interface ICounterHandler {
		public void doAction(String pName);
	}

	private static class Timer {
		private String mName;
		private int mPeriod;
		private int mElapsed;
		private ICounterHandler mHandler;
	}

	private ArrayList<Timer> mTimers = new ArrayList<Timer>();

	public void addCounter(String pName, int pMsecs, ICounterHandler pHandler) {
		// Adding under a name already in use replaces that timer, and its elapsed time starts
		// again at zero.
		clear(pName);
		Timer timer = new Timer();
		timer.mName = pName;
		timer.mPeriod = pMsecs;
		timer.mHandler = pHandler;
		mTimers.add(timer);
	}

	public boolean have(String pName) {
		for (Timer timer : mTimers) {
			if (timer.mName.equals(pName))
				return true;
		}
		return false;
	}

	public void clear(String pName) {
		// The walk goes backward so that a removal never shifts an index not yet visited.
		for (int i = mTimers.size() - 1; i >= 0; i--) {
			if (mTimers.get(i).mName.equals(pName))
				mTimers.remove(i);
		}
	}

	public void process(int pMsecs) {
		// A handler may clear timers, so the loop walks over a copy and skips the cleared ones.
		for (Timer timer : new ArrayList<Timer>(mTimers)) {
			if (!mTimers.contains(timer))
				continue;
			timer.mElapsed += pMsecs;
			// A timer fires at most once per call. With a period of 100 and pMsecs of 250 it fires
			// once and keeps 150, then fires again on the next call.
			if (timer.mElapsed >= timer.mPeriod) {
				timer.mElapsed -= timer.mPeriod;
				timer.mHandler.doAction(timer.mName);
			}
		}
	}
}
