/*
 * Collects Android helpers for storage folders and file copying, hh:mm:ss time arithmetic, media
 * duration checks, deleting recordings from disk and the recording database, permission, overlay,
 * accessibility and battery-optimization checks, notifications, and share, store and privacy
 * links. Most are stateless extensions on Context or AppCompatActivity. The shared state is the
 * two top-level callback vars and the request-code constants that activity and permission results
 * are matched against. Database work goes through ensureBackgroundThread. Links that leave the app
 * are either started directly or posted to the main looper with a 500 ms delay.
 */
package com.example.thetamobile.myapplication.utils.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.example.thetamobile.myapplication.data.enums.FolderEnum
import com.example.thetamobile.myapplication.data.enums.FolderEnum.CallRecorder
import com.example.thetamobile.myapplication.data.enums.FolderEnum.Duplicate
import com.example.thetamobile.myapplication.data.enums.FolderEnum.RemoveMiddle
import com.example.thetamobile.myapplication.data.enums.FolderEnum.TrimedAudios
import com.example.thetamobile.myapplication.data.enums.FolderEnum.VoiceRecordings
import com.example.thetamobile.myapplication.utils.managers.AdsManager

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.ContactsContract
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.di.ApplicationContextSingleton
import com.example.thetamobile.myapplication.ui.main.MainActivity
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.utils.managers.AnalyticsManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * These helpers are called as Utils.x, while the top-level functions after the object are imported
 * directly.
 */
object Utils {
    // Creates (if needed) the folder that belongs to the given FolderEnum and returns its path,
    // or null when the folder could not be created
    fun createDirectoryVoicePath(folderEnum: FolderEnum): String? {
        // On Q and later the base is the shared Music directory; earlier versions use the external
        // storage root.
        val path = if (isQPlus()) {
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC
            ).path
        } else {
            // deprecated, only used below API Q
            Environment.getExternalStorageDirectory().toString()
        }

        // Here the path for the folder we would like to create
        val folder = when (folderEnum) {
            CallRecorder -> File(path + File.separator + CallRecorder.name)
            // Parent segments come from the enum constants' string forms. VoiceRecordings sits
            // inside CallRecorder, and TrimedAudios, RemoveMiddle and Duplicate each sit inside
            // VoiceRecordings, e.g. base/CallRecorder/VoiceRecordings/Duplicate.
            VoiceRecordings -> File(path + File.separator + CallRecorder + File.separator + VoiceRecordings.name)
            TrimedAudios -> File(path + File.separator + CallRecorder + File.separator + VoiceRecordings + File.separator + TrimedAudios.name)
            RemoveMiddle -> File(path + File.separator + CallRecorder + File.separator + VoiceRecordings + File.separator + RemoveMiddle.name)
            Duplicate -> File(path + File.separator + CallRecorder + File.separator + VoiceRecordings + File.separator + Duplicate.name)
        }

        // if this folder isn't there, create it, or else return path
        if (!folder.exists()) {
            // mkdirs also creates missing parents, so asking for Duplicate first builds the whole
            // chain. A false result returns null instead of a path that may not exist.
            val wasCreated = folder.mkdirs()
            if (!wasCreated) {
                Log.d("Utils", "Oops! Failed create directory")
                return null
            }
        }

