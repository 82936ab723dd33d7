/*
 * The mirror menu screen. It binds the header texts and tiles, forwards each tap to
 * MirrorMenuPresenter, and shows either the tile grid with at most one highlighted tile or, during
 * an active live stream, the lazily inflated MirrorMenuLiveStreamView. setPresenter must be called
 * before attach, because createPresenter returns that field and every click handler calls it.
 * bindViews runs in onPreAttach, so the setters only work after that point.
 */
package com.alvavia.fr.app.ui.flow.mirror.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.ViewStubHolder;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;
import com.alvavia.fr.models.LiveStreamExtras;

public class MirrorMenuView extends FlowRelativeLayout {
    private MirrorMenuPresenter presenter;

    private TextView batteryText;
    private TextView wifiText;
    private TextView storageText;
    private TextView timeText;

    private View appsItem;
    private View cameraItem;
    private View galleryItem;
    private View timelapseItem;
    private View settingsItem;

    private View liveStreamItem;
    private View communityItem;
    private View storeItem;

    private View[] menuItems;

    private ViewStubHolder liveStreamStub;
    private MirrorMenuLiveStreamView liveStreamView;
    private View itemsContainer;

    public MirrorMenuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresenter(MirrorMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected MirrorMenuPresenter createPresenter() {
        return presenter;
    }

    /**
     * Views are looked up before the superclass attach logic runs, so the presenter's first calls
     * find them bound.
     */
    @Override protected void onPreAttach() {
        super.onPreAttach();
        bindViews();
    }

    private void bindViews() {
        batteryText = (TextView) findViewById(R.id.tvBattery);
        wifiText = (TextView) findViewById(R.id.tvWiFi);
        storageText = (TextView) findViewById(R.id.tvStorage);
        timeText = (TextView) findViewById(R.id.tvTime);

        liveStreamItem = findViewById(R.id.llLiveStream);
        cameraItem = findViewById(R.id.llCamera);
        galleryItem = findViewById(R.id.llGallery);
        timelapseItem = findViewById(R.id.llTimelapse);
        settingsItem = findViewById(R.id.llSettings);
        appsItem = findViewById(R.id.llApps);
        communityItem = findViewById(R.id.llCommunity);
        storeItem = findViewById(R.id.llStore);

        liveStreamStub = new ViewStubHolder((ViewStub) findViewById(R.id.vsLiveStream));
        itemsContainer = findViewById(R.id.llItems);
        // The listener is registered before any show, so liveStreamView is set on the first
        // inflate. setShowingLiveStream depends on that when it uses the view right after show.
        liveStreamStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override public void onInflate(final ViewStub stub, final View inflated) {
                liveStreamView = (MirrorMenuLiveStreamView) inflated;
                liveStreamView.setOnStopLiveStreamClickedListener(new OnClickListener() {
                    @Override public void onClick(final View v) {
                        presenter.onStopLiveStreamClicked();
                    }
                });
            }
        });

        liveStreamItem.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                presenter.onLiveStreamClicked();
            }
        });
        cameraItem.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                presenter.onCameraClicked();
            }
        });
        galleryItem.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                presenter.onGalleryClicked();
            }
        });
        timelapseItem.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                presenter.onTimelapseClicked();
            }
        });
        settingsItem.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                presenter.onSettingsClicked();
            }
        });
        appsItem.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                presenter.onAppsClicked();
            }
        });
        communityItem.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                presenter.onCommunityClicked();
            }
        });
        storeItem.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                presenter.onStoreClicked();
            }
        });
        findViewById(R.id.btnExit).setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                presenter.onExitClicked();
            }
        });

        // Community and store are left out of this array, so selection never highlights them.
        menuItems = new View[] {
            liveStreamItem,
            appsItem,
            cameraItem,
            galleryItem,
            timelapseItem,
            settingsItem
        };
    }

    public void setBattery(int battery) {
        // For example, a battery value of 87 displays as "87%".
        this.batteryText.setText(battery + "%");
    }

    /**
     * Only the name is displayed; connected and strength have no effect.
     */
    public void setWifi(boolean connected, int strength, String name) {
        this.wifiText.setText(name);
    }

    public void setStorage(String storage) {
        this.storageText.setText(storage + " Free");
    }

    public void setTime(String time) {
        this.timeText.setText(time);
    }


    public void clearSelection() {
        setShowingItemView(null);
    }

    public void setShowingLiveStream(LiveStreamExtras liveStream) {
        // Only status 1 counts as streaming. A null stream or any other status falls back to
        // highlighting the live stream tile. INVISIBLE keeps the grid's layout space while it is
        // hidden.
        if (liveStream != null && liveStream.status == 1) {
            itemsContainer.setVisibility(View.INVISIBLE);
            liveStreamStub.show();
            liveStreamView.showLiveStream(liveStream);
        } else {
            setShowingItemView(liveStreamItem);
        }
    }

    public void showApps() {
        setShowingItemView(appsItem);
    }

    public void showCamera() {
        setShowingItemView(cameraItem);
    }

    public void showGallery() {
        setShowingItemView(galleryItem);
    }

    public void showTimelapse() {
        setShowingItemView(timelapseItem);
    }

    public void showSettings() {
        setShowingItemView(settingsItem);
    }


    public void setShowingItemView(View itemView) {

        itemsContainer.setVisibility(View.VISIBLE);
        // The duration ticker is stopped only when hide() returns true.
        if(liveStreamStub.hide()) {
            liveStreamView.stop();
        }

        // Identity comparison: passing null, or a view that is not in menuItems, deselects every
        // tile.
        for (final View menuItem : menuItems) {
            if(itemView == menuItem) {
                menuItem.setSelected(true);
            } else {
                menuItem.setSelected(false);
            }
        }
    }
}
