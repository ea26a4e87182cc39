/*
 * The main screen of a call recorder. In onCreate it starts the billing helper, asks for the
 * overlay permission, wires the drawer entries and home tiles, loads a native ad and builds the
 * exit dialog. The three recording tiles and the auto-record switch first check the runtime
 * permission and request it if it is missing; they open their screen or flip the switch only once
 * it is granted. The auto-record choice is stored in SharedPreferenceHelper, and onResume repaints
 * the switch from it. Back closes the drawer if it is open and otherwise shows the exit dialog
 * built in onCreate.
 */
package com.example.thetamobile.myapplication.activities

import android.Manifest
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.example.thetamobile.myapplication.CallRecoder
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.inapp.AutoCallRecorderBilling
import com.example.thetamobile.myapplication.managers.AdsManager
import com.example.thetamobile.myapplication.managers.AnalyticsManager
import com.example.thetamobile.myapplication.services.ServiceToRegisterCallReciever

class MainActivity : AppCompatActivity() {

    /**
     * Set at the start of onCreate, before any click listener or menu handler that calls
     * purchaseRemoveAds is registered, so those handlers never find it uninitialised.
     */
    lateinit var autoCallRecorderBilling: AutoCallRecorderBilling

    /**
     * Null until prepareExitDialog runs at the end of onCreate. After that the same instance is
     * shown again on every back press that doesn't just close the drawer.
     */
    private var exitDialog: AlertDialog?=null
    /**
     * Request code passed to startActivityForResult when the system overlay-permission screen is
     * opened.
     */
    val DRAW_OVER_OTHER_APP_PERMISSION = 222

