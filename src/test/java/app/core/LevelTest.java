/*
 * Tests Level with the shipped layout and small text layouts. A layout's first line gives its
 * name, width and height, followed by one row of characters per line. The tests cover loading and
 * rebuild, tile types and wall names, the text that toString and dump print, empty and short rows,
 * and how walls and the gate block players and ghosts by state.
 */
package app.core;

import static org.junit.Assert.*;

import app.colors.Palette;
import app.model.Actor;
import app.model.ColoredTile;
import app.model.Ghost;
import app.model.Player;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import org.junit.Test;

public class LevelTest
{
	static Level shipped()
	{
		// The tiles are only checked after rebuild.
		Level level = Level.load(Game.class.getResourceAsStream("level.txt"));
		level.rebuild();
		return level;
	}

	static Level of(String text)
	{
		Level level = Level.load(new ByteArrayInputStream(text.getBytes()));
		level.rebuild();
		return level;
	}

	/** Records the data of every event fired. */
	static class Recorder implements Listener
	{
		/**
		 * Collects the info argument of each event, in firing order.
		 */
		Vector data = new Vector();

		public void onEvent(Notifier type, Object actor, Object info)
		{
			data.addElement(info);
		}

		public void reset()
		{
		}
	}

	@Test
	public void loadsAndRebuildsTheShippedLevel()
	{
		Level level = shipped();
		assertEquals(28, level.getWidth());
		assertEquals(31, level.getHeight());
		assertEquals(Actor.TYPE_WALL, level.getTile(0, 0).type);
		assertEquals(Actor.TYPE_GATE, level.getTile(13, 12).type);
		assertEquals(Actor.TYPE_DOT, level.getTile(1, 1).type);
		assertEquals(Actor.TYPE_PELLET, level.getTile(1, 3).type);
		assertEquals(Actor.TYPE_FILLER, level.getTile(0, 14).type);
		// Empty tiles share the single EMPTY_ACTOR instance.
		assertSame(Actor.EMPTY_ACTOR, level.getTile(13, 23));
		assertFalse(level.isComplete());
		// each wall is named by its region and the corners that the corridors leave open
		assertEquals("border7", level.getTile(0, 0).getName());
		assertEquals("cage8", level.getTile(10, 12).getName());
		assertEquals("wall8", level.getTile(2, 2).getName());
		assertEquals("gatec", level.getTile(13, 12).getName());
		assertEquals(12, ((ColoredTile)level.getTile(13, 12)).getNibble());
	}

	@Test
	public void dumpAndToStringPrintTheTiles()
	{
		// The header gives the name tiny, width 4 and height 2. The T prints as a blank in the
		// output below.
		Level level = of("tiny 4 2\nX.O=\nT  X\n");
		assertEquals("tiny[gx=4][gy=2]\nX.O=\n   X\n", level.toString());
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try
		{
			level.dump();
		}
		finally
		{
			System.setOut(out);
		}
		// dump prints width, a tab and height, then the rows; line separators are normalized for
		// the comparison.
		assertEquals("4\t2\nX.O=\n   X\n", bytes.toString().replace(System.lineSeparator(), "\n"));
	}

	@Test
	public void rebuildOfAnEmptyLayoutOrAShortRow()
	{
		Level empty = of("none 3 2\n");
		assertSame(Actor.EMPTY_ACTOR, empty.getTile(2, 1));
		// A layout with nothing to collect counts as complete.
		assertTrue(empty.isComplete());
		try
		{
			// The row " ." is shorter than the width 4, and rebuild fails on it.
			of("short 4 2\n .\n  \n");
			fail("a row shorter than the width");
		}
		catch (StringIndexOutOfBoundsException e)
		{
		}
	}

	@Test
	public void wallsAndTheGateBlockMovers()
	{
		Level level = shipped();
		Player player = new Player(108, 184);
		assertTrue(level.canMove(player));
		// From the start tile the way up is a wall.
		assertFalse(level.tryMove(player, Move.UP2));
		Player corner = new Player(8, 8);
		// At (8, 8), the top-left corner, only right and down are open.
		assertTrue("each direction is tried as named", level.moveRight(corner) && level.moveDown(corner));
		assertFalse(level.moveLeft(corner) || level.moveUp(corner));
		assertTrue(level.checkMove(player, Move.UP2));
		player.setMove(Move.UP2);
		// With the move set to UP2, checkMove refuses DOWN2 and allows LEFT2.
		assertFalse(level.checkMove(player, Move.DOWN2));
		assertTrue(level.checkMove(player, Move.LEFT2));

		Ghost ghost = new Ghost("test", 104, 88, Palette.red);
		// The ghost at (104, 88) is just above the gate.
		assertFalse("the gate blocks a chasing ghost", level.tryMove(ghost, Move.DOWN2));
		ghost.setState(Actor.EATEN);
		assertTrue("an eaten ghost goes home through the gate", level.tryMove(ghost, Move.DOWN2));
		assertFalse("walls block every ghost", level.tryMove(ghost, Move.UP2));
		ghost.setState(Actor.CAGED);
		assertTrue(level.tryMove(ghost, Move.DOWN2));
		// The state is set back to NORMAL.
		ghost.setState(Actor.NORMAL);
	}
}
