/*
 * Turns the child views declared inside the pager in a layout into its pages. After inflation the
 * children are taken out of the pager and handed to an adapter. That adapter adds each one back
 * when the pager asks for its page and never removes it. The adapter is installed only while DEBUG
 * is true.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import timber.log.Timber;


import java.util.ArrayList;
import java.util.List;

public class StaticViewPager extends ViewPager{
    private static final boolean DEBUG = true;

    private List<View> mChildren;
    public StaticViewPager(Context context) {
        super(context);
    }

    public StaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        if (childCount > 0) {
            // A limit of one less than the child count keeps every page within reach of the
            // current one, so the pager never drops a page; three children give a limit of 2.
            setOffscreenPageLimit(childCount - 1);
        }
        if (DEBUG) {
            mChildren = new ArrayList<>(childCount);
            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                Timber.d("Get child at %d: %s", i, child);
                mChildren.add(child);
            }
            for (View child : mChildren) {
                // Removal runs in its own pass, since removing inside the index loop would shift
                // the later children down.
                removeView(child);
            }
            Timber.d("onFinishInflate, childcount: " + mChildren.size());
            setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mChildren.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                /**
                 * 创建一个view
                 */
                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View view = mChildren.get(position);
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(View container, int position, Object object) {
                    // Pages stay attached to the pager.
                }
            });
        }
    }

}
