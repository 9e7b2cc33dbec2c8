// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the maker's view library (not served by any registry): the dialog YYSDK.showDefine
 * shows.
 */
public class XDialog extends Dialog {

    public XDialog(Context context) {
        super(context);
    }
}
