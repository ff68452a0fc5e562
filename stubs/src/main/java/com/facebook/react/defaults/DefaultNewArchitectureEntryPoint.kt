// Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint: whether
// the new architecture's Fabric renderer is on. Nothing loads it here, so it stays off.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    var fabricEnabled: Boolean = false
        private set
}