        return folder.path
    }

    /**
     * Copies the rest of this stream into the file at path and replaces its contents. use closes
     * only the output, so the receiver stays open for its owner to close.
     */
    fun InputStream.toFile(path: String) {
        FileOutputStream(File(path)).use { output ->
            this.copyTo(output)
        }
    }

    // Makes sure the folder exists and returns a File for fileName inside it
    fun getConvertedFile(folder: String, fileName: String): File {
        val folderFile = File(folder)

        // The mkdirs result is ignored, so the returned File may point into a folder that could
        // not be made; the file itself is not created here.
        if (!folderFile.exists()) {
            folderFile.mkdirs()
        }

        return File(folderFile.path + File.separator + fileName)
    }

    fun refreshGallery(path: String, context: Context) {
        val file = File(path)
        try {
            // Asks the media scanner to index this one file so media apps list it; any failure
            // while sending is only printed.
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
            ).apply {
                data = Uri.fromFile(file)
                context.sendBroadcast(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Returns the difference between two hh:mm:ss values as hh:mm:ss, or null if they can't be parsed
    fun convertTimeInMillis(valueInString1: String, valueInString2: String): String? {
        var valueInString1 = valueInString1
        var valueInString2 = valueInString2
        try {
            // Whitespace is removed so input like "01 : 02 : 03" still parses; lowercasing has no
            // effect on digits and colons.
            if (valueInString1.findWhiteSpace()) {
                valueInString1 = valueInString1.toLowerCase(Locale.getDefault()).replace(" ", "")
            }
            if (valueInString2.findWhiteSpace()) {
                valueInString2 = valueInString2.toLowerCase(Locale.getDefault()).replace(" ", "")
            }
            // GMT keeps daylight-saving shifts out of the difference, and both times sit on the
            // same epoch day, so only hours, minutes and seconds count.
            val mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
            //set time to 0
            mCalendar.timeInMillis = 0
            // Each value needs at least three colon-separated integer parts; fewer parts or
            // non-numbers throw and fall through to the null return.
            var dateArray = valueInString1.split(":").toTypedArray()
            mCalendar[Calendar.HOUR_OF_DAY] = dateArray[0].toInt()
            mCalendar[Calendar.MINUTE] = dateArray[1].toInt()
            mCalendar[Calendar.SECOND] = dateArray[2].toInt()
            val start_time_millis = mCalendar.timeInMillis
            dateArray = valueInString2.split(":").toTypedArray()
            mCalendar[Calendar.HOUR_OF_DAY] = dateArray[0].toInt()
            mCalendar[Calendar.MINUTE] = dateArray[1].toInt()
            mCalendar[Calendar.SECOND] = dateArray[2].toInt()
            // Example: "01:02:03" then "01:05:00" gives 3,900,000 - 3,723,000 = 177,000 ms,
            // formatted as "00:02:57".
            val resultedValueInMillis = mCalendar.timeInMillis - start_time_millis
            return convertMiliToTime(resultedValueInMillis)
        } catch (e: Throwable) {
            // Do nothing
        }
        return null
    }

    /**
     * Returns true when the string holds at least one whitespace character; the pattern is
     * compiled again on every call.
     */
    fun String.findWhiteSpace(): Boolean {
        return Pattern.compile("\\s").matcher(this).find()
    }

    /**
     * Splits millis into whole hours, leftover minutes and leftover seconds, drops fractions and
     * never wraps hours at 24. Example: 3,723,000 ms gives 1 h, 62 - 60 = 2 min and 3723 - 3720 =
     * 3 s, so "01:02:03".
     */
    fun convertMiliToTime(millis: Long): String {
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millis)
            ),
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millis)
            )
        )
    }


    /**
     * Does nothing when the file is already gone. Otherwise it deletes the file, asks AdsManager
     * for an interstitial, then removes the database row for fileName and finishes the activity
     * after that removal has run.
     */
    fun AppCompatActivity.deleteSelected(file: File, fileName: String) {
        if (file.exists()) {
            // let's delete this recording
            deleteFileFromMediaStore(file)

            AdsManager.getInstance().showInterstitial(this)

            // When called from the main thread, the finish callback runs on the worker thread that
            // deleteAudioFile starts.
            deleteAudioFile(fileName) {
                this.finish()
            }
        }
    }

    /**
     * Deletes with File.delete and only logs the outcome; a failed delete does not stop the
     * database removal that follows.
     */
    private fun deleteFileFromMediaStore(file: File) {
        if (file.delete()) {
            Log.d("TAG", "deleted")
        } else
            Log.d("TAG", "not deleted")

    }
}

/**
 * These are process-wide callbacks for permission and activity-result handling, so only one of
 * each can be pending at a time. checkBattery clears actionOnActivityResult before it launches its
 * request.
 */
var actionOnPermission: ((granted: Boolean) -> Unit)? = null
var actionOnActivityResult: ((granted: Boolean) -> Unit)? = null
val GENERIC_PERM_HANDLER = 100

/**
 * These are local ids, not platform request codes: hasPermission and getPermissionString turn them
 * into manifest permission names.
 */
