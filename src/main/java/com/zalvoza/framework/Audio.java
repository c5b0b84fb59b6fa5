package com.zalvoza.framework;

/**
 * Makes music and sounds from files in the assets.
 */
public interface Audio {
	public Music newMusic(String filename);

	public Sound newSound(String filename);
}
