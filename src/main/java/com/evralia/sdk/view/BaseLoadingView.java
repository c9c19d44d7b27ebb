/*
 * Base for loading overlays built on BaseView. Subclasses get an empty initView hook and a
 * loadingContainer. hideDelayed hides that container together with this view 800 ms later.
 */
package com.evralia.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rayvision.core.views.custom.BaseView;

public abstract class BaseLoadingView extends BaseView {

    public FrameLayout loadingContainer;

    public BaseLoadingView(Context context) {
        super(context);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * Set this before hideView runs, since hideView calls setVisibility on the container directly.
     */
    public void setLoadingContainer(FrameLayout container){
        this.loadingContainer = container;
    }

    public final void hideView(){
        loadingContainer.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void hideDelayed(){
        // Does nothing when no container is set or it is already GONE; otherwise the hide is
        // posted to the container's handler with an 800 ms delay.
        if (loadingContainer != null && loadingContainer.getVisibility() != GONE)
            loadingContainer.postDelayed(this::hideView, 800);
    }

    public void OnCancelStartListener(CancelStartListener listener){
    }

    public interface CancelStartListener {
    }
}
