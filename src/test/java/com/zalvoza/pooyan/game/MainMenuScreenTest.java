/*
 * Starts the game at its main menu through Launcher and checks the menu's state field: 0 while the
 * intro slides in, 1 once the menu is active and 2 while the exit overlay is up. Taps are given in
 * world points and converted by Launcher, while the up and down control is driven with raw screen
 * touches.
 */
package com.zalvoza.pooyan.game;

import static com.zalvoza.pooyan.Peek.field;
import static com.zalvoza.pooyan.Peek.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvoza.framework.Music;
import com.zalvoza.framework.Screen;
import com.zalvoza.pooyan.Launcher;
import com.zalvoza.pooyan.entity.Elevator;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {
	// The last balloon starts at x 639 and passes x 74 after about 7.06 s, 442 frames of 16 ms.
	private static final int INTRO_FRAMES = 445;

	private static Launcher activeMenu() {
		Launcher game = new Launcher().start();
		game.frames(INTRO_FRAMES);
		return game;
	}

	/**
	 * The overlay is the content view's second child, after the GL view that Launcher finds at
	 * index 0.
	 */
	private static View overlay(Launcher game) {
		ViewGroup content = game.activity.findViewById(android.R.id.content);
		return content.getChildAt(1);
	}

	@Test
	public void introMovesInFromTheRightAndDropsItsTouches() {
		Launcher game = new Launcher().start();
		game.frames(1);
		Screen menu = game.screen();
		assertTrue(playing(field(menu, "menuMusic")));
		Lowering wolf = field(menu, "wolf");
		float start = wolf.position.x;
		// tap runs two frames of its own. With the one frame above and the ones below, 428 frames
		// pass before the first state check, short of the intro, and 448 before the second.
		game.tap(467, 70); // the play button, while the intro runs
		game.frames(INTRO_FRAMES - 20);
		assertTrue(wolf.position.x < start);
		assertEquals(0, (int) field(menu, "state"));
		game.frames(20);
		assertEquals(1, (int) field(menu, "state"));
		game.frames(2);
		// The dropped play tap leaves the menu on screen and the stage at 0.
		assertSame(menu, game.screen());
		assertEquals(0, game.activity.getProgress().getStage());
	}

	@Test
	public void upDownControlSteersTheWolfBetween100And135() {
		Launcher game = activeMenu();
		Lowering wolf = field(game.screen(), "wolf");
		Elevator player = field(game.screen(), "player");
		assertEquals(3, wolf.state);
		// touch takes screen pixels directly, unlike tap, and the press lasts until the matching
		// ACTION_UP.
		game.touch(MotionEvent.ACTION_DOWN, 48, 290); // bottom zone
		game.frames(1);
		// As these touches show, player state -1 is moving down, 1 is moving up and 0 is at rest.
		assertEquals(-1, player.state);
		// 80 frames, 1.28 s, are enough for the wolf to stop at its lower bound of 100.
		game.frames(80);
		assertEquals(100, wolf.position.y, 0);
		game.touch(MotionEvent.ACTION_UP, 48, 290);
		game.frames(1);
		assertEquals(0, player.state);
		game.touch(MotionEvent.ACTION_DOWN, 48, 190); // top zone
		game.frames(1);
		assertEquals(1, player.state);
		game.frames(20);
		// After 20 frames the wolf is between the bounds, and 60 more bring it to the upper bound
		// of 135.
		assertTrue(wolf.position.y > 100 && wolf.position.y < 135);
		game.frames(60);
		assertEquals(135, wolf.position.y, 0);
	}

	@Test
	public void playButtonStartsANewGameAtTheLevelOneIntro() {
		Launcher game = activeMenu();
		// The screen switches during tap's two frames, with no wait for anything else.
		game.tap(467, 70);
		assertTrue(game.screen() instanceof LevelScreen);
		Progress progress = game.activity.getProgress();
		assertEquals(3, progress.getStage());
		assertEquals(1, progress.getPhase());
		assertEquals(32, progress.getLives());
	}

	@Test
	public void exitButtonShowsTheOverlayUntilTheHelpButtonIsReleased() {
		Launcher game = activeMenu();
		Screen menu = game.screen();
		Music track = field(menu, "menuMusic");
		assertEquals(View.GONE, overlay(game).getVisibility());
		// The exit button pauses the menu track and puts the menu in state 2.
		game.tap(475, 200);
		assertEquals(View.VISIBLE, overlay(game).getVisibility());
		assertFalse(playing(track));
		assertEquals(2, (int) field(menu, "state"));
		game.tap(467, 70); // play is ignored while the overlay is up
		assertSame(menu, game.screen());
		// The help button sits at the middle of the 533-wide world. Its release hides the overlay
		// and returns the menu to state 1 with its track playing again.
		game.tap(266.5f, 160);
		assertEquals(View.GONE, overlay(game).getVisibility());
		assertEquals(1, (int) field(menu, "state"));
		assertTrue(playing(track));
	}
}
