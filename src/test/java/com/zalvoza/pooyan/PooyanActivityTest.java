/*
 * Robolectric tests of the activity as a whole, driven through Launcher: loading of textures and
 * sounds at start, reloading on a new GL surface, reading high scores from app storage, and music
 * following the activity's pause and resume. Private state is read through Peek, and assets
 * through the public static fields of Assets.
 */
package com.zalvoza.pooyan;

import static com.zalvoza.pooyan.Peek.field;
import static com.zalvoza.pooyan.Peek.playing;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.zalvoza.framework.Music;
import com.zalvoza.framework.Sound;
import com.zalvoza.framework.gl.Texture;
import com.zalvoza.pooyan.game.Assets;
import com.zalvoza.pooyan.game.GameScreen2;
import com.zalvoza.pooyan.game.HighScores;
import com.zalvoza.pooyan.game.MainMenuScreen;

@RunWith(RobolectricTestRunner.class)
public class PooyanActivityTest {

	@Test
	public void firstSurfaceShowsTheMainMenuWithEveryTextureAndSound() throws Exception {
		// Every Texture and Sound field is cleared first, so the checks below see only what this
		// start loaded, not what an earlier test left behind.
		for (Field f : Assets.class.getFields())
			if (f.getType() == Texture.class || f.getType() == Sound.class)
				f.set(null, null);
		Launcher game = new Launcher().start();
		game.frames(2);
		assertTrue(game.screen() instanceof MainMenuScreen);
		int textures = 0, sounds = 0;
		for (Field f : Assets.class.getFields()) {
			if (f.getType() == Texture.class) {
				// Each texture asset is expected to be 512 pixels wide.
				assertEquals(512, ((Texture) f.get(null)).width);
				textures++;
			} else if (f.getType() == Sound.class) {
				assertNotNull(f.getName(), f.get(null));
				sounds++;
			}
		}
		assertEquals(6, textures);
		assertEquals(10, sounds);
	}

	@Test
	public void aNewSurfaceReloadsTheSixTexturesAndKeepsTheSounds() {
		Launcher game = new Launcher().start();
		Sound fire = Assets.fireSound;
		Texture items = Assets.itemsTexture;
		AtomicInteger uploads = new AtomicInteger();
		// A proxy GL10 that only counts glGenTextures calls; Texture.reload generates one id per
		// call, so six calls mean six textures were reloaded.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures"))
						uploads.incrementAndGet();
					return null;
				});
		game.activity.onSurfaceCreated(gl, null);
		assertEquals(6, uploads.get());
		// The same objects survive the new surface: textures are reloaded in place and sounds are
		// not loaded again.
		assertSame(fire, Assets.fireSound);
		assertSame(items, Assets.itemsTexture);
		assertTrue(game.screen() instanceof MainMenuScreen);
	}

	@Test
	public void highScoresAreReadFromStorageAndKeepTheirDefaultsWhenAbsentOrMalformed() throws Exception {
		new Launcher().start();
		// With no file in storage the default scores stay.
		assertArrayEquals(new int[] { 100, 80, 60, 40, 20 }, field(new HighScores(), "highScores"));
		Context context = RuntimeEnvironment.getApplication();
		// The file holds a true or false line, then five scores, one per line.
		try (OutputStream out = context.openFileOutput(".jumperelit", Context.MODE_PRIVATE)) {
			out.write("false\n500\n400\n300\n200\n100\n".getBytes());
		}
		new Launcher().start();
		assertArrayEquals(new int[] { 500, 400, 300, 200, 100 }, field(new HighScores(), "highScores"));
		assertFalse(field(new HighScores(), "soundEnabled"));
		try (OutputStream out = context.openFileOutput(".jumperelit", Context.MODE_PRIVATE)) {
			// A malformed file: 700 is read, and the remaining entries keep their earlier values,
			// here 400 down to 100 from the previous file.
			out.write("true\n700\nlost\n".getBytes());
		}
		new Launcher().start();
		assertArrayEquals(new int[] { 700, 400, 300, 200, 100 }, field(new HighScores(), "highScores"));
	}

	@Test
	public void pauseAndResumeOfTheActivityReachTheScreensMusic() {
		Launcher game = new Launcher().start();
		game.activity.getProgress().resetStage();
		game.activity.getProgress().begin();
		game.activity.setScreen(new GameScreen2(game.activity));
		game.frames(2);
		Music track = field(game.screen(), "bgMusic");
		assertTrue(playing(track));
		// Pausing the activity through the controller must stop the track, and resuming must start
		// it again.
		game.controller.pause();
		assertFalse(playing(track));
		game.controller.resume();
		assertTrue(playing(track));
	}
}
