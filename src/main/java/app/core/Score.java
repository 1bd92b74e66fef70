/*
 * Holds a fixed pair of a score value and a player name. Ordering and equality use only the value,
 * so 50 for Ann equals 50 for Bob.
 */
package app.core;

public class Score
{
  private final int score;
  private final String name;
  
  public int getScore() {return score;}
  public String getName() {return name;}
  
  public int compareTo(Object obj) {
    Score s = (Score)obj;
    return score - s.score;
  }
  
  public boolean equals(Object obj) {
    try {
      // An argument of another class fails the cast and gives false.
      return compareTo(obj) == 0;
    }
    catch (ClassCastException e) {
      return false;
    }
  }
  
  public String toString() {
    return ""+score+" : "+name;
  }

  /** constructor
   * 
   * score - score value
   * name - player name
   */
  public Score(final int score, final String name)
  {
    this.score = score;
    this.name = name;
  }
}
