/*
 * Declares a file-private TAG holding the view's simple class name.
 */
package com.seltalia.beans.b.ui.widgets

private val TAG = LightDashboradView::class.java.simpleName
