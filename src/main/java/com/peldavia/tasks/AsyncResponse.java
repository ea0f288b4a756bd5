package com.peldavia.tasks;

/**
 * Result of a finished task. code tells the caller which task ended; error is null on success.
 */
public interface AsyncResponse {
    void processFinish(Boolean output, int code, String error);
}
