/*
 * Callback with no arguments and no return value, run on a dismiss event.
 */
package com.cyvelia.contactbackup.callbacks;

public interface DismissListener {

    void onDismiss();
}
