/*
 * Holds app-wide constants in one singleton: preference keys, telephony intent actions, recording
 * directories, in-app purchase identifiers and request codes. Almost every property has a private
 * setter and gets its value in the init block, so other code can read these values but not
 * reassign them. CONTEXT is the exception: it is lateinit, and it must be assigned from outside
 * before any read.
 */
package com.example.thetamobile.myapplication.helpers

import android.content.Context
import android.os.Environment
import java.io.File

object AppConstants {
    @JvmStatic
    var CALL_ACTION = "android.intent.action.PHONE_STATE"
        private set
    var OUT_GOING_CALL_ACTION = "android.intent.action.NEW_OUTGOING_CALL"
        private set
    /**
     * This non-null property has no initializer, which compiles only because the init block below
     * assigns it.
     */
    var CALL_STATUS :String
        private set
    var RUN_FIRST_TIME :String
        private set
    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var CONTEXT: Context
    /**
     * Computed once, when the object is first accessed, from the external storage root; the path
     * ends with a separator so a file name can be appended directly.
     */
    val FILE_PATH: String = Environment.getExternalStorageDirectory().toString() + File.separator + "CallRecorder" + File.separator
    /**
     * These two directories sit inside the FILE_PATH directory.
     */
    val Voice_Recordings_FILE_PATH: String = Environment.getExternalStorageDirectory().toString() + File.separator + "CallRecorder"+File.separator+"VoiceRecordings"+File.separator
    val OUTGOING_FILE_PATH:String = Environment.getExternalStorageDirectory().toString()+File.separator+"CallRecorder"+File.separator+"outgoingCallRecord"+File.separator
    var CALL_BUTTON_STATE : String
        private set
    var CALL_FILE_NAME :String
        private set
    var DEFAULT_NAME_PRESET_VALUE :String
        private set
    var RECORDIND_QUALITY :String
        private set
    var IS_USER_WANTS_TO_RECORD_CALL : String
        private set
    var IS_ALL_CALLS_NOTIFICATIONS_ON :String
        private set
    var IS_ALL_CALLS_RECORDING_ON :String
        private set
    @JvmStatic
    var SHOW_CONSENT_FIRST_TIME :String
        private set
    @JvmStatic
    var SKU_REMOVE_ADS :String
        private set
    @JvmStatic
    var SKU_UNLOCK_PLAN :String
        private set
    /**
     * Starts at 0, and the init block replaces it with 10111; UNLOCK_PLAN_REQUEST gets 10112, so
     * the two codes differ.
     */
    var REMOVE_ADS_REQUEST :Int = 0
        private set
    var UNLOCK_PLAN_REQUEST :Int = 0
        private set
    @JvmStatic
    var IS_ADS_DISABLED :String
        private set
    @JvmStatic
    var MORE_APPS_URL :String
        private set
    @JvmStatic
    var GOOGLE_PLAY_URL :String
        private set
    @JvmStatic
    var REMOVE_AD_PAYLOAD :String
    @JvmStatic
    var CUSTOM_PLAN_PAYLOAD : String
        private set
    @JvmStatic
    var UNLOCK_PLAN : String
        private set
    /**
     * Runs once, after the property initializers above; it reassigns CALL_ACTION and
     * OUT_GOING_CALL_ACTION to the values they already hold.
     */
    init {
        CALL_ACTION = "android.intent.action.PHONE_STATE"
        OUT_GOING_CALL_ACTION = "android.intent.action.NEW_OUTGOING_CALL"
        CALL_STATUS = "callStatus"
        RUN_FIRST_TIME = "runFirstTime"

        CALL_BUTTON_STATE = "callButtonState"
        CALL_FILE_NAME = "callRecorderFile"
        DEFAULT_NAME_PRESET_VALUE = "default_name"
        RECORDIND_QUALITY = "recording_quality"
        IS_USER_WANTS_TO_RECORD_CALL = "is_user_wants_to_record_call"
        IS_ALL_CALLS_NOTIFICATIONS_ON = "is_all_calls_notifications_on"
        IS_ALL_CALLS_RECORDING_ON = "is_all_calls_recording_on"
        SHOW_CONSENT_FIRST_TIME = "show_consent_first_time"
        SKU_REMOVE_ADS = "android.thetamobile.autocallrecorder.purchased"
        SKU_UNLOCK_PLAN = "android.thetamobile.autocallrecorder.purchased"
        REMOVE_ADS_REQUEST = 10111
        UNLOCK_PLAN_REQUEST = 10112
        IS_ADS_DISABLED = "remove_ads"
        // Ends with an empty id parameter, so an identifier must be concatenated on.
        GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id="
        MORE_APPS_URL = "https://play.google.com/store/apps/dev?id=0000000000000000000" // developer accounts id
        REMOVE_AD_PAYLOAD = "remove_ads_payload"
        CUSTOM_PLAN_PAYLOAD = "custom_plan_payload"
        UNLOCK_PLAN = "unlock_plan"
    }
}
