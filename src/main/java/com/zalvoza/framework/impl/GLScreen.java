/*
 * Screen base for GL drawing; its Game must be a GLGame, or the constructor's cast throws.
 */
package com.zalvoza.framework.impl;

import com.zalvoza.framework.Game;
import com.zalvoza.framework.Screen;

public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		this.glGame = (GLGame) game;
		this.glGraphics = glGame.getGLGraphics();
	}
}
