/*
 * Shows a settings screen whose values live in SharedPreferenceHelper: a default name preset, a
 * recording quality, and switches for recording all calls and for call notifications. It also
 * hosts a native ad and a remove-ads purchase. onCreate wires listeners that write each preference
 * as soon as the user acts. onResume re-reads both switch values every time the screen returns to
 * the foreground. In the quality dialog, tapping a row saves the choice through setdailog, and the
 * OK button only refreshes the label from storage.
 */
package com.example.thetamobile.myapplication.activities

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.inapp.AutoCallRecorderBilling
import com.example.thetamobile.myapplication.managers.AdsManager

class SettingActivity : AppCompatActivity() {

    /**
     * Set in onCreate; the remove-ads click handler depends on it, and a lateinit read before
     * assignment would throw.
     */
    lateinit var autoCallRecorderBilling: AutoCallRecorderBilling

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // The double-bang assumes the activity theme provides an action bar; without one these
        // lines throw at startup.
        supportActionBar!!.title = "Settings"
        // Shows the up arrow, whose android.R.id.home press is handled in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        AdsManager.getInstance().showNativeAd(findViewById<FrameLayout>(R.id.nativeAd), R.layout.ad_app_install)

        // The billing helper gets this activity as its context, and its onCreate runs before any
        // purchase can start from the remove-ads row.
        autoCallRecorderBilling = AutoCallRecorderBilling(this)
        autoCallRecorderBilling.onCreate()

        // When no preset has been stored, the label shows the literal fallback "Default Name
        // Preset".
        findViewById<AppCompatTextView>(R.id.default_name_preset_value).text =
                SharedPreferenceHelper.getInstance().getStringValue(AppConstants.DEFAULT_NAME_PRESET_VALUE, "Default Name Preset")

        findViewById<TextView>(R.id.quality).text =
                SharedPreferenceHelper.getInstance().getStringValue(AppConstants.RECORDIND_QUALITY, "High").toString()

        // The switch writes its state on every change with no confirmation, so the stored flag
        // always follows the last toggle.
        findViewById<SwitchCompat>(R.id.notification_on_off).setOnCheckedChangeListener { compoundButton, isChecked ->
            SharedPreferenceHelper.getInstance().setBooleanValue(AppConstants.IS_ALL_CALLS_NOTIFICATIONS_ON, isChecked)
        }

