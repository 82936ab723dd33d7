/*
 * Hosts the store home screen: a vertical list mixing banner, title and product-strip rows, built
 * by a MultiTypeAdapter over mCollections. onCreate binds views, injects the three presenters,
 * attaches this activity to each and then runs init. init registers one binder per item type,
 * wires endless scrolling and pull-to-refresh to HomePresenter and starts the first load.
 * HomePresenter answers through updateCollection, loadMore or updateError, addItems turns each
 * collection into rows, and onDestroy detaches the presenters.
 */
package com.alvavia.fr.app.ui.store.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import timber.log.Timber;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.shopify.buy.model.Product;
import com.alvavia.fr.app.ui.store.EndlessScrollListener;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;
import com.alvavia.fr.app.ui.store.base.StoreBaseActivity;
import com.alvavia.fr.app.ui.store.cart.CartActivity;
import com.alvavia.fr.app.ui.store.category.CategoryActivity;
import com.alvavia.fr.app.ui.store.productdetail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends StoreBaseActivity implements HomeView {

    @Bind(R.id.collectionRecycler) RecyclerView mCollectionRecycler;
    @Bind(R.id.refreshLayout) SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.loading) ProgressBar mLoading;

    HomePresenter mCollectionPresenter;
    HomeDataSource mProductPresenter;
    BannerPresenter mBannerPresenter;

    List<me.drakeet.multitype.Item> mCollections = new ArrayList<>();
    me.drakeet.multitype.MultiTypeAdapter mTypeAdapter;

    ItemSelectionListener<TitleItem> mTitleOnItemClickListener = (item, position) -> {
        startActivity(new Intent(getApplicationContext(), CategoryActivity.class));
    };

    /**
     * Product taps from both banners and strips open the detail screen with the product serialized
     * as JSON; %S logs the title in upper case.
     */
    ItemSelectionListener<Product> mProductOnItemClickListener = (item, position) -> {
        Timber.i("click-->:%S", item.getTitle());
        Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
        intent.putExtra("ProductDetailActivity.productJson", item.toJsonString());
        startActivity(intent);
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_store_activity_home);
        ButterKnife.bind(this);

        // Injection must come before the attachView calls and init, since all three presenter
        // fields stay null until it runs.
        getActivityComponent().inject(this);

        mCollectionPresenter.attachView(this);
        mProductPresenter.attachView(this);
        mBannerPresenter.attachView(this);

        init();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fr_store_cart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_cart) {
            startActivity(new Intent(getApplicationContext(), CartActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void init() {
        mTypeAdapter = new me.drakeet.multitype.MultiTypeAdapter(mCollections);
        // Each item class needs a registered binder before the adapter is set. Taps on a TitleItem
        // open the category screen regardless of which title was tapped.
        mTypeAdapter.register(CollectionItem.class, new CollectionItemBinder(mProductPresenter, mProductOnItemClickListener));
        mTypeAdapter.register(TitleItem.class, new TitleItemBinder(mTitleOnItemClickListener));
        mTypeAdapter.register(BannerItem.class, new BannerItemBinder(mBannerPresenter, mProductOnItemClickListener));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mCollectionRecycler.setLayoutManager(layoutManager);
        mCollectionRecycler.setAdapter(mTypeAdapter);
        me.drakeet.multitype.MultiTypeAsserts.assertHasTheSameAdapter(mCollectionRecycler, mTypeAdapter);
        // HomePresenter is passed as the loading-state provider and reports true while any
        // collection fetch is pending.
        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager, mCollectionPresenter) {
            @Override public void onLoadMore() {
                mCollectionPresenter.loadMoreCollections();
            }
        };
        mCollectionRecycler.addOnScrollListener(scrollListener);

        mRefreshLayout.setOnRefreshListener(() -> {
            mCollectionPresenter.loadCollections();
        });

        mCollectionPresenter.loadCollections();
        // Clears the product data source's cache at startup; updateCollection clears it again
        // whenever a full load lands.
        mProductPresenter.clearCache();
    }

    @Override public void loadMore(List<CollectionItem> collections) {
        addItems(collections);
        mTypeAdapter.notifyDataSetChanged();
    }

    void addItems(List<CollectionItem> newItems) {
        // Trace: for collections [home_ad A, B] the list becomes [Banner A, Title B, B]. A
        // collection with handle "home_ad" is always inserted at index 0 as a banner, so a later
        // one pushes an earlier banner down. Every other collection adds a title row followed by
        // its product strip.
        for (CollectionItem item : newItems) {
            if ("home_ad".equals(item.getHandle())) {
                mCollections.add(0, new BannerItem(item));
            } else {
                mCollections.add(new TitleItem(item));
                mCollections.add(item);
            }
        }
    }

    @Override public void updateCollection(List<CollectionItem> collections) {
        // The top progress bar hides one second after data arrives, while the refresh spinner
        // stops at once.
        mLoading.postDelayed(() -> mLoading.setVisibility(View.GONE), 1000);

        mProductPresenter.clearCache();

        mRefreshLayout.setRefreshing(false);

        // A full load replaces all rows, so pull-to-refresh discards pages that loadMore appended.
        mCollections.clear();
        addItems(collections);
        mTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Called for failed loads and empty first loads. It stops both spinners before offering reload
     * or quit.
     */
    @Override public void updateError(Throwable throwable) {
        mLoading.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        showNetworkErrorDialog();
        Timber.e(throwable);
    }


    void showNetworkErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.fr_store_prompt_load_error)
                .setPositiveButton("reload", (dialog, which) -> {
                    mCollectionPresenter.loadCollections();
                    mLoading.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                })
                .setNegativeButton("quit", (dialog, which) -> finish())
                .show();
    }

    @Override protected void onDestroy() {
        mCollectionPresenter.detachView();
        mProductPresenter.detachView();
        mBannerPresenter.detachView();
        super.onDestroy();
    }

    public static void gotoStoreActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // SINGLE_TOP reuses a HomeActivity already at the top of the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

}
