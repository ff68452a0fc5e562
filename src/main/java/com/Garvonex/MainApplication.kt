/*
 * Starts the React Native app: the host loads the "index" JS entry with Hermes, with the new
 * architecture and developer support turned off, and adds MyAppPackage to the autolinked packages.
 * At startup the Vazir font is loaded into FontUtil before SoLoader is initialised.
 */
package com.Garvonex

import android.app.Application
import com.galvovik.FontUtil
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader

class MainApplication : Application(), ReactApplication {

    override val reactNativeHost: ReactNativeHost =
        object : DefaultReactNativeHost(this) {

            override fun getPackages(): List<ReactPackage> {
                // The list from PackageList is mutable, so the local package can be appended
                // before it is returned.
                val packages = PackageList(this).packages
                packages.add(MyAppPackage())
                return packages
            }

            override val isNewArchEnabled: Boolean = false

            override fun getUseDeveloperSupport(): Boolean {
                return false
            }

            override fun getJSMainModuleName(): String {
                return "index"
            }

            override val isHermesEnabled: Boolean = true
        }

    /**
     * Derived from reactNativeHost, so it uses the same packages and JS entry module.
     */
    override val reactHost: ReactHost
        get() = getDefaultReactHost(applicationContext, reactNativeHost)

    override fun onCreate() {
        super.onCreate()

        // Initialize custom Vazir font
        FontUtil.init(this)

        SoLoader.init(this, false)
    }
}
