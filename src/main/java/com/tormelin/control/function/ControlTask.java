/*
 * A single unit of work, run through AppContextHolder.run.
 */
package com.tormelin.control.function;

/**
 * Work that waits until the control module is set up.
 */
public interface ControlTask {

    void run();
}
