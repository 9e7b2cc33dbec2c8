// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the maker's view library (not served by any registry): reports the item picked in
 * a YYSDK popup list.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
