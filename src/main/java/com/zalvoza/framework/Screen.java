/*
 * Base of each screen: it keeps its Game, and subclasses supply the per-frame update and render
 * plus the lifecycle callbacks.
 */
package com.zalvoza.framework;

public abstract class Screen {
	public final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void render();

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
