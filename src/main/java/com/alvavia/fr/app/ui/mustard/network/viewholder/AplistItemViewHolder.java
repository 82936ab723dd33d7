/*
 * Binds one row of a Wi-Fi list. create inflates the row layout, attaches a new holder as the
 * view's tag and click listener, and returns the view, so callers reach the holder through getTag.
 * bind fills the name, band badge, lock, signal icon, divider and suggestion label from a
 * WiFiListItem and some display flags. onClick hands the stored type and item to the
 * ItemClickListener.
 */
package com.alvavia.fr.app.ui.mustard.network.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.models.WiFiListItem;

public class AplistItemViewHolder implements View.OnClickListener {
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.vRight)
    View vRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.vLine)
    View vLine;
    @Bind(R.id.ivLock)
    ImageView ivLock;
    @Bind(R.id.ivWifi)
    ImageView ivWifi;
    @Bind(R.id.tvSuggest)
    TextView tvSuggest;
    @Bind(R.id.ivBand)
    ImageView ivBand;

    private ItemClickListener clickListener;
    private int itemType;
    private WiFiListItem item;
    private Context context;

    /**
     * Private, so create is the only way to make a holder; ButterKnife.bind must run before any
     * view field is used.
     */
    private AplistItemViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        itemView.setOnClickListener(this);
        itemView.setTag(this);
    }

    private static View inflateView(Context context) {
        return View.inflate(context, R.layout.fr_mustard_aplist_item, null);
    }

    public static View create(Context context) {
        View view = inflateView(context);
        new AplistItemViewHolder(view);
        return view;
    }

    public void bind(int itemType, WiFiListItem item, boolean isLastItem, boolean useFastTransfer, boolean isConnectedTo5G,
                     boolean shouldOmitSuggestion) {
        // The item type and item are stored before the null check, so a click on an empty row still
        // reports its type with a null item.
        this.itemType = itemType;
        this.item = item;
        if (item == null) {
            return;
        }
        tvName.setText(item.ssid);
        // Selected states are cleared on every bind, so a row bound again does not keep an earlier
        // highlight.
        tvName.setSelected(false);
        vRight.setSelected(false);
        // The RIGHT_OF rule is removed first so an earlier anchor does not remain. tvSuggest then
        // sits after ivBand for 5G items and after tvName for the rest.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSuggest.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.RIGHT_OF);
        boolean is5G = BaseFunc.isTrue(item.is5G);
        if (is5G) {
            ivBand.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivBand);
        } else {
            ivBand.setVisibility(View.GONE);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tvName);
        }
        tvSuggest.setLayoutParams(layoutParams);
        // type 19 is the fast transfer entry, type 18 the hotspot entry
        boolean isFastTransferItem = (itemType == 19);
        if (item.capabilities == WiFiListItem.Capabilities.WIFICIPHER_NOPASS ||
                itemType == 18 ||
                isFastTransferItem) {
            ivLock.setVisibility(View.INVISIBLE);
        } else {
            ivLock.setVisibility(View.VISIBLE);
        }
        ivWifi.setVisibility(View.VISIBLE);
        if (itemType == 18) {
            ivWifi.setImageResource(R.drawable.fr_mustard_selector_icon_hotspot);
        } else if (isFastTransferItem) {
            ivWifi.setImageResource(R.drawable.ic_fast_transfer_small);
        } else {
            // A missing signal level is treated as 0.
            ivWifi.setImageResource(BaseFunc.getWifiIconBlackRes(item.level == null ? 0 : item.level));
        }
        ivWifi.setSelected(false);
        progressBar.setVisibility(View.INVISIBLE);
        // The divider hides only under the last row, except that the fast transfer row always
        // keeps it.
        vLine.setVisibility(!isLastItem || isFastTransferItem ? View.VISIBLE : View.INVISIBLE);
        String selectedSSID = BaseFunc.getCurrentSsid(context);
        // The suggestion is hidden when the item is not the phone's current SSID, when
        // useFastTransfer is set, or when both 5G checks pass and shouldOmitSuggestion is false.
        // The fast transfer row shows its label regardless. Example: item and phone both on
        // "Home", all flags false, so the suggestion shows.
        boolean shouldHideSuggestion = (isConnectedTo5G && App.getAppComponent(context).getWifiManagerWrapper().is5GConnected()
                && !shouldOmitSuggestion) ||
                !TextUtils.equals(item.ssid, selectedSSID) ||
                useFastTransfer;
        if (shouldHideSuggestion && !isFastTransferItem) {
            tvSuggest.setVisibility(View.GONE);
        } else {
            tvSuggest.setVisibility(View.VISIBLE);

        }
        tvSuggest.setText(isFastTransferItem ? R.string.aplist_fast_transfer_mode : R.string.mustard_tips_suggest_to_connect);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, itemType, item);
        }
    }

    /**
     * action receives the itemType given to bind, such as the hotspot or fast transfer type.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int action, WiFiListItem item);
    }

}
