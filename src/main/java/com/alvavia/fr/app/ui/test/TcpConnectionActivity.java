package com.alvavia.fr.app.ui.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.TcpChannelManager;

/**
 * TCP test: turns the TCP channel to the bound device on and off and lists what the channel
 * reports back.
 */
public class TcpConnectionActivity extends Activity implements TcpChannelManager.TcpChannelListener {

    private TcpChannelManager tcpChannelManager;

    /**
     * The listener this screen stands in for while open (MustardCenterProcessService's); it gets
     * the channel back when the screen closes.
     */
    private TcpChannelManager.TcpChannelListener previousListener;

    private TextView tvLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Component component = TcpConnectionComponent.builder()
                .appComponent(App.getAppComponent(this))
                .activityModule(new ActivityModule())
                .build();
        component.inject(this);
        tcpChannelManager = component.getTcpChannelManager();

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        addButton(content, "TCP on", () -> tcpChannelManager.turnTcpOn());
        addButton(content, "TCP off", () -> tcpChannelManager.turnTcpOff());
        addButton(content, "Reconnect", () -> tcpChannelManager.reconnect(true));
        addButton(content, "Disconnect", () -> tcpChannelManager.disconnectTcp());
        tvLog = new TextView(this);
        content.addView(tvLog);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);

        previousListener = tcpChannelManager.getListener();
        tcpChannelManager.setListener(this);
        log("tcp on: " + tcpChannelManager.isTcpOn());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tcpChannelManager.setListener(previousListener);
    }

    private void addButton(LinearLayout parent, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        parent.addView(button);
    }

    /**
     * The channel may report from any thread; the text is appended on the UI thread.
     */
    private void log(String line) {
        runOnUiThread(() -> tvLog.append(line + "\n"));
    }

    @Override
    public void onError(String error) {
        log("error: " + error);
    }

    @Override
    public void onUnsupportedFeature(String featureName) {
        log("unsupported feature: " + featureName);
    }

    @Override
    public void onTcpOff() {
        log("tcp off");
    }

    @Override
    public void onTcpOn() {
        log("tcp on");
    }

    @Override
    public void onConnected() {
        log("connected");
    }

    @Override
    public void onTimeout() {
        log("timeout");
    }

    @Override
    public void onManualDisconnect() {
        log("manual disconnect");
    }

    @Override
    public void onPowerSaveDisconnect() {
        log("power save disconnect");
    }

    @Override
    public void onWifiDisconnected() {
        log("wifi disconnected");
    }

    @Override
    public void onNetworkUnavailable() {
        log("network unavailable");
    }

    @Override
    public void onOsUpgrading() {
        log("os upgrading");
    }

    @Override
    public void on4KRecording() {
        log("4K recording");
    }

    @Override
    public void onNewClient() {
        log("new client");
    }

    /**
     * Passed to the component builder; holds no state.
     */
    public class ActivityModule {
    }

    public interface Component extends App.AppComponent {
        void inject(TcpConnectionActivity activity);
    }
}
