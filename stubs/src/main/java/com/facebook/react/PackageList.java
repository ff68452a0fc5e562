// Stand-in for the PackageList that React Native's autolinking generates: the packages of the RN
// libraries an app links. The host app links none, so the list starts empty.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
