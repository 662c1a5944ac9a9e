package common;

/** Told when something is ready. */
public interface ReadyCallback {
    void onReady();
}
