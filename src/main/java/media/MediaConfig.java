package media;

/** A media configuration. */
public class MediaConfig {
}
