package com.alvavia.fr.app.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.thirdlogin.DropboxLoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.FacebookLoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.LoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;

import de.greenrobot.event.EventBus;

/**
 * OAuth test: logs in with one third-party platform at a time and shows what the platform returns.
 */
public class TestOauthActivity extends Activity {

    EventBus mEventBus;

    private LoginPlatform platform;

    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestOauthComponent.builder()
                .setModule(new OauthActivityModule())
                .setAppComponent(App.getAppComponent(this))
                .build()
                .inject(this);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        addLoginButton(content, "Facebook", () -> new FacebookLoginPlatform(this));
        addLoginButton(content, "Dropbox", () -> new DropboxLoginPlatform(this));
        tvResult = new TextView(this);
        content.addView(tvResult);
        setContentView(content);
    }

    private void addLoginButton(LinearLayout parent, String name, PlatformFactory factory) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(v -> login(name, factory.create()));
        parent.addView(button);
    }

    /**
     * A new login closes the platform of the previous one.
     */
    private void login(String name, LoginPlatform next) {
        closePlatform();
        platform = next;
        tvResult.setText(name + ": logging in");
        platform.login(new LoginPlatform.LoginCallback() {
            @Override
            public void onSuccess(LoginPlatform.LoginPlatformResult result) {
                tvResult.setText(name + ": " + result.nickname + ", " + result.accountName + ", token " + result.access_token);
            }

            @Override
            public void onError(ThirdLoginException errorReason) {
                tvResult.setText(name + ": error " + errorReason.getMessage());
            }

            @Override
            public void onCancel() {
                tvResult.setText(name + ": cancelled");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dropbox's login comes back by resuming this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (platform instanceof DropboxLoginPlatform) {
            ((DropboxLoginPlatform) platform).checkLoginResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closePlatform();
    }

    private void closePlatform() {
        if (platform != null) {
            platform.close();
            platform = null;
        }
    }

    private interface PlatformFactory {
        LoginPlatform create();
    }

    public class OauthActivityModule {
        Activity provideActivity() {
            return TestOauthActivity.this;
        }
    }

    public interface OauthActivityComponent extends App.AppComponent {
        void inject(TestOauthActivity testOauthActivity);
    }
}
