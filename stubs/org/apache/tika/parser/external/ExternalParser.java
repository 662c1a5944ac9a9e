// Stand-in for Apache Tika's ExternalParser: only the process feeding that job 14 calls.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in: feeds a stream to a process's standard input. */
public class ExternalParser {
    public static void b(Process process, InputStream in) {
        try (OutputStream stdin = process.getOutputStream()) {
            in.transferTo(stdin);
        } catch (IOException ignored) {
        }
    }
}
