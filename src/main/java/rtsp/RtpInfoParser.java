/*
 * Splits an RTP-Info value on commas into entries, and each entry on semicolons into name=value
 * attributes. It builds one TrackTiming per entry, in order. url is resolved against the base; seq
 * and rtptime stay -1 when absent, and unknown names are skipped.
 */
package rtsp;

import android.net.Uri;
import frozen.ArrayFrozenList;
import frozen.FrozenListBuilder;
import media.MalformedDataError;

/** Parses an RTP-Info header into TrackTimings. */
public final class RtpInfoParser {
    public static ArrayFrozenList parse(Uri base, String text) throws MalformedDataError {
        FrozenListBuilder timings = new FrozenListBuilder(0);
        for (String entry : text.split(",")) {
            Uri uri = null;
            long seq = -1;
            long rtpTime = -1;
            try {
                for (String attribute : entry.trim().split(";")) {
                    // The first '=' splits name from value, so "url=trackID=1" gives the value
                    // "trackID=1". With no '=', eq is -1 and substring throws; that, like a bad
                    // number, becomes MalformedDataError with the cause kept.
                    int eq = attribute.indexOf('=');
                    String name = attribute.substring(0, eq);
                    String value = attribute.substring(eq + 1);
                    if (name.equals("url")) {
                        uri = RtspMessages.resolve(base, value);
                    } else if (name.equals("seq")) {
                        seq = Long.parseLong(value);
                    } else if (name.equals("rtptime")) {
                        rtpTime = Long.parseLong(value);
                    }
                }
            } catch (RuntimeException e) {
                throw MalformedDataError.create("Malformed RTP-Info entry: " + entry, e);
            }
            if (uri == null) {
                throw MalformedDataError.create("RTP-Info entry without url: " + entry, null);
            }
            timings.add(new TrackTiming(uri, seq, rtpTime));
        }
        return timings.build();
    }
}
