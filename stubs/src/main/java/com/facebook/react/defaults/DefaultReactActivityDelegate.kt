// Stand-in for React Native's com.facebook.react.defaults.DefaultReactActivityDelegate: the
// ReactActivityDelegate with the Fabric switch (the stand-in has no Fabric renderer).
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

open class DefaultReactActivityDelegate(
    activity: ReactActivity,
    mainComponentName: String,
    private val fabricEnabled: Boolean = false,
) : ReactActivityDelegate(activity, mainComponentName)
