/*
 * Shows a draggable floating panel over other apps while the service runs, and on Android versions
 * below Q lets the user start and stop RecordingService from it. onCreate makes the service a
 * foreground service with a notification on O and later. onStartCommand inflates the overlay once,
 * adds it at the top-left with y 100, stops any RecordingService already running, and wires the
 * button, tap and drag listeners. The drag listener and the layout listener share one LayoutParams
 * object and mWidth (screen width minus panel width), so a released panel snaps to the nearer side
 * edge; onDestroy removes the overlay.
 */
package com.example.thetamobile.myapplication.utils.services

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.NotificationCompat

import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.ui.main.MainActivity

import java.util.Date

class FloatingIconService : Service() {
    /**
     * A non-null value marks that the overlay has been added; it stops a second inflation on
     * repeated start commands and tells onDestroy whether there is a view to remove.
     */
    var mOverlayView: View? = null
    /**
     * Largest x the panel can take while staying on screen; it stays 0 until the first layout pass
     * has measured the panel.
     */
    internal var mWidth: Int = 0
    var mWindowManager: WindowManager? = null
    private var counterFab: ImageView? = null
    /**
     * Passed on to RecordingService as its "number" extra; it falls back to the current date
     * string when no number arrives.
     */
    var saveNo: String? = null


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("checkStatus", "Floating Service Started")
        // Every startService call lands here, but only the first builds the overlay, so saveNo
        // keeps the number from that first start.
        if (mOverlayView == null) {
            mOverlayView = LayoutInflater.from(this).inflate(R.layout.overlay_layout, null)
            // TYPE_APPLICATION_OVERLAY on O and later, TYPE_PHONE before it.
            val LAYOUT_FLAG =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
            saveNo = if (intent != null && intent.hasExtra("number")) {
                intent.getStringExtra("number")
            } else {
                Date().toString()
            }
            // The drag listener below reads this same params object, so changing its x/y and
            // calling updateViewLayout moves the added view.
            var params: WindowManager.LayoutParams = WindowManager.LayoutParams()
            mWindowManager =
                getSystemService(Context.WINDOW_SERVICE) as WindowManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // FLAG_NOT_FOCUSABLE leaves key input and focus with the app underneath;
                // FLAG_KEEP_SCREEN_ON keeps the display awake while the panel is shown.
                params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    PixelFormat.TRANSLUCENT
                )
                params.gravity = Gravity.TOP or Gravity.LEFT
                params.x = 0
                params.y = 100
                mWindowManager!!.addView(mOverlayView, params)
            } else {
                params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                )
                params.gravity = Gravity.TOP or Gravity.LEFT
                params.x = 0
                params.y = 100
                mWindowManager!!.addView(mOverlayView, params)
            }

            val display =
                mWindowManager!!.defaultDisplay
            val size = Point()
            // size receives the display size in pixels, used later to compute mWidth.
            display.getSize(size)
            counterFab = mOverlayView!!.findViewById(R.id.fabHead)
            val layout = mOverlayView!!.findViewById<LinearLayout>(R.id.layout)
            val recordingStatusTV = mOverlayView!!.findViewById<TextView>(R.id.recording_status)
            val startStopBTN =
                mOverlayView!!.findViewById<AppCompatButton>(R.id.start_stop_button)
            recordingStatusTV.text = "Your Call is Not Recorded"
            startStopBTN.text = "Start Call Recording"
            // Stopping any recording that is already running makes it match the "Not Recorded"
            // labels just set.
            if (isRecordingServiceRunning()) {
                Log.d("checkStatus", "FloatingService stop recording service")
                val recordIntent = Intent(applicationContext, RecordingService::class.java)
                stopService(recordIntent)
            }
            // On Q and later no click listener is set, so the button keeps its start label and
            // does nothing when tapped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                startStopBTN.setOnClickListener {
                    // The toggle asks the system whether RecordingService runs instead of keeping
                    // a local flag, so it follows a recording started or stopped elsewhere.
                    if (isRecordingServiceRunning()) {
                        stopService(Intent(this, RecordingService::class.java))
                        recordingStatusTV.text = "Your Call is Not Recorded"
                        startStopBTN.text = "Start Call Recording"
                    } else {
                        startService(
                            Intent(this, RecordingService::class.java)
                                .putExtra("number", saveNo)
                        )
                        recordingStatusTV.text = "Your Call is  Recording"
                        startStopBTN.text = "Stop Call Recording"
                    }
                }
            }
            // measuredWidth is known only after the first layout pass; the listener removes itself
            // so mWidth is computed once. Example: display 1080 px wide, panel 200 px wide gives
            // mWidth 880.
            layout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = layout.measuredWidth
                    mWidth = size.x - width
                }
            })
            layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(baseContext, MainActivity::class.java)
                    startActivity(intent)
                }
            })
            layout.setOnTouchListener(object : View.OnTouchListener {
                private var initialY: Int = 0
                private var initialX: Int = 0
                private var initialTouchX: Float = 0f
                private var initialTouchY: Float = 0f
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        // Saves the panel position and the raw touch point; each MOVE offsets from
                        // these rather than from the previous event, so rounding does not build
                        // up.
                        MotionEvent.ACTION_DOWN -> {
                            initialX = params.x
                            initialY = params.y
                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            return true
                        }
                        MotionEvent.ACTION_UP -> {
                            val xDiff = event.rawX - initialTouchX
                            val yDiff = event.rawY - initialTouchY
                            // A release within 5 px of the press on both axes counts as a tap and
                            // opens MainActivity; NEW_TASK is needed because the activity is
                            // started from a service.
                            if (Math.abs(xDiff) < 5 && Math.abs(yDiff) < 5) {
                                val intent = Intent(baseContext, MainActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            }
                            // Snap example: mWidth 880 gives middle 440; released at x 500 the
                            // panel moves to 880, at x 300 it moves to 0.
                            val middle = mWidth / 2
                            val nearestXWall = if (params.x >= middle) mWidth else 0
                            params.x = nearestXWall
                            mWindowManager!!.updateViewLayout(mOverlayView, params)
                            return true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Example: pressed at raw (100, 300) with params at (0, 100); moving
                            // to (160, 350) sets params to (60, 150).
                            val x = event.rawX - initialTouchX
                            val y = event.rawY - initialTouchY
                            params.x = initialX + Math.round(x)
                            params.y = initialY + Math.round(y)
                            mWindowManager!!.updateViewLayout(mOverlayView, params)
                            return true
                        }
                    }
                    // Other actions, such as a cancel, are left unconsumed.
                    return false
                }
            })

        }
        // START_STICKY asks the system to recreate the service after it is killed; a restart
        // brings a null intent, so saveNo would then be a date string.
        return Service.START_STICKY


    }

    /**
     * Compares class names from ActivityManager.getRunningServices; newer Android versions list
     * only the caller's own services, which still covers RecordingService since it belongs to this
     * app.
     */
    fun isRecordingServiceRunning(): Boolean {
        val manager = applicationContext.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (RecordingService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel must exist before the notification is built for it on O and later;
                // startForeground then gives the service foreground status.
                val notificationChannel =
                    NotificationChannel(
                        "my_channel_01", "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    notificationChannel
                )

                val notification = NotificationCompat.Builder(this, "my_channel_01")
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentTitle("")
                    .setContentText("")
                    .build()

                // Notification ID cannot be 0.
                startForeground(1, notification)
            } else {
                TODO("VERSION.SDK_INT < O")
            }
        }
        setTheme(R.style.AppTheme)
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.d("checkStatus", "Floating Service OnDestroy")
        // mWindowManager is assigned in the same block that sets mOverlayView, so it is non-null
        // whenever this check passes.
        if (mOverlayView != null) {
            mWindowManager!!.removeView(mOverlayView)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
