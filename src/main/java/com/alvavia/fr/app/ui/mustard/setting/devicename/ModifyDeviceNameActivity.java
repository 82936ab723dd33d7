/*
 * Lets the user rename the paired device. The screen prefills an EditText with the stored name and
 * caps its length while typing. On the keyboard Done action or the save menu item, it sends the
 * trimmed name to the device. If the device accepts, it updates the locally stored paired-device
 * record, reports RESULT_OK and closes; if the device refuses, it shows a toast chosen by the
 * response code. Dependencies arrive through DaggerModifyDeviceNameComponent in onCreate, so
 * binding and injection there must come before any use of mDevicePrefs, mAppToast,
 * mTextClientManager or etDeviceName.
 */
package com.alvavia.fr.app.ui.mustard.setting.devicename;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.ui.mustard.setting.SettingSubActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.Response;

import javax.inject.Inject;

import dagger.Component;
import dagger.Module;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyDeviceNameActivity extends SettingSubActivity {
    /**
     * Response codes the device returns when it refuses a rename; modifyDeviceName maps each to
     * its own toast, and any other failing code goes to handleUnknownError.
     */
    private static final int CODE_RENAME_TOO_LONG = 1;
    private static final int CODE_RENAME_EMPTY_NAME = 2;

    /**
     * These fields are filled by ModifyDeviceNameInjector during onCreate and are null before that
     * call.
     */
    @Inject
    ToastHelper mAppToast;
    @Inject
    DevicePreference mDevicePrefs;
    @Inject
    FRMultiTextClientManager mTextClientManager;

    /**
     * Bound by ButterKnife in onCreate and set back to null in onDestroy through the view binder's
     * unbind.
     */
    @Bind(R.id.etDeviceName)
    EditText etDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_device_name);
        ButterKnife.bind(this);
        // Injection must come before the paired-device lookup below, which reads mDevicePrefs.
        DaggerModifyDeviceNameComponent.builder()
                                       .appRootComponent(App.getAppComponent(this))
                                       .module(new ModifyDeviceNameModule())
                                       .build()
                                       .inject(this);
        // With no paired device, or an empty stored name, the field starts empty.
        ItemRecord ir = mDevicePrefs.getPairedDevice();
        if (ir != null) {
            String description = ir.getName();
            if (!TextUtils.isEmpty(description)) {
                etDeviceName.append(description);
            }
        }

        // Only the Done action triggers a save; returning true consumes it, while other actions
        // return false so their default handling still runs.
        etDeviceName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideKeyboard(this, etDeviceName);
                modifyDeviceName();
                return true;
            }
            return false;
        });

        // Added after the stored name is appended, so a prefilled name is not checked against the
        // length limit; only later edits are.
        etDeviceName.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept so that afterTextChanged can compare the length of the changed text with
                // the limit read from resources.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = etDeviceName.getSelectionStart();
                selectionEnd = etDeviceName.getSelectionEnd();
                // Drop the character just typed once the name exceeds the maximum length
                if (lastText.length() > getResources().getInteger(R.integer.device_name_max_length)) {
                    mAppToast.showToastRes(R.string.device_name_length_tip);
                    // With a collapsed cursor after typing, deleting from one before the cursor up
                    // to the cursor removes the character just typed; for example, a cursor at 21
                    // gives delete(20, 21).
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etDeviceName.setText(s);
                    etDeviceName.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and clears etDeviceName through the view binder.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fr_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item runs the same path as the keyboard Done action; other items fall through
        // to the superclass.
        if (item.getItemId() == R.id.menu_save) {
            modifyDeviceName();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void modifyDeviceName() {
        final String name = etDeviceName.getText().toString().trim();
        // Input made only of spaces trims to empty and is rejected here without contacting the
        // device.
        if (TextUtils.isEmpty(name)) {
            mAppToast.showToast(getString(R.string.setting_device_name_empty));
            return;
        }
        // The trimmed name goes to the device through setName. The subscriber below decides the
        // outcome.
        mTextClientManager.getBluetoothFirstApi().toSingle()
                          .flatMap(api -> api.setName(name))
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .doOnSubscribe(() -> showProgressDialog(R.string.setting_set_name))
                          .doAfterTerminate(this::hideProgressDialog)
                          .subscribe(new SingleSubscriber<Response<Void>>() {
                              @Override
                              public void onSuccess(Response<Void> response) {
                                  // Only an accepted rename updates the stored record. With no
                                  // paired record stored, the screen still returns RESULT_OK and
                                  // closes without saving anything locally.
                                  if (response.isSuccess()) {
                                      ItemRecord record = mDevicePrefs.getPairedDevice();
                                      if (record != null) {
                                          record.setName(name);
                                          mDevicePrefs.setPairedDevice(record);
                                          mDevicePrefs.notifyPairedDeviceChanged();
                                      }
                                      setResult(RESULT_OK);
                                      finish();
                                  }
                                  else if (response.code == CODE_RENAME_EMPTY_NAME) {
                                      mAppToast.showToastRes(R.string.setting_device_name_empty);
                                  }
                                  else if (response.code == CODE_RENAME_TOO_LONG) {
                                      mAppToast.showToastRes(R.string.setting_device_name_too_long);
                                  }
                                  else {
                                      // Any failing code other than the two known ones logs the
                                      // response's exception and shows the generic failure toast.
                                      handleUnknownError(response.exception());
                                  }
                              }

                              @Override
                              public void onError(Throwable e) {
                                  // Errors raised anywhere in the chain, as opposed to a failing
                                  // response, get the same handling as an unknown code.
                                  handleUnknownError(e);
                              }
                          });
    }

    /**
     * Logs at error level through Timber and shows the generic failure text.
     */
    private void handleUnknownError(Throwable e) {
        timber.log.Timber.e(e, "Error set device name");
        mAppToast.showToast(getString(R.string.setting_set_device_name_fail));
    }

    /**
     * Always returns false for this screen.
     */
    @Override
    public boolean checkUpgrade() {
        return false;
    }

    /**
     * Declares no bindings; the component gets everything from App.AppRootComponent.
     */
    @Module
    public static class ModifyDeviceNameModule {

    }

    @Component(dependencies = App.AppRootComponent.class, modules = {ModifyDeviceNameModule.class})
    public interface ModifyDeviceNameComponent extends App.AppComponent {
        void inject(ModifyDeviceNameActivity activity);
    }
}
