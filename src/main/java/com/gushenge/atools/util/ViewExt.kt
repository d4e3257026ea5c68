/*
 * Sets a view's height by reassigning its layout params, so it lays out again.
 */
package com.gushenge.atools.util

import android.view.View

fun View.setHeight(height: Int) {
    layoutParams = layoutParams.also { it.height = height }
}
