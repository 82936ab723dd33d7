package com.alvavia.fr.app.ui.base;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The device connection icon in the title bars of the gallery screens; its image comes from the
 * layout and the screens show or hide it with the connection.
 */
public class DeviceConnectionStatusIconView extends AppCompatImageView {

    public DeviceConnectionStatusIconView(Context context) {
        super(context);
    }

    public DeviceConnectionStatusIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