        findViewById<SwitchCompat>(R.id.record_all_calls_on_off).setOnCheckedChangeListener { compoundButton, isChecked ->
            SharedPreferenceHelper.getInstance().setBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, isChecked)
        }

        findViewById<LinearLayout>(R.id.recording_quality_layout).setOnClickListener {

            // A fresh dialog is built on each tap. Its rows keep the styling from dailog_layout
            // until one of them is tapped.
            val dailog = Dialog(this)
            dailog.setContentView(R.layout.dailog_layout)

            // Rows map to positions 1, 2 and 3, which setdailog turns into "High", "Medium" and
            // "Low".
            dailog.findViewById<LinearLayout>(R.id.high_layout).setOnClickListener { setdailog(dailog, 1) }
            dailog.findViewById<LinearLayout>(R.id.medium_layout).setOnClickListener { setdailog(dailog, 2) }
            dailog.findViewById<LinearLayout>(R.id.low_layout).setOnClickListener { setdailog(dailog, 3) }
            // The quality is already saved when a row is tapped, so OK re-reads the stored value
            // to update the screen label and then closes the dialog.
            dailog.findViewById<AppCompatTextView>(R.id.ok_done_button).setOnClickListener {
                findViewById<TextView>(R.id.quality).text =
                        SharedPreferenceHelper.getInstance().getStringValue(AppConstants.RECORDIND_QUALITY, "High").toString()
                dailog.dismiss()
            }
            dailog.show()
        }


        findViewById<LinearLayout>(R.id.default_name_layout).setOnClickListener {

            val dialog = Dialog(this)
            dialog.setContentView(R.layout.default_name_dailog_layout)

            // Pre-fills the field with the stored preset, or with the fallback text when none
            // exists.
            dialog.findViewById<AppCompatEditText>(R.id.default_name_preset).setText(SharedPreferenceHelper.getInstance().getStringValue(AppConstants.DEFAULT_NAME_PRESET_VALUE, "Default Name Preset"))

            dialog.findViewById<AppCompatTextView>(R.id.ok_done_button_default_name_preset).setOnClickListener {
                val defaultNamePreset = dialog.findViewById<AppCompatEditText>(R.id.default_name_preset)
                // Only a field containing text is saved; otherwise the dialog just closes and the
                // stored preset stays as it was.
                if (defaultNamePreset.text.toString() != "") {
                    SharedPreferenceHelper.getInstance().setStringValue(AppConstants.DEFAULT_NAME_PRESET_VALUE, dialog.findViewById<AppCompatEditText>(R.id.default_name_preset).text.toString())
                    // The label is re-read from preferences after the write, not copied from the
                    // field, so it shows what was actually stored.
                    findViewById<AppCompatTextView>(R.id.default_name_preset_value).text =
                            SharedPreferenceHelper.getInstance().getStringValue(AppConstants.DEFAULT_NAME_PRESET_VALUE, "Default Name Preset").toString()
                }
                dialog.dismiss()
            }
            dialog.show()
        }


        findViewById<LinearLayout>(R.id.remove_ads_layout).setOnClickListener {
            // Starts the purchase through the billing helper with the unlock SKU, request code and
            // payload constants from AppConstants.
            autoCallRecorderBilling.purchaseRemoveAds(AppConstants.SKU_UNLOCK_PLAN, AppConstants.UNLOCK_PLAN_REQUEST, AppConstants.CUSTOM_PLAN_PAYLOAD)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // Defaults to true when the key was never written, so on a fresh install this switch
        // starts on. Setting isChecked fires the onCreate listener only when the state changes,
        // and that listener writes back the same value just read.
        if (SharedPreferenceHelper.getInstance().getBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, true))
            findViewById<SwitchCompat>(R.id.record_all_calls_on_off).isChecked = true
        else
            findViewById<SwitchCompat>(R.id.record_all_calls_on_off).isChecked = false



        // Same default of true and the same write-back behaviour as the record-all-calls switch.
        if (SharedPreferenceHelper.getInstance().getBooleanValue(AppConstants.IS_ALL_CALLS_NOTIFICATIONS_ON, true))
            findViewById<SwitchCompat>(R.id.notification_on_off).isChecked = true
        else
            findViewById<SwitchCompat>(R.id.notification_on_off).isChecked = false
    }

    // Stores the chosen recording quality and highlights the matching option in the dialog
    fun setdailog(dialog: Dialog, position: Int) {

        // Each branch stores one quality string, then styles the chosen row with the rounded
        // light-blue background, the colorful icon and white text. The other two rows get a null
        // background, colorless icons and dailogtextcolor. For example, position 2 stores
        // "Medium", highlights medium_layout and clears high and low. A position outside 1 to 3
        // matches no branch and changes nothing.
        if (position == 1) {
            SharedPreferenceHelper.getInstance().setStringValue(AppConstants.RECORDIND_QUALITY, "High")
            dialog.findViewById<LinearLayout>(R.id.high_layout)
                    .background = resources.getDrawable(R.drawable.background_rounded_light_blue)

            dialog.findViewById<AppCompatImageView>(R.id.high_image)
                    .setImageDrawable(resources.getDrawable(R.drawable.high_colorful))

            dialog.findViewById<AppCompatTextView>(R.id.high_text)
                    .setTextColor(resources.getColor(R.color.colorWhite))

            dialog.findViewById<LinearLayout>(R.id.medium_layout).background = null
            dialog.findViewById<AppCompatImageView>(R.id.medium_image)
                    .setImageDrawable(resources.getDrawable(R.drawable.medium_colorless))

            dialog.findViewById<AppCompatTextView>(R.id.medium_text)
                    .setTextColor(resources.getColor(R.color.dailogtextcolor))

            dialog.findViewById<LinearLayout>(R.id.low_layout).background = null
            dialog.findViewById<AppCompatImageView>(R.id.low_image)
                    .setImageDrawable(resources.getDrawable(R.drawable.low_colorless))

            dialog.findViewById<AppCompatTextView>(R.id.low_text)
                    .setTextColor(resources.getColor(R.color.dailogtextcolor))

        } else if (position == 2) {
            // Saved as "Medium", which is what the OK button later reads back into the quality
            // label.
            SharedPreferenceHelper.getInstance().setStringValue(AppConstants.RECORDIND_QUALITY, "Medium")
            dialog.findViewById<LinearLayout>(R.id.high_layout).background = null
            dialog.findViewById<AppCompatImageView>(R.id.high_image)
                    .setImageDrawable(resources.getDrawable(R.drawable.high_colorless))

            dialog.findViewById<AppCompatTextView>(R.id.high_text)
                    .setTextColor(resources.getColor(R.color.dailogtextcolor))

            dialog.findViewById<LinearLayout>(R.id.medium_layout)
                    .background = resources.getDrawable(R.drawable.background_rounded_light_blue)

            dialog.findViewById<AppCompatImageView>(R.id.medium_image)
                    .setImageDrawable(resources.getDrawable(R.drawable.medium_colorful))

            dialog.findViewById<AppCompatTextView>(R.id.medium_text)
                    .setTextColor(resources.getColor(R.color.colorWhite))

            dialog.findViewById<LinearLayout>(R.id.low_layout).background = null
            dialog.findViewById<AppCompatImageView>(R.id.low_image)
                    .setImageDrawable(resources.getDrawable(R.drawable.low_colorless))

            dialog.findViewById<AppCompatTextView>(R.id.low_text)
                    .setTextColor(resources.getColor(R.color.dailogtextcolor))
        } else if (position == 3) {
            // Saved as "Low". The layout highlight below is the reverse of the position-1 branch.
            SharedPreferenceHelper.getInstance().setStringValue(AppConstants.RECORDIND_QUALITY, "Low")
            dialog.findViewById<LinearLayout>(R.id.high_layout).background = null
            dialog.findViewById<AppCompatImageView>(R.id.high_image)
                    .setImageDrawable(resources.getDrawable(R.drawable.high_colorless))

            dialog.findViewById<AppCompatTextView>(R.id.high_text)
                    .setTextColor(resources.getColor(R.color.dailogtextcolor))

            dialog.findViewById<LinearLayout>(R.id.medium_layout).background = null
            dialog.findViewById<AppCompatImageView>(R.id.medium_image)
                    .setImageDrawable(resources.getDrawable(R.drawable.medium_colorless))

            dialog.findViewById<AppCompatTextView>(R.id.medium_text)
                    .setTextColor(resources.getColor(R.color.dailogtextcolor))

            dialog.findViewById<LinearLayout>(R.id.low_layout)
                    .background = resources.getDrawable(R.drawable.background_rounded_light_blue)

            dialog.findViewById<AppCompatImageView>(R.id.low_image)
                    .setImageDrawable(resources.getDrawable(R.drawable.low_colorful))

            dialog.findViewById<AppCompatTextView>(R.id.low_text)
                    .setTextColor(resources.getColor(R.color.colorWhite))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate arrives as android.R.id.home and is sent through the
        // normal back handling. The super call still runs, and its result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // grantResults can be empty when a permission request is interrupted, so index 0 is read
        // only after this check.
        if (grantResults.isNotEmpty()) {
            val result = grantResults[0]
        }
    }

}
