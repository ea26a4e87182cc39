/*
 * Hosts the main screen. onCreate inflates the view binding, then init sets the toolbar, drawer
 * links, exit dialog and bottom navigation in that order. Every handler reads the shared binding
 * field and checks it for null first. The navigation drawer toggles from the home menu item and
 * closes on back. With the drawer closed, back shows a dialog built in advance, and its OK button
 * finishes the activity. The permission helpers check the whole PERMISSION set and request it
 * again when the first entry was denied without "never ask again".
 */
package com.example.thetamobile.myapplication.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.databinding.ActivityMainBinding
import com.example.thetamobile.myapplication.ui.main.all.payment.PaymentActivity
import com.example.thetamobile.myapplication.utils.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION_CODE
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.helpers.onMoreAppsClicked
import com.example.thetamobile.myapplication.utils.helpers.onPrivacyPolicyClicked
import com.example.thetamobile.myapplication.utils.helpers.onShareApp
import com.example.thetamobile.myapplication.utils.helpers.rateUs
import com.example.thetamobile.myapplication.utils.helpers.setupNavigation
import com.example.thetamobile.myapplication.utils.managers.AdsManager

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before init runs; later handlers still test it for null before use.
     */
    private var binding: ActivityMainBinding? = null
    /**
     * Built once by prepareExitDialog and reused on every back press; while it is null,
     * showExitDialog does nothing.
     */
    private var exitDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        init()
    }

    private fun init() {
        if (binding != null) {
            setSupportActionBar(binding!!.customToolbar)
            initListener()
            // Must run during init so that exitDialog exists before any back press reaches
            // showExitDialog.
            prepareExitDialog()
            setupNavigation(binding!!.homeBottomNavigationView)
        }
    }

    private fun initListener() {
        if (binding != null) {
            val navView = binding!!.layoutNav
            navView.privacyPolicy.setOnClickListener { onPrivacyPolicyClicked() }
            navView.rateUs.setOnClickListener { rateUs() }
            navView.shareUs.setOnClickListener { onShareApp() }
            navView.moreApps.setOnClickListener { onMoreAppsClicked() }
            // The close icon inside the drawer layout closes the drawer from the start edge.
            navView.closeIV.setOnClickListener { view: View? ->
                binding!!.drawerLayout.closeDrawer(
                    GravityCompat.START
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        val removeAdMenu = menu.findItem(R.id.menu_main_remove_ad)
        val isAdsDisabled = SharedPreferenceHelper.getInstance().getBooleanValue(
            AppConstants.IS_ADS_DISABLED, false
        )
        val isPurchase =
            SharedPreferenceHelper.getInstance().getBooleanValue(AppConstants.UNLOCK_PLAN, false)
        // The item is hidden only when both flags are true. For example, ads disabled but no
        // purchase gives !true || !false = true, so the item still shows.
        removeAdMenu.isVisible = !isAdsDisabled || !isPurchase
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_main_remove_ad) {
            // The remove-ad item opens PaymentActivity.
            startActivity(Intent(this, PaymentActivity::class.java))
        } else if (item.itemId == android.R.id.home) {
            if (binding != null) {
                if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) binding!!.drawerLayout.closeDrawer(
                    GravityCompat.START
                )
                else binding!!.drawerLayout.openDrawer(GravityCompat.START)
            }
        }
        // Returns the superclass result for every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun prepareExitDialog() {
        // Inflated with no parent because the dialog supplies its own container through setView.
        @SuppressLint("InflateParams") val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_exit, null)

        // The banner is requested into the dialog's frame now, while the dialog is being prepared,
        // not each time it is shown.
        AdsManager.getInstance().showAdaptiveBanner(
            this,
            dialogView.findViewById(R.id.adView1_exit_frame),
        )
        val okTV = dialogView.findViewById<TextView>(R.id.tv_ok)
        val cancelTV = dialogView.findViewById<TextView>(R.id.tv_cancel)

        // Dismisses first, then finishes the activity. This is the only path here that closes the
        // activity on back.
        okTV.setOnClickListener {
            exitDialog?.dismiss()
            finish()
        }

        cancelTV.setOnClickListener { exitDialog?.dismiss() }

        // Created but not shown. The click listeners above read this field only when clicked, and
        // by then it has been assigned.
        exitDialog = AlertDialog.Builder(this).create()
        exitDialog!!.setView(dialogView)
    }

    /**
     * Does not call super, so back either closes an open drawer or shows the exit dialog and never
     * finishes the activity directly.
     */
    override fun onBackPressed() {
        if (binding != null) {
            if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) binding!!.drawerLayout.closeDrawer(
                GravityCompat.START
            )
            else showExitDialog()
        }
    }

    private fun showExitDialog() {
        if (exitDialog != null) {
            // Buttons are styled after show(). Any exception raised while fetching or styling them
            // is ignored, and the dialog stays on screen.
            try {
                exitDialog!!.show()
                exitDialog!!.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(
                    ContextCompat.getColor(this, R.color.colorPrimary)
                )
                exitDialog!!.getButton(AlertDialog.BUTTON_NEUTRAL)
                    .setTransformationMethod(null)

                exitDialog!!.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    ContextCompat.getColor(this, android.R.color.darker_gray)
                )
                exitDialog!!.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTransformationMethod(null)

                exitDialog!!.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    ContextCompat.getColor(this, android.R.color.darker_gray)
                )
                exitDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTransformationMethod(null)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Returns false at the first permission not granted, so true means every entry in PERMISSION
     * is granted. An empty PERMISSION returns false because allow starts false.
     */
    fun isAllowPermission(): Boolean {
            var allow: Boolean = false
            for (perm in PERMISSION) {
                allow =
                    ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED
                // Every permission has to be granted
                if (!allow) return false
            }
            return allow
        }

    /**
     * The outcome is delivered to onRequestPermissionsResult under PERMISSION_CODE.
     */
    fun requestPermission() {
        ActivityCompat.requestPermissions(this, PERMISSION, PERMISSION_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        // This runs for any requestCode, because the code is never compared with PERMISSION_CODE.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked; if it was denied and may still be asked for (not
        // "never ask again"), the whole set is requested again.
        if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]!!)) requestPermission()
    }
}
