/*
 * Opens a window sized to the level, turns the arrow keys into steering, and runs a loop on its
 * own thread that steps the game every 40 ms, handles the high-score dialogs once a game ends, and
 * repaints. Painting locks the game object. That is the same monitor that Game's synchronized
 * start, startDemo and step hold, so a frame never draws half of a step.
 */
package app.core;

import app.colors.DoubleBufferedPanel;
import app.colors.Palette;
import app.model.Actor;
import app.model.Collectible;
import app.model.TextLabel;
import app.util.OptionDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The window of the game: draws the board, passes the keys on to the game
 * and runs the game loop. The program starts here.
 */
public class Board extends DoubleBufferedPanel implements Runnable
{
	/** The high-score file, in the working directory. */
	public static final String SCORES_FILE = "scores.txt";

	/**
	 * Everything is drawn in level pixels and doubled here, both in the preferred size and by the
	 * Graphics2D scale in paintBuffer.
	 */
	private static final int SCALE = 2;
	/**
	 * Extra level pixels below the maze for the score line and the lives, so a level 248 pixels
	 * high gives a panel (248 + 16) * 2 = 528 high.
	 */
	private static final int STRIP = 16;
	/**
	 * The pause between steps gives about 25 steps a second.
	 */
	private static final long TICK_MILLIS = 40;

	private final Game game;
	private final Frame frame;

	public Board(Game game, Frame frame)
	{
		this.game = game;
		this.frame = frame;
		setBackground(Palette.black);
		setPreferredDimension(new Dimension(game.level.getPixelWidth() * SCALE,
			(game.level.getPixelHeight() + STRIP) * SCALE));
		// Keys arrive only while the panel has the focus, which main requests.
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				switch (e.getKeyCode())
				{
					case KeyEvent.VK_LEFT: game.steer(Move.LEFT); break;
					case KeyEvent.VK_RIGHT: game.steer(Move.RIGHT); break;
					case KeyEvent.VK_UP: game.steer(Move.UP); break;
					case KeyEvent.VK_DOWN: game.steer(Move.DOWN); break;
					// Enter only leaves the demo; during a game it is ignored.
					case KeyEvent.VK_ENTER: if (game.isDemo()) game.start(); break;
				}
			}
		});
	}

	/** The game loop: a step, the high-score entry once a game is over, a repaint. */
	public void run()
	{
		// The loop ends only when the thread is interrupted.
		while (true)
		{
			game.step();
			// isOver stays true until startDemo clears it, and step does nothing meanwhile, so
			// this block runs once per ended game.
			if (game.isOver())
			{
				// The name dialog appears only for a qualifying score, and a cancelled or blank
				// name makes enterScore false, which skips the save and the table.
				if (game.qualifies() && game.enterScore(OptionDialog.input(frame, "A high score of " + game.getScore() + "!\nYour name:")))
				{
					if (!game.saveScores())
					{
						OptionDialog.message(frame, "The high scores could not be saved.");
					}
					// The table is shown even when saving failed.
					OptionDialog.message(frame, game.scoreTable());
				}
				game.startDemo();
			}
			repaint();
			try
			{
				Thread.sleep(TICK_MILLIS);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	public void paintBuffer(Graphics g)
	{
		super.paintBuffer(g);
		((Graphics2D)g).scale(SCALE, SCALE);
		synchronized (game)
		{
			Level level = game.level;
			for (int x = 0; x < level.getWidth(); x++)
			{
				for (int y = 0; y < level.getHeight(); y++)
				{
					Actor tile = level.getTile(x, y);
					// Eaten dots, pellets in their blinking off phase and a fruit not yet shown
					// are skipped.
					if (tile.isVisible())
					{
						draw(g, tile);
					}
				}
			}
			// Player and ghosts come after the tiles so they are drawn on top.
			draw(g, game.player);
			for (int i = 0; i < game.ghosts.length; i++)
			{
				draw(g, game.ghosts[i]);
			}

			TextLabel label = game.getLabel();
			if (label != null)
			{
				g.setColor(label.getColor());
				g.drawString(label.toString(), label.getX(), label.getY());
			}

			// Text baseline 4 pixels above the panel's bottom edge.
			int bottom = level.getPixelHeight() + STRIP - 4;
			g.setColor(Palette.white);
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 8));
			g.drawString("SCORE " + game.getScore() + "  HIGH " + game.getTopScore() + "  LEVEL " + game.getLevelNumber(), 2, bottom);
			g.setColor(Palette.yellow);
			for (int i = 0; i < game.getLives(); i++)
			{
				// Lives are right-aligned discs; with 3 lives they start at width - 10, - 20 and -
				// 30.
				g.fillOval(level.getPixelWidth() - 10 * (i + 1), bottom - 8, 8, 8);
			}
		}
	}

	private void draw(Graphics g, Actor actor)
	{
		g.setColor(actor.getColor());
		// Collectibles and the player are round; walls, gates and ghosts are rectangles.
		if (actor instanceof Collectible || actor == game.player)
		{
			g.fillOval(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
		}
		else
		{
			g.fillRect(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
		}
	}

	public static void main(String[] args)
	{
		final Frame frame = new Frame("Maze");
		Game game = new Game(SCORES_FILE);
		Board board = new Board(game, frame);
		frame.add(board);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				if (OptionDialog.confirm(frame, "Quit the game?") == OptionDialog.OPTION_YES)
				{
					System.exit(0);
				}
			}
		});
		// reset inside startDemo creates the Event that getScore reads, so this must come before
		// the first paint.
		game.startDemo();
		frame.pack();
		frame.setResizable(false);
		frame.setVisible(true);
		// Without the focus the key listener hears nothing.
		board.requestFocus();
		new Thread(board).start();
	}
}
