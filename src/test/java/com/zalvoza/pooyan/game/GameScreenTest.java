/*
 * Robolectric tests of the play screen through the live activity: each test opens a level, reaches
 * into the world's fields (wolves, arrows, balloons, climber, progress and more), and runs real
 * frames until a condition holds. The helpers build that setup: level starts a fresh game at a
 * phase, world fetches the screen's world, wolf and arrow add entities directly, quiet holds off
 * the world's own spawning, and frames steps until a condition holds or fails. Sounds in Assets
 * are replaced by lambdas that count their plays.
 */
package com.zalvoza.pooyan.game;

import static com.zalvoza.pooyan.Peek.field;
import static com.zalvoza.pooyan.Peek.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvoza.framework.gl.SpriteBatcher;
import com.zalvoza.framework.gl.TextureRegion;
import com.zalvoza.pooyan.Launcher;
import com.zalvoza.pooyan.entity.Balloon;
import com.zalvoza.pooyan.entity.Hunter;
import com.zalvoza.pooyan.entity.Sprite;
import com.zalvoza.pooyan.entity.Wolf;
import com.zalvoza.pooyan.factory.HunterPool;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	// screen pixels of the controls on the 470 x 320 screen
	static final int UP_X = 48, UP_Y = 190, DOWN_Y = 290;

	/** A new game's level of the given phase, its intro skipped. */
	static Launcher level(int phase) {
		// Resets and begins the progress, then calls nextPhase phase - 1 times, so phase 3 calls
		// it twice, before swapping in a new GameScreen2.
		Launcher game = new Launcher().start();
		Progress progress = game.activity.getProgress();
		progress.resetStage();
		progress.begin();
		for (int i = 1; i < phase; i++)
			progress.nextPhase();
		game.activity.setScreen(new GameScreen2(game.activity));
		return game;
	}

	static GameScreen world(Launcher game) {
		return field(game.screen(), "world");
	}

	/** A wolf from the world's pool, as the world spawns one in its phase, placed at (x, y). */
	static Wolf wolf(GameScreen world, float x, float y, int state) {
		int phase = world.progress.getPhase();
		// The third argument is -1 only in phase 1, the fourth 3 only in phase 2.
		Wolf w = world.pool.obtain(world.dropCount, world.tick, phase == 1 ? -1 : 1, phase == 2 ? 3 : 1, phase);
		w.position.set(x, y);
		w.setState(state);
		// A wolf given state 2 gets y velocity 33 and balloon state 4; any other state gets zero
		// velocity and balloon state 2.
		w.velocity.set(0, state == 2 ? 33 : 0);
		w.balloon.setState(state == 2 ? 4 : 2);
		world.wolves.add(w);
		return w;
	}

	/** Keeps the world's own spawns out of a test: a wolf parked at the edge, and no luck. */
	static void quiet(GameScreen world) {
		world.random = new Random() {
			@Override
			public float nextFloat() {
				return 0;
			}
		};
		wolf(world, 40, 292, 9);
	}

	/** An arrow, as the fire button makes one, at (x, y). */
	static Hunter arrow(GameScreen world, float x, float y) {
		Hunter h = HunterPool.obtain(x, y);
		world.arrows.add(h);
		return h;
	}

	static void frames(Launcher game, int limit, java.util.function.BooleanSupplier until) {
		// Steps one frame at a time up to limit, stopping once until holds; the assertion fails if
		// limit frames were not enough.
		for (int i = 0; i < limit && !until.getAsBoolean(); i++)
			game.frames(1);
		assertTrue(until.getAsBoolean());
	}

	@Test
	public void upDownControlMovesTheGondolaBetween80And230AndTheMotherFollows() {
		Launcher game = level(1);
		GameScreen world = world(game);
		quiet(world);
		// Holding the lower control must drive the gondola down.
		game.touch(MotionEvent.ACTION_DOWN, UP_X, DOWN_Y);
		game.frames(30);
		assertEquals(-1, world.elevator.state);
		// The expected 148 is 220 - 150 * 0.48, i.e. 72 units down over these 30 frames, within
		// half a unit.
		assertEquals(220 - 150 * 0.48f, world.climber.position.y, 0.5f);
		game.touch(MotionEvent.ACTION_UP, UP_X, DOWN_Y);
		game.frames(2);
		// Two frames after release for the stop to take hold, then ten more with no movement.
		float stopped = world.climber.position.y;
		game.frames(10);
		assertEquals(stopped, world.climber.position.y, 0);
		// The mother stays 4 above the gondola, and the tether runs from her up to 266, centred 5
		// above her plus half its length: a mother at 152 gives length 114 and centre 152 + 5 + 57
		// = 214.
		assertEquals(stopped + 4, world.motherPig.position.y, 0);
		assertEquals(266 - world.motherPig.position.y, world.tether.length, 0);
		assertEquals(world.motherPig.position.y + 5 + world.tether.length / 2, world.tether.position.y, 0.01f);
		game.touch(MotionEvent.ACTION_DOWN, UP_X, DOWN_Y);
		game.frames(80);
		// Held long enough, the gondola stops at 80 going down and at 230 going up.
		assertEquals(80, world.climber.position.y, 0);
		game.touch(MotionEvent.ACTION_UP, UP_X, DOWN_Y);
		game.touch(MotionEvent.ACTION_DOWN, UP_X, UP_Y);
		game.frames(80);
		assertEquals(230, world.climber.position.y, 0);
	}

	@Test
	public void fireShootsAtMostTwoArrowsEightApartThatFlyLeftAndAreRecycled() {
		Launcher game = level(1);
		GameScreen world = world(game);
		int[] fired = { 0 };
		// Counts each fire sound instead of playing it.
		Assets.fireSound = () -> fired[0]++;
		game.tap(467, 70);
		game.tap(467, 70); // the first arrow is under 8 units away yet
		assertEquals(1, world.arrows.size());
		Hunter first = (Hunter) world.arrows.get(0);
		// An arrow starts 4 below the gondola and is already left of 408.
		assertEquals(world.climber.position.y - 4, first.position.y, 0);
		assertTrue(first.position.x < 408);
		game.tap(467, 70);
		game.tap(467, 70);
		// Four taps made two arrows and two sounds, so a refused tap plays nothing.
		assertEquals(2, world.arrows.size());
		assertEquals(2, fired[0]);
		Hunter second = (Hunter) world.arrows.get(1);
		assertTrue(second.position.x - first.position.x >= 8);
		game.frames(90);
		// 90 frames carry the arrows past x 74, where they leave the list.
		assertTrue(world.arrows.isEmpty());
		assertTrue(first.position.x < 74);
	}

	@Test
	public void wolvesWalkInflateAndFloatDownAndAnArrowPopsThemForALife() {
		Launcher game = level(1);
		GameScreen world = world(game);
		int[] pops = { 0 };
		Assets.balloonExplodeSound = () -> pops[0]++;
		game.frames(1);
		// The first frame spawns a wolf in state 0.
		Wolf w = (Wolf) world.wolves.get(0);
		assertEquals(0, w.state);
		frames(game, 600, () -> w.state == 2);
		assertEquals(4, w.balloon.state);
		float y = w.position.y;
		// Five frames later its y has dropped.
		game.frames(5);
		assertTrue(w.position.y < y);
		// On the fourth floor, its balloon at the height the gondola's arrows fly. A ball that the
		// wolf may throw meets the arrow first and cancels it: then the next arrow.
		int score = 0;
		// At most five shots; each one first puts the wolf back at (305, 200) on level 4, then
		// waits up to 40 frames for the pop or for the arrow to go.
		for (int shot = 0; shot < 5 && w.balloon.state != 3; shot++) {
			w.position.set(305, 200);
			w.level = 4;
			// Score before the shot that pops, for the comparison below.
			score = world.progress.getScore();
			game.tap(467, 70);
			for (int i = 0; i < 40 && w.balloon.state != 3 && !world.arrows.isEmpty(); i++)
				game.frames(1);
		}
		assertEquals(3, w.balloon.state);
		assertEquals(3, w.state);
		assertEquals(1, pops[0]);
		boolean popup = false;
		for (Sprite p : (List<Sprite>) world.scorePopups)
			popup |= p.kind == 200 && p.startX == w.balloon.position.x + 10;
		assertTrue(popup);
		assertTrue(world.progress.getScore() >= score + 200);
		game.frames(1);
		assertTrue(world.arrows.isEmpty()); // the arrow is used up
		// Waits until lives reach 31; by then the wolf is in state 6 at y 30, and one more frame
		// removes it.
		frames(game, 200, () -> world.progress.getLives() == 31);
		assertEquals(6, w.state);
		assertEquals(30, w.position.y, 0);
		game.frames(1);
		assertFalse(world.wolves.contains(w));
		assertEquals(31, world.progress.getLives()); // one life a wolf
	}

	@Test
	public void landedWolvesClimbToAFreeRowAndABiteAtTheGondolasHeightCostsAStage() {
		Launcher game = level(1);
		GameScreen world = world(game);
		quiet(world);
		// A wolf in state 7 at (430, 30), moving right at 60.
		Wolf w = wolf(world, 430, 30, 7);
		w.velocity.x = 60;
		game.touch(MotionEvent.ACTION_DOWN, UP_X, DOWN_Y);
		// It must join pigs in row 1 and settle at y 71 in state 9, while the gondola, held down,
		// sits at 80.
		frames(game, 20, () -> world.pigs.contains(w));
		assertEquals(1, w.row);
		frames(game, 100, () -> w.state == 9);
		assertEquals(71, w.position.y, 0);
		assertEquals(80, world.climber.position.y, 0);
		// Waits for climber phase 2, then for stage 2; ten further frames must not change the
		// stage again.
		frames(game, 170, () -> world.climber.phase == 2);
		frames(game, 100, () -> world.progress.getStage() == 2);
		game.frames(10);
		assertEquals(2, world.progress.getStage()); // one stage a knock
		// The stage change clears pigs and puts the climber back in phase 1.
		assertTrue(world.pigs.isEmpty());
		assertEquals(1, world.climber.phase);
	}

	@Test
	public void aThrownBallKnocksTheMotherDownAndAnArrowCancelsOne() {
		Launcher game = level(1);
		GameScreen world = world(game);
		Wolf thrower = wolf(world, 200, 150, 9);
		thrower.bullet.state = 1;
		// A ball in state 1 placed 10 left of and 10 above the gondola hits within one frame:
		// climber phase 2, ball state back to 0.
		thrower.bullet.setPosition(world.climber.position.x - 10, world.climber.position.y + 10);
		game.frames(1);
		assertEquals(2, world.climber.phase);
		assertEquals(0, thrower.bullet.state);

		// A fresh level for the second case, since the first one's climber has changed phase.
		game = level(1);
		GameScreen next = world(game);
		Wolf other = wolf(next, 200, 150, 9);
		other.bullet.state = 1;
		// The ball at (300, 216) is in the shot's path; state 3 and 100 points are expected, and
		// the climber's phase stays below 2.
		other.bullet.setPosition(300, 216);
		game.tap(467, 70);
		frames(game, 40, () -> other.bullet.state != 1);
		assertEquals(3, other.bullet.state);
		assertEquals(100, next.progress.getScore());
		assertTrue(next.climber.phase < 2);
	}

	@Test
	public void meatPickedUpAtTheTopRollsDownAndKnocksAFallingWolfOut() {
		Launcher game = level(1);
		GameScreen world = world(game);
		int[] eaten = { 0 }, knocked = { 0 };
		Assets.eatBoneSound = () -> eaten[0]++;
		Assets.boneHitWolfSound = () -> knocked[0]++;
		quiet(world);
		// below the gondola's reach, on the rock's way down the slopes
		Wolf w = wolf(world, 160, 195, 9);
		// Holding up takes the gondola to its top of 230, where the rock reaches state 1 with one
		// eat sound and 200 points.
		game.touch(MotionEvent.ACTION_DOWN, UP_X, UP_Y);
		frames(game, 20, () -> world.rock.state == 1);
		assertEquals(230, world.climber.position.y, 0);
		assertEquals(1, eaten[0]);
		assertEquals(200, world.progress.getScore());
		game.touch(MotionEvent.ACTION_UP, UP_X, UP_Y);
		// The wolf gets state 2 and y velocity 33; the next tap sends the rock (state 2) instead
		// of adding an arrow.
		w.setState(2);
		w.velocity.y = 33;
		game.tap(467, 70);
		assertEquals(2, world.rock.state);
		assertTrue(world.arrows.isEmpty());
		frames(game, 150, () -> w.state == 3);
		assertEquals(5, w.balloon.state);
		assertEquals(1, knocked[0]);
		// Knocking the wolf out adds 400, to 600.
		assertEquals(600, world.progress.getScore());
		frames(game, 200, () -> world.rock.state == 3);
		frames(game, 200, () -> world.rock.state == 0);
		// The rock then goes through state 3 and back to 0 at y 250.
		assertEquals(250, world.rock.position.y, 0);
	}

	@Test
	public void theRopeWolfIsReleasedNearTheEndAndTakesFourHits() {
		Launcher game = level(2);
		GameScreen world = world(game);
		// Phase 2's world holds its own wolf, in state 11 after the first frame.
		Wolf rope = world.wolf;
		game.frames(1);
		assertEquals(11, rope.state);
		// With lives set to 1, world state 1 and zero lives are expected once the rope wolf is
		// done.
		world.progress.setLives(1);
		frames(game, 200, () -> rope.state != 11);
		world.wolves.clear(); // no wolf spawns while the rope wolf is out
		frames(game, 400, () -> rope.state == 2);
		for (int hit = 1; hit <= 4; hit++) {
			// Each arrow, 7 right of the balloon's centre, takes one pop: 3, 2, 1, 0.
			arrow(world, rope.balloon.position.x + 7, rope.balloon.position.y);
			game.frames(2);
			assertEquals(4 - hit, rope.balloon.pops);
		}
		assertEquals(3, rope.balloon.state);
		frames(game, 300, () -> world.state == 1);
		assertEquals(0, world.progress.getLives());
	}

	@Test
	public void floatingBalloonsRiseAndBurstAtTheTopAndArrowsBurstThemForPoints() {
		Launcher game = level(2);
		GameScreen world = world(game);
		game.frames(1);
		Balloon b = (Balloon) world.balloons.get(0);
		frames(game, 100, () -> b.state == 5);
		float y = b.position.y;
		game.frames(10);
		assertTrue(b.position.y > y);
		// Moved to y 300, it must burst at 305 within 30 frames.
		b.position.y = 300;
		frames(game, 30, () -> b.state == 3);
		assertEquals(305, b.position.y, 0);
		frames(game, 100, () -> !world.balloons.contains(b));
		game.frames(1); // an empty sky gets a balloon at once

		Balloon next = (Balloon) world.balloons.get(0);
		frames(game, 100, () -> next.state == 5);
		// An arrow 5 right of a balloon in state 5 bursts it within a frame for 100 points.
		arrow(world, next.position.x + 5, next.position.y);
		game.frames(1);
		assertEquals(3, next.state);
		assertEquals(100, world.progress.getScore());
	}

	@Test
	public void levelThreeWolvesWalkBackAtTheTopAndCostALifeAtX74() {
		Launcher game = level(3);
		GameScreen world = world(game);
		// message.size starts at 23 and is 0 once the wolf has passed x 74.
		assertEquals(23, world.message.size);
		Wolf w = wolf(world, 150, 290, 2);
		// Lives drop to 16 when the wolf reaches state 15, and to 15 once it is past x 74 in state
		// 11.
		frames(game, 10, () -> w.state == 15);
		assertEquals(16, world.progress.getLives());
		frames(game, 120, () -> w.state == 11);
		assertTrue(w.position.x < 74);
		assertEquals(15, world.progress.getLives());
		assertEquals(0, world.message.size);
	}

	@Test
	public void arrowsPopOnlyOnTheWolfsFloorAndAWolfsBodyDeflectsThem() {
		Launcher game = level(1);
		GameScreen world = world(game);
		quiet(world);
		Wolf w = wolf(world, 300, 150, 2);
		w.level = 1;
		arrow(world, 340, 168); // at the balloon's height, on floors 4 and 3
		game.frames(20);
		// After 20 frames the balloon shows one pop and is still in state 4.
		assertEquals(1, w.balloon.pops);
		assertEquals(4, w.balloon.state);

		Wolf low = wolf(world, 320, 150, 2);
		low.level = 4;
		// Hit 18 right of and 10 below the level 4 wolf's centre, the arrow turns to direction 1
		// and the balloon keeps its single pop.
		Hunter h = arrow(world, low.position.x + 18, low.position.y - 10);
		game.frames(1);
		assertEquals(1, h.direction);
		assertEquals(1, low.balloon.pops);
	}

	/**
	 * nextFloat always 0.99, near the top of its range from 0 up to 1, the opposite of quiet's 0.
	 */
	private static final Random lucky = new Random() {
		@Override
		public float nextFloat() {
			return 0.99f;
		}
	};

	@Test
	public void wolvesAndBalloonsSpawnWhileFewerAreOutThanLivesAndAtMostFive() {
		Launcher game = level(1);
		GameScreen world = world(game);
		world.random = lucky;
		for (int i = 0; i < 3; i++)
			wolf(world, 200, 292, 0);
		// With three wolves out and 3 lives, a frame adds none; with 10 lives each frame adds one
		// until five are out: 4, 5, then still 5.
		world.progress.setLives(3);
		game.frames(1);
		assertEquals(3, world.wolves.size());
		world.progress.setLives(10);
		for (int i = 4; i <= 6; i++) {
			game.frames(1);
			assertEquals(Math.min(i, 5), world.wolves.size());
			((Wolf) world.wolves.get(world.wolves.size() - 1)).position.x = 200;
		}

		game = level(3);
		world = world(game);
		world.random = lucky;
		for (int i = 0; i < 7; i++) {
			game.frames(1);
			((Balloon) world.balloons.get(world.balloons.size() - 1)).position.y = 150;
		}
		assertEquals(5, world.balloons.size());
	}

	@Test
	public void sevenRidersStartTheCarrierThatKnocksTheMotherDownAndFourStayInLine() {
		Launcher game = level(2);
		GameScreen world = world(game);
		quiet(world);
		for (int i = 0; i < 7; i++) {
			Wolf w = wolf(world, 200, 290, 2);
			// Each wolf is run until it leaves the wolves list.
			frames(game, 10, () -> !world.wolves.contains(w));
		}
		assertEquals(1, world.ropeCarrier.state);
		// The carrier is at 284 + 70 = 354, the first rider 0.8 of a wolf width behind it, and
		// each next rider 0.6 of a width behind the one before.
		assertEquals(284 + 70, world.ropeCarrier.position.x, 0.01f);
		assertEquals(Wolf.WIDTH * 0.8, world.ropeCarrier.position.x - ((Wolf) world.riders.get(0)).position.x, 0.01);
		for (int i = 1; i < 7; i++)
			assertEquals(Wolf.WIDTH * 0.6, ((Wolf) world.riders.get(i - 1)).position.x - ((Wolf) world.riders.get(i)).position.x, 0.01);
		Wolf eighth = wolf(world, 200, 290, 2);
		frames(game, 10, () -> !world.wolves.contains(eighth));
		// An eighth wolf leaves the list, but riders stay at seven.
		assertEquals(7, world.riders.size());
		frames(game, 60, () -> world.climber.phase == 2);
		assertEquals(14, ((Wolf) world.riders.get(0)).state);
		frames(game, 200, () -> world.progress.getStage() == 2);
		// After stage 2, four riders remain and the carrier is back at 284 in state 0; the fourth
		// rider sits at 284 - (0.8 + 1.8) = 284 - 2.6 wolf widths.
		assertEquals(4, world.riders.size());
		assertEquals(284, world.ropeCarrier.position.x, 0);
		assertEquals(0, world.ropeCarrier.state);
		assertEquals(12, ((Wolf) world.riders.get(3)).state);
		assertEquals(284 - Wolf.WIDTH * (0.8 + 3 * 0.6), ((Wolf) world.riders.get(3)).position.x, 0.01);

		// A ball thrown at the gondola then takes the stage back to 1 and empties riders.
		Wolf thrower = wolf(world, 200, 150, 9);
		thrower.bullet.state = 1;
		thrower.bullet.setPosition(world.climber.position.x - 10, world.climber.position.y + 10);
		frames(game, 200, () -> world.progress.getStage() == 1);
		assertTrue(world.riders.isEmpty());
	}

	@Test
	public void pauseStopsTheWorldAndItsMusicUntilTheResumeButton() {
		Launcher game = level(1);
		GameScreen world = world(game);
		game.frames(5);
		ViewGroup content = game.activity.findViewById(android.R.id.content);
		Wolf w = (Wolf) world.wolves.get(0);
		// The tap at (475, 200) pauses: world state 3, the overlay (the content view's second
		// child, added after the GL view) shown, and the music stopped.
		game.tap(475, 200);
		assertEquals(3, world.state);
		assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
		assertFalse(playing(field(game.screen(), "bgMusic")));
		float x = w.position.x;
		// A fire tap and 30 frames must change nothing while paused.
		game.tap(467, 70);
		game.frames(30);
		assertEquals(x, w.position.x, 0);
		assertTrue(world.arrows.isEmpty());
		// The tap at (266.5, 160) resumes: state 0, overlay GONE, music playing again and the wolf
		// moving on.
		game.tap(266.5f, 160);
		game.frames(1);
		assertEquals(0, world.state);
		assertEquals(View.GONE, content.getChildAt(1).getVisibility());
		assertTrue(playing(field(game.screen(), "bgMusic")));
		assertTrue(w.position.x > x);
	}

	@Test
	public void hudShowsStageScoreLivesAndEachPopupWhileItsFramesLast() {
		Launcher game = level(1);
		GameScreen world = world(game);
		List<Object[]> drawn = new ArrayList<Object[]>();
		// Records each drawSprite call's centre and region instead of drawing, so positions can be
		// checked.
		SpriteBatcher recorder = new SpriteBatcher(game.activity.getGLGraphics(), 1000) {
			@Override
			public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
				drawn.add(new Object[] { x, y, region });
			}
		};
		GameRenderer renderer = new GameRenderer(game.activity.getGLGraphics(), world, recorder);
		TextureRegion[] digits = Assets.scoreDisplay.digits;
		renderer.render();
		// Score digits are 12 apart, ending at x 450: a score of 0 is drawn as two zeros at 438
		// and 450, with nothing at 426.
		assertSame(digits[0], at(drawn, 450, 305));
		assertSame(digits[0], at(drawn, 438, 305));
		assertSame(null, at(drawn, 426, 305));
		// A 3 at (100, 305), and 31 life icons.
		assertSame(digits[3], at(drawn, 100, 305));
		int icons = 0;
		for (Object[] d : drawn)
			icons += d[2] == Assets.lifeIcon ? 1 : 0;
		assertEquals(31, icons);

		// After addScorePopup(100, 50, 1250), the digits 1, 2, 5 and 0 are expected from 414 to
		// 450, and a 2 is drawn at (108, 50).
		world.addScorePopup(100, 50, 1250);
		drawn.clear();
		renderer.render();
		assertSame(digits[1], at(drawn, 414, 305));
		assertSame(digits[2], at(drawn, 426, 305));
		assertSame(digits[5], at(drawn, 438, 305));
		assertSame(digits[0], at(drawn, 450, 305));
		assertSame(digits[2], at(drawn, 108, 50));
		// After 25 frames that popup is no longer drawn.
		game.frames(25);
		drawn.clear();
		renderer.render();
		assertSame(null, at(drawn, 108, 50));
	}

	/**
	 * The region drawn at exactly (x, y), or null; the first match wins.
	 */
	private static Object at(List<Object[]> drawn, float x, float y) {
		for (Object[] d : drawn)
			if ((float) d[0] == x && (float) d[1] == y)
				return d[2];
		return null;
	}
}
