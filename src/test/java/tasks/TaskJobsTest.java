/*
 * Robolectric tests for task-type DispatchRunnable jobs, all started through run, which builds a
 * DispatchRunnable and runs it at once. They cover a guarded task run under a lock, handler jobs
 * that pass on their argument, work completing a Completion and deleting a named AppInstance. They
 * also cover a provider that accepts one value, a set that queues providers until its values
 * exist, and job 99 completing a TaskHandle's future.
 */
package tasks;

import static org.junit.Assert.*;

import android.content.Intent;
import app.runner.DispatchRunnable;
import appinstance.AppInstance;
import completion.Completion;
import deferred.Pending;
import inject.LazySet;
import inject.OnceProvider;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import provide.ValueProvider;
import registry.Registry;
import source.Period;
import sync.GuardedTask;
import sync.LockedState;
import threads.ResultFuture;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    private static void run(Object target, Object argument, int type) {
        new DispatchRunnable(target, argument, type).run();
    }

    @Test
    public void guardedTaskPreparesThenRunsUnderLockAfterReset() {
        List<String> log = new ArrayList<>();
        GuardedTask task = new GuardedTask();
        LockedState state = task.lockedState = new LockedState();
        state.state = "old";
        // The condition and the receiver log whether the state's lock is held when they run.
        task.condition = () -> log.add("prepare " + Thread.holdsLock(state.lock));
        common.Receiver next = v -> log.add(v + " " + Thread.holdsLock(state.lock) + " " + state.state);
        run(task, new DispatchRunnable(next, "next", 9), 1);
        // prepare runs outside the lock, then the inner job 9 runs holding it, after reset has
        // cleared the old state to null.
        assertEquals(List.of("prepare false", "next true null"), log);
    }

    @Test
    public void handlersGetTheirArgument() {
        List<Object> got = new ArrayList<>();
        Intent intent = new Intent("a");
        Period period = new Period();
        run((messaging.IntentHandler) got::add, intent, 7);
        run((common.Receiver) got::add, "v", 9);
        run((track.TrackLoader) got::add, period, 10);
        assertEquals(List.of(intent, "v", period), got);
    }

    @Test
    public void workCompletesWithResultOrException() throws Exception {
        Completion done = new Completion();
        // Job 8 completes the Completion with the work's return value or with the exact exception
        // it threw.
        run((messaging.Work) () -> 5, done, 8);
        assertEquals(5, done.get());
        Exception boom = new Exception("boom");
        Completion failed = new Completion();
        run((messaging.Work) () -> { throw boom; }, failed, 8);
        assertSame(boom, assertThrows(Exception.class, failed::get));
    }

    @Test
    public void deletesNamedInstance() throws Exception {
        AppInstance instance = new AppInstance("app");
        Completion done = new Completion();
        // Job 11 deletes the instance registered under the name and completes with null. A name no
        // longer registered fails with IllegalStateException.
        run("app", done, 11);
        assertNull(done.get());
        assertFalse(Registry.INSTANCES.containsKey("app"));
        assertThrows(IllegalStateException.class, instance::delete);
        Completion unknown = new Completion();
        run("app", unknown, 11);
        assertThrows(IllegalStateException.class, unknown::get);
    }

    @Test
    public void providesOnlyOnce() {
        OnceProvider provider = new OnceProvider();
        List<ValueProvider> handled = new ArrayList<>();
        provider.handler = new Pending() {
            @Override
            public void handle(ValueProvider given) {
                handled.add(given);
            }
        };
        ValueProvider value = () -> "x";
        run(provider, value, 26);
        assertSame(value, provider.value);
        assertEquals(List.of(value), handled);
        assertNull(provider.handler);
        // A second provide fails with IllegalStateException, and a provider without a handler
        // throws NullPointerException.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> run(provider, value, 26));
        assertEquals("provide() can be called only once.", e.getMessage());
        assertThrows(NullPointerException.class, () -> run(new OnceProvider(), value, 26));
    }

    @Test
    public void queuesUntilResolvedThenAdds() {
        LazySet set = new LazySet();
        ValueProvider value = () -> "x";
        // While values is null the provider is queued. Once a set exists, the provider's value is
        // added and the earlier queued entry stays.
        run(set, value, 27);
        assertEquals(List.of(value), set.pendingProviders);
        set.values = new HashSet<>();
        run(set, value, 27);
        assertEquals(java.util.Set.of("x"), set.values);
        assertEquals(1, set.pendingProviders.size());
    }

    private static ResultFuture call(Callable<?> callable, ResultFuture future) {
        TaskHandle handle = new TaskHandle();
        handle.future = future;
        // Job 99 calls the Callable and completes the handle's future with its result or its
        // exception.
        run(callable, handle, 99);
        return future;
    }

    @Test
    public void defaultCompletesFutureOnce() throws Exception {
        ResultFuture waited = new ResultFuture();
        FutureTask<Object> waiter = new FutureTask<>(waited::get);
        new Thread(waiter).start();
        // The short sleep lets the waiter block in get first, so the test checks that completion
        // wakes a waiting thread.
        Thread.sleep(50);
        call(() -> "r", waited);
        assertEquals("r", waiter.get(5, TimeUnit.SECONDS));
        assertNull(call(() -> null, new ResultFuture()).get());
        ResultFuture first = call(() -> "first", new ResultFuture());
        // A future already completed keeps its first value; a second completion does not replace
        // it.
        assertEquals("first", call(() -> "second", first).get());
        Exception boom = new Exception("boom");
        ResultFuture failed = call(() -> { throw boom; }, new ResultFuture());
        assertSame(boom, assertThrows(Exception.class, failed::get));
    }
}
