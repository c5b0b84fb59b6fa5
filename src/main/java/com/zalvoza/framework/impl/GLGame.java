/*
 * Activity that hosts the game: onCreate builds a GLSurfaceView with this as renderer and the
 * InputHandler as touch listener, lays a half-transparent black view over it, and creates the
 * graphics, file and audio services. The GL thread then drives the current screen:
 * onSurfaceCreated creates it the first time and resumes it, and onDrawFrame passes it the seconds
 * since the last frame and renders it. Screen changes, frames and the activity's pause and resume
 * all lock this object, so a screen is never swapped in the middle of a frame.
 */
package com.zalvoza.framework.impl;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.zalvoza.framework.Audio;
import com.zalvoza.framework.FileIO;
import com.zalvoza.framework.Game;
import com.zalvoza.framework.Screen;
import com.zalvoza.framework.gl.InputHandler;
import com.zalvoza.pooyan.game.Progress;

/**
 * An activity that renders its current screen on a GLSurfaceView, with a view laid over it that
 * setOverlayVisibility shows and hides.
 */
public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
	private GLSurfaceView glView;
	private View overlay;
	private GLGraphics glGraphics;
	private InputHandler input;
	private FileIO fileIO;
	private Audio audio;
	private final Progress progress = new Progress();
	private Screen screen;
	private long lastFrameTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		// setRenderer starts the GL thread that calls onSurfaceCreated and onDrawFrame.
		glView.setRenderer(this);
		input = new InputHandler();
		glView.setOnTouchListener(input);
		setContentView(glView);
		overlay = new View(this);
		overlay.setBackgroundColor(0x80000000);
		overlay.setVisibility(View.GONE);
		addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		glGraphics = new GLGraphics(glView);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(getAssets());
	}

	public abstract Screen createStartScreen();

	/**
	 * The first surface creates the start screen; every surface resumes the current one.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The new GL instance is stored before any screen code runs, so its GL calls go through
		// the current context.
		glGraphics.setGL(gl);
		synchronized (this) {
			if (screen == null)
				screen = createStartScreen();
			screen.resume();
		}
		// Restarts the frame clock so the first frame's delta leaves out the time spent loading.
		lastFrameTime = SystemClock.elapsedRealtimeNanos();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.elapsedRealtimeNanos();
		// Nanoseconds to seconds: 16,666,667 ns gives about 0.0167 s.
		float deltaTime = (now - lastFrameTime) / 1000000000f;
		lastFrameTime = now;
		synchronized (this) {
			screen.update(deltaTime);
			screen.render();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		synchronized (this) {
			// Null until the first surface; onSurfaceCreated resumes the first screen then.
			if (screen != null)
				screen.resume();
		}
	}

	@Override
	protected void onPause() {
		synchronized (this) {
			if (screen != null) {
				screen.pause();
				// Only a finishing activity disposes its screen; a merely paused one keeps it for
				// onResume.
				if (isFinishing())
					screen.dispose();
			}
		}
		glView.onPause();
		super.onPause();
	}

	@Override
	public InputHandler getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public Progress getProgress() {
		return progress;
	}

	@Override
	public void setOverlayVisibility(int visibility) {
		// The overlay is a view, so the change is posted to the UI thread whichever thread calls
		// this.
		runOnUiThread(() -> overlay.setVisibility(visibility));
	}

	@Override
	public synchronized void setScreen(Screen screen) {
		// Needs a current screen: with none set, this.screen.pause() throws, so the first screen
		// comes from createStartScreen instead.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
	}

	public synchronized Screen getCurrentScreen() {
		return screen;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}
}
