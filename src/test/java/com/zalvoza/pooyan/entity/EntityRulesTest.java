/*
 * Plain JUnit tests of entity rules, without Android: arrow floors, speed and edge, balloon pops
 * and rising, and rock rolling, breaking and returning.
 */
package com.zalvoza.pooyan.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EntityRulesTest {

	@Test
	public void arrowsTakeTheFloorOfTheirBandKeepItInTheGapsAndStopAtTheEdge() {
		Hunter h = new Hunter(330, 100);
		// Each x is paired with the floor index the arrow should report; below x 74, atEdge should
		// be 1.
		float[] x = { 330, 310, 290, 260, 230, 200, 170, 100, 73 };
		int[] floor = { 4, 4, 3, 3, 2, 2, 1, 1, 1 };
		for (int i = 0; i < x.length; i++) {
			h.position.x = x[i];
			h.update(0);
			assertEquals("x " + x[i], floor[i], h.floorIndex);
			assertEquals(x[i] < 74 ? 1 : 0, h.atEdge);
		}
		h.reset();
		h.position.set(300, 100);
		h.update(0.5f);
		// From x 300 to 180 in 0.5 s: 240 units a second to the left.
		assertEquals(180, h.position.x, 0);
		// bounds follows position, its lower edge half the height below the centre y of 100.
		assertEquals(100 - Hunter.height / 2f, h.bounds.lowerLeft.y, 0);
		h.direction = 1;
		h.update(0.25f);
		// With direction 1, 0.25 s takes y from 100 to 40, again 240 units a second, now downward.
		assertEquals(40, h.position.y, 0);
	}

	@Test
	public void aBalloonShrinksOnItsLastButOnePopAndExplodesAtZero() {
		Balloon b = new Balloon(0, 0, 0, 3);
		b.setState(Balloon.STRETCHING);
		// Three pops: width 42 after the first, 32 after the last but one, and back to 42 on the
		// explosion.
		b.pop();
		assertEquals(2, b.pops);
		assertEquals(42, b.width);
		b.pop();
		assertEquals(1, b.pops);
		assertEquals(32, b.width);
		assertEquals(Balloon.STRETCHING, b.state);
		b.update(0.5f);
		b.pop();
		assertEquals(0, b.pops);
		assertEquals(42, b.width);
		assertEquals(Balloon.EXPLODING, b.state);
		// Exploding restarts stateTime at 0 even after the 0.5 s update.
		assertEquals(0, b.stateTime, 0);
	}

	@Test
	public void aStretchingBalloonRisesToTheTopAndExplodesWhileARopedOneStays() {
		Balloon b = new Balloon(100, 290, 0, 1);
		// Before STRETCHING, a whole second moves it nothing and leaves stateTime at 0.
		b.update(1);
		assertEquals(290, b.position.y, 0);
		assertEquals(0, b.stateTime, 0);
		b.setState(Balloon.STRETCHING);
		b.update(0.5f);
		// Half a second of stretching lifts it 10 units; it then keeps rising until it explodes at
		// y 305.
		assertEquals(300, b.position.y, 0);
		while (b.state == Balloon.STRETCHING)
			b.update(0.5f);
		assertEquals(Balloon.EXPLODING, b.state);
		assertEquals(305, b.position.y, 0);
	}

	@Test
	public void aRollingRockTakesTheSlopeOfItsBandAndBreaksAtTheBottom() {
		Rock r = new Rock();
		r.setState(Rock.ROLLING);
		float[][] from = { { 300, 200 }, { 200, 200 }, { 150, 200 }, { 140, 200 } };
		// Expected 0.1 s steps: from x 300 the rock moves by (-18, -1), from 200 by (-10, -8),
		// from 150 by (-10, -10), and at 140 straight down by 18.
		float[][] to = { { 282, 199 }, { 190, 192 }, { 140, 190 }, { 140, 182 } };
		for (int i = 0; i < from.length; i++) {
			r.setPosition(from[i][0], from[i][1]);
			r.update(0.1f);
			assertEquals(to[i][0], r.position.x, 0.001f);
			assertEquals(to[i][1], r.position.y, 0.001f);
		}
		r.setPosition(140, 0);
		r.update(0.1f);
		assertEquals(Rock.DISINTEGRATED, r.state);
	}

	@Test
	public void aBrokenRockComesBackOnTopOnlyWhileItHasBounces() {
		Rock r = new Rock();
		r.setBounces(1);
		r.setState(Rock.DISINTEGRATED);
		r.setPosition(140, 0);
		// Up to 500 steps of 16 ms, about 8 s, for the broken rock to come back on top at (408,
		// 250).
		for (int i = 0; i < 500 && r.state != Rock.ONTOP; i++)
			r.update(0.016f);
		assertEquals(Rock.ONTOP, r.state);
		assertEquals(408, r.position.x, 0);
		assertEquals(250, r.position.y, 0);
		r.setState(Rock.DISINTEGRATED);
		// The second time it stays broken through all 500 steps.
		for (int i = 0; i < 500; i++)
			r.update(0.016f);
		assertEquals(Rock.DISINTEGRATED, r.state);
	}
}
