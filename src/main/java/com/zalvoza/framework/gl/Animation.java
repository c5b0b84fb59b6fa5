/*
 * Picks which of a fixed list of frames to show for an elapsed time: the time is divided by one
 * frame's duration, then wrapped or clamped according to mode.
 */
package com.zalvoza.framework.gl;

/**
 * Mode 0 loops; mode 1 plays once and stays on the last frame.
 */
public class Animation {
	private final TextureRegion[] keyFrames;
	private final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, int mode) {
		return keyFrames[keyFrameIndex(stateTime, mode)];
	}

	public TextureRegion getKeyFrame(float stateTime, int mode, KeyFrameInfo info) {
		info.index = keyFrameIndex(stateTime, mode);
		return keyFrames[info.index];
	}

	private int keyFrameIndex(float stateTime, int mode) {
		// E.g. frameDuration 0.1, three frames, stateTime 0.45 gives frame 4; mode 0 returns 4 % 3
		// = 1, and any other mode returns min(2, 4) = 2.
		int frameNumber = (int) (stateTime / frameDuration);
		if (mode == 0)
			return frameNumber % keyFrames.length;
		return Math.min(keyFrames.length - 1, frameNumber);
	}
}
