/*
 * Takes the user through granting what the recorder needs, one ViewPager page per missing item.
 * pendingPages builds that list from live permission and settings checks. It seeds the adapter in
 * onCreate and is rebuilt on every onResume and every permission result, so pages that are now
 * satisfied drop out after a dialog or a settings screen. Each page's button leads to a runtime
 * request, a settings screen or, for Skip, straight to finishOnBoarding.
 */
package com.example.thetamobile.myapplication.ui.start.onboarding

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.example.thetamobile.myapplication.databinding.ActivityOnboardingBinding
import com.example.thetamobile.myapplication.ui.main.MainActivity
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION_CODE
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION_READ_CONTACTS
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION_READ_PHONE_STATE
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION_RECORD_AUDIO
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION_WRITE_STORAGE
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.helpers.checkBattery
import com.example.thetamobile.myapplication.utils.helpers.hasPermission
import com.example.thetamobile.myapplication.utils.helpers.isAccessibilityServiceEnabled
import com.example.thetamobile.myapplication.utils.helpers.isIgnoringBatteryOptimizations
import com.example.thetamobile.myapplication.utils.helpers.isMarshmallowPlus
import com.example.thetamobile.myapplication.utils.helpers.isQPlus
import com.example.thetamobile.myapplication.utils.helpers.openAccessibilitySettings
import com.example.thetamobile.myapplication.utils.services.MyAccessibilityService

/**
 * Shows one page per permission not yet given. When none is left, or on Skip, the first run is
 * stored as done and the main screen opens (when started from the splash) or the screen closes.
 */
class OnBoardingActivity : AppCompatActivity() {
    /**
     * firstTime is the preference key written when onboarding ends. isFromSplash is the intent
     * extra that decides whether MainActivity opens afterwards.
     */
    companion object {
        const val firstTime = "firstTime"
        const val isFromSplash = "isFromSplash"
    }

    private lateinit var binding: ActivityOnboardingBinding
    private lateinit var adapter: OnBoardingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The callback gets the OnBoarding value of the page whose button was pressed.
        adapter = OnBoardingAdapter(this, pendingPages()) { onPageButton(it) }
        binding.viewPager.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        refreshPages()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        refreshPages()
    }

    private fun pendingPages(): MutableList<OnBoarding> {
        val pages = mutableListOf<OnBoarding>()
        // The order of the checks sets the page order. The battery page is added only on
        // Marshmallow and later. The accessibility page is added only when isQPlus() is true and
        // only until MyAccessibilityService is enabled.
        if (!hasPermission(PERMISSION_WRITE_STORAGE)) pages.add(OnBoarding.Storage)
        if (!hasPermission(PERMISSION_RECORD_AUDIO)) pages.add(OnBoarding.Record)
        if (!hasPermission(PERMISSION_READ_CONTACTS)) pages.add(OnBoarding.Contact)
        if (!hasPermission(PERMISSION_READ_PHONE_STATE)) pages.add(OnBoarding.Call)
        if (isMarshmallowPlus && !isIgnoringBatteryOptimizations) pages.add(OnBoarding.Battery)
        if (isQPlus() && !isAccessibilityServiceEnabled(MyAccessibilityService::class.java)) pages.add(OnBoarding.Accessibility)
        return pages
    }

    private fun refreshPages() {
        val pages = pendingPages()
        // For example, when the result for the last missing permission arrives, pages is empty and
        // the screen finishes instead of showing an empty pager.
        if (pages.isEmpty()) finishOnBoarding() else adapter.setItems(pages)
    }

    private fun onPageButton(page: OnBoarding) {
        when (page) {
            // A page may request several permissions at once. It stays in the list until its own
            // check in pendingPages passes.
            OnBoarding.Storage -> ask(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            OnBoarding.Record -> ask(Manifest.permission.RECORD_AUDIO)
            OnBoarding.Contact -> ask(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            OnBoarding.Call -> ask(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
            OnBoarding.Battery -> checkBattery()
            OnBoarding.Accessibility -> openAccessibilitySettings()
            OnBoarding.Skip -> finishOnBoarding()
        }
    }

    /**
     * Every request uses PERMISSION_CODE. onRequestPermissionsResult ignores the code and
     * re-checks every page.
     */
    private fun ask(vararg permissions: String) {
        ActivityCompat.requestPermissions(this, arrayOf(*permissions), PERMISSION_CODE)
    }

    private fun finishOnBoarding() {
        // Written as true on Skip too, so the first run counts as done whether or not everything
        // was granted.
        SharedPreferenceHelper.getInstance().setBooleanValue(firstTime, true)
        // Without the extra (default false), the screen only finishes and returns to whatever is
        // below it.
        if (intent.getBooleanExtra(isFromSplash, false)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }
}
