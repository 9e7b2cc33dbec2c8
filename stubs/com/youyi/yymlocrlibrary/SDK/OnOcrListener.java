// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yymlocrlibrary.SDK;

/**
 * Stand-in for the maker's OCR library (not served by any registry): the recognised text, or
 * false with the reason.
 */
public interface OnOcrListener {
    void result(boolean isSucess, String text);
}
