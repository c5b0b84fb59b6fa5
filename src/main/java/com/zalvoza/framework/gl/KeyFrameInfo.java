package com.zalvoza.framework.gl;

/**
 * Receives the index of the frame that Animation.getKeyFrame returned.
 */
public class KeyFrameInfo {
	public int index;
}
