package app.model;

import static org.junit.Assert.*;

import app.colors.Palette;
import app.core.Event;
import app.core.Level;
import app.talrera.CompositeStrategy;
import app.talrera.TargetStrategy;
import org.junit.Test;

public class GhostTest
{
	private final Level level = Level.load(Level.class.getResourceAsStream("level.txt"));
	private final Event tick = new Event();
	private final Event still = new Event();

	public GhostTest()
	{
		level.rebuild();
		tick.setTick(true);
	}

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
		ghost.setFrightTime(62);
		assertEquals(Actor.SCARED, ghost.getState());
		assertTrue(Ghost.hasFrightened());
		assertTrue(ghost.getStrategy() instanceof CompositeStrategy);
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

	@Test
	public void aCagedGhostKeepsItsStateWhenFrightened()
	{
		Ghost ghost = Ghost.createInky(88, 112);
		ghost.setReleaseTime(5);
		ghost.setFrightTime(20);
		assertEquals(Actor.CAGED, ghost.getState());
		assertTrue(ghost.isFrightened());
		try
		{
			ghost.setFrightTime(0);
			fail("a fright needs a time");
		}
		catch (IllegalArgumentException e)
		{
		}
		ghost.clearTimers();
		ghost.reset();
	}

	@Test
	public void eatenGoesHomeAndIsCagedAgain()
	{
		Ghost ghost = Ghost.createClyde(104, 40);
		ghost.setTarget(104, 112);
		ghost.setState(Actor.EATEN);
		assertEquals(Palette.white, ghost.getColor());
		assertEquals(4, ghost.getSpeed());
		assertTrue(ghost.getStrategy() instanceof TargetStrategy);
		int steps = 0;
		while (!ghost.atTarget2() && steps++ < 200)
		{
			ghost.advance(ghost.think(level, new Player(8, 8)));
		}
		assertTrue(ghost.atTarget2());
		ghost.startCage();
		assertEquals(Actor.CAGED, ghost.getState());
		ghost.update(tick);
		assertEquals(Actor.LEAVING_CAGE, ghost.getState());
		assertTrue(runUntil(ghost, Actor.NORMAL, 100) < 100);
	}
}
