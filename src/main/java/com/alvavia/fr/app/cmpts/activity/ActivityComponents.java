package com.alvavia.fr.app.cmpts.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.director.DirectorActivity;
import com.alvavia.fr.app.ui.login.login.LoginActivity;
import com.alvavia.fr.app.ui.login.profile.UserProfileActivity;
import com.alvavia.fr.app.ui.login.profile.email.UpdateEmailActivity;
import com.alvavia.fr.app.ui.login.profile.nickname.UpdateNicknameActivity;
import com.alvavia.fr.app.ui.login.profile.password.UpdatePasswordActivity;
import com.alvavia.fr.app.ui.login.register.email.RegisterActivity;
import com.alvavia.fr.app.ui.login.register.third.ThirdRegisterActivity;
import com.alvavia.fr.app.ui.mustard.camera.CameraActivity;
import com.alvavia.fr.app.ui.mustard.gallery.ActivityDetailActivity;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.start.StartActivity;
import com.alvavia.fr.app.ui.store.cart.CartActivity;
import com.alvavia.fr.app.ui.store.category.CategoryActivity;
import com.alvavia.fr.app.ui.store.home.HomeActivity;
import com.alvavia.fr.app.ui.store.productdetail.ProductDetailActivity;

/**
 * The activity-level Dagger types: the injector the app component builds for one activity, and
 * the module that hands that activity and its FragmentManager to it.
 */
public final class ActivityComponents {

    private ActivityComponents() {
    }

    /**
     * A new injector for this activity, built by the app component.
     */
    public static ActivityInjector createInjector(Activity activity) {
        return App.getAppComponent(activity).activityComponent(new ActivityModule(activity));
    }

    public interface ActivityInjector {
        void inject(LoginActivity activity);

        void inject(RegisterActivity activity);

        void inject(ThirdRegisterActivity activity);

        void inject(UserProfileActivity activity);

        void inject(CategoryActivity activity);

        void inject(ProductDetailActivity activity);

        void inject(CartActivity activity);

        void inject(HomeActivity activity);

        void inject(MainActivity activity);

        void inject(UpdateNicknameActivity activity);

        void inject(UpdateEmailActivity activity);

        void inject(UpdatePasswordActivity activity);

        void inject(StartActivity activity);

        void inject(CameraActivity activity);

        void inject(ActivityDetailActivity activity);

        void inject(DirectorActivity activity);
    }

    public static class ActivityModule {
        private final Activity activity;

        public ActivityModule(Activity activity) {
            this.activity = activity;
        }

        Activity provideActivity() {
            return activity;
        }

        /**
         * Only a support FragmentActivity has a support FragmentManager.
         */
        FragmentManager provideFragmentManager() {
            return ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }
}
