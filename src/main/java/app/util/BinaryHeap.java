package app.util;

import java.io.Serializable;

/**
 * Heap stored 1-based: slot 0 is unused, and node i has children 2i and 2i+1 and parent i/2, so
 * node 5 has parent 2 and children 10 and 11. The array never grows, so more than initialCapacity
 * inserts overflow it.
 */
public class BinaryHeap implements Serializable {
    private SearchNode[] nodes;
    private static final int ROOT_INDEX = 1;
    private int size = 0;
    public static final Object MIN_ORDER = new Object();
    public static final Object MAX_ORDER = new Object();
    private Object ordering;
    /**
     * At the root the sentinel is compared as the parent's total. With MIN_ORDER it must not
     * exceed any inserted total, and with MAX_ORDER it must not fall below any, or the climb runs
     * past the root.
     */
    private int sentinel;

    // Bubble up the addition; at the root the sentinel stands in for the parent.
    public void insert( SearchNode newNode ) {
        int index = ++size;
        int parentTotal;
        while (true) {
            if (index == ROOT_INDEX)
               parentTotal = sentinel;
            else {
               SearchNode parent = nodes[index/2];
               parentTotal = parent.total;
            } // if ... else

            // Swap values.
            boolean swap = (ordering == MIN_ORDER ? parentTotal > newNode.total : parentTotal < newNode.total);
            if (swap) {
               // Move the parent down into the hole instead of swapping; newNode is written only
               // once, where the climb stops.
               nodes[index] = nodes[index/2];
               index = index/2;
            } // if
            else  
              break; // Cannot swap.

        } // while

        nodes[index] = newNode;
    } // insert


    public SearchNode poll() {
       return removeAt(ROOT_INDEX);
    } // poll


    public SearchNode removeAt (int index) {
        SearchNode nodeToRemove = nodes[index];
        // The last node fills the gap and sinks from index, or climbs from there when it ranks
        // ahead of the parent. The heap must not be empty.
        SearchNode movedNode    = nodes[size--];
        int child;
        int hole = index;

        while (hole*2 <= size) {
            child = hole*2;
            // Pick the child that should come first: the smaller total for MIN_ORDER, the larger
            // for MAX_ORDER. child != size means a right child exists.
            if (child != size && 
                (ordering == MIN_ORDER 
                 ? nodes[child+1].total < nodes[child].total 
                 : nodes[child+1].total > nodes[child].total))
              child = child + 1;

            boolean swap = (ordering == MIN_ORDER 
                            ? movedNode.total > nodes[child].total 
                            : movedNode.total < nodes[child].total);
            if (swap) { // Bubble down.
              nodes[hole] = nodes[child];
              hole = child;
            } // if
            else
              break;
        } // while

        // Removing the last node itself leaves nothing to climb.
        while (hole > ROOT_INDEX && hole <= size
               && (ordering == MIN_ORDER
                   ? nodes[hole/2].total > movedNode.total
                   : nodes[hole/2].total < movedNode.total)) {
            nodes[hole] = nodes[hole/2];
            hole = hole/2;
        } // while

        nodes[hole] = movedNode;
        
        return nodeToRemove;
    } // removeAt


    public boolean isEmpty() { return (size == 0); }


    public SearchNode get (int n) { return nodeAt(n); }


    public SearchNode nodeAt (int n) { return nodes[n]; }


    // Return the index of the this node in the heap with this val.
    public int indexOf (SearchNode gridLoc, int value) {
        for (int i = ROOT_INDEX; i <= size; i++) {
          boolean value_match = (ordering == MIN_ORDER 
                                 ? nodes[i].total > value
                                 : nodes[i].total < value);
          if (value_match)
            break;

          if (nodes[i].row == gridLoc.row && nodes[i].col == gridLoc.col)
            return i;
        } // for

        return -1;
    } // indexOf


    // The search is bounded by the far end of the ordering, so that no total stops it early.
    public boolean contains (SearchNode gridLoc) {
        return (indexOf(gridLoc, ordering == MIN_ORDER ? Integer.MAX_VALUE : Integer.MIN_VALUE) != -1);
    } // contains


    public void  remove (SearchNode gridLoc) {
        int index = indexOf(gridLoc, ordering == MIN_ORDER ? Integer.MAX_VALUE : Integer.MIN_VALUE);
        if (index != -1) removeAt(index);
    } // remove


    public String toString() {
        String t = "";
        for (int i = 0; i <= size; i++)
          t += (i + ") " + nodes[i] + "\n");

        return t;
    } // toString


    public BinaryHeap (int initialCapacity, Object ordering, int sentinel) {
        nodes = new SearchNode[initialCapacity + 1];
        this.sentinel = sentinel;
        this.ordering = ordering;
    } // BinaryHeap


    public static class SearchNode {
        public final SearchNode parent; // Use to recreate path.
        public final int row;
        public final int col;
        public final int heuristic;
        public final int cost; // Cost to get here.
        public final int total; // Sum of heuristic and cost.

        public boolean equals (Object o) {
            SearchNode otherNode = (SearchNode) o; 
            // Nodes match on grid position only; cost, heuristic and parent are ignored.
            return (row == otherNode.row && col == otherNode.col);
        } // equals


        public String toString() {
            return "(" + row + "," + col + "):cost=" + cost + ",heur=" + heuristic + ",f=" + total;
        } // toString


        public SearchNode (SearchNode parent, int row, int col, int cost, int heuristic) {
          this.parent = parent;
          this.row          = row;
          this.col          = col;
          this.cost         = cost;
          this.heuristic    = heuristic;
          // The heap orders on this value: cost 4 and heuristic 3 give 7.
          this.total = this.cost + this.heuristic;
        } // SearchNode

    } // SearchNode class

} // BinaryHeap class
