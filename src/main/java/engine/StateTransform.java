package engine;

/** Turns one state into the next. */
public interface StateTransform {
    Object apply(Object state);
}
