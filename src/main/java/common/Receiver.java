package common;

/** Receives values. */
public interface Receiver {
    void accept(Object value);
}
