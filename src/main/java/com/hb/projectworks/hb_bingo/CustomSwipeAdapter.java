/*
 * Supplies the help ViewPager with one ImageView per drawable in imageResources. The pager asks
 * getCount for the number of pages, has instantiateItem build a page's view and attach it to the
 * container, matches pages to views by identity in isViewFromObject, and has destroyItem detach a
 * page it no longer keeps.
 */
package com.hb.projectworks.hb_bingo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages of the Help screen's ViewPager, one image each.
 */
public class CustomSwipeAdapter extends PagerAdapter {

    /**
     * The array order is the page order, and getCount reads its length, so adding a drawable here
     * adds a page.
     */
    private int[] imageResources = {R.drawable.help1, R.drawable.help2, R.drawable.help3};
    private Context ctx;

    public CustomSwipeAdapter(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return imageResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(ctx);
        imageView.setImageResource(imageResources[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
