package app.core;

import java.util.Hashtable;

public final class Move
{
  /**
   * Must be declared before the constants, which call of() during static initialisation.
   */
  private static Hashtable cache = new Hashtable();
  public static final Move ZERO = of(0, 0);
  
  public static final Move LEFT = of(-1, 0);
  public static final Move RIGHT = of(1, 0);
  public static final Move UP = of(0, -1);
  public static final Move DOWN = of(0, 1);
  
  public static final Move LEFT2 = of(-2, 0);
  public static final Move RIGHT2 = of(2, 0);
  public static final Move UP2 = of(0, -2);
  public static final Move DOWN2 = of(0, 2);
  
  public static final Move LEFT4 = of(-4, 0);
  public static final Move RIGHT4 = of(4, 0);
  public static final Move UP4 = of(0, -4);
  public static final Move DOWN4 = of(0, 4);
  
  public final int x, y;
  
  // number of Move instances created
  public static int created;
  
  /**
   * If there's already an instance of Move with this values then that instance is returned.
   * Otherwise it creates a new instance of Move for (x, y) and adds it to the internal cache
   * in case a similar Move is needed. 
   * @return instance of Move
   */
  public static Move of(int x, int y) {
    // Equal coordinates always yield the same cached instance.
    String key = x + "," + y;
    if (cache.containsKey(key)) {
      return (Move) cache.get(key);
    } else {
      Move m = new Move(x, y);
      cache.put(key, m);
      return m;
    }
  }
  
  public final boolean isSameDirection(Move other) {
    return this.sameXSign(other) && this.sameYSign(other);
  }
  
  public final boolean isOppositeDirection(Move other) {
    // Compares unit vectors. For example, (3, -2) and (-1, 5) become (1, -1) and (-1, 1), which
    // gives true.
    return this.unit().isNegationOf(other.unit());
  }
  
  public final boolean isNegationOf(Move other) {
    return this.x == -other.x && this.y == -other.y;
  }
  
  public final boolean sameXSign(Move other) {
    // Zero matches only zero.
    return (this.x < 0 && other.x < 0) || (this.x == 0 && other.x == 0) || (this.x > 0 && other.x > 0);
  }
  
  public final boolean sameYSign(Move other) {
    return (this.y < 0 && other.y < 0) || (this.y == 0 && other.y == 0) || (this.y > 0 && other.y > 0);
  }
  
  public final int magnitude() {
    // Largest axis distance. For example, (3, -5) gives 5.
    return Math.max(Math.abs(x), Math.abs(y));
  }
  
  public final Move scale(int factor) {
    return of(x * factor, y * factor);
  }
  
  public final Move plus(Move other) {
    return of(this.x + other.x, this.y + other.y);
  }
  
  public final Move negate() {
    return this.scale(-1);
  }
  
  /**
   * Only pure axis moves are turned a quarter step while keeping magnitude, e.g. (-3, 0) gives (0,
   * 3). Diagonals and ZERO give ZERO.
   */
  public final Move turnLeft() {
    int mag = this.magnitude();
    if (this.isSameDirection(LEFT)) {
      return DOWN.scale(mag);
    } else if (this.isSameDirection(RIGHT)) {
      return UP.scale(mag);
    } else if (this.isSameDirection(UP)) {
      return LEFT.scale(mag);
    } else if (this.isSameDirection(DOWN)) {
      return RIGHT.scale(mag);
    } else {
      return ZERO;
    }
  }
  
  public final Move turnRight() {
    return this.turnLeft().negate();
  }
  
  public final Move unit() {
    return this.clamp(1);
  }
  
  public final Move clamp(int mag) {
    // Caps each axis at mag and keeps its sign. For example, (5, -2).clamp(1) gives (1, -1).
    return of(x == 0 ? 0 : (Math.abs(x) > mag ? (x * mag) / Math.abs(x) : x),
        y == 0 ? 0 : (Math.abs(y) > mag ? (y * mag) / Math.abs(y) : y));
  }
  
  public boolean equals(Object o) {
    try {
      Move m = (Move)o;
      return this.x == m.x && this.y == m.y;
    } catch (Exception e) {
      return false;
    }
  }
  
  public boolean matches(int x, int y) {
    return this.x == x && this.y == y;
  }

  /**
   * Tries to parse a string into a Move object, assuming it was created by
   * the toString() method and of the format
   * "(5, -12)"
   * @return a Move
   */
  public static final Move parse(String string) {
    try {
      // Needs exactly one character after the comma, as toString writes it. Any failure becomes
      // IllegalArgumentException.
      return of(Integer.parseInt(string.substring(string.indexOf("(") + 1, string.indexOf(","))),
              Integer.parseInt(string.substring(string.indexOf(",") + 2, string.indexOf(")"))));
    } catch (Exception e) {
      throw new IllegalArgumentException("Unable to parse into a Move: " + string);
    }
  }
  
  public String toString() {
    return "(" + x + ", " + y + ")";
  }

  /**
   * Keep the private constructor as the actual constructor of Move objects.
   * Never created directly, always use the of() factory method to get Move instances
   */
  private Move(int x, int y) {
    this.x = x;
    this.y = y;
    // Counts cache misses only, because of() is the only caller.
    created++;
  }

  private Move(Move other) {
    this(other.x, other.y);
  }
}
