package source;

/** A period of a media source. */
public class Period {
}
