/*
 * Shows the home screen with a manual recording entry and an auto call-recording toggle whose
 * state lives in the shared preference IS_USER_WANTS_TO_RECORD_CALL. onViewCreated runs init,
 * which stores the host MainActivity, sets the title, wires the click listeners and loads a native
 * ad. onResume works out the ON/OFF display from the preference, the permission check and, when
 * isQPlus is true, whether MyAccessibilityService is enabled. A toggle tap flips the preference
 * through setAutoRecord, and setRecordingDesign is the one place that restyles the views.
 */
package com.example.thetamobile.myapplication.ui.main.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.databinding.FragmentHomeBinding
import com.example.thetamobile.myapplication.ui.main.MainActivity
import com.example.thetamobile.myapplication.ui.main.voice.VoiceRecordingActivity
import com.example.thetamobile.myapplication.ui.start.onboarding.OnBoardingActivity
import com.example.thetamobile.myapplication.utils.helpers.AppConstants
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper
import com.example.thetamobile.myapplication.utils.helpers.isAccessibilityServiceEnabled
import com.example.thetamobile.myapplication.utils.helpers.isQPlus
import com.example.thetamobile.myapplication.utils.managers.AdsManager
import com.example.thetamobile.myapplication.utils.services.MyAccessibilityService

class HomeFragment : Fragment() {

    /**
     * Assigned in init during onViewCreated; onResume and both click listeners read it, which
     * works because the fragment lifecycle runs onViewCreated before onResume.
     */
    private lateinit var activity: MainActivity
    /**
     * Every later view access goes through binding?.apply, so those calls do nothing while this is
     * null.
     */
    private var binding: FragmentHomeBinding? = null
    val TAG: String = HomeFragment::class.java.name
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Safe to assert non-null because the line above has just assigned it.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        activity = requireActivity() as MainActivity
        binding?.apply {
            // The notice shows under the same isQPlus condition that makes the auto toggle also
            // require the accessibility service.
            if (isQPlus()) {
                alertText.visibility = View.VISIBLE
            } else {
                alertText.visibility = View.GONE
            }
            // The assertion throws if the host activity has no support action bar.
            activity.supportActionBar!!.title = activity.getString(R.string.home)

            initListener(activity)

            // A new native ad is requested into adViewMainActivity each time the view is created.
            AdsManager.getInstance().loadNative(
                adViewMainActivity,
                layoutInflater,
                R.layout.native_layout
            )


        }


    }

    private fun initListener(activity: MainActivity) {
        binding?.apply {
            recordLayout.setOnClickListener {


                // Without permission, a tap only asks for it, and the recording screen opens on a
                // later tap.
                if (!activity.isAllowPermission()) {
                    activity.requestPermission()
                } else {

                    activity.startActivity(
                        Intent(
                            this@HomeFragment.activity,
                            VoiceRecordingActivity::class.java
                        )
                    )

                }


            }

            callRecordAutoBtn.setOnClickListener {

                if (!activity.isAllowPermission()) {
                    activity.requestPermission()
                } else {
                    // When isQPlus is true and the service is off, onboarding opens and the
                    // preference stays unchanged. When isQPlus is false, only the permission gate
                    // applies.
                    if (isQPlus()) {
                        if (activity.isAccessibilityServiceEnabled(
                                MyAccessibilityService::class.java
                            )
                        ) {
                            setAutoRecord()
                        } else {
                            activity.startActivity(
                                Intent(
                                    this@HomeFragment.activity,
                                    OnBoardingActivity::class.java
                                )
                            )
                        }
                    } else {
                        setAutoRecord()
                    }


                }


            }


        }

    }

    override fun onResume() {
        super.onResume()

        // This read defaults to true, as setAutoRecord's does. With the key never written, the
        // screen shows ON here, and the first tap writes false and shows OFF.
        val prefValue: Boolean = SharedPreferenceHelper.getInstance().getBooleanValue(
            AppConstants.IS_USER_WANTS_TO_RECORD_CALL,
            true
        )

        // ON is shown only if the preference is true, permission is granted and, when isQPlus is
        // true, the accessibility service is enabled. For example, a stored true with the service
        // disabled shows OFF while the preference remains true.
        if (isQPlus()) {
            val checkAccessibility =
                activity.isAccessibilityServiceEnabled(MyAccessibilityService::class.java)
            if (prefValue) {
                if (activity.isAllowPermission() && checkAccessibility) {
                    setRecordingDesign(true)
                } else {
                    setRecordingDesign(false)

                }
            } else {
                setRecordingDesign(false)

            }
        } else {
            if (prefValue) {
                if (activity.isAllowPermission()) {
                    setRecordingDesign(true)
                } else {
                    setRecordingDesign(false)

                }
            } else {
                setRecordingDesign(false)

            }
        }


    }

    /**
     * Reads the current value and writes its inverse, updating the views to match. A stored true
     * becomes false and shows OFF, and a stored false becomes true and shows ON.
     */
    private fun setAutoRecord() {
        val prefValue: Boolean = SharedPreferenceHelper.getInstance().getBooleanValue(
            AppConstants.IS_USER_WANTS_TO_RECORD_CALL,
            true
        )
        if (prefValue) {
            setRecordingDesign(false)
            SharedPreferenceHelper.getInstance()
                .setBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, false)
        } else {
            setRecordingDesign(true)
            SharedPreferenceHelper.getInstance()
                .setBooleanValue(AppConstants.IS_USER_WANTS_TO_RECORD_CALL, true)
        }
    }

    /**
     * Drives the selected state of all four views together, so their selector drawables switch as
     * one, then sets the description and button texts to match.
     */
    private fun setRecordingDesign(selected: Boolean) {
        binding?.apply {
            callRecordAutoBtn.isSelected = selected

            callRecordBtn.isSelected = selected

            callRecorderDot.isSelected = selected

            autoRecorderTV.isSelected = selected
            if (selected) {
                autoRecorderDesTV.text = getString(R.string.your_auto_recording_on)
                callRecordAutoBtn.text = getString(R.string.on)
            } else {
                autoRecorderDesTV.text = getString(R.string.your_auto_recording_off)
                callRecordAutoBtn.text = getString(R.string.off)
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView: ")

    }


}
