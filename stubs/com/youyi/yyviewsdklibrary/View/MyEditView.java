// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the maker's view library (not served by any registry): a plain text box.
 */
public class MyEditView extends EditText {

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
