package com.quamevio.sdk.api;

/**
 * Result of an SDK call: onSuccess with the value, or onError with the cause.
 */
public interface RockerCallback<T> {
    void onSuccess(T result);

    void onError(Throwable t);
}
