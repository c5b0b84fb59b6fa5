package com.zalvoza.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import com.zalvoza.framework.impl.GLGraphics;
import com.zalvoza.framework.math.Vector2;

/**
 * Shows the whole 533 x 320 world, origin at the lower left, stretched over the view.
 */
public class Camera2D {
	public static final float FRUSTUM_WIDTH = 533;
	public static final float FRUSTUM_HEIGHT = 320;
	private final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics) {
		this.glGraphics = glGraphics;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, FRUSTUM_WIDTH, 0, FRUSTUM_HEIGHT, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns screen pixels (y down) into world units (y up), in place.
	 */
	public void touchToWorld(Vector2 touch) {
		touch.x = touch.x / glGraphics.getWidth() * FRUSTUM_WIDTH;
		touch.y = (1 - touch.y / glGraphics.getHeight()) * FRUSTUM_HEIGHT;
	}
}
