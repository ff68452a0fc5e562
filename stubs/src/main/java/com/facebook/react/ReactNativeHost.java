// Stand-in for React Native's com.facebook.react.ReactNativeHost: holds the app's packages and the
// one ReactInstanceManager made from them. No JavaScript runs, so the JS main
// module is only named.
package com.facebook.react;

import android.app.Application;
import androidx.annotation.Nullable;
import java.util.List;

public abstract class ReactNativeHost {
  private final Application mApplication;
  private @Nullable ReactInstanceManager mReactInstanceManager;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  public ReactInstanceManager getReactInstanceManager() {
    if (mReactInstanceManager == null) {
      mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
    }
    return mReactInstanceManager;
  }

  public abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();

  protected String getJSMainModuleName() {
    return "index.android";
  }
}
