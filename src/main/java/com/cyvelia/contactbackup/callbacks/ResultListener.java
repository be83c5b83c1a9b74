/*
 * Single-method callback with no arguments and no return value, for result events.
 */
package com.cyvelia.contactbackup.callbacks;

public interface ResultListener {

    void onResult();
}