const val PERMISSION_READ_STORAGE = 1
const val PERMISSION_WRITE_STORAGE = 2
const val PERMISSION_CAMERA = 3
const val PERMISSION_RECORD_AUDIO = 4
const val PERMISSION_READ_CONTACTS = 5
const val PERMISSION_WRITE_CONTACTS = 6
const val PERMISSION_READ_CALENDAR = 7
const val PERMISSION_WRITE_CALENDAR = 8
const val PERMISSION_CALL_PHONE = 9
const val PERMISSION_READ_CALL_LOG = 10
const val PERMISSION_WRITE_CALL_LOG = 11
const val PERMISSION_GET_ACCOUNTS = 12
const val PERMISSION_READ_SMS = 13
const val PERMISSION_SEND_SMS = 14
const val PERMISSION_READ_PHONE_STATE = 15
const val PERMISSION_WRITE_SETTINGS = 15

/**
 * Request codes that permission and battery-optimization results are matched against.
 */
var PERMISSION_CODE = 23;
val BatteryRequestCode = 1111


var PERMISSION: Array<String> = arrayOf(
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_PHONE_STATE,
    Manifest.permission.CAPTURE_AUDIO_OUTPUT,
    Manifest.permission.READ_CALL_LOG,
    Manifest.permission.READ_CONTACTS
)



/**
 * Strips the extension by keeping the text before the first dot, so "call_42.mp3" becomes
 * "call_42" and "a.b.mp3" becomes "a". It then deletes the row by that name off the main thread. A
 * null DBManager or DAO skips the delete but still calls callback.
 */
fun deleteAudioFile(fileName: String, callback: () -> Unit) {
    val split = fileName.split(".")
    ensureBackgroundThread {
        DBManager.getInstance(
            ApplicationContextSingleton.getInstance().context
        )?.recordingDao()?.deleteByName(split[0])
        callback()
    }
}
/**
 * Both analytics events go out at once, while the browser launch inside showPrivacyPolicy happens
 * 500 ms later.
 */
fun Context.onPrivacyPolicyClicked() {
    showPrivacyPolicy()
    AnalyticsManager.getInstance()
        .sendAnalytics("privacy_policy_clicked", "Privacy Policy")
    AnalyticsManager.getInstance()
        .sendAnalytics("Privacy Policy", "Clicked")
}


fun Context.showPrivacyPolicy() {
    // The launch is posted to the main looper after 500 ms; if no app handles the link, the
    // exception is swallowed and nothing opens.
    Handler(Looper.getMainLooper()).postDelayed({
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://privacy.example/PrivacyPolicy.htm")
                )
            )
        } catch (e: ActivityNotFoundException) { }
    }, 500)
}

fun Context.onShareApp() {

    AnalyticsManager.getInstance()
        .sendAnalytics("Share_app_clicked", "Share App")
    // Shares plain text that names the package through the system chooser; subject and title both
    // use the app_name string.
    val share = Intent(Intent.ACTION_SEND)
    share.putExtra(Intent.EXTRA_TEXT, "Install this App \n $packageName")
    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
    share.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name))
    share.type = "text/plain"
    share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(Intent.createChooser(share, "share"))
}

fun Context.onMoreAppsClicked() {
    AnalyticsManager.getInstance()
        .sendAnalytics("more_apps_clicked", "More Apps")

    // Tries the Play Store developer page first. If no app handles the market URI, it falls back
    // to the web page, whose own failure is not caught.
    Handler(Looper.getMainLooper()).postDelayed({
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://developer?id=Sample+Studio")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")
                )
            )
        }
    }, 500)
    // This second event is sent immediately, before the delayed launch above has run.
    AnalyticsManager.getInstance()
        .sendAnalytics("More Apps", "Clicked")

}

fun Context.rateUs() {
    AnalyticsManager.getInstance()
        .sendAnalytics("rate_us_clicked", "Rate Us")
    // The market URI is used when the Play Store package is installed; getPackageInfo throws when
    // it is missing, which switches to the web URL.
    var appnameUrl = "market://details?id=$packageName"
    try {
        packageManager.getPackageInfo("com.android.vending", 0)
    } catch (anfe: Exception) {

        appnameUrl = "https://play.google.com/store/apps/details?id=$packageName"
    }

    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appnameUrl))
    // NEW_DOCUMENT opens the store page as its own entry in recents, and NEW_TASK lets a
    // non-activity Context start it.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )

    startActivity(intent)

}


/**
 * Reads the duration metadata. A missing value returns the literal "0:0", otherwise hh:mm:ss, e.g.
 * "65000" gives "00:01:05". Errors from setDataSource or a non-numeric value reach the caller.
 */
