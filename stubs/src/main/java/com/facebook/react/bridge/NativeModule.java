// Stand-in for React Native's com.facebook.react.bridge.NativeModule (react-android is not served):
// a native module that JavaScript reaches under its name.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
