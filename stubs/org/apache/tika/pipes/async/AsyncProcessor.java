// Stand-in for Apache Tika's AsyncProcessor: only the start of the total count that job 15 calls.
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

/** Stand-in: an asynchronous processor that starts a counter's total count. */
public class AsyncProcessor {
    public static void a(AsyncProcessor processor, TotalCounter counter) {
        counter.startTotalCount();
    }
}
