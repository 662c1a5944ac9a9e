/*
 * Turns an SDP body into a frozen list with one control string per m= section, in order. It
 * rejects any line not in type=value form, a body not starting with v=, and any section lacking
 * a=control.
 */
package rtsp;

import frozen.FrozenList;
import java.util.ArrayList;
import media.MalformedDataError;

/** Parses an SDP body into the control of each media section. */
public final class SdpParser {
    public static FrozenList parse(String body) throws MalformedDataError {
        ArrayList<String> controls = new ArrayList<>();
        for (String line : body.split("\r?\n")) {
            if (!line.isEmpty() && !line.matches("[a-z]=.*")) {
                throw MalformedDataError.create("Malformed SDP line: " + line, null);
            }
            if (line.startsWith("m=")) {
                controls.add(null);
            } else if (line.startsWith("a=control:") && !controls.isEmpty()) {
                // Skips the ten characters of a=control:. A later control in the same section
                // replaces the earlier one.
                controls.set(controls.size() - 1, line.substring(10));
            }
        }
        if (!body.startsWith("v=") || controls.contains(null)) {
            throw MalformedDataError.create("Malformed SDP", null);
        }
        return FrozenList.copyOf(controls);
    }
}
