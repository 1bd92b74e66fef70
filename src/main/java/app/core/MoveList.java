/*
 * Keeps Move values in order in a Vector. Moves are appended singly, repeated, or copied from
 * another list, and are read by index or taken off the front. Two lists are equal when they hold
 * equal moves in the same order.
 */
package app.core;

import java.util.Vector;

public class MoveList
{
  private Vector moves;
  
  public MoveList() {
    moves = new Vector();
  }
  
  public void add(Move move) {
    this.addRepeated(move, 1);
  }
  
  public void addRepeated(Move move, int reps) {
    for (int i = 0; i < reps; i++) {
      moves.addElement(move);
    }
  }
  
  public void clear() {
    moves.removeAllElements();
  }
  
  public boolean isEmpty() {
    return moves.isEmpty();
  }
  
  public int size() {
    return moves.size();
  }
  
  /* removes and returns the first move */
  public Move removeFirst() {
    // On an empty list firstElement throws NoSuchElementException, so callers must check isEmpty
    // first.
    Move move = (Move)moves.firstElement();
    moves.removeElementAt(0);
    return move;
  }
  
  public Move get(int i) {
    return (Move)moves.elementAt(i);
  }
  
  public void addAll(MoveList otherList) {
    for (int i = 0, n = otherList.size(); i < n; i++) {
      this.add(otherList.get(i));
    }
  }
  
  public String toString() {
    return moves.toString();
  }
  
  public boolean equals(Object o) {
    try {
      MoveList m = (MoveList)o;
      return this.moves.equals(m.moves);
    } catch (Exception e) {
      return false;
    }
  }
}
