// Stand-in for React Native's com.facebook.react.defaults.DefaultReactHost: the one ReactHost of the
// process, made on first request around the app's ReactNativeHost.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost

object DefaultReactHost {
    private class HostOfReactNativeHost(val reactNativeHost: ReactNativeHost) : ReactHost

    private var reactHost: ReactHost? = null

    fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost {
        return reactHost ?: HostOfReactNativeHost(reactNativeHost).also { reactHost = it }
    }
}
