package engine;

/** An event that carries a media update. */
public class UpdateEvent extends Event {
    public final media.MediaUpdate update;

    public UpdateEvent(media.MediaUpdate update) {
        this.update = update;
    }
}
