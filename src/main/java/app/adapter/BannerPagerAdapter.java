/*
 * Feeds a ViewPager with banner pages, each inflated from one layout whose ImageView shows a
 * drawable resource id from items. setData replaces the whole list and notifies the pager. Because
 * getItemPosition always answers POSITION_NONE, every existing page is then destroyed and built
 * again by instantiateItem, so no page keeps an old image. Each page is keyed by its own root
 * view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.flutterplugin.LayoutIds;
import app.flutterplugin.ViewIds;

/**
 * 广告条PagerAdapter
 */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Used only to get a LayoutInflater when pages are built.
     */
    @NonNull
    public final Context context;
    // 数据容器
    public final List<Integer> items = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context App 的上下文对象
     */
    public BannerPagerAdapter(@NonNull final Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        // Removes the exact view that instantiateItem added and returned for this position.
        container.removeView((View)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // Inflated with attachToRoot false so that the child itself, not the container, is
        // returned; it is then added to the container explicitly.
        final View child = LayoutInflater.from(context).inflate(LayoutIds.layout_google_banner, container, false);
        final ImageView imageView = child.findViewById(ViewIds.image);
        imageView.setImageResource(items.get(position));
        container.addView(child);
        // The returned view itself is the page key, matched by identity in isViewFromObject.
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
        // POSITION_NONE marks every page as out of date after notifyDataSetChanged, so all pages
        // are rebuilt from the new list instead of being kept.
        return POSITION_NONE;
    }

    /**
     * Copies the given list into items instead of keeping it, so later changes to the caller's
     * list do not reach the pager until setData runs again. A null list throws in addAll.
     */
    public void setData(final List<Integer> adBannerList) {
        items.clear();
        items.addAll(adBannerList);
        notifyDataSetChanged();
    }
}
