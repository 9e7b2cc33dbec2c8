/*
 * Shows text passed in the "value" extra in an editable field and lets the user copy it to the
 * clipboard or share it as plain text. Both buttons read the field's current text, so any edits
 * the user made are what gets copied or shared.
 */
package com.privania.yongautoshortcut.Aciton;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.privania.yongautoshortcut.Activity.BaseActivity;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.ToastUtil;

public class ResultActivity extends BaseActivity implements View.OnClickListener {

    private LmiotTitleBar mIdTitleBar;
    private EditText mIdResultText;
    private TextView mBtCopy;
    private TextView mBtShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initView();

        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // Back and menu both just close the screen.
                finish();
            }
            @Override
            public void onMenuClick(View v) {
                finish();
            }
            @Override
            public void onTitleClick(View v) {

            }
        });

        // Without a "value" extra this is null, and the field shows empty text.
        mValue = getIntent().getStringExtra("value");
        mIdResultText.setText(mValue);
    }

    private String mValue;

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdResultText = findViewById(R.id.id_result_text);
        mBtCopy = findViewById(R.id.bt_copy);
        mBtShare = findViewById(R.id.bt_share);

        // The activity itself handles both clicks and tells them apart by view id in onClick.
        mBtCopy.setOnClickListener(this);
        mBtShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.bt_share:
                Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, mIdResultText.getText().toString());
                // The plain-text type limits the chooser to apps that accept text, and
                // createChooser shows the picker every time with the share_to title.
                textIntent.setType("text/plain");
                startActivity(Intent.createChooser(textIntent, getString(R.string.share_to)));
                break;
            case R.id.bt_copy:
                setCopyText(this,mIdResultText.getText().toString());
                break;
        }
    }

    /**
     * 设置复制到剪切板中内容
     */
    public void setCopyText(Context context, String str) {
        // Any failure, including a null clipboard service, is printed and swallowed; only a copy
        // that went through shows the success toast.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 剪贴板数据
            ClipData data = ClipData.newPlainText("Label", str);
            // 设置剪贴板数据
            clipboardManager.setPrimaryClip(data);
            ToastUtil.success("复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
