/*
 * Hosts the React Native UI and ties the ServiceManager connection to this activity's life,
 * setting it up in onCreate and releasing it in onDestroy.
 */
package com.Garvonex

import android.os.Bundle
import com.galvovik.ServiceManager
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceManager.initService(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.releaseService(this)

    }

    /**
     * This must match the component name registered on the JavaScript side.
     */
    override fun getMainComponentName(): String = "Mana"

    /**
     * fabricEnabled decides whether the delegate uses the new architecture renderer.
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate =
        DefaultReactActivityDelegate(this, mainComponentName, fabricEnabled)
}
