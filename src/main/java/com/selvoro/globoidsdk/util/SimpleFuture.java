package com.selvoro.globoidsdk.util;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SimpleFuture<T> implements Future<T> {
    private T result;
    private boolean cancelled = false;
    private boolean done = false;

    public SimpleFuture() {}

    public SimpleFuture(T result) {
        this.result = result;
    }

    /**
     * Marks the future done even for a null result, but the timed get polls result and not done.
     */
    public void setResult(T result) {
        this.done = true;
        this.result = result;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling takes effect only with mayInterruptIfRunning and before a result is set; the
        // return value is the current cancelled state.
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
        // Returns at once, giving null when no result has been set; it never blocks.
        return this.result;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Polls every 100 ms, so the wait can overshoot the timeout by up to about 100 ms. The
        // timeout is checked before cancellation.
        long t = Calendar.getInstance().getTimeInMillis();
        long finishTime = t + unit.toMillis(timeout);
        while (this.result == null) {
            if (Calendar.getInstance().getTimeInMillis() > finishTime) {
                throw new TimeoutException();
            }

            if (this.cancelled) {
                // Cancellation surfaces as InterruptedException, not CancellationException.
                throw new InterruptedException();
            }
            Thread.sleep(100);
        }

        return this.result;
    }
}
