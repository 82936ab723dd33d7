/*
 * Dagger factory that builds a new DeviceInfo on every get call. Each call pulls a Context and a
 * PermissionChecker from their providers, so this class caches no instance and each result
 * reflects the permissions at that moment. create is a static helper that wraps the two providers
 * in a new factory.
 */
package com.alvavia.fr.app.cmpts.retrofit;

import android.content.Context;

import com.alvavia.fr.app.cmpts.util.PermissionChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<DeviceInfo>{
  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  public DeviceInfoFactory(Provider<Context> contextProvider, Provider<PermissionChecker> permissionCheckerProvider) {  
    this.contextProvider = contextProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public DeviceInfo get() {  
    return newInstance();
  }

  public DeviceInfo newInstance() {  
    return new DeviceInfo(contextProvider.get(), permissionCheckerProvider.get());
  }

  public static DeviceInfoFactory create(Provider<Context> contextProvider, Provider<PermissionChecker> permissionCheckerProvider) {  
    return new DeviceInfoFactory(contextProvider, permissionCheckerProvider);
  }
}
