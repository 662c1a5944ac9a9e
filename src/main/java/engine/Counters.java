package engine;

/** Playback counters. */
public class Counters {
}