fun Context.getDuration(path: String): String {
    val retriever = MediaMetadataRetriever()
    retriever.setDataSource(this, Uri.parse(path))
    val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    val timeInMilliSeconds = time?.toLong() ?: 0L
    return if (time == null) "0:0" else Utils.convertMiliToTime(timeInMilliSeconds)
}

fun Context.isDurationGreaterThanThreeSeconds(path: String): Boolean {
    return try {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(this, Uri.parse(path))
        val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        val timeInMillis = time?.toLong()

        // The comparison is strict, so exactly 3000 ms returns false, as do missing metadata and
        // any exception while reading.
        if (timeInMillis != null) return timeInMillis > 3000
        else return false
    } catch (e: Exception) {
       return false
    }



}

@Throws(IOException::class)
fun toByteArray(`in`: InputStream?): ByteArray {
    val os = ByteArrayOutputStream()
    val buffer = ByteArray(1024)
    var len = 0
    while (len != -1) {
        len = `in`?.read(buffer) ?: -1
        if (len != -1) {
            os.write(buffer, 0, len)
        }
    }
    os.close()
    return os.toByteArray()
}

@Throws(IOException::class)
fun Context.getBytes(uri: Uri): ByteArray? {
    // A null stream from openInputStream yields an empty array, so the nullable return is never
    // null. finally closes the stream and ignores errors from close.
    val iStream: InputStream? = contentResolver.openInputStream(uri)
    return try {
        toByteArray(iStream)
    } finally {
        if (iStream != null)
            try {
                iStream.close()
            } catch (e: IOException) {

            }
    }
}


val DRAW_OVER_OTHER_APP_PERMISSION = 222

fun AppCompatActivity.askForSystemOverlayPermission() {
    // Before M the overlay permission needs no runtime request, so the function returns early
    // there.
    if (SDK_INT < Build.VERSION_CODES.M) {
        return
    }
    if (!Settings.canDrawOverlays(this)) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")
        )
        // The outcome comes back as an activity result with code DRAW_OVER_OTHER_APP_PERMISSION;
        // nothing is launched when drawing is already allowed.
        startActivityForResult(intent, DRAW_OVER_OTHER_APP_PERMISSION)
    }
}


/**
 * accessibilityService must not be null, or !! throws.
 */
fun Context.isAccessibilityServiceEnabled(accessibilityService: Class<*>?): Boolean {
    val expectedComponentName = ComponentName(this, accessibilityService!!)

    val enabledServicesSetting = Settings.Secure.getString(
        contentResolver,
        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
    ) ?: return false

    // The secure setting lists enabled services as flattened component names joined by colons.
    // Each name is unflattened and compared with this package's component for the class. A null
    // setting returns false.
    val colonSplitter = TextUtils.SimpleStringSplitter(':')
    colonSplitter.setString(enabledServicesSetting)

    while (colonSplitter.hasNext()) {
        val componentNameString = colonSplitter.next()
        val enabledService = ComponentName.unflattenFromString(componentNameString)
        if (enabledService != null && enabledService == expectedComponentName)
            return true
    }

    return false
}

fun Context.openAccessibilitySettings() {
    startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
}

/**
 * The version flags compare SDK_INT with platform version codes; all are at-least checks except
 * isOreo, which matches O exactly.
 */
val isMarshmallowPlus
    /**
     * @return true if android view level is minimum  M or above
     */
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

val isNougatPlus
    /**
     * @return true if android view level is minimum N or above
     */
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

val isNougatMR1Plus: Boolean
    /**
     * @return true if android view level is minimum N MR1 or above
     */
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

/**
 * @return true if android view level is minimum O or above
 */
fun isOreoPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

val isOreo: Boolean
    /**
     * @return true if android view level is exactly O
     */
    get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.O

val isOreoMr1Plus: Boolean
    /**
     * @return true if android view level is minimum O MR1 or above
     */
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

val isPiePlus: Boolean
    /**
     * @return true if android view level is minimum P or above
     */
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

/**
 * @return true if android view level is minimum Q or above
 */
fun isQPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

val isRPlus: Boolean
    /**
     * @return true if android view level is minimum R or above
     */
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**
 * From the main thread the callback runs on a new thread and this returns at once. From any other
 * thread it runs in place and blocks the caller until it finishes.
 */
