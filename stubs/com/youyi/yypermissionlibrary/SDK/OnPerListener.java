// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in for the maker's permission library (not served by any registry): whether the asked-for
 * permission is granted, and which one it was.
 */
public interface OnPerListener {
    void result(boolean isGranted, String permission);
}
