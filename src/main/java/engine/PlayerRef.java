package engine;

/** Refers to a player. */
public class PlayerRef {
    public PlayerImpl player;
}
