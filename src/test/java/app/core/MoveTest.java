/*
 * Checks Move and Notifier. Move.of returns shared instances, so assertSame holds for equal
 * vectors. The tests cover arithmetic, turns and direction tests, and check that parse reads
 * exactly what toString writes. A removed listener hears no more events.
 */
package app.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class MoveTest
{
	@Test
	public void arithmetic()
	{
		assertSame(Move.LEFT2, Move.of(-2, 0));
		assertSame(Move.LEFT2, Move.LEFT.scale(2));
		assertSame(Move.ZERO, Move.LEFT.plus(Move.RIGHT));
		assertSame(Move.RIGHT4, Move.LEFT4.negate());
		// The magnitude is the larger absolute component, 5.
		assertEquals(5, Move.of(3, -5).magnitude());
		// unit reduces each component to its sign, so (5, -2) gives (1, -1).
		assertSame(Move.of(1, -1), Move.of(5, -2).unit());
		assertSame(Move.DOWN2, Move.LEFT2.turnLeft());
		assertSame(Move.UP2, Move.LEFT2.turnRight());
		// A diagonal turns to ZERO.
		assertSame(Move.ZERO, Move.of(1, 1).turnLeft());
		assertTrue(Move.of(3, -2).isOppositeDirection(Move.of(-1, 5)));
		assertFalse(Move.LEFT.isSameDirection(Move.UP));
	}

	@Test
	public void parseReadsWhatToStringWrites()
	{
		Move move = Move.of(-12, 5);
		assertEquals("(-12, 5)", move.toString());
		assertSame(move, Move.parse(move.toString()));
		try
		{
			Move.parse("(1,2)");
			fail("the space after the comma is part of the format");
		}
		catch (IllegalArgumentException e)
		{
		}
	}

	@Test
	public void notifierTellsItsListeners()
	{
		Notifier notifier = new Notifier();
		LevelTest.Recorder recorder = new LevelTest.Recorder();
		notifier.addListener(recorder);
		notifier.fire(this, "one");
		notifier.removeListener(recorder);
		notifier.fire(this, "two");
		// Only the event fired before the removal is recorded.
		assertEquals("[one]", recorder.data.toString());
	}
}
