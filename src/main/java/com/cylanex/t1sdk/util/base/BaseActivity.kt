/*
 * Plain AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.cylanex.t1sdk.util.base

import androidx.appcompat.app.AppCompatActivity

class BaseActivity: AppCompatActivity()
