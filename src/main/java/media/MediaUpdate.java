package media;

/** An update of the playing media. */
public class MediaUpdate {
}
