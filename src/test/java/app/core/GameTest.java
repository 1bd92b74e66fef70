/*
 * Drives Game without a window by calling step directly, with the score file in a temporary
 * folder, so each test starts with no file. play starts a game with chosen ghosts held in the cage
 * and steps past READY!. eatDotsUntil uses Level.interact directly to reach a given count of
 * uneaten dots fast. The tests cover the demo, steering, ghost release, fright, eating ghosts,
 * lives, fruit, milestones, level change and the high scores. Positions are level pixels, 8 per
 * tile, so tile (1, 23) is at (8, 184).
 */
package app.core;

import static org.junit.Assert.*;

import app.colors.Palette;
import app.model.Actor;
import app.model.Bonus;
import app.model.Collectible;
import app.model.Ghost;
import app.model.Strawberry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GameTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each game gets its own score path; the file only exists once a test writes it.
	 */
	private Game game() throws IOException
	{
		return new Game(new File(folder.getRoot(), "scores.txt").getPath());
	}

	private static void steps(Game game, int n)
	{
		for (int i = 0; i < n; i++)
		{
			game.step();
		}
	}

	/** Starts a game and waits out READY!, the given ghosts kept in the cage. */
	private static Game play(Game game, int caged)
	{
		for (int i = 0; i < caged; i++)
		{
			// A release time of 100000 keeps the first caged ghosts in for the whole test. Blinky
			// is index 0.
			game.ghosts[i].setReleaseTime(100000);
		}
		game.start();
		// Sixty steps outlast READY!, during which nothing moves.
		steps(game, 60);
		return game;
	}

	/** Eats the dots with the level's own interact until the given number is left. */
	private static void eatDotsUntil(Game game, int left)
	{
		// Uneaten dots and pellets are counted first, so the loops can stop at exactly the number
		// left.
		int remaining = 0;
		for (int x = 0; x < game.level.getWidth(); x++)
		{
			for (int y = 0; y < game.level.getHeight(); y++)
			{
				Actor tile = game.level.getTile(x, y);
				if ((tile.type == Actor.TYPE_DOT || tile.type == Actor.TYPE_PELLET) && !((Collectible)tile).isEaten())
				{
					remaining++;
				}
			}
		}
		// the dots first, so that the pellets frighten no ghost before the end
		int[] kinds = {Actor.TYPE_DOT, Actor.TYPE_PELLET};
		for (int k = 0; k < kinds.length; k++)
		{
			// The remaining > left check in both loops lets eating stop in mid-row.
			for (int x = 0; x < game.level.getWidth() && remaining > left; x++)
			{
				for (int y = 0; y < game.level.getHeight() && remaining > left; y++)
				{
					Actor tile = game.level.getTile(x, y);
					if (tile.type == kinds[k] && !((Collectible)tile).isEaten())
					{
						// The player is put on the tile and interact eats it, firing on game.event
						// so Game hears the milestones, but no ghost moves because step is not
						// called.
						game.player.setPosition(x * 8, y * 8);
						game.level.interact(game.event, game.player);
						remaining--;
					}
				}
			}
		}
	}

	private static void eatPellet(Game game)
	{
		// (8, 184) is the pellet tile (1, 23); one step interacts there.
		game.player.setPosition(8, 184);
		game.step();
		assertTrue(((Collectible)game.level.getTile(1, 23)).isEaten());
	}

	@Test
	public void theDemoMovesThePlayerWithScoringOff() throws IOException
	{
		Game game = game();
		// Blinky is held so it cannot catch the demo player during the 100 steps.
		game.ghosts[0].setReleaseTime(100000);
		game.startDemo();
		game.step();
		// The first step still shows READY!, because the player is in its eating pause.
		assertEquals("READY!", game.getLabel().toString());
		steps(game, 100);
		assertTrue(game.isDemo());
		// Once READY! is gone, the demo shows GAME OVER.
		assertEquals("GAME OVER", game.getLabel().toString());
		assertEquals(48, game.player.getX());
		assertTrue(game.player.getY() < 184);
		assertTrue(game.player.hasRoute());
		assertTrue(((Collectible)game.level.getTile(6, 23)).isEaten());

		// Scoring is off in the demo, so neither the pellet nor the frightened ghost below adds
		// points.
		eatPellet(game);
		// Out of the cage, the ghost reaches the collision checks in move.
		game.ghosts[1].endCage();
		game.ghosts[1].setPosition(game.player.getX(), game.player.getY());
		game.ghosts[1].setFrightTime(100);
		game.step();
		assertTrue(game.ghosts[1].isEaten());
		assertEquals(0, game.getScore());
	}

	@Test
	public void enterStartsAGameThatTheArrowsSteer() throws IOException
	{
		Game game = game();
		game.startDemo();
		steps(game, 100);
		// Starting after the demo clears the route and refills the level.
		play(game, 1);
		assertFalse(game.isDemo());
		assertFalse(game.player.hasRoute());
		assertEquals(0, game.getScore());
		assertEquals(3, game.getLives());
		assertFalse("the level is refilled", ((Collectible)game.level.getTile(6, 23)).isEaten());

		game.steer(Move.UP);
		game.step();
		// The wall above blocks the turn, so the player keeps going left, 108 to 106, at 2 pixels
		// a step.
		assertEquals("the wall above stops the turn", 106, game.player.getX());
		game.steer(Move.LEFT);
		steps(game, 40);
		// Seven dots at 10 points each give 70.
		assertEquals("the wall ahead stops the player", 48, game.player.getX());
		assertEquals("seven dots of 10", 70, game.getScore());
		game.steer(Move.UP);
		game.step();
		// At x = 48 the way up is open, so one step gives 184 - 2 = 182.
		assertEquals(182, game.player.getY());

		// Row 112 is the tunnel row 14. Eight steps of 2 pixels carry the player past the left
		// edge, and wrapAround puts it at 222.
		game.player.setPosition(8, 112);
		game.steer(Move.LEFT);
		steps(game, 8);
		assertEquals("the tunnel leads to the other side", 222, game.player.getX());
	}

	@Test
	public void theGhostsLeaveTheCageOneByOne() throws IOException
	{
		Game game = play(game(), 0);
		// Game sets release times of 50 + 100 * (i - 1), so 50, 150, 250 and 350 for indexes 1 to
		// 4.
		for (int i = 2; i < game.ghosts.length; i++)
		{
			assertTrue(game.ghosts[i].getReleaseTime() > game.ghosts[i - 1].getReleaseTime());
		}
		// Blinky has no release time set, so it is out after play's 60 steps.
		assertFalse(game.ghosts[0].isCaged());
		int n = 0;
		// The cap of 200 steps makes a ghost that never leaves fail the assertion instead of
		// hanging the test.
		while (game.ghosts[1].isCaged() && n++ < 200)
		{
			game.step();
		}
		assertEquals(Actor.NORMAL, game.ghosts[1].getState());
		assertTrue(game.ghosts[2].isCaged());
	}

	@Test
	public void aPowerPelletFrightensTheGhosts() throws IOException
	{
		Game game = play(game(), 0);
		int score = game.getScore();
		eatPellet(game);
		assertEquals("a pellet scores 50", score + 50, game.getScore());
		assertEquals(Actor.SCARED, game.ghosts[0].getState());
		assertEquals(Palette.blue, game.ghosts[0].getColor());
		// A caged ghost keeps the CAGED state while isFrightened reports true.
		assertEquals("a caged ghost is not frightened", Actor.CAGED, game.ghosts[4].getState());
		assertTrue(game.ghosts[4].isFrightened());
		assertTrue(game.player.isPowered());
		// Pellet tiles flip their visibility every BLINK_TIME ticks.
		boolean shown = game.level.getTile(26, 3).isVisible();
		steps(game, Game.BLINK_TIME);
		assertTrue("the pellets blink", shown != game.level.getTile(26, 3).isVisible());
		// After FRIGHT_TIME more steps the fright has run out.
		steps(game, Game.FRIGHT_TIME);
		assertFalse(game.ghosts[0].isFrightened());
	}

	@Test
	public void theEatenGhostScoresGoesHomeAndComesOut() throws IOException
	{
		Game game = play(game(), 0);
		eatPellet(game);
		int score = game.getScore();
		Ghost blinky = game.ghosts[0];
		// Blinky is put on the frightened player's spot; one step eats it for 200.
		blinky.setPosition(game.player.getX(), game.player.getY());
		game.step();
		assertEquals(score + 200, game.getScore());
		assertTrue(blinky.isEaten());
		assertEquals(Palette.white, blinky.getColor());
		int n = 0;
		// n is shared by both loops, so together they are capped at 400 steps.
		while (!blinky.isCaged() && n++ < 300)
		{
			game.step();
		}
		// The home that Game sets for every ghost, (104, 112).
		assertEquals(104, blinky.getX());
		assertEquals(112, blinky.getY());
		while (blinky.getState() != Actor.NORMAL && n++ < 400)
		{
			game.step();
		}
		// Released again, Blinky is back at its starting row 88 above the cage.
		assertEquals(88, blinky.getY());
	}

	@Test
	public void aGhostTakesALifeAndThreeEndTheGame() throws IOException
	{
		// Blinky starts caged, so the first overlap shows that caged ghosts catch nobody.
		Game game = play(game(), 1);
		Ghost blinky = game.ghosts[0];
		blinky.setPosition(game.player.getX() - 4, game.player.getY());
		game.step();
		assertTrue("a caged ghost catches nobody", game.player.isAlive());
		// Let out, Blinky catches on the next overlap.
		blinky.endCage();
		for (int life = 2; life >= 0; life--)
		{
			blinky.setPosition(game.player.getX() - 4, game.player.getY());
			game.step();
			assertFalse(game.player.isAlive());
			int x = game.player.getX();
			// The caught pause lasts 30 steps: for 29 of them nothing moves and the lives stay,
			// and the 30th step calls loseLife.
			steps(game, 29);
			assertEquals("the game stands still", x, game.player.getX());
			assertEquals(life + 1, game.getLives());
			game.step();
			assertEquals(life, game.getLives());
			if (life > 0)
			{
				assertTrue(game.player.isAlive());
				// loseLife puts the player back at 108 and resetGhosts puts Blinky back at 104.
				assertEquals(108, game.player.getX());
				assertEquals(104, blinky.getX());
				game.step();
				assertEquals("READY!", game.getLabel().toString());
				// The rest of READY! is waited out and Blinky is let out for the next catch.
				steps(game, 59);
				blinky.endCage();
			}
		}
		assertTrue(game.isOver());
		game.step();
		// Once over, step returns at once, so the state stays over.
		assertTrue(game.isOver());
	}

	@Test
	public void theFruitShowsAndIsEatenForItsPoints() throws IOException
	{
		// All five ghosts stay caged so nothing catches the player in 540 steps.
		Game game = play(game(), 5);
		Bonus fruit = (Bonus)game.level.getTile(Game.FRUIT_X, Game.FRUIT_Y);
		assertEquals("Cherry", fruit.describe());
		assertFalse(fruit.isVisible());
		steps(game, 540);
		assertTrue(fruit.isVisible());
		int score = game.getScore();
		// The fruit tile (13, 17) is at (104, 136); level 1's cherry scores 100.
		game.player.setPosition(104, 136);
		game.step();
		assertEquals(score + 100, game.getScore());
		assertTrue(fruit.isEaten());
	}

	@Test
	public void milestonesSpeedTheGhostsOnEveryLevel() throws IOException
	{
		Game game = play(game(), 0);
		Ghost blinky = game.ghosts[0];
		// 122 dots left fires the half milestone and 61 the quarter, going by the percents
		// asserted.
		eatDotsUntil(game, 122);
		assertEquals(Game.HALF_SPEEDUP, blinky.getStrategy().getSecondPercent());
		eatDotsUntil(game, 61);
		assertEquals(Game.QUARTER_SPEEDUP, blinky.getStrategy().getSecondPercent());
		eatDotsUntil(game, 1);
		// With one dot left, the scan leaves the player on the last uneaten collectible other than
		// the cherry. The step eats it, fires LEVEL_COMPLETE, and move starts level 2.
		for (int x = 0; x < game.level.getWidth(); x++)
		{
			for (int y = 0; y < game.level.getHeight(); y++)
			{
				Actor tile = game.level.getTile(x, y);
				if (tile instanceof Collectible && tile.type != Actor.TYPE_CHERRY && !((Collectible)tile).isEaten())
				{
					game.player.setPosition(x * 8, y * 8);
				}
			}
		}
		game.step();
		assertEquals(2, game.getLevelNumber());
		assertFalse(game.level.isComplete());
		assertTrue(game.level.getTile(Game.FRUIT_X, Game.FRUIT_Y) instanceof Strawberry);
		assertEquals(108, game.player.getX());
		// startLevel sets the second-step percent back to 0 on each new level.
		assertEquals(0, blinky.getStrategy().getSecondPercent());
		eatDotsUntil(game, 122);
		assertEquals(Game.HALF_SPEEDUP, blinky.getStrategy().getSecondPercent());
	}

	@Test
	public void theSpedUpGhostsStayOutOfTheWalls() throws IOException
	{
		Game game = game();
		boolean twoSteps = false;
		// Three thousand steps, with a new game started whenever one is over.
		for (int n = 0; n < 3000; n++)
		{
			if (n == 0 || game.isOver())
			{
				play(game, 0);
				// Sixty-one dots left sets QUARTER_SPEEDUP, so ghosts sometimes move twice in a
				// step.
				eatDotsUntil(game, 61);
			}
			game.step();
			for (int i = 0; i < game.ghosts.length; i++)
			{
				Ghost ghost = game.ghosts[i];
				// A NORMAL ghost that moves more than its speed in one step has taken the second
				// step.
				twoSteps |= ghost.getState() == Actor.NORMAL && ghost.getMove().magnitude() > ghost.getSpeed();
				// Checked for each ghost after each step; the message carries the ghost's debug
				// string and the step number.
				assertFalse(ghost.debugString() + " at step " + n, game.level.canInteract(ghost));
			}
		}
		assertTrue("the ghosts take the second step", twoSteps);
	}

	@Test
	public void theHighScoresAreReadAtTheStart() throws IOException
	{
		File file = new File(folder.getRoot(), "scores.txt");
		// An empty table reports 100 as its top score.
		assertEquals("a missing file is an empty table", 100, game().getTopScore());
		// Score and name are split at the first space, so "Ann Lee" is one name.
		Files.write(file.toPath(), "300 Bob\n500 Ann Lee\n".getBytes());
		assertEquals(500, game().getTopScore());

		// A line with no name is rejected: the error goes to stderr with the file path and the
		// table is cleared.
		Files.write(file.toPath(), "500\n".getBytes());
		// stderr is captured and restored in finally, even if the assertion fails.
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes));
		try
		{
			assertEquals(100, game().getTopScore());
		}
		finally
		{
			System.setErr(err);
		}
		assertTrue(bytes.toString().contains(file.getPath()));
	}

	@Test
	public void aQualifyingScoreIsEnteredAndSaved() throws IOException
	{
		File file = new File(folder.getRoot(), "scores.txt");
		String text = "";
		// Ten tab-separated entries from 1000 down to 100.
		for (int i = 10; i >= 1; i--)
		{
			text += (i * 100) + "\tP" + i + "\n";
		}
		Files.write(file.toPath(), text.getBytes());
		Game game = play(game(), 5);
		// Score 0 does not beat the tenth entry of 100; 150 does.
		assertFalse(game.qualifies());
		game.event.addScore(150);
		assertTrue(game.qualifies());
		assertFalse(game.enterScore(null));
		assertFalse(game.enterScore(" "));
		// Rejected names leave the file as written.
		assertEquals(text, new String(Files.readAllBytes(file.toPath())));
		assertTrue(game.enterScore("Cat"));
		assertTrue(game.saveScores());
		// 150 is placed after 200 at index 9, and 100 drops out.
		assertEquals("150\tCat", Files.readAllLines(file.toPath()).get(9));
		// A fresh Game reads the saved file back, and the table shows "score : name" lines.
		assertTrue(game().scoreTable().endsWith("200 : P2\n150 : Cat\n"));

		// The folder's own path as the score file lets the entry in, but saving to it returns
		// false.
		Game failing = new Game(folder.getRoot().getPath());
		failing.start();
		assertTrue(failing.enterScore("Dan"));
		assertFalse(failing.saveScores());
	}
}
