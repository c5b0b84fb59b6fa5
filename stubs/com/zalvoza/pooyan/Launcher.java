package com.zalvoza.pooyan;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalvoza.framework.Screen;
import com.zalvoza.pooyan.game.Progress;

/**
 * Stand-in for the device and its GL thread: starts PooyanActivity under Robolectric, hands it a
 * surface, calls onDrawFrame once a frame with the GL10 stand-in while the main looper (and so the
 * game's clock) advances by the frame's time, and feeds touches to the GL view.
 *
 * mvn -q test -Dtest=Launcher -Dframes=N -Dtouches="FRAME,down|up,X,Y ..." (X, Y in screen pixels)
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	public static final int FRAME_MS = 16;
	public ActivityController<PooyanActivity> controller;
	public PooyanActivity activity;
	public final GL10 gl = GL10Stub.create();
	public int frame = 0;

	/** Builds and resumes the activity and gives it its first surface. */
	public Launcher start() {
		// Every track is reported as ten seconds long.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		controller = Robolectric.buildActivity(PooyanActivity.class).setup();
		activity = controller.get();
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, glView().getWidth(), glView().getHeight());
		return this;
	}

	public GLSurfaceView glView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (GLSurfaceView) content.getChildAt(0);
	}

	public Screen screen() {
		return activity.getCurrentScreen();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			activity.onDrawFrame(gl);
			frame++;
		}
	}

	/** Runs frames until the current screen is of the given class; false after limit frames. */
	public boolean framesUntil(Class<? extends Screen> screenClass, int limit) {
		for (int i = 0; i < limit && !screenClass.isInstance(screen()); i++)
			frames(1);
		return screenClass.isInstance(screen());
	}

	/** action is MotionEvent.ACTION_DOWN or ACTION_UP; x and y in screen pixels. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		glView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A press and release of the world point (x, y), one frame apart. */
	public void tap(float x, float y) {
		float screenX = x / 533 * glView().getWidth();
		float screenY = (1 - y / 320) * glView().getHeight();
		touch(MotionEvent.ACTION_DOWN, screenX, screenY);
		frames(1);
		touch(MotionEvent.ACTION_UP, screenX, screenY);
		frames(1);
	}

	@Test
	public void run() {
		int frames = Integer.getInteger("frames", 600);
		String[] touches = System.getProperty("touches", "").trim().split("\\s+");
		start();
		System.out.println("screen " + glView().getWidth() + " x " + glView().getHeight() + " pixels");
		String shown = "";
		while (frame < frames) {
			for (String touch : touches) {
				String[] part = touch.split(",");
				if (part.length == 4 && Integer.parseInt(part[0]) == frame)
					touch(part[1].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
							Float.parseFloat(part[2]), Float.parseFloat(part[3]));
			}
			frames(1);
			if (!screen().getClass().getSimpleName().equals(shown)) {
				shown = screen().getClass().getSimpleName();
				System.out.println("frame " + frame + ": " + shown);
			}
		}
		Progress progress = activity.getProgress();
		System.out.println("score " + progress.getScore() + ", stage " + progress.getStage() + ", lives "
				+ progress.getLives());
	}
}