    /**
     * Request code given to requestPermissions. onRequestPermissionsResult doesn't compare against
     * it.
     */
    var PERMISSION_CODE = 23
    /**
     * All five permissions are requested together in one call. The entry at index 0, RECORD_AUDIO,
     * is the one that gates the tiles and the switch, so putting a different permission first
     * changes what counts as granted.
     */
    internal var PERMISSION = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAPTURE_AUDIO_OUTPUT
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The !! calls need the activity theme to provide an action bar; without one, onCreate
        // throws a NullPointerException here.
        supportActionBar!!.title="Auto Call Recorder"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Replaces the up arrow with a menu icon. Taps on it come back as android.R.id.home in
        // onOptionsItemSelected, which opens or closes the drawer.
        supportActionBar!!.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.menu))

        autoCallRecorderBilling = AutoCallRecorderBilling(this)
        autoCallRecorderBilling.onCreate()
        // Called on every onCreate, so recreating the activity opens the settings screen again
        // while the overlay permission is still refused.
        askForSystemOverlayPermission()

        findViewById<ConstraintLayout>(R.id.call_records_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The first tap without RECORD_AUDIO only triggers the request. The user has to
                // tap again after granting, because the result handler doesn't open the screen.
                if (!isAllowPermission()) {
                    requestPermisssion()
                }   else {
                    startActivity(Intent(this@MainActivity,CallRecordsActivity::class.java))
                }
            }

        })

        findViewById<ConstraintLayout>(R.id.record_mic_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (!isAllowPermission()) {
                    requestPermisssion()
                } else {
                    startActivity(Intent(this@MainActivity, VoiceRecordingActivity::class.java))
                }
            }

        })

        findViewById<ConstraintLayout>(R.id.voice_records_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (!isAllowPermission()) {
                    requestPermisssion()
                }   else {
                    startActivity(Intent(this@MainActivity,VoiceRecordsActivity::class.java))
                }
            }

        })

        // A drawer entry that goes through onSettingsClicked. The settings_layout tile below
        // starts SettingActivity directly, with no delay and no analytics event.
        findViewById<AppCompatTextView>(R.id.settings).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onSettingsClicked()
            }
        })

        findViewById<ConstraintLayout>(R.id.settings_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                startActivity(Intent(this@MainActivity,SettingActivity::class.java))
            }

        })

        findViewById<AppCompatTextView>(R.id.why_ads).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onWhysAds()
            }
        })

        findViewById<AppCompatTextView>(R.id.privacy_policy).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onPrivacyPolicyClicked()
            }
        })

        findViewById<AppCompatTextView>(R.id.get_premium).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Closes the drawer before the purchase flow starts, so the drawer isn't left open
                // behind it.
                if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
                }
                autoCallRecorderBilling.purchaseRemoveAds(
                    AppConstants.SKU_UNLOCK_PLAN,
                    AppConstants.UNLOCK_PLAN_REQUEST,
                    AppConstants.CUSTOM_PLAN_PAYLOAD
                )
            }
        })

        findViewById<AppCompatTextView>(R.id.rate_us).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                rateUs()
            }
        })

        findViewById<AppCompatTextView>(R.id.share_us).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onShareApp()
            }
        })

        findViewById<AppCompatTextView>(R.id.more_apps).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onMoreAppsClicked()
            }
        })

        findViewById<AppCompatImageView>(R.id.call_recorder).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (!isAllowPermission()) {
                    requestPermisssion()
                }   else {
                    // A missing key reads as true, as in onResume, so on a fresh install the
                    // first tap turns the switch off.
                    if (SharedPreferenceHelper.getInstance()
                            .getBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, true)
                    ) {
                        // When the stored value is true (or absent), the switch shows off and the
                        // label turns accent-coloured; the else branch restores the on icon and
                        // green label. Each tap writes the opposite value, so onResume repaints
                        // the same state later.
                        findViewById<AppCompatImageView>(R.id.call_recorder).setImageResource(R.drawable.off)
                        findViewById<AppCompatTextView>(R.id.auto_call_recording).setTextColor(resources.getColor(R.color.colorAccent))
                        SharedPreferenceHelper.getInstance()
                            .setBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, false)

                    } else {
                        findViewById<AppCompatImageView>(R.id.call_recorder).setImageResource(R.drawable.on)
                        findViewById<AppCompatTextView>(R.id.auto_call_recording).setTextColor(resources.getColor(R.color.colorgreen))
                        SharedPreferenceHelper.getInstance()
                            .setBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, true)
                    }
                }
            }

        })

        // Fills the home screen's frame with a native ad inflated from ad_app_install. The exit
        // dialog gets its own ad the same way in prepareExitDialog.
        AdsManager.getInstance().showNativeAd(findViewById<FrameLayout>(R.id.adView_main_activity),
            R.layout.ad_app_install
        )

        prepareExitDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onStop() {
        super.onStop()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_main_remove_ad) {
            // The remove-ads menu item starts the same purchase as the drawer's get_premium entry,
            // with the same SKU, request code and payload.
            autoCallRecorderBilling.purchaseRemoveAds(
                AppConstants.SKU_UNLOCK_PLAN,
                AppConstants.UNLOCK_PLAN_REQUEST, AppConstants.CUSTOM_PLAN_PAYLOAD
            )
        } else   if (item.itemId==android.R.id.home)
            // Home toggles the drawer: it closes it if open and opens it otherwise.
            if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
            } else {
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
            }
        // super is called for every item, including the two handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item)
    }


    /**
     * Scans running services (Integer.MAX_VALUE puts no limit on the list length) through the
     * application context held by CallRecoder. It returns true at the first entry whose class name
     * equals ServiceToRegisterCallReciever, and false if none matches.
     */
    val isMyServiceRunning: Boolean
        get() {
            val manager =
                CallRecoder.myApplicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (ServiceToRegisterCallReciever::class.java.name == service.service.className) {
                    return true
                }
            }
            return false
        }

    override fun onResume() {
        super.onResume()
        // Uses the same true default as the click handler, so before any tap the switch is drawn
        // on, with a green label.
        if (SharedPreferenceHelper.getInstance()
                .getBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, true)
        ) {
            findViewById<AppCompatImageView>(R.id.call_recorder).setImageResource(R.drawable.on)
            findViewById<AppCompatTextView>(R.id.auto_call_recording).setTextColor(resources.getColor(R.color.colorgreen))
        } else {
            findViewById<AppCompatImageView>(R.id.call_recorder).setImageResource(R.drawable.off)
            findViewById<AppCompatTextView>(R.id.auto_call_recording).setTextColor(resources.getColor(R.color.colorAccent))
        }
    }

    override fun onPause() {
        super.onPause()

    }

    private fun prepareExitDialog() {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        // Inflated with a null parent, so any layout params on the root of dialog_exit are not
        // applied.
        val dialogView = inflater.inflate(R.layout.dialog_exit, null)
        AdsManager.getInstance().showNativeAd(dialogView.findViewById<FrameLayout>(R.id.adView1_exit_frame),
            R.layout.ad_app_install
        )
        val tv_ok = dialogView.findViewById<TextView>(R.id.tv_ok)
        val tv_cancel = dialogView.findViewById<TextView>(R.id.tv_cancel)
        // Confirming exit dismisses the dialog, then finishes only this activity.
        tv_ok.setOnClickListener {
            exitDialog?.dismiss()
            finish()
        }

        // The safe check matters only if the dialog is missing; after onCreate exitDialog is
        // always set.
        tv_cancel.setOnClickListener {
            if (exitDialog != null)
                exitDialog!!.dismiss()
        }

        // The view is attached after create() and before any show(), which the dialog needs in
        // order to use it as its content.
        exitDialog = builder.create()
        exitDialog!!.setView(dialogView)
    }

    private fun askForSystemOverlayPermission() {
        // Overlay permission is granted at install time below API 23, so older devices are never
        // sent to the settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // The package: URI opens the settings page for this app instead of the full list
                // of apps.
                val myIntent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )

                startActivityForResult(myIntent, DRAW_OVER_OTHER_APP_PERMISSION)
            }
        }
    }

    // Only the first permission in the list is checked
    private fun isAllowPermission(): Boolean {
        var allow: Boolean = true;

        if (PERMISSION.size>0) {
            val permission = PERMISSION[0];
            // Worked case: with RECORD_AUDIO granted and storage denied, this returns true and the
            // tiles open.
            val res = ContextCompat.checkSelfPermission(this, permission)
            allow = res == PackageManager.PERMISSION_GRANTED
        }
        return allow

    }

    private fun requestPermisssion() {
        ActivityCompat.requestPermissions(this,PERMISSION,PERMISSION_CODE)
    }

    /**
     * Neither requestCode nor any entry past the first is examined. An empty grantResults, as
     * delivered when the request is interrupted, does nothing; any other outcome where the first
     * permission is refused, and may still be asked for, asks for the whole set again at once.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.size>0) {
            val grantResult = grantResults[0];
            if (grantResult != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                requestPermisssion()
            }
        }

    }

    private fun showPrivacyPolicy() {
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://policies.example/PrivacyPolicy.htm")
        )
        // NEW_TASK together with NEW_DOCUMENT opens the viewer as its own task and document, apart
        // from this activity's task.
        marketIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT

        )
        startActivity(marketIntent)
    }



    override fun onBackPressed() {
        // An open drawer uses up the back press, so the exit dialog appears only when the drawer
        // is already closed.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
        } else {
            showExitDialog()
        }
    }

    fun rateUs() {
        AnalyticsManager
                .getInstance()
                .sendAnalytics("rate_us_clicked", "Rate Us")
        val marketLink: String

        var flag = false
        try {
            // getPackageInfo throws if com.android.vending is not installed. Any exception leaves
            // flag false, and the https store page is used instead of the market: scheme.
            packageManager.getPackageInfo("com.android.vending", 0)
            flag = true
        } catch (e: Exception) {
        }

        if (flag)
            marketLink = "market://details?id=$packageName"
        else
            marketLink = "https://play.google.com/store/apps/details?id=$packageName"

        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(marketLink))
        marketIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        startActivity(marketIntent)
    }



    /**
     * Does nothing if exitDialog is null.
     */
    private fun showExitDialog() {
            if (exitDialog != null) {
                try {
                    // show() runs first, inside the try. If any button lookup or restyling below
                    // throws, the catch swallows it and the dialog stays visible.
                    exitDialog!!.show()
                    // Each button gets a colour, and its transformationMethod is cleared so the
                    // label shows as written instead of, for example, in all caps.
                    exitDialog!!.getButton(DialogInterface.BUTTON_NEUTRAL)!!
                        .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    exitDialog!!.getButton(DialogInterface.BUTTON_NEUTRAL)!!.transformationMethod = null

                    exitDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)!!
                        .setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray))
                    exitDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)!!.transformationMethod = null

                    exitDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)!!
                        .setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray))
                    exitDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)!!.transformationMethod = null

                } catch (e: Exception) {
                }

            }
    }

    fun onSettingsClicked() {
        // Goes through onBackPressed, which closes the drawer if it is open.
        onBackPressed()

        AnalyticsManager
          .getInstance()
            .sendAnalytics("settings_clicked", "Settings")

        // The no-argument Handler is bound to the looper of the calling thread, here the main
        // thread. SettingActivity therefore starts about 500 ms later on the UI thread.
        Handler().postDelayed(object :Runnable{
            override fun run() {
                val i = Intent(this@MainActivity, SettingActivity::class.java)
                startActivity(i)
            }
        }, 500)

    }

    fun onMoreAppsClicked() {
        AnalyticsManager
         .getInstance()
         .sendAnalytics("more_apps_clicked", "More Apps")

        // The market: URI is tried first. If no app handles it, ActivityNotFoundException switches
        // the same intent to the https developer page. An exception from the fallback
        // startActivity is not caught.
        Handler().postDelayed(object :Runnable{
            override fun run() {
                val marketIntent = Intent(Intent.ACTION_VIEW)
                try {
                    marketIntent.data = Uri.parse("market://developer?id=Sample+Studio")
                    startActivity(marketIntent)
                } catch (ae: ActivityNotFoundException) {
                    marketIntent.data = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")
                    startActivity(marketIntent)
                }
            }
        }, 500)
        // Runs right away, before the delayed intent, so both analytics events are sent even if
        // neither store link opens.
        AnalyticsManager.getInstance().sendAnalytics("More Apps", "Clicked")

    }



    fun onPrivacyPolicyClicked() {
        // The policy page opens before the two analytics events are sent. An exception from
        // startActivity would stop both events.
        showPrivacyPolicy()
        AnalyticsManager
                .getInstance()
                .sendAnalytics("privacy_policy_clicked", "Privacy Policy")
        AnalyticsManager.getInstance().sendAnalytics("Privacy Policy", "Clicked")
    }


    fun onShareApp() {
        AnalyticsManager.getInstance().sendAnalytics("Share_app_clicked", "Share App")
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // The shared text is the fixed prefix followed by the package name. For example, a package
        // a.b gives "Install this App \n a.b".
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Install this App \n " +
                    "" + packageName
        )
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name))
        sendIntent.type = "text/plain"
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The chooser, titled "share", lets the user pick the target app instead of a default
        // handler being used.
        startActivity(Intent.createChooser(sendIntent, "share"))
    }

    fun onWhysAds() {
        val builder: AlertDialog.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = AlertDialog.Builder(this)
        } else {
            builder = AlertDialog.Builder(this)
        }
        // Builds and shows a new dialog on each tap, without storing it. Its single yes button
        // only dismisses it.
        builder.setTitle("Why Ads!")
            .setMessage(getString(R.string.why_ad_detail_text))
            .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

}
