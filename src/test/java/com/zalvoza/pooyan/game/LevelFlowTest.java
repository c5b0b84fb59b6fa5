/*
 * Drives a whole game through Launcher, 16 ms per frame, and checks how the phases hand over.
 * introOf builds a phase's intro screen directly, skipping the menu, and levelOf runs that intro
 * until GameScreen2 takes over. A level is ended by setting lives to 0, and a game over comes from
 * spending the stages with loseStage. The tests then follow the state field of the GameScreen held
 * in the screen's world field, and which tracks are playing.
 */
package com.zalvoza.pooyan.game;

import static com.zalvoza.pooyan.Peek.field;
import static com.zalvoza.pooyan.Peek.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zalvoza.framework.Music;
import com.zalvoza.framework.Screen;
import com.zalvoza.pooyan.Launcher;
import com.zalvoza.pooyan.entity.Arrow;

@RunWith(RobolectricTestRunner.class)
public class LevelFlowTest {

	/** A new game, as the play button starts it, moved on to the given phase's intro. */
	static Launcher introOf(int phase) {
		Launcher game = new Launcher().start();
		Progress progress = game.activity.getProgress();
		// resetStage then begin match what the menu test sees the play button do: stage 3, phase 1
		// and 32 lives, which setLives sets again here.
		progress.resetStage();
		progress.begin();
		progress.setLives(32);
		// nextPhase runs phase - 1 times, so phase 2 calls it once and phase 1 not at all.
		for (int i = 1; i < phase; i++)
			progress.nextPhase();
		game.activity.setScreen(new LevelScreen(game.activity));
		return game;
	}

	/** The game screen of the given phase, its intro run through. */
	static Launcher levelOf(int phase) {
		Launcher game = introOf(phase);
		// 1500 frames is 24 s of game clock. The extra frame lets the new screen run once, as the
		// tests below also wait a frame before checking its tracks.
		assertTrue(game.framesUntil(GameScreen2.class, 1500));
		game.frames(1);
		return game;
	}

	static GameScreen world(Launcher game) {
		return field(game.screen(), "world");
	}

	@Test
	public void levelOneIntroRunsItsSequenceThenStartsTheLevelWithItsTrack() {
		Launcher game = introOf(1);
		LevelScreen intro = (LevelScreen) game.screen();
		// One frame must run before the intro's music counts as playing.
		game.frames(1);
		assertTrue(playing(field(intro, "music")));
		assertEquals(-2, intro.wolf.state);
		while (intro.leftElevator.state != 0)
			game.frames(1);
		assertEquals(-1, intro.wolf.state); // sets off when the gondolas turn back
		assertEquals(-2, intro.arrow.state);
		while (intro.wolf.state != 2)
			game.frames(1);
		assertEquals(-1, intro.arrow.state); // released when the wolf reaches the left gondola
		assertTrue(intro.wolf.position.x >= intro.leftElevator.position.x);
		assertTrue(game.framesUntil(GameScreen2.class, 1000));
		// By the switch to GameScreen2, the intro's arrow has moved left of x 74.
		assertTrue(intro.arrow.position.x < 74);
		game.frames(1);
		assertTrue(playing(field(game.screen(), "bgMusic")));
		// Level one's screen has no end track, unlike level two's.
		assertNull(field(game.screen(), "endMusic"));
	}

	@Test
	public void levelTwoIntroRunsItsRowThenStartsTheLevelWithItsTrack() {
		Launcher game = introOf(2);
		LevelScreen intro = (LevelScreen) game.screen();
		// The phase 2 intro has no right gondola, and its second arrow, left gondola and arrow
		// stand in a row 80 apart, at x 539, 619 and 699.
		assertNull(intro.rightElevator);
		Arrow second = field(intro, "secondArrow");
		assertEquals(539, second.position.x, 0);
		assertEquals(619, intro.leftElevator.position.x, 0);
		assertEquals(699, intro.arrow.position.x, 0);
		game.frames(1);
		assertTrue(playing(field(intro, "music")));
		assertTrue(game.framesUntil(GameScreen2.class, 1500));
		game.frames(1);
		assertTrue(playing(field(game.screen(), "bgMusic")));
		assertNotNull(field(game.screen(), "endMusic"));
	}

	@Test
	public void levelOneCompleteGoesOnToTheLevelTwoIntro() {
		Launcher game = levelOf(1);
		// Zero lives is read as the level being cleared, as the next assertions show. Two frames
		// let the world notice and the screen switch.
		world(game).progress.setLives(0);
		game.frames(2);
		assertTrue(game.screen() instanceof LevelScreen);
		assertEquals(2, game.activity.getProgress().getPhase());
	}

	@Test
	public void levelTwoCompletePlaysTheEndAnimationThenLevelThreeInTheSameScreen() {
		Launcher game = levelOf(2);
		Screen level = game.screen();
		GameScreen world = world(game);
		world.progress.setLives(0);
		game.frames(2);
		// State 1 is the end animation: endMusic plays and bgMusic stops while it runs.
		assertEquals(1, world.state);
		Music end = field(level, "endMusic");
		assertTrue(playing(end));
		assertFalse(playing(field(level, "bgMusic")));
		// Waits for state 0 but gives up after 1000 frames, 16 s, so a stuck animation fails the
		// assertions below instead of looping forever.
		int frames = 0;
		while (world.state != 0 && frames++ < 1000)
			game.frames(1);
		assertTrue(world.formation.finished);
		assertEquals(3, game.activity.getProgress().getPhase());
		// Phase 3 starts on 16 lives, half the 32 that a new game gets.
		assertEquals(16, world.progress.getLives());
		game.frames(1);
		// Phase three reuses the same screen object, so only its tracks change.
		assertSame(level, game.screen());
		assertFalse(playing(end));
		assertTrue(playing(field(level, "bgMusic")));
	}

	@Test
	public void levelThreeCompleteReturnsToTheMainMenu() {
		Launcher game = levelOf(2);
		GameScreen world = world(game);
		// nextPhase moves straight from phase 2 to 3 without the end animation, so the zero lives
		// that follow end the last level.
		world.progress.nextPhase();
		world.progress.setLives(0);
		game.frames(2);
		assertTrue(game.screen() instanceof MainMenuScreen);
	}

	@Test
	public void gameOverShowsTheRetryBannerPlaysItsTrackOnceThenTheMenu() {
		Launcher game = levelOf(1);
		Screen level = game.screen();
		GameScreen world = world(game);
		// Three loseStage calls use up the three stages a new game starts with.
		for (int i = 0; i < 3; i++)
			world.progress.loseStage();
		game.frames(2);
		assertEquals(2, world.state);
		Music over = field(level, "gameOverMusic");
		assertTrue(playing(over));
		assertFalse(playing(field(level, "bgMusic")));
		// 600 frames is 9.6 s, just short of the 10 s every track is reported to last, so the
		// screen stays. The next 60 frames, 0.96 s, pass the end of the track and reach the menu.
		game.frames(600); // the track is ten seconds long
		assertSame(level, game.screen());
		assertTrue(game.framesUntil(MainMenuScreen.class, 60));
	}
}
