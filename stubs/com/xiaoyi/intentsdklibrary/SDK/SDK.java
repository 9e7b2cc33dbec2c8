// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.xiaoyi.intentsdklibrary.SDK;

/**
 * Stand-in for the maker's intent library (not served by any registry): the ID of the automation
 * that is running, null or empty when none is.
 */
public class SDK {
    public static String nowAutoID;
}
