/*
 * Holds app-wide constants: preference keys, purchase product ids, request codes, platform intent
 * action names, and store and video links used by other classes. @JvmStatic turns the annotated
 * ones into static getters for Java callers, while the rest are reached through INSTANCE from
 * Java.
 */
package com.example.thetamobile.myapplication.utils.helpers

object AppConstants {
    @JvmStatic
    val ITEM_SKU_ONE_MONTH: String = "item_1m"
    @JvmStatic
    val ITEM_SKU_YEARLY: String = "item_1year"
    @JvmStatic
    val ITEM_SKU_THREE_MONTHS: String = "item_3m"

    @JvmStatic
    val CALL_ACTION = "android.intent.action.PHONE_STATE"
    val OUT_GOING_CALL_ACTION = "android.intent.action.NEW_OUTGOING_CALL"
    val CALL_STATUS = "callStatus"
    val RUN_FIRST_TIME = "runFirstTime"
    val CALL_BUTTON_STATE = "callButtonState"
    /**
     * This is the name of the SharedPreferences file that SharedPreferenceHelper opens, not a key
     * inside it.
     */
    val CALL_FILE_NAME = "callRecorderFile"
    val DEFAULT_NAME_PRESET_VALUE = "default_name"
    val RECORDIND_QUALITY = "recording_quality"
    val IS_USER_WANTS_TO_RECORD_CALL = "is_user_wants_to_record_call"
    val AccessibilityStatus = "accessibilityStatus"
    val IS_ALL_CALLS_NOTIFICATIONS_ON = "is_all_calls_notifications_on"
    val IS_ALL_CALLS_RECORDING_ON = "is_all_calls_recording_on"
    @JvmStatic
    val SHOW_CONSENT_FIRST_TIME = "show_consent_first_time"

    @JvmStatic
    val SKU_REMOVE_ADS = "android.thetamobile.autocallrecorder.purchased"
    @JvmStatic
    val SKU_UNLOCK_PLAN = "android.thetamobile.autocallrecorder.purchased"
    /**
     * The two values differ, so results for the two requests can be told apart.
     */
    val REMOVE_ADS_REQUEST = 10111
    val UNLOCK_PLAN_REQUEST = 10112
    @JvmStatic
    val IS_ADS_DISABLED: String = "remove_ads"

    @JvmStatic
    val TIME_STAMP: String = "TIMESTAMP"

    @JvmStatic
    val GOOGLE_PLAY_URL: String =
        "https://play.google.com/store/apps/details?id="
    @JvmStatic
    val VIDEO_URL: String =
        "https://www.youtube.com/watch?v=gHirvIRtWLg"
    @JvmStatic
    val MORE_APPS_URL =
        "https://play.google.com/store/apps/dev?id=4730366959171565998"


    @JvmStatic
    var REMOVE_AD_PAYLOAD = "remove_ads_payload"
    @JvmStatic
    val CUSTOM_PLAN_PAYLOAD = "custom_plan_payload"
    @JvmStatic
    val UNLOCK_PLAN = "unlock_plan"
}
