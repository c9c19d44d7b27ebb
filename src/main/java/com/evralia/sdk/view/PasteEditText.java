/*
 * Edit text built on MEditText; its constructors and onTextContextMenuItem pass straight to the
 * superclass.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rayvision.core.views.sys.MEditText;

public class PasteEditText extends MEditText {
    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public interface PasteCallback {
    }

    public void setOnPasteCallback(PasteCallback callback) {
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        return super.onTextContextMenuItem(id);
    }


}
