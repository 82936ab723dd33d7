/*
 * Floating overlay view that the debug service adds as its own window. It inflates a layout with a
 * collapsible info panel, an action icon and text fields that the service fills through setters.
 * It keeps its own WindowManager.LayoutParams and returns them from getLayoutParams, so the
 * service sets up the same object that drag handling later moves. Touch handling follows raw
 * screen coordinates, corrected for the status bar, to move the window.
 */
package com.alvavia.fr.app.ui.mustard.debuginfo;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;

public class DebugInfoView extends RelativeLayout {

    private WindowManager windowManager;
    /**
     * Window placement params; getLayoutParams returns this object rather than the params set in
     * the constructor, so updatePosition and the service that adds the window share it.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Touch point inside the view at ACTION_DOWN, subtracted during moves so the window keeps the
     * same grip under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Latest raw touch position, with y shifted up by the status bar height.
     */
    private float rawX;
    private float rawY;
    /**
     * Position at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;

    LinearLayout panel;
    ImageView actionIcon;
    TextView keyStatusText;
    TextView btcConnectText;
    TextView tcpConnectText;
    TextView deviceWifiText;
    TextView cameraPreviewText;
    TextView channelPlayerText;

    public DebugInfoView(Context context) {
        super(context);
        // These wrap-content params are set on this layout and size the inflated child; the
        // separate layoutParams below are what getLayoutParams reports to the window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(context);
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // Inflated without a parent, so the child's size comes from the params passed to addView
        // below.
        View view = inflater.inflate(R.layout.fr_mustard_layout_debuginfo,null);
        panel = (LinearLayout) view.findViewById(R.id.llPanel);
        actionIcon = (ImageView) view.findViewById(R.id.ivAction);
        btcConnectText = (TextView) view.findViewById(R.id.tvBtcConnectState);
        cameraPreviewText = (TextView) view.findViewById(R.id.tvCameraPreview);
        channelPlayerText = (TextView) view.findViewById(R.id.tvChannelPlayerInfo);
        tcpConnectText = (TextView) view.findViewById(R.id.tvTcpConnectState);
        keyStatusText = (TextView) view.findViewById(R.id.tvKeyStatus);
        deviceWifiText = (TextView) view.findViewById(R.id.tvDeviceWifiInfo);
        addView(view,params);
    }

    public void setBtcConnectInfo(String info){
        btcConnectText.setText(info);
    }

    public void setCameraPreviewInfo(String info){
        cameraPreviewText.setText(info);
    }

    public void setTcpConnectInfo(String info){
        tcpConnectText.setText(info);
    }

    public void setKeyStatusInfo(String info){
        keyStatusText.setText(info);
    }

    public void setChannelPlayerInfo(String info){
        channelPlayerText.setText(info);
    }

    // Dragging moves the floating window; a tap without noticeable movement toggles the panel.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("DebugInfoService","onTouchEvent");
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is taken as the status bar height, so raw y matches
        // window coordinates.
        int statusBarHeight = rect.top;
        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = rawX;
                downRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                updatePosition();
                // Offsets are reset after the final move so a stale grip point is not reused.
                touchOffsetX = touchOffsetY = 0;
                // A tap is an up event less than 2 pixels from the down point on both axes; e.g.
                // moving from (100, 200) to (101, 201) toggles the panel, while a 2-pixel move
                // does not.
                if(Math.abs(rawX-downRawX)<2 && Math.abs(rawY-downRawY)<2){
                    togglePanel();
                }
                break;
        }
        // The event is always consumed, so the following move and up events keep arriving.
        return true;
    }

    public boolean isPanelVisible(){
        return panel.getVisibility() == VISIBLE;
    }

    private void updatePosition() {
        // Window position is the finger position minus the grip offset; e.g. raw (500, 400) with
        // offset (20, 30) places the window at (480, 370).
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams(){
        return this.layoutParams;
    }

    /**
     * Panel and action icon are shown one at a time: expanding the panel hides the icon, and
     * collapsing it shows the icon.
     */
    private void togglePanel() {
        if (panel.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
            actionIcon.setVisibility(VISIBLE);

        } else {
            panel.setVisibility(VISIBLE);
            actionIcon.setVisibility(GONE);
        }

    }


    public void setDeviceWifiInfo(String info){
        deviceWifiText.setText(info);
    }
}
