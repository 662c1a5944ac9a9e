package common;

/** Told the network type. */
public interface NetworkMonitor {
    void update(int networkType);
}
