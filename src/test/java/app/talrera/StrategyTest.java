/*
 * Checks that each move strategy returns moves the level accepts. The direct and search strategies
 * must head straight for a target on the same row, the greedy, composite and random ones must keep
 * producing a non-zero allowed move, and the simulation one must aim toward where the target will
 * be. The power strategy follows the player's own move unless a wall blocks it. A second test pins
 * how strategies treat a mover that already has a move set.
 */
package app.talrera;

import static org.junit.Assert.*;

import app.colors.Palette;
import app.core.Level;
import app.core.Move;
import app.model.Ghost;
import app.model.Player;
import org.junit.Test;

public class StrategyTest
{
	private final Level level = Level.load(Level.class.getResourceAsStream("level.txt"));

	@Test
	public void eachStrategyGivesAnAllowedMoveTowardItsTarget()
	{
		level.rebuild();
		Player target = new Player(8, 8);
		Ghost ghost = new Ghost("test", 48, 8, Palette.red);
		ghost.setHome(8, 8);
		// The ghost at (48, 8) and the target at (8, 8) share a row with the target to the left,
		// so LEFT2 is the only expected answer.
		MoveStrategy[] toward = {new DirectStrategy(ghost), new SearchStrategy(ghost)};
		for (int i = 0; i < toward.length; i++)
		{
			assertEquals(toward[i].getSimpleName(), Move.LEFT2, toward[i].nextMove(level, target));
		}

		MoveStrategy[] around = {
			new GreedyStrategy(ghost), new CompositeStrategy(ghost), new RandomStrategy(ghost)
		};
		for (int i = 0; i < around.length; i++)
		{
			// Twenty tries each, since these strategies may pick among several moves.
			for (int n = 0; n < 20; n++)
			{
				Move move = around[i].nextMove(level, target);
				assertTrue(around[i].getSimpleName() + " " + move, move != Move.ZERO && level.tryMove(ghost, move));
			}
		}

		// The target at (8, 232) lies left of and below the ghost, so either direction is
		// accepted.
		Move ahead = new SimulationStrategy(ghost).nextMove(level, new Player(8, 232));
		assertTrue("toward where the target will be", ahead == Move.LEFT2 || ahead == Move.DOWN2);

		Player player = new Player(16, 8);
		// Advancing right gives the player a current move that the power strategy is expected to
		// repeat.
		player.advance(Move.RIGHT2);
		assertEquals(Move.RIGHT2, new PowerStrategy(player).nextMove(level, target));
		player.setPosition(8, 8);
		player.setMove(Move.UP2);
		assertEquals("no move into a wall", Move.ZERO, new PowerStrategy(player).nextMove(level, target));
		ghost.setPosition(48, 16);
		assertEquals("no move into a wall", Move.ZERO, new DirectStrategy(ghost).nextMove(level, new Player(8, 16)));
	}

	@Test
	public void aMoverBetweenTilesKeepsItsDirection()
	{
		level.rebuild();
		// The ghost starts at x 42 with a move already set. Greedy is expected to return RIGHT2,
		// while random is expected to return RIGHT unchanged.
		Ghost ghost = new Ghost("test", 42, 8, Palette.red);
		ghost.setMove(Move.RIGHT);
		assertEquals("greedy rescales the move to the speed", Move.RIGHT2,
			new GreedyStrategy(ghost).nextMove(level, new Player(8, 8)));
		assertEquals(Move.RIGHT, new RandomStrategy(ghost).nextMove(level, new Player(8, 8)));
	}
}
