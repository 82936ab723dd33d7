/*
 * Describes the mirror screen as a flow component. It inflates the mirror layout and builds the
 * MirrorComponent injector beneath the activity's component. It supplies per-screen objects
 * through MirrorDependencies, whose getters read the session and scanned device given to the
 * constructor and feed the factories in this package. Two blueprints with equal sessions count as
 * the same screen.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.common.services.FRHttpApiService;
import com.alvavia.fr.library.flow.ComponentFactory;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;

public class MirrorBlueprint extends ComponentFactory {
    private CameraUrlBuilder session;

    private BluetoothDeviceScanResult scanDevice;

    public MirrorBlueprint(CameraUrlBuilder session, BluetoothDeviceScanResult scanDevice) {
        this.session = session;
        this.scanDevice = scanDevice;
    }

    /**
     * Hashes only the session, which matches equals, so the scan device never affects identity.
     */
    @Override
    public int hashCode() {
        return session.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact class, so a subclass instance never equals a MirrorBlueprint, even
        // when its session is equal.
        if (o != null && o.getClass() == MirrorBlueprint.class) {
            return session.equals(((MirrorBlueprint) o).session);
        }
        return false;
    }

    @Override
    public MirrorInjector createComponent(Object parentComposite) {
        // parentComposite must be a FlowMainComponent, or the cast throws ClassCastException. Each
        // component gets a fresh MirrorDependencies bound to this blueprint.
        return com.alvavia.fr.app.ui.flow.mirror.MirrorComponent.builder().setActivityComponent((FlowMainActivity.FlowMainComponent) parentComposite).setModule(new MirrorDependencies()).build();
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.fr_flow_mirror, null);
    }

    /**
     * This is an inner class, not a static one, so its methods read the enclosing blueprint's
     * session and scanDevice.
     */
    public class MirrorDependencies {
        public FRHttpApiService createApiService() {
            // Every request carries the camera's access key as a header
            OkHttpClient okHttp = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // The key is read from the session at request time, so each request carries
                    // the camera's current key rather than one captured when the client was built.
                    return chain.proceed(chain.request().newBuilder().header("access_key", session.getCamera().getAccessKey()).build());
                }
            }).build();

            // Each call builds a new OkHttp client and a new Retrofit instance against the
            // session's base URL, and Gson parses the responses.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(session.getBaseUrl())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .client(okHttp)
                    .build();
            return retrofit.create(FRHttpApiService.class);

        }

        public CameraUrlBuilder getSession() {
            return session;
        }

        public BluetoothDeviceScanResult getScanDevice() {
            return scanDevice;
        }

        /**
         * Each call makes a new MirrorStatus that posts its changes to the given bus.
         */
        public MirrorStatus createMirrorStatus(EventBus eventBus) {
            return new MirrorStatus(eventBus);
        }
    }

    public interface MirrorComponent extends FlowMainActivity.ActivityProvider {
        MirrorPresenter getMirrorPresenter();
    }

    /**
     * Adds field injection into MirrorView on top of the presenter accessor.
     */
    public interface MirrorInjector extends MirrorComponent {
        void inject(MirrorView mirrorView);
    }
}
