/*
 * Renders a banner row in the home list. The binder inflates the banner layout, and each bind asks
 * BannerPresenter to fetch products for the item's collection id, passing the holder as the
 * BannerView callback. When products arrive, setBanners installs a fresh BannerAdapter on the
 * looping pager, and errors are only logged. The same product-click listener is handed from binder
 * to holder to adapter.
 */
package com.alvavia.fr.app.ui.store.home;

import timber.log.Timber;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.shopify.buy.model.Product;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;
import com.alvavia.fr.app.ui.store.widget.LoopViewPager;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

class BannerItemBinder extends me.drakeet.multitype.ItemViewProvider {

    final BannerPresenter mPresenter;
    final ItemSelectionListener<Product> mOnItemClickListener;

    @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, me.drakeet.multitype.Item item) {
        // The casts rely on HomeActivity registering this binder for BannerItem only, so it is
        // only paired with items of that type and with holders it created.
        bindItem((BannerViewHolder) holder, (BannerItem) item);
    }

    @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    BannerItemBinder(BannerPresenter presenter, ItemSelectionListener<Product> onItemClickListener) {
        this.mPresenter = presenter;
        this.mOnItemClickListener = onItemClickListener;
    }

    protected BannerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fr_store_item_collection_banner, parent, false);
        return new BannerViewHolder(view, mPresenter, mOnItemClickListener);
    }

    protected void bindItem(BannerViewHolder holder, BannerItem item) {
        // Each bind, including a rebind after recycling, starts a new fetch rather than reusing an
        // earlier result.
        holder.loadBanners(item.getCollectionId());
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder implements BannerView {

        LoopViewPager mViewPager;
        CircleIndicator mIndicator;

        private final BannerPresenter mPresenter;
        private final ItemSelectionListener<Product> mListener;

        BannerViewHolder(View itemView, BannerPresenter presenter, ItemSelectionListener<Product> listener) {
            super(itemView);
            this.mPresenter = presenter;
            this.mListener = listener;
            mViewPager = ButterKnife.findById(itemView, R.id.loopViewpager);
            mIndicator = ButterKnife.findById(itemView, R.id.indicator);

            // The indicator is tied to the pager once per holder, and each later setBanners swaps
            // a new adapter onto that same pager.
            mIndicator.setViewPager(mViewPager);
        }

        void loadBanners(long collectionId) {
            mPresenter.loadBanners(collectionId, this);
        }

        @Override public void setBanners(List<Product> products) {
            mViewPager.setAdapter(new BannerAdapter(products, mListener));
        }

        @Override public void showError(long collectionId, Throwable throwable) {
            timber.log.Timber.e(throwable);
        }
    }
}
