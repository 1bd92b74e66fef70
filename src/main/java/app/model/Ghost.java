package app.model;

import app.colors.Palette;
import app.core.Event;
import app.core.Level;
import app.core.Move;
import app.talrera.ChaseStrategy;
import app.talrera.CompositeStrategy;
import app.talrera.GreedyStrategy;
import app.talrera.MoveStrategy;
import app.talrera.PathFillStrategy;
import app.talrera.RandomStrategy;
import app.talrera.SearchStrategy;
import app.talrera.SpeedStrategy;
import app.talrera.TargetStrategy;
import java.awt.Color;

/**
 * Chasing enemy. The static counters are shared by all ghosts and are kept in step by setState,
 * kill and the factory methods.
 */
public class Ghost extends Collectible {
  public static boolean hasLiveGhosts() {
    // A ghost counts as live if it is in liveCount and is neither frightened nor eaten.
    return frightenedCount + eatenCount < liveCount;
  }

  public static boolean hasEatenGhosts() {
    return eatenCount > 0;
  }

  public static boolean hasFrightened() {
    return frightenedCount > 0;
  }

  /**
   * Only the factory methods increment liveCount; calling the constructor directly leaves it
   * unchanged. They hold the class lock, as kill and setState do for the counters.
   */
  public static synchronized Ghost createBlinky(int i, int j) {
    Ghost ghost = new Ghost("blinky", i, j, Palette.red);
    ghost.setChaseStrategy(new SearchStrategy(ghost));
    liveCount++;
    return ghost;
  }

  public static synchronized Ghost createClyde(int i, int j) {
    Ghost ghost = new Ghost("clyde", i, j, Palette.orange);
    ghost.setChaseStrategy(new SearchStrategy(ghost));
    liveCount++;
    return ghost;
  }

  public static synchronized Ghost createInky(int i, int j) {
    Ghost ghost = new Ghost("inky", i, j, Palette.cyan);
    ghost.setChaseStrategy(new GreedyStrategy(ghost));
    liveCount++;
    return ghost;
  }

  public static synchronized Ghost createPinky(int i, int j) {
    Ghost ghost = new Ghost("pinky", i, j, Palette.pink);
    ghost.setChaseStrategy(new ChaseStrategy(ghost));
    liveCount++;
    return ghost;
  }

  public static synchronized Ghost createSatan(int i, int j) {
    Ghost ghost = new Ghost("satan", i, j, Palette.green);
    ghost.setChaseStrategy(new SpeedStrategy(ghost));
    liveCount++;
    return ghost;
  }

  /**
   * Afterwards think returns Move.ZERO, and setSecondStepPercent has no chase strategy to use.
   */
  public void resetStrategies() {
    currentStrategy = null;
    chaseStrategy = null;
    scatterStrategy = null;
    fleeStrategy = null;
    cageStrategy = null;
    active = false;
    clearTimers();
    setState(Actor.ZOMBIE);
  }

  public Move think(Level level, Mover mover) {
    // In NORMAL state, speed is 1 near the level target and 2 otherwise.
    if (getState() == Actor.NORMAL)
      setSpeed(level.isNearTarget(this) ? 1 : 2);
    if (active && currentStrategy != null) {
      if (currentStrategy.rollPercent()) {
        Move move = currentStrategy.nextMove(level, mover);
        // A second successful roll adds another step, asked from where the first step leads, so
        // one turn can cover two strategy steps, one after the other.
        if (currentStrategy.rollSecondPercent()) {
          setMove(move);
          advance(move);
          move = move.plus(currentStrategy.nextMove(level, mover));
          advance(getMove().negate());
        }
        setMove(move);
        return getMove();
      }
    }
    // When no move is made, the stored move is left as it was.
    return Move.ZERO;
  }

  public void kill() {
    startCage();
    synchronized (Ghost.class) {
      liveCount -= 1;
    }
    // Marks the count as adjusted, so finalize does not decrement liveCount again.
    finalized = true;
  }

  protected void finalize()
      throws Throwable {
    if (!finalized)
      kill();
    super.finalize();
  }

  public int getReleaseTime() {
    return releaseTime;
  }

