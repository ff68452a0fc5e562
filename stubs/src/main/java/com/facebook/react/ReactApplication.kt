// Stand-in for React Native's com.facebook.react.ReactApplication: the Application that owns the
// React host its activities attach to.
package com.facebook.react

interface ReactApplication {
    val reactNativeHost: ReactNativeHost

    val reactHost: ReactHost?
}
