package ovh.corail.tombstone.helper;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

public final class CallbackHandler {
    private static final Queue<DelayedCallback> DELAYED_CALLBACKS = new ConcurrentLinkedQueue<>();

    public static void addFastCallback(final Runnable callback) {
        addCallback(0, callback);
    }

    public static void addCallback(final int delay, final Runnable callback) {
        addCallback(delay, callback, null, false);
    }

    public static void addCallback(final int delay, final Runnable callback, @Nullable final String key) {
        addCallback(delay, callback, key, false);
    }

    public static void addCallback(final int delay, final Runnable callback, @Nullable final String key, final boolean skipOnFlush) {
        DELAYED_CALLBACKS.add(DelayedCallback.oneShot(delay, callback, key, skipOnFlush));
    }

    /**
     * @param initialDelay Ticks before first execution
     * @param key          Cancellation token
     * @param step         Returns the delay before the next run. Return a negative value to stop the repetition.
     */
    public static void addRepeatingCallback(final int initialDelay, final String key, final RepeatingStep step) {
        DELAYED_CALLBACKS.add(DelayedCallback.repeating(initialDelay, step, key));
    }

    public static void cancelCallback(final String key) {
        // Removes every callback that shares the key. Callbacks with a null key are never matched,
        // and the key itself must not be null.
        DELAYED_CALLBACKS.removeIf(cb -> key.equals(cb.key));
    }

    public static void flushTasks() {
        // Every one-shot callback runs once here, whatever its remaining delay. Callbacks added
        // while this loop runs may be cleared without running.
        for (DelayedCallback cb : DELAYED_CALLBACKS) {
            if (!cb.skipOnFlush) {
                cb.runOnce();
            }
        }
        DELAYED_CALLBACKS.clear();
    }

    public static void tick() {
        if (DELAYED_CALLBACKS.isEmpty()) {
            return;
        }
        // Finished callbacks are removed after the loop. A HashSet works here because
        // DelayedCallback keeps identity equality.
        Set<DelayedCallback> toRemove = new HashSet<>();
        for (DelayedCallback cb : DELAYED_CALLBACKS) {
            // The counter is read before decrementing, so delay 0 runs on the first tick and delay
            // 2 runs on the third (it reads 2, 1, then 0).
            if (cb.delay.getAndDecrement() <= 0) {
                boolean finished = cb.runOnce();
                if (finished) {
                    toRemove.add(cb);
                }
            }
        }
        DELAYED_CALLBACKS.removeAll(toRemove);
    }

    /**
     * Functional interface returning the next re-delay in ticks.
     *
     * @return the delay until the next run, or a negative value to stop
     */
    @FunctionalInterface
    public interface RepeatingStep {
        int run();
    }

    private static class DelayedCallback {
        final AtomicInteger delay;
        @Nullable // If not null, it's a one-shot callback
        final Runnable oneShotTask;
        @Nullable // If not null, it's a repeating callback
        final RepeatingStep repeatingStep;
        @Nullable
        final String key;
        final boolean skipOnFlush;

        private DelayedCallback(final int delay,
                                @Nullable final Runnable oneShotTask,
                                @Nullable final RepeatingStep repeatingStep,
                                @Nullable final String key,
                                final boolean skipOnFlush) {
            this.delay = new AtomicInteger(delay);
            this.oneShotTask = oneShotTask;
            this.repeatingStep = repeatingStep;
            this.key = key;
            this.skipOnFlush = skipOnFlush;
        }

        static DelayedCallback oneShot(final int delay, final Runnable task, @Nullable final String key, final boolean skipOnFlush) {
            return new DelayedCallback(delay, task, null, key, skipOnFlush);
        }

        static DelayedCallback repeating(final int delay, final RepeatingStep step, final String key) {
            // Repeating callbacks are always skipped on flush
            return new DelayedCallback(delay, null, step, key, true);
        }

        /**
         * Runs the callback logic.
         * @return true if the callback is finished and should be removed.
         */
        boolean runOnce() {
            if (repeatingStep != null) {
                int nextDelay = repeatingStep.run();
                if (nextDelay < 0) return true;
                // A returned 0 runs the step again on the next tick, and N waits N+1 ticks,
                // because tick reads the counter before decrementing.
                delay.set(nextDelay);
                return false;
            } else if (oneShotTask != null) {
                oneShotTask.run();
                return true;
            }
            // A callback with neither task set counts as finished.
            return true;
        }
    }
}
