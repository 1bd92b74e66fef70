package app.core;

import app.colors.Palette;
import app.model.Actor;
import app.model.Apple;
import app.model.Bonus;
import app.model.Cherry;
import app.model.Ghost;
import app.model.Orange;
import app.model.Player;
import app.model.Strawberry;
import app.model.TextLabel;
import app.util.UrlHolder;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The rules of the game, kept out of the window so that they can be stepped
 * without one: the level, the actors, the score and lives, the demo and the
 * high scores. The game listens to the events that the level fires.
 */
public class Game implements Listener
{
	public static final int LIVES = 3;
	public static final int FRIGHT_TIME = 250;
	public static final int BLINK_TIME = 10;
	public static final int HALF_SPEEDUP = 25;
	public static final int QUARTER_SPEEDUP = 50;

	/** The empty tile below the cage where the fruit goes. */
	public static final int FRUIT_X = 13;
	public static final int FRUIT_Y = 17;

	public final Level level;
	public final Player player = new Player(108, 184);
	public final Ghost[] ghosts = {
		Ghost.createBlinky(104, 88), Ghost.createPinky(104, 112), Ghost.createInky(88, 112),
		Ghost.createClyde(120, 112), Ghost.createSatan(112, 112)
	};

	private final TextLabel ready = new TextLabel("READY!", 88, 164, Palette.yellow);
	private final TextLabel gameOver = new TextLabel("GAME OVER", 76, 164, Palette.red);
	private final Demo demo;
	private final HighScores highScores = new HighScores();
	private final String scoresFile;

	/** Package-private so that the tests can drive the level with it. */
	Event event;
	private Bonus fruit;
	private TextLabel label;
	private Move wanted = Move.LEFT;
	private int lives;
	private int levelNumber;
	private int ticks;
	private boolean demoMode;
	private boolean over;
	private boolean levelDone;

	/**
	 * Loads the shipped level and demo, and the high scores from the given
	 * file in the working directory.
	 */
	public Game(String scoresFile)
	{
		this.scoresFile = scoresFile;
		level = Level.load(new UrlHolder(Game.class.getResource("level.txt")).openStream());
		demo = new Demo(Game.class.getResourceAsStream("demo.txt"), "demo", null);
		for (int i = 1; i < ghosts.length; i++)
		{
			ghosts[i].setReleaseTime(50 + 100 * (i - 1));
		}
		for (int i = 0; i < ghosts.length; i++)
		{
			ghosts[i].setHome(104, 112);
		}
		loadScores();
	}

	/**
	 * Reads the high scores. A missing file is an empty table; a file that
	 * HighScores rejects is reported and the table starts empty.
	 */
	private void loadScores()
	{
		try
		{
			highScores.load(scoresFile);
		}
		catch (FileNotFoundException e)
		{
			// the table stays empty
		}
		catch (IOException e)
		{
			System.err.println("Could not read the high scores in " + scoresFile + ": " + e.getMessage());
			highScores.clear();
		}
	}

	/**
	 * Starts a game: scoring on, the level and actors fresh.
	 */
	public synchronized void start()
	{
		demoMode = false;
		reset();
	}