fun ensureBackgroundThread(callback: () -> Unit) {
    if (isOnMainThread()) {
        Thread(Runnable {
            callback()
        }).start()
    } else {
        callback()
    }
}


fun AppCompatActivity.setupNavigation(navigationView: BottomNavigationView) {
    // Nothing is wired when no fragment has the id main_host_fragment.
    val fragment = supportFragmentManager.findFragmentById(R.id.main_host_fragment) as NavHostFragment?
    if (fragment != null) {
        val controller = fragment.navController
        NavigationUI.setupWithNavController(navigationView, controller)
    }
}

fun Context.shareFile(filePath: String) {

    val file = File(filePath)
    val share = Intent(Intent.ACTION_SEND)
    if (file.exists()) {
        share.type = "audio/*"
        // Only existing files are shared. getUriForFile needs a provider with this authority
        // declared in the manifest and the file inside one of its configured paths, or it throws
        // IllegalArgumentException. The read-grant flag lets the receiving app open the content
        // URI.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.thetamobile.auto.voice.recorder.files", file))
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_SUBJECT, packageName)
        share.putExtra(Intent.EXTRA_TEXT, packageName)
        startActivity(Intent.createChooser(share, file.name))
    }
}


fun Context.getContactName(phoneNumber: String?): String? {

    var contactName: String? = null
    // Both READ_CONTACTS and WRITE_CONTACTS must be granted. If either is missing, or the query
    // gives no cursor, the result is null. Otherwise only the first match's display name is used.
    if (hasPermission(PERMISSION_READ_CONTACTS) and hasPermission(PERMISSION_WRITE_CONTACTS)) {
        // define the columns I want the query to return
        val projection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME
        )
        val cr = contentResolver
        val cursor = cr.query(
            Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)
            ),
            projection, null, null, null
        ) ?: return null
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
        }
        if (!cursor.isClosed) {
            cursor.close()
        }
        return contactName


    }
    return contactName

}


/**
 * Builds the notification but does not post it, so the caller must hand it to startForeground or
 * NotificationManager. The app name serves as both channel id and channel name, and a tap opens
 * MainActivity.
 */
fun showForegroundNotification(context: Context, title: String?, des: String?): Notification {
    val channelName = context.getString(R.string.app_name)
    val NOTIFICATION_CHANNEL_ID = context.getString(R.string.app_name)
    if (SDK_INT >= Build.VERSION_CODES.O) {
        // Creating a channel whose id already exists keeps that channel's importance, so repeating
        // this on every call does not reset it.
        createNotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, context)
    }
    val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentTitle(title)
            .setContentText(des)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setOnlyAlertOnce(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, 0,
                    Intent(context, MainActivity::class.java)
                    , pendingIntentFlags
                )
            )
            .build()
    return notification
}

/**
 * FLAG_IMMUTABLE exists from M on, and Android 12 requires every PendingIntent to state its
 * mutability, so it is added whenever the platform has it.
 */
val pendingIntentFlags: Int = if (isMarshmallowPlus) {
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
} else {
    PendingIntent.FLAG_UPDATE_CURRENT
}

@RequiresApi(Build.VERSION_CODES.O)
fun createNotificationChannel(
    channelId: String?,
    channelName: String?,
    context: Context
) {
    // The channel gets default importance, red lights, a badge and public lock-screen visibility;
    // once it exists, the app cannot change these settings.
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val notificationChannel = NotificationChannel(
        channelId, channelName,
        NotificationManager.IMPORTANCE_DEFAULT
    )
    notificationChannel.description = channelName
    notificationChannel.enableLights(true)
    notificationChannel.lightColor = Color.RED
    notificationChannel.setShowBadge(true)
    notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    notificationManager.createNotificationChannel(notificationChannel)
}


/**
 * Formats in the default time zone and locale as a two-digit day, a comma, the short month name
 * and a four-digit year; a new formatter is built on every call.
 */
fun millisToDateString( timeInMillis: Long): String {
    val date = Date(timeInMillis)
    val format = SimpleDateFormat("dd, MMM yyyy")
    return format.format(date)
}

/**
 * Uses a 12-hour clock with an AM/PM marker in the default zone and locale, so 13:05 becomes
 * "01:05 PM" in an English locale.
 */
