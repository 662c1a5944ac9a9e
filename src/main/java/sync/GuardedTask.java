package sync;

/** A task that prepares its condition, then runs while holding its state's lock. */
public class GuardedTask {
    public Condition condition;
    public LockedState lockedState;
}
