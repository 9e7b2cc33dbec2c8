/*
 * A callback that reports whether an operation succeeded, together with a message.
 */
package com.privania.yongautoshortcut.inteface;

public interface OnBasicListener {
    void result(boolean isSucess, String msg);
}
