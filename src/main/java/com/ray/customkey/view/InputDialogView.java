/*
 * A small inline dialog with a text field, a confirm button and a cancel button. The confirm
 * button is enabled only while the field holds text, a rule kept both by setText and by a watcher
 * on the field's edits. Cancel just hides the dialog; the caller supplies actions for tapping the
 * field and for confirming through setButtonListeners.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.IdRes;
import res.LayoutIds;

public class InputDialogView extends LinearLayout {
    public TextView confirmButton;
    public TextView inputText;

    public InputDialogView(Context context) {
        super(context);
        initLayout(context);
    }

    public InputDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public InputDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public final void initLayout(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.dialog_input, this);
        // The cancel button only hides the dialog, leaving the text as it is.
        findViewById(IdRes.tvBtn2).setOnClickListener(v -> setVisibility(GONE));
        confirmButton = findViewById(IdRes.tvBtn);
        inputText = findViewById(IdRes.etInputText);
        inputText.addTextChangedListener(textWatcher);
    }

    public void setButtonListeners(OnClickListener textClickListener, OnClickListener confirmListener) {
        inputText.setOnClickListener(textClickListener);
        confirmButton.setOnClickListener(confirmListener);
    }

    public String getText() {
        return inputText.getText().toString();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setText(String name) {
        inputText.setText(name);
        // setText("") disables confirm and any non-empty name enables it, matching the watcher.
        confirmButton.setEnabled(!TextUtils.isEmpty(name));
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing the first character enables confirm and clearing the field disables it again;
            // the enabled check avoids setting a state it already has.
            if (s.toString().length() == 0) {
                confirmButton.setEnabled(false);
            } else {
                if (!confirmButton.isEnabled()) {
                    confirmButton.setEnabled(true);
                }
            }
        }
    };
}
