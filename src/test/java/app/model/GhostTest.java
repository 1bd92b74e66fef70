/*
 * Tests two ghost behaviours: release from the cage after a set number of ticks followed by a walk
 * out through the gate, and a timed fright that flashes near its end and then returns to the
 * ghost's normal colour. Both tests drive ghosts only through Event updates, and the walk uses a
 * level loaded from a resource and rebuilt before each test.
 */
package app.model;

import static org.junit.Assert.*;

import app.colors.Palette;
import app.core.Event;
import app.core.Level;
import org.junit.Test;

public class GhostTest
{
	/**
	 * JUnit creates a new test instance for each test method, so every test gets its own freshly
	 * loaded level.
	 */
	private final Level level = Level.load(Level.class.getResourceAsStream("level.txt"));
	private final Event tick = new Event();
	/**
	 * Never marked as a tick, so it is used to show that non-tick updates do not count toward the
	 * release time.
	 */
	private final Event still = new Event();

	public GhostTest()
	{
		level.rebuild();
		tick.setTick(true);
	}

	/**
	 * Each round lets the ghost think toward a fixed target at (8, 8), advance and take one tick.
	 * It returns the rounds taken, but if the state is never reached the count ends at limit + 1,
	 * so a caller's check of < limit fails.
	 */
	private int runUntil(Ghost ghost, Object state, int limit)
	{
		int steps = 0;
		while (ghost.getState() != state && steps++ < limit)
		{
			ghost.advance(ghost.think(level, new Player(8, 8)));
			ghost.update(tick);
		}
		return steps;
	}

	@Test
	public void leavesTheCageThroughTheGate()
	{
		Ghost ghost = Ghost.createPinky(104, 112);
		// With a release time of 2, the still update changes nothing, the first tick leaves the
		// ghost CAGED and the second switches it to LEAVING_CAGE.
		ghost.setReleaseTime(2);
		assertTrue(ghost.isCaged());
		ghost.update(still);
		ghost.update(tick);
		assertEquals("only ticks count", Actor.CAGED, ghost.getState());
		ghost.update(tick);
		assertEquals(Actor.LEAVING_CAGE, ghost.getState());
		assertTrue(runUntil(ghost, Actor.NORMAL, 100) < 100);
		assertEquals("the first empty tile beyond the gate", 104, ghost.getX());
		assertEquals(88, ghost.getY());
		assertFalse(ghost.isCaged());
	}

	@Test
	public void frightenedFlashesAndEndsNormal()
	{
		Ghost ghost = Ghost.createBlinky(104, 88);
		try
		{
			ghost.setFrightTime(0);
			fail("a fright needs a time");
		}
		catch (IllegalArgumentException e)
		{
		}
		// After 3 ticks, 59 of the 62 remain, so the flashing last 60 has begun; 59 more ticks use
		// up the whole time.
		ghost.setFrightTime(62);
		assertEquals(Actor.SCARED, ghost.getState());
		assertEquals(Palette.blue, ghost.getColor());
		for (int i = 0; i < 3; i++)
		{
			ghost.update(tick);
		}
		assertTrue("the last 60 ticks flash", ghost.isFrightenedTimed());
		assertEquals(Palette.white, ghost.getColor());
		for (int i = 0; i < 59; i++)
		{
			ghost.update(tick);
		}
		assertEquals(Actor.NORMAL, ghost.getState());
		assertFalse(ghost.isFrightened());
		assertEquals(Palette.red, ghost.getColor());
	}
}
