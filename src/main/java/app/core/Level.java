package app.core;

import app.model.Actor;
import app.model.Collectible;
import app.model.ColoredTile;
import app.model.Dot;
import app.model.Filler;
import app.model.Gate;
import app.model.Ghost;
import app.model.Mover;
import app.model.Placeholder;
import app.model.Player;
import app.model.PowerPellet;
import app.model.Wall;
import app.util.NumberWords;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Represents the game level. This is the background, and includes background
 * tiles, the walls, the gates and the dots. It is used to check for
 * intersections between the player and the dots and for checking for
 * collisions.
 *
 * <p>Mover instances can check to see if they can interact with an element
 * of the level based on the position of the actor (the actions to
 * perform with those elements are handled by the Mover).
 */
public class Level
{
	/** The size of one tile (8 pixels wide, 8 pixels tall). */
	public static final int TILE_SIZE = 8;

	private static final int ZERO   = 0;
	private static final int UNSET  = -1;
	private static final int MARKED = -2;

	/** The empty level. */
	public static final Level EMPTY = new Level("empty", 28, 31);

	/** The level description */
	private String layout = "";

	/** The level name. */
	private String name;

	/** The owner of the level. */
	private Object owner;

	/** The actors in each tile in the level. */
	public Actor tiles[][];

	/** The number of dots remaining. */
	private int remaining;

	/** The total number of dots. */
	private int total;

	/**
	 * Loads a level from a given input stream.
	 *
	 * @param stream
	 * @return
	 */
	public static Level load(InputStream stream)
	{
		return load(stream, Event.DEFAULT_OWNER);
	}

