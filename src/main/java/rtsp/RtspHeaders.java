/*
 * Wraps a HeaderList's values in a read-only multimap and looks them up by name in any case.
 * normalize maps any case of a known RTSP header name to its listed spelling and leaves other
 * names as they are, so HeaderList keeps one key per known header.
 */
package rtsp;

import frozen.FrozenMultimap;

/** The headers of an RTSP message. */
public class RtspHeaders {
    private static final String[] NAMES = ("Accept Allow Authorization Bandwidth Blocksize Cache-Control"
            + " Connection Content-Base Content-Encoding Content-Language Content-Length Content-Location"
            + " Content-Type CSeq Date Expires Location Proxy-Authenticate Proxy-Require Public Range"
            + " RTP-Info RTCP-Interval Scale Session Speed Supported Timestamp Transport User-Agent Via"
            + " WWW-Authenticate").split(" ");
    public FrozenMultimap table;

    public RtspHeaders(headerutil.HeaderList list) {
        table = new FrozenMultimap(list.map);
    }

    /**
     * Returns the first value of the first key that matches in any case, or null when none does.
     * Later values of a repeated header are not returned.
     */
    public String value(String name) {
        for (Object key : table.backing.keySet()) {
            if (name.equalsIgnoreCase((String) key)) {
                return (String) table.valuesFor(key).get(0);
            }
        }
        return null;
    }

    public static String normalize(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
