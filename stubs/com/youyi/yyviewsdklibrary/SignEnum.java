// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyviewsdklibrary;

/**
 * Stand-in for the maker's view library (not served by any registry): the signatures that
 * YYSDK.isRightSign can be asked about.
 */
public enum SignEnum {
    privania
}
