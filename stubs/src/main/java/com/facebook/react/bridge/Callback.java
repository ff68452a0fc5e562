// Stand-in for React Native's com.facebook.react.bridge.Callback: a JavaScript function handed to
// native code (here, whoever plays JavaScript's part).
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