	/**
	 * Plays the demo: scoring off, and the player takes the demo's moves.
	 */
	public synchronized void startDemo()
	{
		demoMode = true;
		reset();
		event.setScoreEnabled(false);
		MoveList moves = new MoveList();
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(demo.getInputStream()));
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				moves.add(Move.parse(line));
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Could not read demo: " + e);
		}
		player.addRoute(moves);
	}

	/**
	 * Makes the score, lives, level and actors fresh, the demo's route
	 * cleared.
	 */
	public void reset()
	{
		event = new Event();
		event.addListener(this);
		lives = LIVES;
		levelNumber = 1;
		over = false;
		wanted = Move.LEFT;
		player.setMove(Move.LEFT.scale(player.getSpeed()));
		player.clearRoute();
		startLevel();
	}

	/**
	 * Refills the level and puts the level's fruit in; the actors start over.
	 */
	private void startLevel()
	{
		level.rebuild();
		int x = FRUIT_X * Level.TILE_SIZE;
		int y = FRUIT_Y * Level.TILE_SIZE;
		if (levelNumber == 1)
		{
			fruit = new Cherry(x, y);
		}
		else if (levelNumber == 2)
		{
			fruit = new Strawberry(x, y);
		}
		else if (levelNumber == 3)
		{
			fruit = new Orange(x, y);
		}
		else
		{
			fruit = new Apple(x, y);
		}
		fruit.resetTicks();
		level.setTile(FRUIT_X, FRUIT_Y, fruit);
		player.show();
		resetGhosts();
		for (int i = 0; i < ghosts.length; i++)
		{
			ghosts[i].setSecondStepPercent(0);
		}
	}

	private void resetGhosts()
	{
		for (int i = 0; i < ghosts.length; i++)
		{
			ghosts[i].clearTimers();
			ghosts[i].reset();
		}
	}

	/** Sets the direction that the player takes as soon as the level allows it. */
	public void steer(Move direction)
	{
		wanted = direction;
	}

	/**
	 * One step of the game. While the player is caught or READY! is shown
	 * nothing moves and the update is not a tick.
	 */
	public synchronized void step()
	{
		if (over)
		{
			return;
		}

		event.setTick(false);
		if (!player.isAlive() && !player.isFrightened())
		{
			loseLife();
		}
		else if (!player.isFrightened() && !player.isEating())
		{
			event.setTick(true);
			move();
		}

		label = player.isEating() ? ready : (demoMode ? gameOver : null);
		player.update(event);
		for (int i = 0; i < ghosts.length; i++)
		{
			ghosts[i].update(event);
		}
		fruit.update(event);
	}

	private void move()
	{
		int width = level.getPixelWidth();
		int height = level.getPixelHeight();
		if (demoMode)
		{
			player.nextMove();
		}
		else if (level.tryMove(player, wanted.scale(player.getSpeed())))
		{
			player.setMove(wanted.scale(player.getSpeed()));
		}

		if (level.canMove(player))
		{
			player.advance(player.getMove());
			player.wrapAround(width, height);
		}

		level.interact(event, player);
		if (levelDone)
		{
			levelDone = false;
			levelNumber++;
			startLevel();
			return;
		}

		for (int i = 0; i < ghosts.length; i++)
		{
			Ghost ghost = ghosts[i];
			ghost.advance(ghost.think(level, player));
			ghost.wrapAround(width, height);
			if (ghost.isEaten() && ghost.atHome())
			{
				ghost.startCage();
			}
			else if (player.intersects(ghost) && ghost.isFrightened())
			{
				if (event.isScoreEnabled())
				{
					event.addScore(ghost.getPoints());
				}
				ghost.setState(Actor.EATEN);
			}
			else if (player.intersects(ghost) && !ghost.isEaten() && !ghost.isCaged())
			{
				player.hide();
			}
		}

		player.setPowered(Ghost.hasFrightened());
		if (++ticks % BLINK_TIME == 0)
		{
			level.toggleOpenState();
		}
	}

	/**
	 * After the pause of a catch: the demo plays again, or a life is lost and
	 * the game goes on or is over.
	 */
	private void loseLife()
	{
		if (demoMode)
		{
			startDemo();
		}
		else if (--lives > 0)
		{
			player.show();
			resetGhosts();
		}
		else
		{
			over = true;
		}
	}

	public void onEvent(Notifier type, Object actor, Object info)
	{
		if (info == Event.POWER_EATEN)
		{
			for (int i = 0; i < ghosts.length; i++)
			{
				if (!ghosts[i].isEaten())
				{
					ghosts[i].setFrightTime(FRIGHT_TIME);
				}
			}
		}
		else if (info == Event.MILESTONE_HALF || info == Event.MILESTONE_QUARTER)
		{
			for (int i = 0; i < ghosts.length; i++)
			{
				ghosts[i].setSecondStepPercent(info == Event.MILESTONE_HALF ? HALF_SPEEDUP : QUARTER_SPEEDUP);
			}
		}
		else if (info == Event.LEVEL_COMPLETE)
		{
			levelDone = true;
		}
	}

	/** Whether the game score makes the high-score table. */
	public boolean qualifies()
	{
		return highScores.qualifies(getScore());
	}

	/**
	 * Adds the game score under the name; a null or empty name adds nothing.
	 *
	 * @return true if the score was added.
	 */
	public boolean enterScore(String name)
	{
		if (name == null || name.trim().equals(""))
		{
			return false;
		}

		return highScores.add(name.trim(), getScore());
	}

	/** @return false when the scores could not be saved. */
	public boolean saveScores()
	{
		return highScores.save(scoresFile);
	}

	/** The high-score table, one score a line. */
	public String scoreTable()
	{
		String table = "";
		for (int i = 0; i < highScores.count(); i++)
		{
			table += highScores.getEntry(i) + "\n";
		}

		return table;
	}

	public int getScore()
	{
		return event.getScore();
	}

	public int getTopScore()
	{
		return highScores.getTopScore();
	}

	public int getLives()
	{
		return lives;
	}

	public int getLevelNumber()
	{
		return levelNumber;
	}

	public TextLabel getLabel()
	{
		return label;
	}

	public boolean isDemo()
	{
		return demoMode;
	}

	/** true once the last life is lost, until the demo plays again */
	public boolean isOver()
	{
		return over;
	}
}
