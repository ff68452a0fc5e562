// Stand-in for React Native's com.facebook.react.bridge.ReactContext: the application context of a
// React instance, with its native modules and the activity currently in front (set by the host
// when the activity resumes, cleared when it is destroyed).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import androidx.annotation.Nullable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReactContext extends ContextWrapper {
  private final List<NativeModule> mNativeModules = new ArrayList<>();
  private @Nullable WeakReference<Activity> mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  /** Called by the instance manager once the packages have made their modules. */
  public void initializeWithInstance(Collection<NativeModule> nativeModules) {
    mNativeModules.addAll(nativeModules);
  }

  public Collection<NativeModule> getNativeModules() {
    return new ArrayList<>(mNativeModules);
  }

  public @Nullable NativeModule getNativeModule(String moduleName) {
    for (NativeModule module : mNativeModules) {
      if (module.getName().equals(moduleName)) {
        return module;
      }
    }
    return null;
  }

  public void onHostResume(@Nullable Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
  }

  public void onHostDestroy() {
    mCurrentActivity = null;
  }

  public @Nullable Activity getCurrentActivity() {
    return mCurrentActivity == null ? null : mCurrentActivity.get();
  }
}
