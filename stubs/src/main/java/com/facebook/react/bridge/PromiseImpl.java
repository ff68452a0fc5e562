// Stand-in for React Native's com.facebook.react.bridge.PromiseImpl: the Promise the bridge hands to
// a @ReactMethod. It settles once: after the first resolve or reject every later call is ignored.
// resolve calls back with (value), reject with (code, message, throwable).
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public class PromiseImpl implements Promise {
  private @Nullable Callback mResolve;
  private @Nullable Callback mReject;

  public PromiseImpl(@Nullable Callback resolve, @Nullable Callback reject) {
    mResolve = resolve;
    mReject = reject;
  }

  @Override
  public void resolve(@Nullable Object value) {
    if (mResolve != null) {
      mResolve.invoke(value);
    }
    mResolve = null;
    mReject = null;
  }

  @Override
  public void reject(String code, String message) {
    reject(code, message, null);
  }

  @Override
  public void reject(String code, @Nullable String message, @Nullable Throwable throwable) {
    if (mReject != null) {
      mReject.invoke(code, message, throwable);
    }
    mResolve = null;
    mReject = null;
  }
}
