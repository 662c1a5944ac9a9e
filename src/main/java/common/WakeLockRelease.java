package common;

/** Holds the wake lock to release. */
public class WakeLockRelease {
    public holder.Holder lockHolder;
}
