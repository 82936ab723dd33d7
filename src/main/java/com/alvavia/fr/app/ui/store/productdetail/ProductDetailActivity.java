/*
 * Shows one store product: its images in a pager, title, price, vendor, shipping note, color
 * variants and HTML description, with a button that puts the chosen variant in the cart. onCreate
 * injects dependencies, attaches to ProductDetailPresenter and asks it to load the product from a
 * JSON extra or a handle extra. The presenter answers through onProductLoadSuccess, which builds
 * the views in init and fills the variant-dependent text in initData. Choosing a color, or
 * following a product link in the description, changes what is shown.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import timber.log.Timber;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.shopify.buy.dataprovider.BuyClientError;
import com.shopify.buy.model.Product;
import com.shopify.buy.model.ProductVariant;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.store.ItemSelectionListener;
import com.alvavia.fr.app.ui.store.base.StoreBaseActivity;
import com.alvavia.fr.app.ui.store.cart.CartActivity;
import com.alvavia.fr.common.ToastHelper;

import me.relex.circleindicator.CircleIndicator;

public final class ProductDetailActivity extends StoreBaseActivity implements ProductDetailView {
    /**
     * Intent extra holding the product as JSON; it is checked before PRODUCT_HANDLE when both are
     * present.
     */
    public static final String PRODUCT_JSON = "ProductDetailActivity.productJson";
    public static final String PRODUCT_HANDLE = "ProductDetailActivity.productHandle";

    ImageFragmentAdapter mImageFragmentAdapter;

    ProductDetailPresenter mPresenter;

    ColorAdapter mColorAdapter;

    ToastHelper mAppToast;

    @Bind(R.id.imagePager)
    ViewPager mImagePager;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.price)
    TextView mPrice;
    @Bind(R.id.describe)
    TextView mDescribe;
    @Bind(R.id.Shipping)
    TextView mShipping;
    @Bind(R.id.color)
    TextView mColor;
    @Bind(R.id.addCart)
    TextView mAddCart;
    @Bind(R.id.webPage)
    WebView mWebPage;
    @Bind(R.id.indicator)
    CircleIndicator mIndicator;
    @Bind(R.id.colorRecyclerView)
    RecyclerView mColorRecyclerView;
    @Bind(R.id.loading)
    ProgressBar mLoading;
    @Bind(R.id.bottomPanel)
    FrameLayout mBottomPanel;

    ShopifyManager mShopUtil;
    Product mProduct;
    /**
     * Variant whose price and shipping are shown and which the cart button adds; null until a
     * product has loaded.
     */
    ProductVariant mVariant;

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link containing client_handle opens that product: the text after the last '=' is
            // the handle, so "…?client_handle=blue-shirt" gives "blue-shirt", and this screen is
            // replaced by the new one. Returning true for every URL keeps the WebView from
            // navigating itself.
            if (url.contains("client_handle")) {
                String substring = url.substring(url.lastIndexOf((int) '=') + 1);
                Timber.i("product handle: %s", substring);
                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra(ProductDetailActivity.PRODUCT_HANDLE, substring);
                startActivity(intent);
                finish();
            }
            else {
                Timber.i("other request, break");
            }
            return true;
        }
    };

    ItemSelectionListener<ProductVariant> mOnItemClickListener = new ItemSelectionListener<ProductVariant>() {
        @Override
        public void onItemSelected(ProductVariant variant, int position) {
            Timber.i("variant(%s) was clicked", variant.getTitle());
            // Only the variant-dependent fields are refreshed; init does not run again.
            mVariant = variant;
            initData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_store_activity_product_detail);
        ButterKnife.bind(this);
        // Injection must precede attachView because it sets mPresenter, and the views are bound
        // first because the presenter's callback fills them.
        getActivityComponent().inject(this);

        mPresenter.attachView(this);

        // The JSON path calls back synchronously, so onProductLoadSuccess has already run before
        // initListener.
        if (getIntent().hasExtra(PRODUCT_JSON)) {
            String json = getIntent().getStringExtra(PRODUCT_JSON);

            mPresenter.loadProductFromJson(json);
        }
        else if (getIntent().hasExtra(PRODUCT_HANDLE)) {
            String handle = getIntent().getStringExtra(PRODUCT_HANDLE);
            mPresenter.loadProduct(handle);
        }
        else {
            // With neither extra there is nothing to load; returning skips initListener.
            mAppToast.showToast("PRODUCT_JSON should be init!");
            finish();
            return;
        }

        initListener();
    }

    void init() {
        mImageFragmentAdapter.setImages(mProduct.getImages());
        mImagePager.setAdapter(mImageFragmentAdapter);
        mIndicator.setViewPager(mImagePager);
        // A single image needs no page dots.
        if (mProduct.getImages().size() < 2) {
            mIndicator.setVisibility(View.GONE);
        }

        // The first variant is the default choice; a product with no variants makes get(0) throw.
        mVariant = mProduct.getVariants().get(0);

        String text = getString(R.string.fr_store_action_add_cart);
        SpannableString spannableString = new SpannableString(text);
        // mutate gives this drawable its own state, so tinting it leaves other users of the same
        // resource unchanged.
        Drawable drawable = getResources().getDrawable(R.drawable.fr_store_ic_cart).mutate();
        drawable.setBounds(0, 0, DisplayUtils.dpToPx(getApplicationContext(), 18.0F), DisplayUtils.dpToPx(getApplicationContext(), 16.0F));
        if (SdkVersion.isLollipopOrLater()) {
            DrawableCompat.setTint(drawable, Color.WHITE);
        }
        else {
            ViewUtils.tintDrawable(drawable, Color.WHITE, null);
        }

        // The last 7 characters of the string are drawn as the cart icon instead of text, so the
        // resource must be at least 7 characters long or setSpan throws on the negative start.
        spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                text.length() - 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAddCart.setText(spannableString);

        mColorAdapter.setVariants(mProduct.getVariants());
        mColorAdapter.setOnItemClickListener(mOnItemClickListener);
        mColorRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mColorRecyclerView.setAdapter(mColorAdapter);
        mColorRecyclerView.setHasFixedSize(true);

        // Consuming move events keeps the WebView from scrolling by itself; other events still
        // reach it, so links work.
        mWebPage.setOnTouchListener((view, event) -> {
            return event.getAction() == MotionEvent.ACTION_MOVE;
        });
        String style = ViewUtils.wrapHtml(mProduct.getBodyHtml());
        // A base URL is given so relative links in the HTML resolve to absolute URLs before
        // reaching shouldOverrideUrlLoading.
        mWebPage.loadDataWithBaseURL("https://store.example",
                style, "text/html", "utf-8", null);
        mWebPage.setWebViewClient(mWebViewClient);
    }

    void initData() {
        mName.setText(mProduct.getTitle());
        mPrice.setText(ShopifyManager.formatPrice(mVariant.getPrice()));
        mDescribe.setText(mProduct.getVendor());
        mShipping.setText(mVariant.isRequiresShipping() ?
                R.string.fr_store_prompt_ship_require : R.string.fr_store_prompt_ship_free);
        // Pages smoothly to the first image tagged with this variant, or to the first image if
        // none is.
        mImagePager.setCurrentItem(mImageFragmentAdapter.getVariantPosition(mVariant.getId()), true);
    }

    void initListener() {
        mAddCart.setOnClickListener(v -> {
            // Clicks before a product has loaded are ignored.
            if (mVariant == null) {
                return;
            }

            mShopUtil.addVariant(mVariant);
            startActivity(new Intent(getApplicationContext(), CartActivity.class));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        if (mWebPage != null) {
            // The WebView is emptied, cleared, removed and only then destroyed; nulling the field
            // makes the check skip any second teardown.
            mWebPage.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebPage.clearHistory();
            //remove from parent first
            ((ViewGroup) mWebPage.getParent()).removeView(mWebPage);
            mWebPage.destroy();
            mWebPage = null;
        }
        // The presenter stops treating this screen as its view before the activity is torn down.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onProductLoadSuccess(Product product) {
        this.mProduct = product;
        // init must run first, since it sets mVariant and the pager images that initData reads.
        init();
        initData();
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onProductLoadError(BuyClientError error) {
        // Only the spinner is hidden; the screen stays without product content and no message is
        // shown.
        Timber.e("load product error");
        mLoading.setVisibility(View.GONE);
    }
}
