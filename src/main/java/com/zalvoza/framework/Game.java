package com.zalvoza.framework;

import com.zalvoza.framework.gl.InputHandler;
import com.zalvoza.pooyan.game.Progress;

/**
 * What a screen may ask of the running game.
 */
public interface Game {
	public InputHandler getInput();

	public FileIO getFileIO();

	public Audio getAudio();

	/**
	 * Pauses and disposes the current screen, then resumes the new one.
	 */
	public void setScreen(Screen screen);

	/**
	 * The one Progress of this game, shared by every screen.
	 */
	public Progress getProgress();

	/**
	 * Shows (View.VISIBLE, 0) or hides (View.GONE, 8) the view laid over the game.
	 */
	public void setOverlayVisibility(int visibility);
}
