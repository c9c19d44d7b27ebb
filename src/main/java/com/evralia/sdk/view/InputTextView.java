/*
 * Text entry overlay: when the keyboard's Done action fires, it hides itself, sends the typed text
 * as bytes with their length to the remote side through ConnectJniUtil, and clears the field. Each
 * visibility change also asks the edit field for focus.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rayvision.core.views.custom.BaseView;

import app.flutterplugin.LayoutIds;
import app.flutterplugin.ViewIds;
import app.log.Logger;
import app.stream.ConnectJniUtil;

//文本输入view，点击完成后把文本发送到远端
public class InputTextView extends BaseView {
    public EditText editText;

    public InputTextView(Context context) {
        super(context);
    }

    public InputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        LayoutInflater.from(context).inflate(LayoutIds.view_input_text, this);
        editText = findViewById(ViewIds.edInputText);
        editText.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setVisibility(View.GONE);
                    String message = editText.getText().toString();
                    Logger.info("---", "发送内容：" + message);
                    // getBytes() uses the platform default charset, and the length sent is the
                    // byte count, which differs from the character count for non-ASCII text.
                    byte[] data = message.getBytes();
                    ConnectJniUtil.sendTextData(data.length, data);
                    editText.setText("");
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }

        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Runs on every visibility change, hiding included, so the field requests focus each time.
        editText.requestFocus();
    }

}