  public Color getColor() {
    Color color = baseColor;
    // In the last 60 fright ticks the ghost flashes: white when frightTimer % 30 is 15 to 29, blue
    // otherwise. For example, 45 gives white and 40 gives blue.
    if (isFrightened())
      if (isFrightenedTimed() && frightTimer % 30 >= 15)
        color = Palette.white;
      else
        color = Palette.blue;
    else if (isEaten())
      color = Palette.white;
    return color;
  }

  public String describe() {
    return baseName;
  }

  public int getHomeX() {
    return homeX;
  }

  public int getHomeY() {
    return homeY;
  }

  public MoveStrategy getStrategy() {
    return currentStrategy;
  }

  public boolean atHome() {
    return getX() == homeX
        && getY() == homeY;
  }

  public boolean isCaged() {
    // A pending cage timer counts as caged even before the state changes.
    return cageTimer > 0 || getState() == Actor.CAGED
        || getState() == Actor.LEAVING_CAGE;
  }

  public boolean isFrightened() {
    return frightTimer > 0 || getState() == Actor.SCARED;
  }

  public void endCage() {
    cageTimer = 0;
    // A fright that is still running resumes once the cage ends.
    setState(frightTimer > 0 ? Actor.SCARED : Actor.NORMAL);
  }

  public void clearTimers() {
    cageTimer = 0;
    frightTimer = 0;
  }

  public void releaseStrategy() {
    if (chaseStrategy != null)
      chaseStrategy.reset();
  }

  /**
   * Order matters here. NORMAL first installs and resets the chase strategy. A positive releaseTime
   * then puts the ghost back in CAGED with the cage strategy.
   */
  public void reset() {
    super.reset();
    stop();
    setState(Actor.NORMAL);
    setCageTimer(releaseTime);
  }

  public void startCage() {
    setState(Actor.NORMAL);
    // The timer is at least 1, so the ghost always enters CAGED. With no cage time left, it leaves
    // after one tick.
    setCageTimer(Math.max(1, cageTimer));
  }

  public void setFrightTime(int i) {
    // The time must be positive. A caged ghost keeps its state and only its timer starts.
    if (i <= 0)
      throw new IllegalArgumentException("invalid time");
    frightTimer = i;
    if (!isCaged())
      setState(Actor.SCARED);
  }

  public void setReleaseTime(int i) {
    releaseTime = i;
    setCageTimer(i);
  }

  private void setCageTimer(int i) {
    cageTimer = i;
    if (cageTimer > 0)
      setState(Actor.CAGED);
  }

  public void setSecondStepPercent(int i) {
    // Requires a chase strategy; resetStrategies sets it to null.
    chaseStrategy.setSecondPercent(i);
  }

  public void setChaseStrategy(MoveStrategy movestrategy) {
    // The chase strategy is always stored, but it only becomes current now if the ghost is NORMAL.
    // Otherwise it is installed the next time the ghost becomes NORMAL.
    chaseStrategy = movestrategy;
    if (getState() == Actor.NORMAL)
      currentStrategy = movestrategy;
  }

  public void setHome(int i, int j) {
    homeX = i;
    homeY = j;
  }

  public void setHomeX(int i) {
    homeX = i;
  }

  public void setHomeY(int i) {
    homeY = i;
  }

  public void setSpeed(int i) {
    super.setSpeed(i);
  }

