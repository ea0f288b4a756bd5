package com.peldavia.tasks;

/**
 * Progress of a transfer: a message without error is a step, both null is the end, an error is a
 * failure.
 */
public interface AsyncResponseLoading {
    void processUpdate(Integer progress, int max, String message, String error);
}
