/*
 * Renders each collection row as a horizontal strip of products. The binder creates a
 * CollectionViewHolder, whose inner RecyclerView uses a ProductListAdapter. Binding a
 * CollectionItem records its id and asks HomeDataSource to load products, passing the holder as
 * the ProductsCallback that receives setItems, appendItems or clear. Scrolling to the strip's end
 * requests another page through the data source, and each scroll reports the first visible
 * position, which setProducts later reads back through getCursor.
 */
package com.alvavia.fr.app.ui.store.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.shopify.buy.model.Collection;
import com.shopify.buy.model.Product;
import com.alvavia.fr.app.ui.store.EndlessScrollListener;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;

import java.util.List;

final class CollectionItemBinder extends me.drakeet.multitype.ItemViewProvider {

    final HomeDataSource mProductPresenter;
    final ItemSelectionListener<Product> mItemClickListener;

    @Override protected void onBindViewHolder(RecyclerView.ViewHolder holder, me.drakeet.multitype.Item item) {
        bindItem((CollectionViewHolder) holder, (CollectionItem) item);
    }

    @Override protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    CollectionItemBinder(HomeDataSource productPresenter, ItemSelectionListener<Product> itemClickListener) {
        this.mProductPresenter = productPresenter;
        this.mItemClickListener = itemClickListener;
    }

    protected CollectionViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fr_store_item_collection, parent, false);
        return new CollectionViewHolder(view, mProductPresenter, mItemClickListener);
    }

    protected void bindItem(CollectionViewHolder holder, CollectionItem item) {
        holder.bindCollection(item);
    }

    static class CollectionViewHolder extends RecyclerView.ViewHolder implements ProductsCallback<List<Product>> {

        RecyclerView mProductRecycler;
        ProductListAdapter mProductAdapter;

        EndlessScrollListener mScrollListener;

        final LinearLayoutManager mLayoutManager;
        final HomeDataSource mProductPresenter;

        /**
         * Holds -1 until bindCollection sets the id. The listeners read this field when they fire,
         * so after a holder is recycled for another collection they act on the new id.
         */
        long mCollectionId = -1;

        public CollectionViewHolder(View itemView, HomeDataSource productPresenter, ItemSelectionListener<Product> itemClickListener) {
            super(itemView);
            this.mProductPresenter = productPresenter;
            mProductRecycler = ButterKnife.findById(itemView, R.id.productRecycler);

            // The layout manager is kept in a field because both the endless-scroll listener and
            // the cursor listener read positions from it.
            mLayoutManager = new LinearLayoutManager(itemView.getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mProductRecycler.setLayoutManager(mLayoutManager);

            mProductAdapter = new ProductListAdapter(itemClickListener);
            mProductRecycler.setAdapter(mProductAdapter);
        }

        public void appendProducts(List<Product> products) {
            mProductAdapter.appendProducts(products);
        }

        @Override public void setItems(List<Product> productList) {
            setProducts(productList);
        }

        @Override public void appendItems(List<Product> productList) {
            appendProducts(productList);
        }

        /**
         * Scrolls to whatever position the data source reports for the current collection;
         * mCollectionId must already be set by bindCollection for the lookup to use the right key.
         */
        public void setProducts(List<Product> products) {
            mProductAdapter.setProducts(products);
            int cursor = mProductPresenter.getCursor(mCollectionId);
            mProductRecycler.scrollToPosition(cursor);
        }

        @Override public void clear() {
            mProductAdapter.clear();
        }

        void bindCollection(Collection collection){
            mCollectionId = collection.getCollectionId();

            // The null check adds the two scroll listeners only once per holder. Without it, every
            // rebind of a recycled holder would stack another pair, each firing extra page
            // requests and cursor updates.
            if (mScrollListener == null){
                mScrollListener = new EndlessScrollListener(mLayoutManager, () -> {
                    return mProductPresenter.isLoading(mCollectionId);
                }) {
                    @Override public void onLoadMore() {
                        mProductPresenter.requestPage(mCollectionId, CollectionViewHolder.this);
                    }
                };

                mProductRecycler.addOnScrollListener(mScrollListener);
                mProductRecycler.addOnScrollListener(new RecyclerView.OnScrollListener(){
                    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Every scroll event, however small, records the first visible position
                        // under the current collection id.
                        mProductPresenter.setCursor(mCollectionId, mLayoutManager.findFirstVisibleItemPosition());
                    }
                });
            }

            // 请求数据
            mProductPresenter.loadProducts(collection.getCollectionId(), this);
        }
    }
}
