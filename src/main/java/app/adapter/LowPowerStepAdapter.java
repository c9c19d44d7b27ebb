/*
 * Feeds a ViewPager with step pages for a low-power guide, one page per LowPowerData entry. Each
 * page is inflated from one layout, and its title, message and image are filled from resource ids
 * in the entry. Images not marked full width get start and end margins of the dp_40 dimension.
 * setData replaces the list, and because getItemPosition always answers POSITION_NONE every page
 * is then rebuilt from the new entries.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evralia.sdk.bean.LowPowerData;

import res.DimenRes;

import java.util.ArrayList;
import java.util.List;

import app.flutterplugin.LayoutIds;
import app.flutterplugin.ViewIds;

/**
 * 省电模式提示
 */
public class LowPowerStepAdapter extends PagerAdapter {
    @NonNull
    public final Context context;
    // 数据容器
    public final List<LowPowerData> items = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context App 的上下文对象
     */
    public LowPowerStepAdapter(@NonNull final Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // attachToRoot is false so the page view itself is returned; it is added to the container
        // after it is filled.
        final View child = LayoutInflater.from(context).inflate(LayoutIds.layout_low_power_step, container, false);
        final LowPowerData lowPowerData = items.get(position);
        ((TextView)child.findViewById(ViewIds.step_title)).setText(lowPowerData.mStepTitleId);
        ((TextView)child.findViewById(ViewIds.step_msg)).setText(lowPowerData.mStepMsgId);
        final ImageView stepImage = child.findViewById(ViewIds.low_power_step_image);
        stepImage.setImageResource(lowPowerData.mStepImageId);
        // Each page is freshly inflated, so full-width images keep the layout's own margins and
        // nothing has to be reset.
        if (!lowPowerData.mIsImageFullWidth) {
            // The cast requires the image's parent in the layout to be a FrameLayout; any other
            // parent type throws ClassCastException.
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)stepImage.getLayoutParams();
            // Converted to whole pixels for the current screen density.
            final int margin = context.getResources().getDimensionPixelSize(DimenRes.dp_40);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            stepImage.setLayoutParams(params);
        }
        container.addView(child);
        return child;
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull final Object object) {
        // Marks every page as out of date after notifyDataSetChanged, forcing all pages to be
        // rebuilt.
        return POSITION_NONE;
    }

    /**
     * Copies the entries rather than keeping the caller's list; a null list throws in addAll.
     */
    public void setData(final List<LowPowerData> lowPowerDataList) {
        items.clear();
        items.addAll(lowPowerDataList);
        notifyDataSetChanged();
    }
}