  public void setState(Object obj) {
    Object oldState = getState();
    super.setState(obj);
    // Leaving a state decrements its counter, and CAGED and LEAVING_CAGE share one. The old state
    // is a single value, so at most one of these branches runs.
    if (oldState == Actor.EATEN && obj != Actor.EATEN) {
      synchronized (getClass()) {
        eatenCount -= 1;
      }
    } else if (oldState == Actor.SCARED && obj != Actor.SCARED) {
      synchronized (getClass()) {
        frightenedCount -= 1;
      }
    } else if ((oldState == Actor.CAGED || oldState == Actor.LEAVING_CAGE) && obj != oldState) {
      synchronized (getClass()) {
        zombieCount -= 1;
      }
    }
    // Entering NORMAL resets the chase strategy each time.
    if (obj == Actor.NORMAL) {
      setVisible(true);
      setSpeed(2);
      setCurrentStrategy(chaseStrategy);
      releaseStrategy();
    } else if (obj == Actor.CAGED || obj == Actor.LEAVING_CAGE) {
      synchronized (getClass()) {
        if (oldState != obj)
          zombieCount += 1;
      }
      setSpeed(1);
      setCurrentStrategy(cageStrategy);
    } else if (oldState != Actor.EATEN && obj == Actor.EATEN) {
      synchronized (getClass()) {
        eatenCount += 1;
      }
      // setSpeed also snaps the position to a multiple of 4, which can shift the ghost by up to 3
      // pixels.
      setSpeed(4);
      setCurrentStrategy(fleeStrategy);
      // Being eaten ends any fright.
      frightTimer = 0;
    } else if (oldState != Actor.SCARED && obj == Actor.SCARED) {
      synchronized (getClass()) {
        frightenedCount += 1;
      }
      setSpeed(1);
      setCurrentStrategy(scatterStrategy);
    }
  }

  private void setCurrentStrategy(MoveStrategy movestrategy) {
    currentStrategy = movestrategy;
  }

  public boolean isReady() {
    return ready;
  }

  public String toString() {
    return "G";
  }

  public void update(Event event) {
    super.update(event);
    boolean tick = event.isTick();
    if (frightTimer > 0 && tick) {
      frightTimer--;
      // When the fright runs out, the ghost goes NORMAL and then straight back to CAGED if cage
      // time is left.
      if (frightTimer == 0
          && getState() != Actor.LEAVING_CAGE) {
        setState(Actor.NORMAL);
        setCageTimer(cageTimer);
      }
    }
    // The cage timer counts down only on tick events while the ghost is CAGED.
    if (cageTimer > 0 && tick
        && getState() == Actor.CAGED) {
      cageTimer--;
      if (cageTimer == 0)
        setState(Actor.LEAVING_CAGE);
    }
  }

  public boolean isFrightenedTimed() {
    // True only in the last 60 ticks of a fright.
    return frightTimer > 0 && frightTimer <= 60;
  }

  public boolean isLowPower() {
    return isEaten() && ticksEaten < 30;
  }

  public void stopReady() {
    ready = false;
  }

  public String debugString() {
    return super.debugString()
        + ", Ccnt=" + cageTimer
        + ", Scnt=" + frightTimer
        + ", strat="
        + ((currentStrategy != null) ? currentStrategy.getSimpleName() : "null");
  }

  public Ghost(String s, int i, int j, Color color) {
    // The base name gets a suffix; the plain name is kept in baseName for describe.
    super(s + "neutral1", i, j);
    cageTimer = 0;
    frightTimer = 0;
    ready = true;
    finalized = false;
    active = true;
    chaseStrategy = new RandomStrategy(this);
    scatterStrategy = new CompositeStrategy(this);
    fleeStrategy = new TargetStrategy(this);
    cageStrategy = new PathFillStrategy(this);
    baseColor = color;
    // The strategies must exist before this call, so that NORMAL installs the random chase strategy
    // as current.
    setState(Actor.NORMAL);
    setPoints(200);
    setHomeX(getTargetX());
    setHomeY(getTargetY());
    baseName = s;
    type = TYPE_GHOST;
  }

  private String baseName;
  private MoveStrategy currentStrategy;
  private MoveStrategy chaseStrategy;
  private MoveStrategy scatterStrategy;
  private MoveStrategy fleeStrategy;
  private MoveStrategy cageStrategy;
  private Color baseColor;
  private int homeX;
  private int homeY;
  private int releaseTime;
  private int cageTimer;
  private int frightTimer;
  private boolean ready;
  private boolean finalized;
  private boolean active;
  public static final int FLAG_POWER = 0x100;
  public static final int FLAG_DEAD = 2;
  public static final int FLAG_EATEN = 4;
  public static final int FLAG_HUNTING = 1;
  public static int frightenedCount = 0;
  public static int eatenCount = 0;
  public static int liveCount = 0;
  public static int zombieCount = 0;
  public static final int FLAG_RELEASED = 1;
  public static final int FLAG_ROAMING = 1;
}
