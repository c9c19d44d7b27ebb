/*
 * Shows a four-page first-run guide over the key scheme editor, one page at a time. Each "next"
 * button hides its page and shows the following one through setStep; the last one hides the whole
 * guide and shows the scheme view set through setEditKeySchemeView. showIfFirstLaunch reads a
 * stored flag and clears it, so the guide opens only until it has been shown once.
 */
package com.ray.customkey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import prefs.PrefUtil;

import res.IdRes;
import res.LayoutIds;

public class GuideView extends RelativeLayout {
    public View step1View;
    public View step2View;
    public View step3View;
    public View step4View;
    public EditKeySchemeView editKeySchemeView;

    public GuideView(Context context) {
        super(context);
        initViews(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setEditKeySchemeView(EditKeySchemeView view) {
        this.editKeySchemeView = view;
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_edit_key_guide, this);
        step1View = findViewById(IdRes.rl11);
        step2View = findViewById(IdRes.rl12);
        step3View = findViewById(IdRes.rl13);
        step4View = findViewById(IdRes.rl14);
        // All pages start hidden; setStep reveals one page and never hides the others, so each
        // next button hides its own page first.
        step1View.setVisibility(GONE);
        step2View.setVisibility(GONE);
        step3View.setVisibility(GONE);
        step4View.setVisibility(GONE);
        findViewById(IdRes.tvNext1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step1View.setVisibility(GONE);
                setStep(1);
            }
        });
        findViewById(IdRes.tvNext2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step2View.setVisibility(GONE);
                setStep(2);
            }
        });
        findViewById(IdRes.tvNext3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step3View.setVisibility(GONE);
                setStep(3);
            }
        });
        findViewById(IdRes.tvNext4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step4View.setVisibility(GONE);
                setVisibility(GONE);
                // Requires setEditKeySchemeView to have been called before the last page is
                // finished.
                editKeySchemeView.setVisibility(VISIBLE);
            }
        });
    }

    public boolean showIfFirstLaunch() {
        // The flag defaults to true, so a missing preference counts as a first launch; it is
        // written false at once, before any page is finished.
        boolean isFirst = PrefUtil.getBoolean("key_is_first", true);
        if (isFirst) {
            setVisibility(VISIBLE);
            setStep(0);
            PrefUtil.putBoolean("key_is_first", false);
            return true;
        }
        setVisibility(GONE);
        return false;
    }

    public void setStep(int step) {
        // Step 0 to 3 map to pages 1 to 4; any other value changes nothing.
        switch (step) {
            case 0:
                step1View.setVisibility(VISIBLE);
                break;
            case 1:
                step2View.setVisibility(VISIBLE);
                break;
            case 2:
                step3View.setVisibility(VISIBLE);
                break;
            case 3:
                step4View.setVisibility(VISIBLE);
                break;
        }
    }
}
