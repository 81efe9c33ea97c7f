/*
 * Generic success/failure callback: a typed result on success, a message on failure.
 */
package com.rm.gsdk.listener;

/**
 * Result of an SDK call handed back to the game.
 */
public interface IResult<T> {
    void onSuccess(T result);

    void onFail(String msg);
}
