package com.example.thetamobile.myapplication.utils.services

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * Being enabled is what matters: from Android 10 call audio can be recorded only while the app
 * has an accessibility service switched on. Home and Splash check for this class.
 */
class MyAccessibilityService : AccessibilityService() {
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}
}
