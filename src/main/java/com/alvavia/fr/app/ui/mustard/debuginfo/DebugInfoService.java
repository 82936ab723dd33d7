/*
 * Shows a floating debug overlay with live device state as text. On creation it adds a
 * DebugInfoView window. Only if that succeeds does it subscribe one listener to
 * DeviceStateManager. Each callback formats its state into a string and pushes it to the matching
 * text field of the view. Binding returns a binder that hands back the service instance, and
 * onDestroy cancels the subscription and removes the overlay window.
 */
package com.alvavia.fr.app.ui.mustard.debuginfo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.bean.CameraPreviewParams;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelPlayerInfo;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.models.FrontRowStatus;

import rx.subscriptions.CompositeSubscription;

public class DebugInfoService extends Service {


    /**
     * Set together with debugView in showDebugView, and both reset to null if adding the window
     * fails; onDestroy removes the view only when both are present.
     */
    private WindowManager windowManager;
    private DebugInfoView debugView;
    /**
     * Handle returned by DeviceStateManager.subscribeAll; it stays null when the overlay could not
     * be shown, and is passed to unsubscribeListener on destroy.
     */
    private CompositeSubscription subscription;
    /**
     * Screen width in pixels, used to place the overlay near the right edge.
     */
    private int screenWidth;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("DebugInfoService","onCreate()");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Must be read before showDebugView, which uses it for the initial x position.
        screenWidth = metrics.widthPixels;
        // No state listener is registered when the overlay window could not be added.
        if(showDebugView()){
            subscribeDebugInfo();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("DebugInfoService","onStartCommand()");
        // The default start behaviour is kept; setup happens once in onCreate, not on each start
        // command.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("DebugInfoService","onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i("DebugInfoService","onRebind()");
        super.onRebind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("DebugInfoService","onBind()");
        return new DebugInfoServiceBinder();
    }

