// Stand-in for Apache Tika's TotalCounter: only the member that job 15 reaches.
package org.apache.tika.pipes.pipesiterator;

/** Stand-in: counts the total of a pipes iterator. */
public interface TotalCounter {
    void startTotalCount();
}
