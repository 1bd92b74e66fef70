/*
 * Tests HighScores alone. Loading twelve lines keeps the best ten in descending order, and
 * qualifies needs more than the tenth score. add pushes out the lowest. save writes tab-separated
 * lines that load reads back, and a score that is no number makes load throw an IOException.
 */
package app.core;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HighScoresTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the text and returns the path for load.
	 */
	static String write(File file, String text) throws IOException
	{
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file.getPath();
	}

	@Test
	public void keepsTheBestTenInOrderAndSavesThem() throws IOException
	{
		String text = "";
		for (int i = 1; i <= 12; i++)
		{
			text += (i * 100) + " Player " + i + "\n";
		}
		HighScores scores = new HighScores();
		// An empty table reports 100 as its top score.
		assertEquals(100, scores.getTopScore());
		scores.load(write(folder.newFile(), text));
		assertEquals(10, scores.count());
		assertEquals(1200, scores.getTopScore());
		assertEquals("Player 12", scores.getEntry(0).getName());
		assertEquals(300, scores.getEntry(9).getScore());
		assertFalse("a tie with the last does not qualify", scores.qualifies(300));
		assertTrue(scores.qualifies(301));
		assertTrue(scores.add("Ann", 650));
		assertFalse(scores.add("Bob", 50));
		// Ann's 650 pushed out 300, so the tenth is now 400.
		assertEquals(400, scores.getEntry(9).getScore());

		File saved = folder.newFile();
		assertTrue(scores.save(saved.getPath()));
		// The six scores 1200 to 700 rank above Ann, so she is at index 6.
		assertEquals("650\tAnn", Files.readAllLines(saved.toPath()).get(6));
		HighScores again = new HighScores();
		again.load(saved.getPath());
		assertEquals("650 : Ann", again.getEntry(6).toString());
	}

	@Test
	public void aBadScoreFileIsAnIOException() throws IOException
	{
		try
		{
			new HighScores().load(write(folder.newFile(), "many Ann\n"));
			fail("a score that is no number");
		}
		catch (IOException e)
		{
		}
	}
}
