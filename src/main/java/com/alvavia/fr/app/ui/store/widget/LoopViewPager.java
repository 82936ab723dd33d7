package com.alvavia.fr.app.ui.store.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager whose pages go round: swiping on from the last page shows the first again, and back
 * from the first shows the last. The given adapter is wrapped with one extra page at each end
 * (a copy of the last before the first, a copy of the first after the last); when the pager comes
 * to rest on a copy it jumps, without animation, to the page it copies. getAdapter and
 * getCurrentItem keep to the given adapter's pages, so an indicator sees the real count.
 */
public class LoopViewPager extends ViewPager {
    private LoopAdapter loopAdapter;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || loopAdapter == null) {
                    return;
                }
                int position = LoopViewPager.super.getCurrentItem();
                int real = loopAdapter.toRealPosition(position);
                if (loopAdapter.getRealCount() > 1 && real + 1 != position) {
                    LoopViewPager.super.setCurrentItem(real + 1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        if (loopAdapter != null && loopAdapter.getRealCount() > 1) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter == null ? null : loopAdapter.real;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter == null ? 0 : loopAdapter.toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        boolean looping = loopAdapter != null && loopAdapter.getRealCount() > 1;
        super.setCurrentItem(looping ? item + 1 : item, smoothScroll);
    }

    /**
     * Holds the given adapter's pages with one copy at each end when there are two or more pages.
     */
    private static final class LoopAdapter extends PagerAdapter {
        final PagerAdapter real;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        int getRealCount() {
            return real.getCount();
        }

        int toRealPosition(int position) {
            int count = getRealCount();
            if (count <= 1) {
                return position;
            }
            int realPosition = (position - 1) % count;
            return realPosition < 0 ? realPosition + count : realPosition;
        }

        @Override
        public int getCount() {
            int count = getRealCount();
            return count > 1 ? count + 2 : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }
    }
}
