/*
 * Shows the splash layout and, after a fixed three-second delay, either hands off to OpenAdManager
 * when it reports an ad is available or opens MainActivity or OnBoardingActivity based on a stored
 * flag and then finishes. Separately, right at creation, it stores whether MyAccessibilityService
 * is enabled. The main-looper handler is shared with onDestroy, which cancels the pending routing
 * block.
 */
package com.example.thetamobile.myapplication.ui.start

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.ui.main.MainActivity
import com.example.thetamobile.myapplication.ui.start.onboarding.OnBoardingActivity
import com.example.thetamobile.myapplication.utils.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.helpers.isAccessibilityServiceEnabled
import com.example.thetamobile.myapplication.utils.helpers.isQPlus
import com.example.thetamobile.myapplication.utils.managers.OpenAdManager
import com.example.thetamobile.myapplication.utils.services.MyAccessibilityService

class SplashActivity : AppCompatActivity() {
    /**
     * Bound to the main looper so the delayed block runs on the UI thread, where startActivity and
     * finish are allowed.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        handler.postDelayed({
            if (OpenAdManager.getInstance().isAdAvailable) {
                OpenAdManager.getInstance().showAdIfAvailable(this)
            } else {
                val isFirstTimeLaunched =
                    SharedPreferenceHelper.getInstance()
                        .getBooleanValue(OnBoardingActivity.firstTime, false)

                // A stored true goes to MainActivity; a missing key defaults to false and sends
                // the user to onboarding with the isFromSplash extra set.
                if (isFirstTimeLaunched) {
                    startActivity(Intent(applicationContext, MainActivity::class.java))
                } else {
                    startActivity(
                        Intent(applicationContext, OnBoardingActivity::class.java).putExtra(
                            OnBoardingActivity.isFromSplash, true)
                    )
                }
                // Only this branch finishes the splash; the ad branch does not call finish here.
                finish()
            }
        }, 3000)

      // Runs at once rather than after the delay; when isQPlus() is false the stored status is
      // left as it was.
      if (isQPlus()) {
           val result= isAccessibilityServiceEnabled(MyAccessibilityService::class.java)
          SharedPreferenceHelper.getInstance().setBooleanValue(AppConstants.AccessibilityStatus, result)
          Log.d("isAccessibilityServiceEnabled: Main", "isAccessibilityServiceEnabled $result")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping every pending message stops the 3000 ms block from opening another screen after
        // this activity is gone, such as when the user backs out within three seconds.
        handler.removeCallbacksAndMessages(null)
    }
}
