/*
 * Parses an npt Range value into its start in microseconds. "now" becomes 0, and an end is matched
 * but dropped; for example, npt=1.5- gives 1500000.
 */
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.MalformedDataError;

/** A Range header's start, in microseconds. */
public class RangeHeader {
    public static final RangeHeader DEFAULT = new RangeHeader(0);
    private static final Pattern NPT = Pattern.compile("npt=(now|\\d+(?:\\.\\d+)?)-(?:\\d+(?:\\.\\d+)?)?");
    public long start;

    private RangeHeader(long start) {
        this.start = start;
    }

    public static RangeHeader parse(String text) throws MalformedDataError {
        Matcher m = NPT.matcher(text);
        // matches needs the whole text to fit, so extra parameters or another unit throw
        // MalformedDataError.
        if (!m.matches()) {
            throw MalformedDataError.create("Malformed Range header: " + text, null);
        }
        return new RangeHeader(m.group(1).equals("now") ? 0 : (long) (Double.parseDouble(m.group(1)) * 1_000_000));
    }
}
