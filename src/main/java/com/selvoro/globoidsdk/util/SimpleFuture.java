/*
 * Implements a minimal Future whose value is pushed in by setResult rather than computed by a
 * task. Volatile fields carry the result and the done and cancel flags across threads. The untimed
 * get returns whatever result is present without waiting, while the timed get polls every 100 ms
 * until a result, done, cancel or deadline.
 */
package com.selvoro.globoidsdk.util;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SimpleFuture<T> implements Future<T> {
    private volatile T result;
    private volatile boolean cancelled = false;
    private volatile boolean done = false;

    public SimpleFuture() {}

    /**
     * Stores the value without setting done, so isDone stays false even though the timed get
     * returns at once for a non-null value.
     */
    public SimpleFuture(T result) {
        this.result = result;
    }

    /**
     * Marks the future done even for a null result; the timed get returns once done is set.
     */
    public void setResult(T result) {
        this.result = result;
        this.done = true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling only takes effect with mayInterruptIfRunning true and before setResult. The
        // return value reports the flag, so cancelling an already cancelled future returns true
        // again.
        if (mayInterruptIfRunning) {
            if (!done) {
                this.cancelled = true;
            }
        }

        return this.cancelled;
    }

    public void cancel() {
        this.cancel(true);
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public boolean isDone() {
        try {
            return this.done || this.cancelled;
        }catch (Exception e){
            e.printStackTrace(); return true;
        }
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return this.result;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long t = Calendar.getInstance().getTimeInMillis();
        long finishTime = t + unit.toMillis(timeout);
        // The loop exits on a non-null result or on done. With a 250 ms timeout it sleeps about
        // three times before TimeoutException, and a cancel is seen within one 100 ms poll as
        // InterruptedException.
        while (this.result == null && !this.done) {
            if (Calendar.getInstance().getTimeInMillis() > finishTime) {
                throw new TimeoutException();
            }

            if (this.cancelled) {
                throw new InterruptedException();
            }
            Thread.sleep(100);
        }

        return this.result;
    }
}
