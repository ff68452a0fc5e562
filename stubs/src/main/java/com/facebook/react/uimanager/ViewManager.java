// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: the type of the native views
// a ReactPackage offers (the host app offers none).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {}
