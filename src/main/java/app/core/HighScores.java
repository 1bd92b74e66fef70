package app.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class HighScores
{
  private static final int MAX_SIZE = 10;
  
  private Vector /* <Score> */ entries;
  
  /* public constructor */
  public HighScores()
  {
    // Capacity is only a starting size; the cap of MAX_SIZE entries is applied by sortAndTrim.
    this.entries = new Vector(MAX_SIZE);
  }
  
  /* public constructor */
  public HighScores(final Score[] scores)
  {
    this();
    setScores(scores);
  }
  
  /** removes all entries */
  public void clear()
  {
    this.entries.removeAllElements();
  }
  
  /** sets the score given an array of scores */
  public void setScores(final Score[] scores)
  {
    // Replaces the entries in the given order without sorting or trimming, so getTopScore and
    // qualifies rely on the caller's order.
    this.entries.removeAllElements();
    for (int i=0; i<scores.length; i++)
    {
      this.entries.addElement(scores[i]);
    }
  }
  
  /** returns the top score */
  public int getTopScore()
  {
    // An empty table reports 100 as the top score.
    if (this.count() < 1) return 100; // default when there are no scores
    else return getEntry(0).getScore();
  }
  
  /** returns the entry by index within the list of scores */
  public Score getEntry(final int i)
  {
    return (Score)this.entries.elementAt(i);
  }
  
  /** checks number of scores */
  public int count()
  {
    return this.entries.size();
  }
  
  /** checks if empty */
  public boolean isEmpty()
  {
    return (this.entries.size() == 0);
  }
  
  /** does a score compare to the last in the list */
  public boolean qualifies(final int val) // val is score val
  {
    // While the table has room, any value qualifies. Once full, it must be strictly greater than
    // the last entry, so a tie does not qualify.
    if (entries.size() < MAX_SIZE) return true;
    
    Score lastEntry = (Score)this.entries.lastElement();
    Score score = new Score(val, ""); // don't need name for comparison
    
    return (score.compareTo(lastEntry) > 0);
  }
  
  /** loads scores from a file */
  public void load(final String filename) throws IOException
  {
    BufferedReader br =
    		new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
    
    // Reading stops at the first blank line or when no more input is ready. New lines are appended
    // to the current entries.
    while (br.ready()) {
      final String strLine = br.readLine();
      if (strLine == null) break;
      final String line = strLine.trim();
      if (line.equals("")) break;
      
      StringTokenizer st = new StringTokenizer(line);
      if (st.countTokens() < 2)
      {
        br.close();
        throw new IOException("invalid score data");
      }
      
      int val;
      String number = st.nextToken();
      try
      {
        val = Integer.parseInt(number);
      }
      catch (NumberFormatException e)
      {
        br.close();
        throw new IOException("invalid score number format:\n"+e);
      }
      
      String delimiter = st.nextToken();
      // The name runs from the second token to the end of the line and keeps inner spaces. For
      // example, "120 Ann Lee" gives 120 and "Ann Lee". It is searched for after the number.
      String name = line.substring(line.indexOf(delimiter, number.length()), line.length());
      
      Score s = new Score(val, name);
      entries.addElement(s);
    }
    br.close();
    
    sortAndTrim();
  }
  
  /** saves scores to file */
  public boolean save(final String filename)
  {
    try 
    {
      PrintWriter out = new PrintWriter(new FileOutputStream(filename));
      
      for (int i=0; i<count(); i++)
      {
        Score score = getEntry(i);
        // Writes one tab-separated "value name" line per entry, the layout load reads back.
        out.println(""+score.getScore()+"\t"+score.getName());
      }
      out.close();
      
      // PrintWriter keeps its write errors to itself; checkError reports them.
      return !out.checkError();
    }
    catch (IOException e)
    {
      // Write failures are reported by returning false, not by throwing.
      return false;
    }
  }
  
  /** adds a score */
  public boolean add(final String name, final int val)
  {
    if (qualifies(val))
    {
      Score added = new Score(val, name);
      entries.addElement(added);
      sortAndTrim();
      
      // Score.equals compares only values, so this is true if any entry with the same value
      // survived the trim.
      return this.entries.contains(added);
    }
    
    return false;
  }
  
  /** sorts the entries by descending score
   * 
   * and keeps at most MAX_SIZE of them
   */
  public void sortAndTrim()
  {
    // Selection sort, highest first. The strict comparison picks the earliest entry among equal
    // values, so ties keep their insertion order.
    Vector /*<Score>*/ tmp = new Vector(MAX_SIZE);
    for (int i=0; i<entries.size(); i++) tmp.addElement(entries.elementAt(i));
    entries.removeAllElements();
    
    while (!tmp.isEmpty())
    {
      Score highest = null;
      for (int i=0; i<tmp.size(); i++)
      {
        Score curr = (Score)tmp.elementAt(i);
        if ((highest == null) || (highest.compareTo(curr) < 0))
          highest = curr;
      }
      
      entries.addElement(highest);
      tmp.removeElement(highest);
    }
    
    // Drops the lowest entries beyond MAX_SIZE.
    while (entries.size() > MAX_SIZE)
      entries.removeElementAt(entries.size()-1);
  }
}
