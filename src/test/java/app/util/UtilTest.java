/*
 * Tests small utility classes. Number words run only from zero to ten, with "??" outside that
 * range, and padLeft pads to a width. A binary heap of search nodes is checked in both orders,
 * along with lookup and removal at arbitrary positions. A URL holder must open what its URL names
 * and be equal to a holder built from its string form. A media tracker must wait for image sizes
 * and stop when interrupted.
 */
package app.util;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import org.junit.Test;

public class UtilTest
{
	@Test
	public void numberWords()
	{
		assertEquals("zero", NumberWords.toWord(0));
		assertEquals("seven", NumberWords.toWord(7));
		assertEquals("??", NumberWords.toWord(11));
		assertEquals("TEN", NumberWords.toUpperWord(10));
		assertEquals("??", NumberWords.toUpperWord(-1));
		assertEquals("  7", NumberWords.padLeft("7", 3));
		// A string longer than the width comes back unchanged.
		assertEquals("1234", NumberWords.padLeft("1234", 3));
	}

	@Test
	public void binaryHeapPollsInOrderAndFindsEveryNode()
	{
		int[] totals = {5, 3, 9, 1, 7, 3, 8};
		BinaryHeap min = new BinaryHeap(10, BinaryHeap.MIN_ORDER, 0);
		BinaryHeap max = new BinaryHeap(10, BinaryHeap.MAX_ORDER, 100);
		for (int i = 0; i < totals.length; i++)
		{
			// The value goes into the fourth argument for the min heap and the fifth for the max
			// heap. The polled totals show that either placement yields total == totals[i].
			min.insert(new BinaryHeap.SearchNode(null, i, 0, totals[i], 0));
			max.insert(new BinaryHeap.SearchNode(null, i, 0, 0, totals[i]));
		}
		String up = "", down = "";
		// Only the min heap is checked because both heaps hold the same number of nodes.
		while (!min.isEmpty())
		{
			up += min.poll().total;
			down += max.poll().total;
		}
		assertEquals("1335789", up);
		assertEquals("9875331", down);

		BinaryHeap heap = new BinaryHeap(4, BinaryHeap.MIN_ORDER, 0);
		BinaryHeap.SearchNode node = new BinaryHeap.SearchNode(null, 2, 3, 4, 1);
		heap.insert(node);
		// The probe differs from the stored node only in its last two arguments, yet it is found
		// at position 1, so matching ignores those values and positions start at 1.
		assertEquals("the last node is found too", 1, heap.indexOf(new BinaryHeap.SearchNode(null, 2, 3, 0, 0), 5));
		assertSame(node, heap.removeAt(1));
		assertTrue(heap.isEmpty());

		int[] spread = {2, 11, 1, 16, 7, 14, 3};
		BinaryHeap rest = new BinaryHeap(10, BinaryHeap.MIN_ORDER, 0);
		for (int i = 0; i < spread.length; i++)
		{
			rest.insert(new BinaryHeap.SearchNode(null, i, 0, spread[i], 0));
		}
		// The min heap holds 1, 7, 2, 16, 11, 14, 3 in positions 1 to 7. Removing position 4
		// returns 16, and the last node, 3, moves into the gap and rises above its parent 7,
		// leaving 1, 3, 2, 7, 11, 14.
		assertEquals("the last node climbs into the gap", 16, rest.removeAt(4).total);
		// The probe matches the node inserted with i = 2, whose total is 1, even though the
		// probe's total is 0.
		BinaryHeap.SearchNode first = new BinaryHeap.SearchNode(null, 2, 0, 0, 0);
		assertTrue(rest.contains(first));
		rest.remove(first);
		assertFalse(rest.contains(first));
		String left = "";
		while (!rest.isEmpty())
		{
			left += rest.poll().total + " ";
		}
		assertEquals("2 3 7 11 14 ", left);
	}

	@Test
	public void urlHolderReadsWhatItsUrlNames() throws IOException
	{
		File file = File.createTempFile("holder", ".txt");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("text");
		writer.close();
		UrlHolder holder = new UrlHolder(file.toURI().toURL());
		InputStream in = holder.openStream();
		assertEquals("text", new String(in.readAllBytes()));
		in.close();
		assertEquals(holder, holder);
		assertEquals(holder, new UrlHolder(holder.toString()));
		try
		{
			// Failures surface as RuntimeException, for a malformed URL and for a missing file
			// alike.
			new UrlHolder("no url");
			fail("a malformed URL");
		}
		catch (RuntimeException e)
		{
		}
		try
		{
			new UrlHolder(file.toURI().resolve("missing").toURL()).openStream();
			fail("a missing file");
		}
		catch (RuntimeException e)
		{
		}
	}

	/**
	 * The timeout turns an endless wait into a test failure.
	 */
	@Test(timeout = 10000)
	public void mediaTrackerWaitsForTheSizes() throws InterruptedException, IOException
	{
		MediaTracker tracker = new MediaTracker(null);
		tracker.addImage(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB));
		tracker.waitForImages(0);
		File broken = File.createTempFile("broken", ".png");
		broken.deleteOnExit();
		// An empty file is not a valid image, yet waiting on it must still return.
		tracker.addImage(Toolkit.getDefaultToolkit().createImage(broken.getPath()));
		tracker.waitForImages();

		tracker.addImage(new Image()
		{
			public int getWidth(ImageObserver observer) {return -1;}
			public int getHeight(ImageObserver observer) {return -1;}
			public ImageProducer getSource() {return null;}
			public java.awt.Graphics getGraphics() {return null;}
			public Object getProperty(String name, ImageObserver observer) {return null;}
		});
		// The image never reports a size, so setting the interrupt flag first makes the wait throw
		// InterruptedException instead of blocking.
		Thread.currentThread().interrupt();
		try
		{
			tracker.waitForImages();
			fail("an image that never loads waits until interrupted");
		}
		catch (InterruptedException e)
		{
		}
	}
}
