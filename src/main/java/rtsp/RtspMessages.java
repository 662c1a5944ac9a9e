/*
 * Parses and names the parts of RTSP 1.0 text the client uses: status and request lines, method
 * names, the Public list, Session values, challenges, credentials in a URI, and control
 * references. A method's number is its index in METHODS, where index 0 is blank, so ANNOUNCE is 1,
 * OPTIONS 4, PLAY 6 and SETUP 10. Bad header text throws MalformedDataError; an unknown method
 * name throws IllegalArgumentException.
 */
package rtsp;

import android.net.Uri;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.MalformedDataError;

/** RTSP message syntax: lines, methods, Session and WWW-Authenticate values. */
public final class RtspMessages {
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
    public static final String SEPARATOR = "\r\n";
    private static final List<String> METHODS = Arrays.asList("", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER",
            "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");
    /**
     * An id of word characters and $-.+, then an optional timeout in seconds after a semicolon and
     * at most one space.
     */
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?");
    /**
     * Finds name="value" pairs; unquoted values are not matched.
     */
    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    public static String methodName(int method) {
        return METHODS.get(method);
    }

    public static int parseMethod(String name) {
        // indexOf gives -1 for an unknown name and 0 for the blank entry, so both fail the check;
        // "OPTIONS" gives 4.
        int method = METHODS.indexOf(name);
        checks.Conditions.requireArgument(method > 0);
        return method;
    }

    public static List<Integer> parseMethods(String publicHeader) {
        List<Integer> methods = new ArrayList<>();
        if (publicHeader != null) {
            // Each name is trimmed, so "OPTIONS, DESCRIBE" gives [4, 2]. A null header gives an
            // empty list.
            for (String name : publicHeader.split(",")) {
                methods.add(parseMethod(name.trim()));
            }
        }
        return methods;
    }

    public static SessionInfo parseSession(String text) throws MalformedDataError {
        Matcher m = SESSION.matcher(text);
        if (!m.matches()) {
            throw MalformedDataError.create("Malformed Session header: " + text, null);
        }
        // "12345678;timeout=60" gives id 12345678 and 60000 ms. Without a timeout, the value is
        // 60000.
        return new SessionInfo(m.group(1), m.group(2) == null ? 60000 : Long.parseLong(m.group(2)) * 1000);
    }

    public static Authentication parseAuthentication(String challenge) throws MalformedDataError {
        Authentication a = new Authentication();
        // Any challenge that is not Basic or Digest gets 0 and fails the check below.
        a.scheme = challenge.startsWith("Basic ") ? 1 : challenge.startsWith("Digest ") ? 2 : 0;
        Matcher m = PARAM.matcher(challenge);
        while (m.find()) {
            switch (m.group(1)) {
                case "realm": a.realm = m.group(2); break;
                case "nonce": a.nonce = m.group(2); break;
                case "opaque": a.opaque = m.group(2); break;
            }
        }
        // realm is required for both schemes, and nonce only for Digest.
        if (a.scheme == 0 || a.realm == null || a.scheme == 2 && a.nonce == null) {
            throw MalformedDataError.create("Malformed WWW-Authenticate header: " + challenge, null);
        }
        return a;
    }

    public static Credentials credentialsOf(Uri uri) {
        String info = uri.getUserInfo();
        // With no user info or no colon, the credentials are null. The password is everything
        // after the first colon, so it may contain colons.
        int colon = info == null ? -1 : info.indexOf(':');
        return colon < 0 ? null : new Credentials(info.substring(0, colon), info.substring(colon + 1));
    }

    /** A control or url attribute: absolute as it is, else appended to the base's path. */
    public static Uri resolve(Uri base, String reference) {
        return reference.contains("://") ? Uri.parse(reference) : Uri.withAppendedPath(base, reference);
    }
}