	/**
	 * Loads a level from a given input stream.
	 *
	 * @param stream
	 * @param owner
	 * @return
	 */
	public static Level load(InputStream stream, Object owner)
	{
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			// The first line holds the name, width and height separated by whitespace. Every later
			// line is kept as layout text ending in "\n". Tiles stay EMPTY_ACTOR until rebuild()
			// is called.
			StringTokenizer st = new StringTokenizer(reader.readLine());
			String name = st.nextToken();
			int sizeX = Integer.parseInt(st.nextToken());
			int sizeY = Integer.parseInt(st.nextToken());

			Level level = new Level(name, sizeX, sizeY, owner);

			while (reader.ready())
				level.layout += reader.readLine() + "\n";

			return level;
		}
		catch (IOException e)
		{
			// The IOException is wrapped so callers need not declare it; only its text is kept in
			// the message.
			throw new RuntimeException("Could not read level: " + e);
		}
	}

	/**
	 * Rebuilds the level tiles from the layout and annotates the wall tiles.
	 */
	public void rebuild()
	{
		String line = "";
		String lines[];
		Vector vector = new Vector(40);

		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(openLayoutStream()));
			while (reader.ready())
			{
				line = reader.readLine();
				// Blank lines are dropped so they cannot shift the rows.
				if (line != null && !line.equals(""))
				{
					vector.addElement(line);
				}
			}

			lines = new String[vector.size()];
			for (int i = 0; i < lines.length; i++)
			{
				line = (String)vector.elementAt(i);
				lines[i] = line;
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Error regenerating level: " + e);
		}

		int horizontalTiles = getWidth();
		int verticalTiles = getHeight();
		// The dots are counted anew on each rebuild. An empty layout leaves every tile
		// EMPTY_ACTOR, skips annotation and has no dots.
		remaining = 0;
		total = 0;
		if (lines.length == 0)
		{
			for (int row = 0; row < verticalTiles; row++)
			{
				for (int col = 0; col < horizontalTiles; col++)
				{
					tiles[col][row] = Actor.EMPTY_ACTOR;
				}
			}

			return;
		}

		int x = 0;
		for (int y = 0; y < verticalTiles; y++)
		{
			// Row y is the y-th non-blank layout line. Each line must hold at least getWidth()
			// characters and there must be at least getHeight() lines, or charAt or the array
			// index throws.
			String buffer = lines[y];
			for (x = 0; x < horizontalTiles; x++)
			{
				char c = buffer.charAt(x);
				int x2 = x * TILE_SIZE;
				int y2 = y * TILE_SIZE;
				if (c == 'X')
				{
					// An existing actor of the same kind stays in place, so a rebuild keeps the
					// instances. Dots and power pellets already there are only reset to NORMAL,
					// which undoes EATEN.
					if (tiles[x][y].type != Actor.TYPE_WALL)
					{
						tiles[x][y] = new Wall(x2, y2);
					}
				}
				else if (c == '=')
				{
					if (tiles[x][y].type != Actor.TYPE_GATE)
					{
						tiles[x][y] = new Gate(x2, y2);
					}
				}
				else if (c == '.')
				{
					if (tiles[x][y].type != Actor.TYPE_DOT)
					{
						tiles[x][y] = new Dot(x2 + 3, y2 + 3);
					}
					else
					{
						tiles[x][y].setState(Actor.NORMAL);
					}

					remaining++;
					total++;
				}
				else if (c == 'O')
				{
					if (tiles[x][y].type != Actor.TYPE_PELLET)
					{
						tiles[x][y] = new PowerPellet(x2, y2);
					}
					else
					{
						tiles[x][y].setState(Actor.NORMAL);
					}

					remaining++;
					total++;
				}
				else if (c == 'T')
				{
					if (tiles[x][y].type != Actor.TYPE_FILLER)
					{
						tiles[x][y] = new Filler(x2, y2);
					}
				}
				else
				{
					tiles[x][y] = Actor.EMPTY_ACTOR;
				}
			}
		}

		annotateTiles();
	}

	/**
	 * Opens the level layout as a stream.
	 *
	 * @return the stream of the level layout.
	 */
	public final InputStream openLayoutStream()
	{
		return new ByteArrayInputStream(layout.getBytes());
	}

	/**
	 * Returns the level name.
	 *
	 * @return the name of the level.
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Returns the level owner.
	 *
	 * @return the level owner.
	 */
	public final Object getOwner()
	{
		return owner;
	}

	/**
	 * Flood-fills the connected wall tiles starting at (x, y) with the given label.
	 */
	private void fillRegion(String grid[][], int x, int y, String label)
	{
		if (!inBounds(x, y))
		{
			return;
		}

		if (tiles[x][y].type != Actor.TYPE_WALL)
		{
			return;
		}

		// Leaving tiles that already have this label alone is what ends the recursion. Tiles with
		// a different label are overwritten.
		if (grid[x][y].equals(label))
		{
			return;
		}

		grid[x][y] = label;
		fillRegion(grid, x - 1, y, label);
		fillRegion(grid, x + 1, y, label);
		fillRegion(grid, x, y - 1, label);
		fillRegion(grid, x, y + 1, label);
	}

	/**
	 * routine that returns a ColoredTile "hex nibble" information for the
	 * corresponding wall definition at the map at (x, y); the normal integer
	 * representation is 0&lt;=nibble&lt;=15; if this value is outside that
	 * range an exception is thrown. Each bit stands for a corner of the tile
	 * that is not covered by a neighbouring tile.
	 * <blockquote><pre>
	 * Nibble
	 * 0x01 - North-west corner
	 * 0x02 - North-east corner
	 * 0x04 - South-west corner
	 * 0x08 - South-east corner
	 * </pre></blockquote>
	 */
	private int wallMask(int[][] grid, int x, int y)
	{
		// Starts with all four corner bits set, and each reached neighbour clears the corners it
		// covers. A reached tile to the left clears 1 and 4, so 15 becomes 10. A reached tile
		// above then clears 1 and 2, which leaves 8, the south-east corner alone.
		int nibble = 15;

		// Neighbours are tested against the reachability grid, not the tiles. A bit is cleared
		// only on a side the flood from the start tile reached.
		boolean leftTile = inBounds(x - 1, y) && grid[x - 1][y] != UNSET;
		boolean rightTile = inBounds(x + 1, y) && grid[x + 1][y] != UNSET;
		boolean topTile = inBounds(x, y - 1) && grid[x][y - 1] != UNSET;
		boolean bottomTile = inBounds(x, y + 1) && grid[x][y + 1] != UNSET;
		boolean NWTile = inBounds((x - 1), (y - 1)) && grid[(x - 1)][(y - 1)] != UNSET;
		boolean NETile = inBounds((x + 1), (y - 1)) && grid[(x + 1)][(y - 1)] != UNSET;
		boolean SWTile = inBounds((x - 1), (y + 1)) && grid[(x - 1)][(y + 1)] != UNSET;
		boolean SETile = inBounds((x + 1), (y + 1)) && grid[(x + 1)][(y + 1)] != UNSET;

		boolean leftBorder = (x == 0);
		boolean rightBorder = (x == getWidth() - 1);
		boolean topBorder = (y == 0);
		boolean bottomBorder = (y == getHeight() - 1);

		if (!leftBorder)
		{
			if (leftTile)
			{
				nibble &= ~1;
				nibble &= ~4;
			}
		}

		if (!rightBorder)
		{
			if (rightTile)
			{
				nibble &= ~2;
				nibble &= ~8;
			}
		}

		if (!topBorder)
		{
			if (topTile)
			{
				nibble &= ~1;
				nibble &= ~2;
			}
		}

		if (!bottomBorder)
		{
			if (bottomTile)
			{
				nibble &= ~4;
				nibble &= ~8;
			}
		}

		// Diagonal neighbours only count when no edge neighbour was reached. With only the
		// north-east tile reached, the result is 15 & ~2 = 13, which is named with the hex digit
		// "d".
		if (nibble == 15)
		{
			if (NWTile)
			{
				nibble &= ~1;
			}
			if (NETile)
			{
				nibble &= ~2;
			}
			if (SWTile)
			{
				nibble &= ~4;
			}
			if (SETile)
			{
				nibble &= ~8;
			}
		}

		if (nibble < 0 || nibble > 15)
		{
			throw new RuntimeException("invalid hex value; this should not happen");
		}

		return nibble;
	}

	/**
	 * Outputs a grid describing what areas of the map are reachable from the
	 * start tile found along the diagonal of the map. Areas with colored tiles
	 * are not part of the result set.
	 * <blockquote><pre>
	 * -1           Location has not been reached.
	 *  0           Location has been reached.
	 * </pre></blockquote>
	 */
	private int[][] buildReachable()
	{
		int x = 0;
		int y = 0;
		// The start tile is searched only along the diagonal where x equals y. A blank tile must lie
		// there before the walk leaves the grid, or the array access throws.
		while (tiles[x][y].type != Actor.TYPE_BLANK)
		{
			x++;
			y++;
		}

		int horizontalTiles = getWidth();
		int verticalTiles = getHeight();
		int[][] grid = new int[horizontalTiles][verticalTiles];
		for (int row = 0; row < verticalTiles; row++)
		{
			for (int col = 0; col < horizontalTiles; col++)
			{
				grid[col][row] = UNSET;
			}
		}

		floodReachable(grid, x, y);

		return grid;
	}

	/**
	 * Spreads the ZERO mark through the four-way neighbours, stopping at any ColoredTile and at
	 * the level edge. The recursion depth grows with the size of the connected open area.
	 */
	private void floodReachable(int[][] grid, int x, int y)
	{
		if (!inBounds(x, y) || (tiles[x][y] instanceof ColoredTile))
		{
			return;
		}

		if (grid[x][y] == UNSET)
		{
			grid[x][y] = ZERO;
			floodReachable(grid, x + 1, y);
			floodReachable(grid, x - 1, y);
			floodReachable(grid, x, y + 1);
			floodReachable(grid, x, y - 1);
		}
	}

	/**
	 * Labels the wall regions (border, cage) and gives each colored tile its
	 * nibble and name.
	 */
	private void annotateTiles()
	{
		int[][] reachableGrid = buildReachable();
		String[][] gridInfo = new String[reachableGrid.length][reachableGrid[0].length];

		int horizontalTiles = getWidth();
		int verticalTiles = getHeight();
		for (int x = 0; x < horizontalTiles; x++)
		{
			for (int y = 0; y < verticalTiles; y++)
			{
				if (tiles[x][y].type == Actor.TYPE_WALL)
				{
					gridInfo[x][y] = "wall";
				}
				else if (tiles[x][y].type == Actor.TYPE_GATE)
				{
					gridInfo[x][y] = "gate";
				}
				else
				{
					gridInfo[x][y] = " ";
				}
			}
		}

		// Border labels go on before cage labels. fillRegion stops only on tiles that already
		// carry the same label, so a wall group touching both an outer corner and a gate ends up
		// named "cage".
		for (int x = 0; x < horizontalTiles; x++)
		{
			for (int y = 0; y < verticalTiles; y++)
			{
				if (isCorner(x, y) && (tiles[x][y].type == Actor.TYPE_WALL) && (!gridInfo[x][y].equals("border")))
				{
					fillRegion(gridInfo, x, y, "border");
				}
			}
		}

		for (int x = 0; x < horizontalTiles; x++)
		{
			for (int y = 0; y < verticalTiles; y++)
			{
				if (tiles[x][y].type == Actor.TYPE_GATE)
				{
					// Filling starts beside the gate, not on it, because fillRegion spreads only
					// over wall tiles. The cage is every wall tile connected to a gate.
					fillRegion(gridInfo, x - 1, y, "cage");
					fillRegion(gridInfo, x + 1, y, "cage");
					fillRegion(gridInfo, x, y - 1, "cage");
					fillRegion(gridInfo, x, y + 1, "cage");
				}
			}
		}

		for (int x = 0; x < horizontalTiles; x++)
		{
			for (int y = 0; y < verticalTiles; y++)
			{
				if (tiles[x][y] instanceof ColoredTile)
				{
					ColoredTile ct = (ColoredTile)tiles[x][y];
					ct.setNibble(wallMask(reachableGrid, x, y));
					// The name is the region label followed by the nibble in lowercase hex;
					// "border" with nibble 10 gives "bordera". Tiles that are neither wall nor
					// gate start from " ".
					gridInfo[x][y] += Integer.toHexString(ct.getNibble());
					ct.setName(gridInfo[x][y]);
				}
			}
		}
	}

	/**
	 * Returns the tiles.
	 *
	 * @return the tiles of the level.
	 */
	public final Actor[][] getTiles()
	{
		return tiles;
	}

	/**
	 * Returns the tile that is at a given x, y location.
	 *
	 * @param x
	 * @param y
	 * @return the tile.
	 */
	public final Actor getTile(int x, int y)
	{
		if (!inBounds(x, y))
		{
			throw new IllegalArgumentException("invalid x, y");
		}

		return tiles[x][y];
	}

	/**
	 * Sets the tile at a given x, y location.
	 *
	 * @param x
	 * @param y
	 * @param tile
	 */
	public final void setTile(int x, int y, Actor tile)
	{
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())
		{
			throw new IllegalArgumentException("invalid x, y");
		}

		tiles[x][y] = tile;
	}

	/**
	 * Helper method for returning the height of the level.
	 *
	 * @return the height of the level (in tile units).
	 */
	public final int getHeight()
	{
		// Height is read from column 0, so all columns are taken to have the same length, as the
		// constructor creates them.
		return (tiles == null) ? 0 : tiles[0].length;
	}

	/**
	 * Helper method for returning the width of the level.
	 *
	 * @return the width of the level (in tile units).
	 */
	public final int getWidth()
	{
		return (tiles == null) ? 0 : tiles.length;
	}

	/**
	 * Helper method for returning the height of the level.
	 *
	 * @return the height of the level (in pixel units).
	 */
	public final int getPixelHeight()
	{
		return getHeight() * TILE_SIZE;
	}

	/**
	 * Helper method for returning the width of the level.
	 *
	 * @return the width of the level (in pixel units).
	 */
	public final int getPixelWidth()
	{
		return getWidth() * TILE_SIZE;
	}

	/**
	 * Test to see if the level is actually there (i.e. not the default). If
	 * a width and height is not assigned to the level then it is an empty level
	 * with no tiles at all.
	 *
	 * @return true if the level contains nothing.
	 */
	public final boolean isEmpty()
	{
		return (getWidth() == 0 && getHeight() == 0);
	}

	/**
	 * Test to find out if the x, y position is inside the level.
	 * The check takes place in tile units.
	 *
	 * @param x
	 * @param y
	 *
	 * @return true if the x, y position is in level (tile units) bounds.
	 */
	public final boolean inBounds(int x, int y)
	{
		return (x >= 0 && x < tiles.length && y >= 0 && y < tiles[0].length);
	}

	/**
	 * Test to find out if the x, y position is inside the level.
	 * The check takes place in picture units.
	 *
	 * @param x
	 * @param y
	 *
	 * @return true if the x, y position is in level (picture units) bounds.
	 */
	public final boolean inPixelBounds(int x, int y)
	{
		return (x >= 0 && x < getPixelWidth() && y >= 0 && y < getPixelHeight());
	}

	/**
	 * Predicate to check if the level tile map coordinate at (x, y) is actually
	 * at an outer corner of the map.
	 *
	 * @param x  The x-coordinate of the tile map.
	 * @param y  The y-coordinate of the tile map.
	 * @return  true if (x, y) is at an outside corner, false otherwise.
	 */
	public final boolean isCorner(int x, int y)
	{
		// Only the four outermost corner tiles qualify. The border region is every wall connected
		// to one of them.
		return ((x == 0 || x == getWidth() - 1) && (y == 0 || y == getHeight() - 1));
	}

	/**
	 * Predicate checking whether the number of remaining dots equals half
	 * of the total number of dots (rounded down).
	 *
	 * @return true if remaining == total / 2
	 */
	public final boolean isRemainingEven()
	{
		// Equal to remaining == total / 2 with the division floored; for example, a total of 9
		// matches 4 remaining.
		return 2 * remaining == 2 * (total / 2);
	}

	/**
	 * Predicate checking whether the number of remaining dots equals a
	 * quarter of the total number of dots (rounded down).
	 *
	 * @return true if remaining == total / 4
	 */
	public final boolean isRemainingDivisibleByFour()
	{
		return 4 * remaining == 4 * (total / 4);
	}

	/**
	 * Counts the wall tiles in the 3x3 neighbourhood around (x, y), the
	 * tile itself included, and returns that count minus one.
	 *
	 * @param x x-coordinate of the target.
	 * @param y y-coordinate of the target.
	 * @return the number of wall tiles in the neighbourhood minus one.
	 */
	public final int countWallNeighbours(int x, int y)
	{
		// Starting at -1 discounts the centre tile when it is a wall, so a lone wall returns 0. A
		// non-wall centre with no walls around it gives -1, and a full 3x3 of walls gives 8.
		int code = -1;
		for (int y2 = y - 1; y2 <= y + 1; ++y2)
		{
			for (int x2 = x - 1; x2 <= x + 1; ++x2)
			{
				if (inBounds(x2, y2) && getTile(x2, y2).type == Actor.TYPE_WALL)
				{
					++code;
				}
			}
		}

		return code;
	}

	/**
	 * Dump out the maze map to standard out for debugging purposes.
	 */
	public void dump()
	{
		if (tiles == null)
		{
			System.out.println("null");
		}
		else
		{
			int horizontalTiles = getWidth();
			int verticalTiles = getHeight();
			System.out.println(horizontalTiles + "\t" + verticalTiles);
			for (int y = 0; y < verticalTiles; y++)
			{
				for (int x = 0; x < horizontalTiles; x++)
				{
					System.out.print(tiles[x][y]);
				}
				System.out.println();
			}
		}
	}

	/**
	 * Helper routine to print out grids of labeling information. Typically used
	 * to print out wall tile maps. This method uses a default field width of 2
	 * characters.
	 */
	public void printGrid(String grid[][])
	{
		printGrid(grid, 2);
	}

	/**
	 * Helper routine to print out grids of labeling information. Typically used
	 * to print out wall tile maps.
	 */
	public void printGrid(String grid[][], int w)
	{
		for (int y = 0; y < grid[0].length; y++)
		{
			for (int x = 0; x < grid.length; x++)
			{
				// grid is indexed [x][y], so each printed line is one row across all columns.
				System.out.print(NumberWords.padLeft(grid[x][y], w));
			}

			System.out.println();
		}
	}

	/**
	 * Check to see if the Mover can move with their current direction. This
	 * will check to see if the level elements overlap in any way when changing
	 * direction.
	 *
	 * @param mover
	 * @return true if the actor can move in their current direction.
	 */
	public final boolean canMove(Mover mover)
	{
		return tryMove(mover, mover.getMove());
	}

	/**
	 * Tests to see if the Actor will be able to move to a position given a Move,
	 * represented by a dx, dy tuple (as opposed to a Direction).
	 *
	 * @param mover
	 * @param move
	 *
	 * @return true if an Mover can move with the Move.
	 */
	public final boolean tryMove(Mover mover, Move move)
	{
		// The mover itself is never advanced here. The probe is Actor.DUMMY_ACTOR, put in the
		// mover's place, moved by the given step and wrapped to the level's pixel size.
		Actor.DUMMY_ACTOR.copyFrom(mover);

		Actor.DUMMY_ACTOR.advance(move);
		Actor.DUMMY_ACTOR.wrapAround(getPixelWidth(), getPixelHeight());

		return (!canInteract(Actor.DUMMY_ACTOR));
	}

	/**
	 * @param mover
	 * @param move
	 * @return  true on actor successfully moving
	 */
	public final boolean checkMove(Mover mover, Move move)
	{
		// The mover's current move is tried first, and the given move is only tested when that one
		// is blocked.
		return canMove(mover) || tryMove(mover, move);
	}

	/**
	 * @param mover
	 * @return  true on actor successfully moving up
	 */
	public final boolean moveUp(Mover mover)
	{
		return tryMove(mover, Move.UP.scale(mover.getSpeed()));
	}

	/**
	 * @param mover
	 * @return  true on actor successfully moving down
	 */
	public final boolean moveDown(Mover mover)
	{
		return tryMove(mover, Move.DOWN.scale(mover.getSpeed()));
	}

	/**
	 * @param mover
	 * @return  true on actor successfully moving left
	 */
	public final boolean moveLeft(Mover mover)
	{
		return tryMove(mover, Move.LEFT.scale(mover.getSpeed()));
	}

	/**
	 * @param mover
	 * @return  true on actor successfully moving right
	 */
	public final boolean moveRight(Mover mover)
	{
		return tryMove(mover, Move.RIGHT.scale(mover.getSpeed()));
	}

	/**
	 * Predicate for determining whether there exists a complete unobstructed
	 * line of sight path between the two creatures (mover and target). The
	 * check is done in the in-game map coordinates.
	 *
	 * @param mover
	 * @param target
	 * @return true if the target can be seen from the mover w/o walls in the way.
	 */
	public final boolean isLineClearTo(Actor mover, Actor target)
	{
		return isLineClear(mover, target.getTileX(), target.getTileY());
	}

	/**
	 * Predicate for determining whether there exists a complete clear line of
	 * sight path from the mover's tile to the target position specified
	 * by (tx, ty). The check is done in the in-game map coordinates.
	 *
	 * @param mover
	 * @param tx
	 * @param ty
	 * @return true if there's a line of sight from the actor to the (x, y)
	 * position.
	 */
	public boolean isLineClear(Actor mover, int tx, int ty)
	{
		if ((mover == null) || !inBounds(tx, ty))
		{
			return false;
		}

		int ax = mover.getTileX();
		int ay = mover.getTileY();

		// Only targets in the same row or column can be clear; any diagonal offset returns false.
		if (!inBounds(ax, ay) || ((tx != ax) && (ty != ay)))
		{
			return false;
		}

		if (tx == ax)
		{
			int inc = (ty < ay) ? -1 : 1;
			// The mover's own tile is tested and the target tile is not. When both are the same
			// tile the answer is true.
			for (; ay != ty; ay += inc)
			{
				if (getTile(ax, ay) instanceof ColoredTile)
				{
					return false;
				}
			}

			return true;
		}
		else if (ty == ay)
		{
			int inc = (tx < ax) ? -1 : 1;
			for (; ax != tx; ax += inc)
			{
				if (getTile(ax, ay) instanceof ColoredTile)
				{
					return false;
				}
			}

			return true;
		}

		return true;
	}

	/**
	 * Checks level to see if there are any level elements the Mover
	 * collides with at its current position.
	 *
	 * @param mover
	 * @return true if the Mover can interact with any any game elements.
	 */
	public final boolean canInteract(Mover mover)
	{
		return findInteractionTarget(mover) != null;
	}

	private Actor findInteractionTarget(Mover mover)
	{
		// actor keeps the object passed in, and its position and intersects() are what get used.
		// mover is switched to a placeholder's target so the ghost checks below read that target's
		// state.
		Actor actor = mover;
		if (mover.type == Actor.TYPE_DUMMY)
		{
			mover = ((Placeholder)mover).getTarget();
		}

		int ax = actor.getTileX();
		int ay = actor.getTileY();

		// Only a 2x2 block is tested: the actor's tile and the tiles to its right, below and
		// below-right.
		for (int x = ax; x <= ax + 1; x++)
		{
			for (int y = ay; y <= ay + 1; y++)
			{
				if (inBounds(x, y))
				{
					Actor tile = getTile(x, y);
					boolean canCheckTile = (tile != null && tile != Actor.EMPTY_ACTOR);
					// Hidden tiles are skipped, except power pellets. toggleOpenState() hides and
					// shows those, and they must still be found while hidden.
					if (canCheckTile && (tile.visible || tile.type == Actor.TYPE_PELLET))
					{
						if (mover.type == Actor.TYPE_GHOST)
						{
							Ghost ghost = (Ghost)mover;
							// Walls always block ghosts. Other colored tiles block them only while
							// they are neither eaten nor caged.
							if ((tile.type == Actor.TYPE_WALL || (!ghost.isEaten() && !ghost.isCaged() && tile instanceof ColoredTile)) && actor.intersects(tile))
							{
								return tile;
							}
						}
						else if (tile instanceof ColoredTile)
						{
							if (actor.intersects(tile))
							{
								return tile;
							}
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Handles interaction between the player and the dots. The x, y position of
	 * the player will be used to set the dot to eaten (hiding it) and will
	 * notify the event class that the dot has been eaten.
	 *
	 * @param e
	 * @param player
	 */
	public void interact(Event e, Player player)
	{
		if (player == null)
		{
			return;
		}

		for (int x = player.getTileX() - 1; x <= player.getTileX() + 1; x++)
		{
			for (int y = player.getTileY() - 1; y <= player.getTileY() + 1; y++)
			{
				// Collectibles are searched in the 3x3 block around the player's tile; the exact
				// hit is left to intersects().
				if (inBounds(x, y) && (tiles[x][y] != null && tiles[x][y] != Actor.EMPTY_ACTOR) && tiles[x][y] instanceof Collectible)
				{
					if (tiles[x][y].visible || tiles[x][y].type == Actor.TYPE_PELLET)
					{
						if (player.intersects(tiles[x][y]))
						{
							Collectible collectible = (Collectible)tiles[x][y];
							// The eaten check keeps a collectible from scoring or counting twice
							// while the player stays on it.
							if (!collectible.isEaten())
							{
								// With scoring off, the collectible is still eaten and counted.
								if (e.isScoreEnabled())
								{
									e.addScore(collectible.getPoints());
								}

								collectible.setState(Actor.EATEN);
								if (collectible.type == Actor.TYPE_DOT || collectible.type == Actor.TYPE_PELLET)
								{
									// remaining drops before the milestone checks, which compare
									// its new value. With 244 in total, the quarter event fires at
									// 61 left and the half event at 122.
									--remaining;

									player.resetTargetTicks();

									// Both milestones use floored division, so with 10 in total
									// they fire at 2 and 5 left. With fewer than 4 in total, the
									// quarter event fires at 0, together with LEVEL_COMPLETE.
									if (isRemainingDivisibleByFour())
									{
										e.fire(null, Event.MILESTONE_QUARTER);
									}

									if (isRemainingEven())
									{
										e.fire(null, Event.MILESTONE_HALF);
									}

									if (collectible.type == Actor.TYPE_PELLET)
									{
										e.fire(player, (PowerPellet)collectible);
									}

									if (remaining == 0)
									{
										e.fire(null, Event.LEVEL_COMPLETE);
									}
								}

								// The eaten event fires for every collectible, after any
								// milestone, pellet or completion events.
								e.fire(collectible, ((collectible.type == Actor.TYPE_PELLET) ? Event.POWER_EATEN : Event.DOT_EATEN));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Checks to see if there are any dots left in the level.
	 *
	 * @return true if all dots have been eaten, false otherwise.
	 */
	public final boolean isComplete()
	{
		return (remaining == 0);
	}

	/**
	 * Predicate for checking to see if a Mover intersects a filler tile
	 * in its neighbourhood.
	 *
	 * @param mover
	 * @return true if the mover is close to target.
	 */
	public boolean isNearTarget(Mover mover)
	{
		int ax = mover.getTileX();
		int ay = mover.getTileY();
		for (int y = ay - 1; y <= ay + 1; ++y)
		{
			for (int x = ax - 1; x <= ax + 1; ++x)
			{
				if (inBounds(x, y))
				{
					Actor actor = tiles[x][y];
					// Only null and EMPTY_ACTOR are ruled out, so a filler counts whether or not
					// its visible flag is set.
					boolean visible = (actor != null && actor != Actor.EMPTY_ACTOR);
					if (visible && actor.type == Actor.TYPE_FILLER)
					{
						if (mover.intersects(actor))
						{
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Toggles the visibility of every power pellet that has not been eaten.
	 */
	public void toggleOpenState()
	{
		int horizontalTiles = getWidth();
		int verticalTiles = getHeight();
		for (int y = 0; y < verticalTiles; ++y)
		{
			for (int x = 0; x < horizontalTiles; ++x)
			{
				// Eaten pellets keep their visibility, and every other pellet flips on each call.
				if (tiles[x][y].type == Actor.TYPE_PELLET && !((PowerPellet)tiles[x][y]).isEaten())
				{
					tiles[x][y].setVisible(!tiles[x][y].visible);
				}
			}
		}
	}

	/**
	 * Returns a string representation of the level. The string
	 * contains the level name followed by the number of tiles on the
	 * horizontal (gx) and vertical (gy) axis.
	 *
	 * @return string version of the level.
	 */
	public String toString()
	{
		String string = "";
		string += name + "[gx=" + getWidth() + "][gy=" + getHeight() + "]\n";

		int horizontalTiles = getWidth();
		int verticalTiles = getHeight();
		for (int y = 0; y < verticalTiles; y++)
		{
			for (int x = 0; x < horizontalTiles; x++)
			{
				string += tiles[x][y];
			}
			string += "\n";
		}

		return string;
	}

	/**
	 * Creates a new level with a given name, and number of horizontal
	 * (gx) tile units and vertical (gy) tile units.
	 *
	 * @param name
	 * @param gx
	 * @param gy
	 */
	private Level(String name, int gx, int gy)
	{
		this(name, gx, gy, Event.DEFAULT_OWNER);
	}

	/**
	 * Creates a new level with a given name, owner, and number of horizontal
	 * (gx) tile units and vertical (gy) tile units.
	 *
	 * @param name
	 * @param gx
	 * @param gy
	 * @param owner
	 */
	private Level(String name, int gx, int gy, Object owner)
	{
		this.name = name;
		this.owner = owner;

		tiles = new Actor[gx][gy];
		for (int x = 0; x < gx; x++)
		{
			for (int y = 0; y < gy; y++)
			{
				// Every cell starts as EMPTY_ACTOR, never null, which the type checks in
				// rebuild() rely on.
				tiles[x][y] = Actor.EMPTY_ACTOR;
			}
		}
	}

}