    private void subscribeDebugInfo(){
        // Only the callbacks overridden below are handled here.
        subscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener(){
            @Override
            public void onSubscriptionFlags(boolean[] subscriptionFlags) {
                // Only a seven-element array is shown; any other length, or a missing view, leaves
                // the key status text unchanged.
                if(subscriptionFlags!=null && subscriptionFlags.length==7 && debugView!=null){

                    // Each flag is inverted, so a line shows true where its flag was false;
                    // positions 0 to 6 map to the seven labels in the order appended below, e.g.
                    // all-true flags print false on every line.
                    boolean notRSubscribed = !subscriptionFlags[0];
                    boolean notMSubscribed = !subscriptionFlags[1];
                    boolean notKSubscribed = !subscriptionFlags[2];
                    boolean notCSubscribed = !subscriptionFlags[3];
                    boolean notASubscribed = !subscriptionFlags[4];
                    boolean notLSubscribed = !subscriptionFlags[5];
                    boolean notSSubscribed = !subscriptionFlags[6];

                    StringBuilder builder = new StringBuilder();
                    builder.append("KeyStatus:").append("\n").append("frontrow:").append(notRSubscribed).append("\n")
                            .append("media:").append(notMSubscribed).append("\n")
                            .append("key-func:").append(notKSubscribed).append("\n")
                            .append("camera-client:").append(notCSubscribed).append("\n")
                            .append("activity-change:").append(notASubscribed).append("\n")
                            .append("low-storage:").append(notLSubscribed).append("\n")
                            .append("setting-info:").append(notSSubscribed).append("\n");

                    debugView.setKeyStatusInfo(builder.toString());
                }
            }

            @Override
            public void onChannelState(ChannelState channelState) {
                // A null or off channel resets both connection texts to their off headers and
                // clears the key status.
                if(channelState==null || !channelState.isChannelOn()){
                    debugView.setBtcConnectInfo("BTC(off):\n");
                    debugView.setTcpConnectInfo("TCP(off):\n");
                    debugView.setKeyStatusInfo("");
                }
            }

            @Override
            public void onBtConnectionState(MustardBTConnectionState btConnectionState) {
                if(btConnectionState!=null && debugView!=null){
                    // The on/off label comes from the device state manager, not from the
                    // callback's state; the rest is the state's own description, e.g. "BTC(on):"
                    // followed by that description on the next line.
                    boolean on = App.getAppComponent().getDeviceStateManager().isBtOn();
                    StringBuilder builder = new StringBuilder();
                    builder.append("BTC(").append(on?"on":"off").append("):\n").append(btConnectionState.getStateDesc());
                    debugView.setBtcConnectInfo(builder.toString());
                }
            }

            @Override
            public void onTcpConnectionState(MustardTCPConnectionState tcpConnectionState) {
                if(tcpConnectionState!=null && debugView!=null){
                    // Same layout as the Bluetooth text, with the on/off label taken from the
                    // manager's TCP flag.
                    boolean on = App.getAppComponent().getDeviceStateManager().isTcpOn();
                    StringBuilder builder = new StringBuilder();
                    builder.append("TCP(").append(on?"on":"off").append("):\n").append(tcpConnectionState.getStateDesc());
                    debugView.setTcpConnectInfo(builder.toString());

                }
            }

            @Override
            public void onCameraPreview(CameraPreviewParams cameraPreviewParams) {
                // Preview text is rebuilt only while the panel is expanded; updates that arrive
                // while it is collapsed are dropped, so after expanding the text shows the last
                // update received while expanded until a new one arrives.
                if(debugView!=null && debugView.isPanelVisible()){
                    if(cameraPreviewParams!=null){
                        StringBuilder builder = new StringBuilder();
                        builder.append("CameraPreview:(");
                        // A null or empty protocol is shown as "auto".
                        if(!TextUtils.isEmpty(cameraPreviewParams.getProtocol())){
                            builder.append(cameraPreviewParams.getProtocol());
                        }else{
                            builder.append("auto");
                        }
                        builder.append(")").append("\n").append("resolution:").append(cameraPreviewParams.getResolution()).append("\n")
                                .append("bitrate:").append(cameraPreviewParams.getBitrateDesc()).append("\n")
                                .append("key frame rate:").append(cameraPreviewParams.getKeyFrameRate()).append("\n")
                                .append("fps:").append(cameraPreviewParams.getFrameRate()).append("\n")
                                .append("speed:").append(cameraPreviewParams.getSpeedString());
                        debugView.setCameraPreviewInfo(builder.toString());
                    }else{
                        // Null parameters clear the preview text.
                        debugView.setCameraPreviewInfo("");
                    }
                }
            }

            @Override
            public void onChannelPlayer(ChannelPlayerInfo channelPlayerInfo) {
                // Mirrors the camera preview formatting: rebuilt only while the panel is expanded,
                // with "auto" for a missing protocol and empty text for null info.
                if(debugView!=null && debugView.isPanelVisible()){
                    if(channelPlayerInfo!=null){
                        StringBuilder builder = new StringBuilder();
                        builder.append("Channel Player info:(");
                        if(!TextUtils.isEmpty(channelPlayerInfo.getProtocol())){
                            builder.append(channelPlayerInfo.getProtocol());
                        }else{
                            builder.append("auto");
                        }
                        builder.append(")").append("\n").append("resolution:").append(channelPlayerInfo.getResolution()).append("\n")
                                .append("bitrate:").append(channelPlayerInfo.getBitrateDesc()).append("\n")
                                .append("key frame rate:").append(channelPlayerInfo.getKeyFrameRate()).append("\n")
                                .append("fps:").append(channelPlayerInfo.getFrameRate()).append("\n")
                                .append("speed:").append(channelPlayerInfo.getSpeedString());

                        debugView.setChannelPlayerInfo(builder.toString());
                    }else{
                        debugView.setChannelPlayerInfo("");
                    }
                }
            }

            @Override
            public void onFrontRowStatus(FrontRowStatus frontRowStatus) {
                if(frontRowStatus!=null){
                    // Builds two lines from the status' Wi-Fi address and HTTP port, e.g. port
                    // 8080 gives "Http port:8080" on the second line.
                    String ip = frontRowStatus.wifi_ip;
                    String port = String.valueOf(frontRowStatus.http_port);
                    debugView.setDeviceWifiInfo("IP:"+ip+"\nHttp port:"+ port);

                }else{
                    // A null status clears the Wi-Fi text.
                    debugView.setDeviceWifiInfo("");
                }
            }
        });
    }


    // Adds the floating debug overlay window; returns false if the window could not be added.
    private boolean showDebugView() {
        try {
            windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
            // The view creates its own WindowManager.LayoutParams and getLayoutParams returns that
            // same object, so the fields set below are the ones the view later changes while being
            // dragged.
            debugView = new DebugInfoView(getApplicationContext());
            WindowManager.LayoutParams params = debugView.getLayoutParams();
            // A system alert window that does not take focus, so key input keeps going to the
            // focused window beneath it.
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // With left-top gravity, x and y are offsets from the top-left corner, so the window
            // starts 100 pixels in from the right edge and 300 down; e.g. on a 1080-pixel-wide
            // screen x is 980.
            params.x = screenWidth - 100;
            params.y = 300;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // If addView or any step above throws, the catch clears both fields and returns false.
            windowManager.addView(debugView, params);
            // Measuring with unspecified specs lets the view compute its wrap-content size right
            // after it is added.
            debugView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return true;
        } catch (Exception e) {
            debugView = null;
            windowManager = null;
            return false;
        }
    }


    @Override
    public void onDestroy() {
        Log.i("DebugInfoService","onDestroy()");
        super.onDestroy();
        // Stops the state callbacks before the overlay window is removed.
        DeviceStateManager.unsubscribeListener(subscription);
        if(debugView != null && windowManager!=null){
            windowManager.removeView(debugView);
        }
    }


    /**
     * Binder returned by onBind; getService gives bound clients direct access to this service
     * instance.
     */
    public class DebugInfoServiceBinder extends Binder{
        public DebugInfoService getService(){
            return DebugInfoService.this;
        }
    }
}