fun millisToTimeString( timeInMillis: Long): String {
    val date = Date(timeInMillis)
    val format = SimpleDateFormat("hh:mm aa")
    return format.format(date)
}

/**
 * string must be at least 111 characters long, or setSpan throws IndexOutOfBoundsException.
 * Characters 98 to 110 become a red link to VIDEO_URL.
 */
fun TextView.formatText(string: String) {
    val sb = SpannableString(string)
    sb.setSpan(URLSpan(AppConstants.VIDEO_URL), 98, 111, 0)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {

        }
    }
    sb.setSpan(clickableSpan, 98, 111, 0)
    // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
    this.movementMethod = LinkMovementMethod.getInstance()
    sb.setSpan(
        ForegroundColorSpan(Color.RED), 98, 111, 0
    )
    this.setText(sb, TextView.BufferType.SPANNABLE)

}

/**
 * Turns the id into a permission name with getPermissionString and asks ContextCompat whether it
 * is granted.
 */
fun Context.hasPermission(permId: Int): Boolean {
    val permStatus =
        ContextCompat.checkSelfPermission(this, this.getPermissionString(permId))
    if (permStatus == PackageManager.PERMISSION_GRANTED) {
        return true
    } else {
        return false
    }
}

val Context.isIgnoringBatteryOptimizations: Boolean
    @RequiresApi(Build.VERSION_CODES.M)
    get() {
        val powerManager =
            applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val packageName = applicationContext.packageName
        // Below M there is no battery optimization to be exempt from, so the result is true.
        return if (isMarshmallowPlus) powerManager.isIgnoringBatteryOptimizations(packageName) else true
    }

/**
 * Opens the system dialog for exempting this package only when it is not already exempt.
 * actionOnActivityResult is cleared first so an older callback does not run for this result, which
 * arrives with BatteryRequestCode.
 */
fun AppCompatActivity.checkBattery() {
    if (!isIgnoringBatteryOptimizations) {
        if (isMarshmallowPlus) {
            actionOnActivityResult=null
            val intent =
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + this.packageName)
            startActivityForResult(intent, BatteryRequestCode)
        }
    }
}

fun navigateToActivityClearAll(
    context: Context,
    cls: Class<*>?
) {
    // NEW_TASK with CLEAR_TASK empties the existing task, so cls becomes its only activity and
    // Back leaves the task.
    val intent = Intent(context, cls)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    context.startActivity(intent)
}

/**
 * Maps an id from the PERMISSION_ constants to its manifest permission name; ids not listed here
 * return an empty string.
 */
fun Context.getPermissionString(id: Int): String {
    when (id) {
        PERMISSION_READ_STORAGE -> {
            return Manifest.permission.READ_EXTERNAL_STORAGE
        }
        PERMISSION_WRITE_STORAGE -> {
            return Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        PERMISSION_CAMERA -> {
            return Manifest.permission.CAMERA
        }
        PERMISSION_RECORD_AUDIO -> {
            return Manifest.permission.RECORD_AUDIO
        }
        PERMISSION_READ_CONTACTS -> {
            return Manifest.permission.READ_CONTACTS
        }
        PERMISSION_WRITE_CONTACTS -> {
            return Manifest.permission.WRITE_CONTACTS
        }
        PERMISSION_READ_CALENDAR -> {
            return Manifest.permission.READ_CALENDAR
        }
        PERMISSION_WRITE_CALENDAR -> {
            return Manifest.permission.WRITE_CALENDAR
        }
        PERMISSION_CALL_PHONE -> {
            return Manifest.permission.CALL_PHONE
        }
        PERMISSION_READ_CALL_LOG -> {
            return Manifest.permission.READ_CALL_LOG
        }
        PERMISSION_WRITE_CALL_LOG -> {
            return Manifest.permission.WRITE_CALL_LOG
        }
        PERMISSION_GET_ACCOUNTS -> {
            return Manifest.permission.GET_ACCOUNTS
        }
        PERMISSION_READ_SMS -> {
            return Manifest.permission.READ_SMS
        }
        PERMISSION_SEND_SMS -> {
            return Manifest.permission.SEND_SMS
        }
        PERMISSION_READ_PHONE_STATE -> return Manifest.permission.READ_PHONE_STATE
        else -> return ""
    }
}
