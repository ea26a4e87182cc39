/*
 * Settings screen that shows and edits values kept by SharedPreferenceHelper. onCreateView
 * inflates the binding. onViewCreated then sets the title and options menu, loads a native ad and
 * shows the stored name preset, and initListener wires the switches, the name dialog and the
 * remove-ads entry. onResume refreshes both switches from storage, and onDestroyView drops the
 * binding, so each view access goes through binding?.
 */
package com.example.thetamobile.myapplication.ui.main.setting

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.databinding.FragmentSettingsBinding
import com.example.thetamobile.myapplication.ui.main.MainActivity
import com.example.thetamobile.myapplication.ui.main.all.payment.PaymentActivity
import com.example.thetamobile.myapplication.utils.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.managers.AdsManager

class SettingFragment : Fragment() {
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that fire after the view is
     * gone find null and do nothing.
     */
    private var binding: FragmentSettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsBinding.bind(inflater.inflate(R.layout.fragment_settings, container, false))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the host is any activity other than MainActivity.
        activity = requireActivity() as MainActivity
        init(activity)
    }

    private fun init(activity: AppCompatActivity) {
        activity.supportActionBar?.title = activity.getString(R.string.settings)

        // invalidateOptionsMenu makes onCreateOptionsMenu run again, which hides the remove-ad
        // item on this screen.
        setHasOptionsMenu(true)
        activity.invalidateOptionsMenu()
        binding?.let { binding ->
            AdsManager.getInstance().loadNative(binding.nativeAd, activity.layoutInflater, R.layout.native_layout)
            // Shows "Default Name Preset" when no preset has been stored yet.
            binding.defaultNamePresetValue.text = SharedPreferenceHelper.getInstance().getStringValue(AppConstants.DEFAULT_NAME_PRESET_VALUE,"Default Name Preset")
            activity.apply {
                initListener(this)
            }
        }
    }

    private fun initListener(activity: AppCompatActivity){
        binding?.let { binding ->
            binding.notificationOnOff.setOnCheckedChangeListener{_,isChecked->
                SharedPreferenceHelper.getInstance().setBooleanValue(AppConstants.IS_ALL_CALLS_NOTIFICATIONS_ON,isChecked)
            }
            // Each switch writes its preference as soon as it changes. The onResume refresh sets
            // isChecked from the same stored value, so a listener fired by that refresh writes
            // back what was read.
            binding.recordAllCallsOnOff.setOnCheckedChangeListener{_,isChecked->
                SharedPreferenceHelper.getInstance().setBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL,isChecked)
            }
            binding.defaultNameLayout.setOnClickListener{
                // A new dialog is built on each click, with its field prefilled from the stored
                // preset.
                val dialog = Dialog(activity)
                dialog.setContentView(R.layout.default_name_dailog_layout)
                dialog.findViewById<AppCompatEditText>(R.id.default_name_preset).setText(SharedPreferenceHelper.getInstance().getStringValue(
                    AppConstants.DEFAULT_NAME_PRESET_VALUE,"Default Name Preset"))
                dialog.findViewById<AppCompatTextView>(R.id.ok_done_button_default_name_preset).setOnClickListener{
                    // Blank input keeps the old preset. For example, if the user clears the field
                    // and taps OK, nothing is saved but the dialog still closes.
                    if(dialog.findViewById<AppCompatEditText>(R.id.default_name_preset).text.toString()!="") {
                        SharedPreferenceHelper.getInstance().setStringValue(
                            AppConstants.DEFAULT_NAME_PRESET_VALUE,
                            dialog.findViewById<TextView>(R.id.default_name_preset).text.toString()
                        )
                        // The label is re-read from storage so it shows exactly what was saved.
                        this@SettingFragment.binding?.defaultNamePresetValue?.text = SharedPreferenceHelper.getInstance().getStringValue(AppConstants.DEFAULT_NAME_PRESET_VALUE,"Default Name Preset").toString()
                    }
                    dialog.dismiss()
                }
                dialog.show()
            }
            this.binding?.let { binding ->
                binding.removeAdsLayout.setOnClickListener {
                    // The Intent uses the fragment's stored MainActivity as its context.
                    activity.startActivity(Intent(this@SettingFragment.activity,PaymentActivity::class.java))
                }
                // The remove-ads entry is hidden only when ads are disabled and the plan is unlocked
                val isAdsDisabled = SharedPreferenceHelper.getInstance().getBooleanValue(AppConstants.IS_ADS_DISABLED,false)
                val isPlanUnlocked = SharedPreferenceHelper.getInstance().getBooleanValue(AppConstants.UNLOCK_PLAN,false)
                // Example: ads disabled but plan locked gives VISIBLE. This check runs only when
                // the view is set up, so returning from PaymentActivity does not update it until
                // the view is recreated.
                if (isAdsDisabled && isPlanUnlocked) {
                    binding.removeAdsLayout.visibility = View.GONE
                }
                else{
                    binding.removeAdsLayout.visibility=View.VISIBLE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Default true: both switches show on when their keys have never been written.
        binding?.let { binding ->
            binding.recordAllCallsOnOff.isChecked = SharedPreferenceHelper.getInstance().getBooleanValue(
                AppConstants.IS_USER_WANTS_TO_RECORD_CALL, true)
            binding.notificationOnOff.isChecked = SharedPreferenceHelper.getInstance().getBooleanValue(
                AppConstants.IS_ALL_CALLS_NOTIFICATIONS_ON, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the view binding here lets the destroyed view hierarchy be released.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val menuItem = menu.findItem(R.id.menu_main_remove_ad)
        menuItem.isVisible = false
    }
}
