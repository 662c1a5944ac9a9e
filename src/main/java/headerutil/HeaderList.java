/*
 * Gathers header values in a LinkedHashMap keyed by the RtspHeaders spelling of each name, so a
 * known name in any case shares one list. The three-argument constructor fills in a request's
 * User-Agent, CSeq and optional Session. addLines parses "Name: value" lines.
 */
package headerutil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Header values by normalized name, in the order added. */
public class HeaderList {
    public final LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();

    public HeaderList(int capacity) {
    }

    public HeaderList(String userAgent, int cseq, String sessionId) {
        add("User-Agent", userAgent);
        add("CSeq", String.valueOf(cseq));
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public void addLines(List<String> lines) {
        for (String line : lines) {
            int colon = line.indexOf(':');
            // A line with no colon, or one that starts with it, throws IllegalArgumentException.
            checks.Conditions.requireArgument(colon > 0);
            add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
    }

    public void add(String name, String value) {
        map.computeIfAbsent(rtsp.RtspHeaders.normalize(name), key -> new ArrayList<>()).add(value);
    }
}
