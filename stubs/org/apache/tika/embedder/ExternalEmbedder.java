// Stand-in for Apache Tika's ExternalEmbedder: only the stream copy that job 3 calls.
package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in: copies a stream to another. */
public class ExternalEmbedder {
    public static void a(InputStream in, OutputStream out) {
        try {
            in.transferTo(out);
        } catch (IOException ignored) {
        }
    }
}
