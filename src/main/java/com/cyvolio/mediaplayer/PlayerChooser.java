package com.cyvolio.mediaplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the inner player for a path. Each alternative creates one; decide runs the first.
 */
public class PlayerChooser {
	private final String mPath;
	private final List<Runnable> mAlternatives = new ArrayList<Runnable>();

	public PlayerChooser(String path) {
		mPath = path;
	}

	public PlayerChooser addAlternative(Runnable alternative) {
		mAlternatives.add(alternative);
		return this;
	}

	public void decide() {
		LogOutput.log(MediaPlayerProxy.TAG, "choose player for " + mPath);
		if (!mAlternatives.isEmpty()) {
			mAlternatives.get(0).run();
		}
	}
}
