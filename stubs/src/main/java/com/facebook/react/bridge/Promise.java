// Stand-in for React Native's com.facebook.react.bridge.Promise: how a native method answers the
// JavaScript promise it was given (PromiseImpl settles once).
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

public interface Promise {
  void resolve(@Nullable Object value);

  void reject(String code, String message);

  void reject(String code, @Nullable String message, @Nullable Throwable throwable);
}
