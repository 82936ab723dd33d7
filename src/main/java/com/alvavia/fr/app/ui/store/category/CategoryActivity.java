/*
 * Shows a paged product list that can switch between a two-column grid and a one-column list. Both
 * adapters receive every page from CategoryPresenter, so the toggle only swaps which adapter and
 * layout manager the RecyclerView uses. The initial load and pull-to-refresh call loadFirstPage,
 * and scrolling calls loadNextPage through two scroll listeners. The presenter answers through the
 * CategoryView methods. Tapping a product opens the detail screen, and the menu opens the cart.
 */
package com.alvavia.fr.app.ui.store.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import timber.log.Timber;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.shopify.buy.dataprovider.BuyClientError;
import com.shopify.buy.model.Product;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.ui.store.EndlessScrollListener;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;
import com.alvavia.fr.app.ui.store.base.StoreBaseActivity;
import com.alvavia.fr.app.ui.store.cart.CartActivity;
import com.alvavia.fr.app.ui.store.productdetail.ProductDetailActivity;

import java.util.List;

/**
 * isGrid true means the two-column grid with mGridAdapter is on screen; false means the one-column
 * list with mListAdapter.
 */
public class CategoryActivity extends StoreBaseActivity implements CategoryView {
    boolean isGrid = true;
    /**
     * Injected adapters that are given the same products; only one of them is attached to the
     * RecyclerView at a time.
     */
    ProductAdapter mGridAdapter;
    ProductAdapter mListAdapter;
    /**
     * Both are GridLayoutManagers built in init, with span 2 for the grid and span 1 for the list.
     */
    GridLayoutManager mGridLayoutManager;
    GridLayoutManager mListLayoutManager;
    CategoryPresenter mPresenter;
    @Bind(R.id.toggle) ImageView mToggle;
    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.swipeReFreshLayout) SwipeRefreshLayout mSwipeReFreshLayout;
    @Bind(R.id.loading) ProgressBar mLoading;

    /**
     * One listener per layout manager; both stay added to the RecyclerView whichever layout is
     * showing.
     */
    EndlessScrollListener mGridScrollListener;
    EndlessScrollListener mListScrollListener;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_store_activity_category);
        // Views are bound and dependencies injected before attachView and init, because init uses
        // the adapters and views and ends with loadFirstPage, whose results go to the attached
        // view.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
        mPresenter.attachView(this);
        init();
    }

    void init() {
        mGridAdapter.setItemClickListener(mOnItemClickListener);
        mGridAdapter.setLayoutRes(R.layout.fr_store_item_product_vertical);

        mListAdapter.setLayoutRes(R.layout.fr_store_item_product_horizontal);
        mListAdapter.setItemClickListener(mOnItemClickListener);

        mRecyclerView.setAdapter(mGridAdapter);
        // Created before the scroll listeners, which each take one of these managers.
        mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mListLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mGridScrollListener = new EndlessScrollListener(mGridLayoutManager, mPresenter) {
            @Override public void onLoadMore() {
                mPresenter.loadNextPage();
            }
        };
        mListScrollListener = new EndlessScrollListener(mListLayoutManager, mPresenter) {
            @Override public void onLoadMore() {
                mPresenter.loadNextPage();
            }
        };
        mRecyclerView.addOnScrollListener(mGridScrollListener);
        mRecyclerView.addOnScrollListener(mListScrollListener);
        // A refresh reloads from page one; hideProgress later stops the refresh spinner.
        mSwipeReFreshLayout.setOnRefreshListener(() -> mPresenter.loadFirstPage());
        // Both adapters already hold the same products, so swapping changes only the presentation.
        // isGrid flips after the swap, so the branch tests the mode being left: a tap in grid mode
        // moves to the list.
        mToggle.setOnClickListener((v) -> {
            if (isGrid) {
                mRecyclerView.setAdapter(mListAdapter);
                mRecyclerView.setLayoutManager(mListLayoutManager);
                mToggle.setImageResource(R.drawable.fr_store_ic_list);
            } else {
                mRecyclerView.setAdapter(mGridAdapter);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                mToggle.setImageResource(R.drawable.fr_store_ic_category);
            }
            isGrid = !isGrid;
        });
        mPresenter.loadFirstPage();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fr_store_cart, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_cart) {
            startActivity(new Intent(getApplicationContext(), CartActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mRecyclerView.removeOnScrollListener(mGridScrollListener);
        mRecyclerView.removeOnScrollListener(mListScrollListener);
        mPresenter.detachView();
    }

    /**
     * Replaces the contents of both adapters so grid and list stay in step; setProducts does not
     * notify, so each adapter is refreshed here.
     */
    @Override public void updateProducts(List<Product> products) {
        Timber.i("load product success : %d", products.size());
        mGridAdapter.setProducts(products);
        mGridAdapter.notifyDataSetChanged();

        mListAdapter.setProducts(products);
        mListAdapter.notifyDataSetChanged();
    }

    @Override public void loadProductsError(BuyClientError buyClientError) {
        Timber.e("loadProductError : %s", buyClientError.getRetrofitErrorBody());
        ViewUtils.showToast(getApplicationContext(), R.string.fr_store_error_load);
    }

    public void showProgress() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override public void hideProgress() {
        mLoading.setVisibility(View.GONE);
        // Also ends the pull-to-refresh spinner, since the presenter calls this after both success
        // and failure of the first page.
        mSwipeReFreshLayout.setRefreshing(false);
    }

    /**
     * Each adapter notifies its own inserted range, so no refresh call is needed here.
     */
    @Override public void addProducts(List<Product> products) {
        mGridAdapter.addProducts(products);
        mListAdapter.addProducts(products);
    }

    /**
     * The product reaches ProductDetailActivity as a JSON string extra rather than as an object;
     * position is not used.
     */
    ItemSelectionListener<Product> mOnItemClickListener = (product, position) -> {
        Timber.i("item click : %s", product.getTitle());
        Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
        intent.putExtra("ProductDetailActivity.productJson", product.toJsonString());
        startActivity(intent);
    };
}
