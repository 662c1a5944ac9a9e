/*
 * Holds a parsed challenge and builds the Authorization value for a request. Scheme 1 gives Basic
 * with base64 of user:password. Any other scheme gives Digest, whose response is
 * MD5(MD5(user:realm:password):nonce:MD5(method:uri)) in hex, with opaque added only when the
 * challenge had one.
 */
package rtsp;

import android.net.Uri;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;

/** A server's challenge (scheme 1 Basic, 2 Digest) that gives Authorization values. */
public class Authentication {
    public int scheme;
    String realm;
    String nonce;
    String opaque;

    public String header(Credentials c, int method, Uri uri) {
        if (scheme == 1) {
            return "Basic " + Base64.getEncoder().encodeToString((c.user + ":" + c.password).getBytes());
        }
        String response = md5(md5(c.user + ":" + realm + ":" + c.password) + ":" + nonce + ":"
                + md5(RtspMessages.methodName(method) + ":" + uri));
        return "Digest username=\"" + c.user + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\""
                + uri + "\", response=\"" + response + "\"" + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
    }

    private static String md5(String text) {
        try {
            // Signum 1 keeps the digest positive, and %032x pads leading zeros, so the result is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
