/*
 * Joins a list of lines with the separator given at construction; the second constructor argument
 * is ignored.
 */
package textutil;

import java.util.List;

/** Joins lines with a separator. */
public class LineJoiner {
    private final String separator;

    public LineJoiner(String separator, int unused) {
        this.separator = separator;
    }

    public String join(List lines) {
        return String.join(separator, lines);
    }
}
