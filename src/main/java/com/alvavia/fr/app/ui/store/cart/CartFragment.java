/*
 * Shows the cart list and checkout button, implementing CartView for the CartPresenter owned by
 * its host, which must be a CartActivity. onAttach takes that presenter, builds the adapter, the
 * quantity listener and the swipe helper, and watches global layout so the cart reloads after the
 * soft keyboard closes; onDetach undoes those links. Checkout runs from the button to
 * presenter.startCheckout and back into webCheckout. That opens the browser on a sign-in URL when
 * a session exists, or else asks the user to log in first and resumes in onActivityResult with the
 * stored URL.
 */
package com.alvavia.fr.app.ui.store.cart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.shopify.buy.model.CartLineItem;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.login.login.LoginActivity;

import java.util.List;

public class CartFragment extends Fragment implements CartView {

    /**
     * Request code that lets onActivityResult tell the login result apart from other results.
     */
    private static final int LOGIN_CALL_BACK_CODE = 103;

    /**
     * Registered on the content root in onAttach and removed in onDetach.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    CartPresenter mPresenter;
    com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension mHelperExtension;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.checkout)
    AppCompatButton mCheckout;

    CartAdapter mCartAdapter;
    CartAdapter.QuantityListener mTextChangeListener;
    ProgressDialog mProgressDialog;
    View mRootView;
    /**
     * The last checkout URL, kept so checkout can resume once login succeeds.
     */
    String mWebUrl;
    /**
     * Display height in pixels captured at attach, which ViewUtils.isKeyboardVisible compares
     * against the root view.
     */
    int mWindowHeight;
    /**
     * Carries keyboard state between layout passes, so the reload happens once, on the first pass
     * after the keyboard goes from visible to hidden.
     */
    boolean isSoftKeyBoardUp = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        FragmentActivity activity = getActivity();
        (activity.getWindowManager().getDefaultDisplay()).getMetrics(localDisplayMetrics);
        // Any other host throws, because the presenter can only come from
        // CartActivity.getCartPresenter.
        if (activity instanceof CartActivity) {
            mPresenter = ((CartActivity) activity).getCartPresenter();
            mPresenter.attachView(this);
        } else {
            throw new IllegalStateException("This fragment can only attach to CartActivity");
        }

        mCartAdapter = new CartAdapter();
        mTextChangeListener = QuantityChangeDelegate.create(mPresenter);
        // Reload the cart once the soft keyboard has been hidden again
        mOnGlobalLayoutListener = () -> {
            if (!ViewUtils.isKeyboardVisible(mRootView, mWindowHeight)) {
                if (isSoftKeyBoardUp) {
                    mPresenter.loadCart();
                }
                isSoftKeyBoardUp = false;
            } else {
                isSoftKeyBoardUp = true;
            }

        };

        mWindowHeight = localDisplayMetrics.heightPixels;
        mRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // Built here but attached to the recycler view only in init, once the views exist.
        mHelperExtension = new com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension(new CartSwipeCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fr_store_content_cart, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // init runs before super.onViewCreated; it needs the fields bound in onCreateView.
        init();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reloads on every resume, which also picks up changes made while another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadCart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRecyclerView and mCheckout through the view binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        mPresenter.detachView();
        mCartAdapter.setListener(null);
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        super.onDetach();
    }

    /**
     * Swaps in another presenter, detaching the old one first. The new quantity listener reaches
     * the adapter only if init runs afterwards.
     */
    void setPresenter(CartPresenter presenter) {
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
        }
        this.mPresenter = presenter;
        this.mPresenter.attachView(this);
        mTextChangeListener = QuantityChangeForwarder.create(mPresenter);
    }

    private void init() {
        mHelperExtension.attachToRecyclerView(mRecyclerView);
        // The listener is set before the adapter is attached, so the first bind already installs
        // watchers.
        mCartAdapter.setListener(mTextChangeListener);
        mRecyclerView.setAdapter(mCartAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);

        mCheckout.setOnClickListener(v -> {
            mPresenter.startCheckout();
        });

        mPresenter.loadCart();
    }

    @Override
    public void loadSuccess(List<CartLineItem> data, float totalPrice) {
        mCartAdapter.setItems(data, totalPrice);
        mCartAdapter.notifyDataSetChanged();
    }

    public void loadFail() {
        ViewUtils.showToast(getContext(), R.string.fr_store_error_load_cart);
    }

    /**
     * Shows the price as both subtotal and total with zero shipping; nothing visible changes until
     * the footer has been bound.
     */
    @Override
    public void setTotalPrice(float price) {
        mCartAdapter.updateFooter(price, 0.00f, price);
    }

    @Override
    public void checkoutFail() {
        ViewUtils.showToast(getContext(), R.string.fr_store_error_checkout);
    }

    @Override
    public void webCheckout(String url) {
        // Saved first so the login path can reuse it.
        mWebUrl = url;
        Session session = SessionManager.getSession();
        if (session != null) {
            startCheckoutActivity(url, session);
        } else {
            gotoLogin();
        }
    }

    private void startCheckoutActivity(String webUrl, Session session) {
        // Wraps the checkout URL in a sign-in URL built from the account API URL and the session,
        // then opens it with an ACTION_VIEW intent.
        String url = ViewUtils.buildShopifySsoUrl(UrlConfig.getAccountApiUrl(getActivity()), webUrl, session);
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void showPrepareDialog() {
        getProgressDialog().show();
    }

    @Override
    public void hidePrepareDialog() {
        // hide, not dismiss, keeps the single cached dialog for the next checkout.
        getProgressDialog().hide();
    }

    /**
     * Created once on first use. Cancelling it, for example with back, cancels the pending
     * checkout through the presenter.
     */
    private ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(getString(R.string.fr_store_prompt_prepare_checkout));
            mProgressDialog.setOnCancelListener(dialog -> {
                mPresenter.cancelCheckout();
            });
        }
        return mProgressDialog;
    }

    private void gotoLogin() {
        // The dialog cannot be cancelled, so only its two buttons close it; Login starts
        // LoginActivity for a result under LOGIN_CALL_BACK_CODE.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.fr_login_error_user_no_login)
                .setPositiveButton("Login", (dialog, which) -> {
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), LOGIN_CALL_BACK_CODE);
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login resumes checkout, and only if a session now exists; any other
        // result goes to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == LOGIN_CALL_BACK_CODE) {
            Session session = SessionManager.getSession();
            if (session != null) {
                startCheckoutActivity(mWebUrl, session);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
