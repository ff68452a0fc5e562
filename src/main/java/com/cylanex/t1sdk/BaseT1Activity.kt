/*
 * Base activity that binds T1Manager in onCreate, before any subclass code that follows
 * super.onCreate.
 */
package com.cylanex.t1sdk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import manager.T1Manager

open class BaseT1Activity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        T1Manager.bind(this)
    }
}
