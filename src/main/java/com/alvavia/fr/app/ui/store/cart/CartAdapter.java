/*
 * Renders the cart as a RecyclerView list with one header row, one row per CartLineItem and a
 * price footer, so adapter positions run one ahead of indices in items. setItems replaces the list
 * and total without notifying, so the caller must refresh the list itself. Item rows report
 * quantity edits and deletes through a QuantityListener: edits fire a QuantityTextWatcher kept in
 * the EditText's tag, and the delete button sends quantity 0 and removes the row locally. The
 * footer holder is remembered when it is bound, so updateFooter can rewrite prices later without a
 * rebind.
 */
package com.alvavia.fr.app.ui.store.cart;

import timber.log.Timber;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.shopify.buy.model.CartLineItem;
import com.shopify.buy.model.ProductVariant;
import com.alvavia.fr.app.cmpts.gesture.NumberRangeInputFilter;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;

import java.util.ArrayList;
import java.util.List;

final class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<CartLineItem> items = new ArrayList<>();
    /**
     * Shown as both subtotal and total when the footer binds, with shipping fixed at 0.
     */
    float totalPrice;
    /**
     * Null until the footer row is first bound; until then updateFooter only logs.
     */
    FooterViewHolder footerHolder = null;
    /**
     * When null, rows are bound without any text watcher, so edits report nothing.
     */
    QuantityListener listener;

    /**
     * The data is copied into this adapter's own list, so a row removed by delete leaves the
     * caller's list unchanged.
     */
    void setItems(List<CartLineItem> data, float total) {
        items.clear();
        items.addAll(data);
        totalPrice = total;
    }

    void setListener(QuantityListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 1) {
            final View view = View.inflate(parent.getContext(), R.layout.fr_store_item_cart_main, null);
            holder = new ItemViewHolder(view);
        } else if (viewType == 3) {
            View header = View.inflate(parent.getContext(), R.layout.fr_store_item_cart_title, null);
            holder = new RecyclerView.ViewHolder(header) {
            };
        } else {
            final View view = View.inflate(parent.getContext(), R.layout.fr_store_item_cart_money, null);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductVariant productVariant = null;
        if (holder instanceof ItemViewHolder) {

            // Position 0 is the header, so, for example, position 1 reads items[0] and position 3
            // reads items[2].
            CartLineItem item = items.get(position - 1);
            productVariant = item.getVariant();

            bindItem((ItemViewHolder) holder, position, item, productVariant);
        } else if (holder instanceof FooterViewHolder) {
            footerHolder = (FooterViewHolder) holder;
            updateFooter(totalPrice, 0.00f, totalPrice);
        }
    }

    void bindItem(ItemViewHolder itemHolder, int position, CartLineItem item, ProductVariant productVariant) {

        QuantityTextWatcher textWatcher = null;
        // The tag holds the watcher from this recycled holder's previous bind. It is removed
        // before setText so that rewriting the count for a new item does not fire it with the old
        // item.
        if (itemHolder.countEdit.getTag() != null) {
            textWatcher = (QuantityTextWatcher) itemHolder.countEdit.getTag();
            itemHolder.countEdit.removeTextChangedListener(textWatcher);
        }

        ViewUtils.loadImage(itemHolder.imageView.getContext(), itemHolder.imageView, productVariant.getImageUrl());
        itemHolder.countEdit.setText(String.valueOf(item.getQuantity()));
        itemHolder.priceView.setText(ShopifyManager.formatPrice(productVariant.getPrice()));
        itemHolder.titleView.setText(productVariant.getProductTitle());
        itemHolder.optionView.setText(productVariant.getTitle());

        Context shipping = itemHolder.shippingView.getContext();
        // Every row shows the shipping prompt filled with the fixed text "Free", whatever the
        // footer shows.
        itemHolder.shippingView.setText(shipping.getString(R.string.fr_store_prompt_shipping_price, "Free"));

        if (listener != null) {
            // A recycled watcher is reused and pointed at the new item instead of stacking a
            // second watcher on the field.
            if (textWatcher == null) {
                textWatcher = new QuantityTextWatcher(item, listener);
            } else {
                textWatcher.setItem(item);
                textWatcher.setListener(listener);
            }
            itemHolder.countEdit.addTextChangedListener(textWatcher);
            itemHolder.countEdit.setTag(textWatcher);
            // The range filter with bounds 1 and 2000 is installed only while a listener is set.
            itemHolder.countEdit.setFilters(new InputFilter[]{new NumberRangeInputFilter(1, 2000L)});
        } else {
            // Without a listener, any old watcher is unhooked and its item and listener references
            // are dropped.
            if (textWatcher != null) {
                textWatcher.setItem(null);
                textWatcher.setListener(null);
                itemHolder.countEdit.removeTextChangedListener(textWatcher);
                itemHolder.countEdit.setTag(null);
            }
        }

        // An empty or zero quantity falls back to 1 once the field loses focus
        itemHolder.countEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String temp = itemHolder.countEdit.getText().toString().trim();
                if (TextUtils.isEmpty(temp) || Integer.valueOf(temp) == 0) {
                    itemHolder.countEdit.setText(String.valueOf(1));
                }
            }
        });

        // Delete tells the listener quantity 0 first, then drops the row locally without a full
        // refresh.
        itemHolder.deleteView.setOnClickListener(v -> {
            Timber.i("deal with delete action");
            if (listener != null) {
                listener.onQuantityChanged(item, 0);
            }
            // Adapter positions are shifted by one for the header row
            int adapterPosition = items.indexOf(item) + 1;
            // For example, deleting the item at index 1 removes adapter position 2, which leaves
            // the header and footer in place.
            items.remove(item);
            notifyItemRemoved(adapterPosition);

        });

        // Returning true consumes every touch on the content panel.
        itemHolder.contentView.setOnTouchListener((v, event) -> {
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // Two extra rows for header and footer: for example, 3 items give 5 rows, and an empty
        // list still gives 2.
        return items.size() + 2;
    }

    // 3: header row, 2: price summary footer, 1: cart item
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 3;
        } else if (position == items.size() + 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Needs the footer to have been bound at least once; earlier calls change nothing on screen.
     */
    void updateFooter(float subtotal, float shipping, float total) {
        if (footerHolder != null) {
            footerHolder.totalView.setText(ShopifyManager.formatPrice(String.valueOf(total)));
            footerHolder.shippingView.setText(ShopifyManager.formatPrice(String.valueOf(shipping)));
            footerHolder.subtotalView.setText(ShopifyManager.formatPrice(String.valueOf(subtotal)));
        } else {
            Timber.i("bottomViewHolder was null");
        }
    }

    /**
     * Holds one cart row's views; during a swipe the content moves by x and the divider moves by
     * -x, and the delete button's width is reported as the action width.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder implements SwipeViewHolder {
        ImageView imageView;
        EditText countEdit;
        TextView priceView;
        TextView titleView;
        TextView optionView;
        TextView shippingView;
        TextView deleteView;
        View contentView;
        View dividerView;

        ItemViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) ButterKnife.findById(view, R.id.image);
            this.countEdit = (EditText) ButterKnife.findById(view, R.id.count);
            this.priceView = (TextView) ButterKnife.findById(view, R.id.price);
            this.titleView = (TextView) ButterKnife.findById(view, R.id.title);
            this.optionView = (TextView) ButterKnife.findById(view, R.id.option);
            this.shippingView = (TextView) ButterKnife.findById(view, R.id.shipping);
            this.deleteView = (TextView) ButterKnife.findById(view, R.id.delete);
            this.contentView = ButterKnife.findById(view, R.id.contentPanel);
            this.dividerView = ButterKnife.findById(view, R.id.divider);
        }


        @Override
        public void setSwipeTranslation(float x) {
            contentView.setTranslationX(x);
            dividerView.setTranslationX(-x);
        }

        @Override
        public float getActionWidth() {
            return deleteView.getWidth();
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView shippingView;
        TextView totalView;
        TextView subtotalView;

        FooterViewHolder(View view) {
            super(view);
            this.subtotalView = (TextView) ButterKnife.findById(view, R.id.subtotal);
            this.shippingView = (TextView) ButterKnife.findById(view, R.id.shipping);
            this.totalView = (TextView) ButterKnife.findById(view, R.id.totalPrice);
        }
    }

    interface QuantityListener {
        void onQuantityChanged(CartLineItem item, int newQuantity);
    }

    /**
     * Reports quantity edits for one cart row to the listener; bindItem retargets it at each
     * rebind through setItem and setListener.
     */
    static class QuantityTextWatcher implements TextWatcher {

        private int quantity;
        private CartLineItem item;
        private QuantityListener listener;

        QuantityTextWatcher(CartLineItem item, QuantityListener listener) {
            this.item = item;
            this.listener = listener;
        }

        void setItem(CartLineItem item) {
            this.item = item;
        }

        void setListener(QuantityListener listener) {
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text or "0" always reports 1, even if the item already has quantity 1. Other
            // text reports only a change: with a stored quantity of 2, typing "3" calls the
            // listener with 3, and typing "2" calls nothing.
            String temp = s.toString().trim();
            if (temp.equals("") || temp.equals("0")) {
                quantity = 1;
                listener.onQuantityChanged(item, quantity);
                return;
            } else {
                quantity = Integer.valueOf(temp);
            }

            if (quantity != item.getQuantity()) {
                if (listener != null) {
                    listener.onQuantityChanged(item, quantity);
                }
            }
        }
    }
}
