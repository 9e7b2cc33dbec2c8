// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the maker's view library (not served by any registry): a search box that reports
 * each change of its text.
 */
public class MySearchView extends EditText {

    public interface OnTextChangeListener {
        void onclick(String s);

        void change(String s);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint("搜索");
        setSingleLine();
    }

    public void setOnTextChangeListener(final OnTextChangeListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.change(s.toString());
            }
        });
    }
}
