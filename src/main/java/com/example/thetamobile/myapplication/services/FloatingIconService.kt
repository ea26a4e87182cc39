/*
 * Runs a started service that keeps a draggable overlay above other apps, showing whether a call
 * is being recorded and a button that starts or stops RecordingService. On Android O and later,
 * onCreate makes the service run in the foreground. onStartCommand builds the overlay once, stores
 * a phone number or timestamp in saveNo, stops any RecordingService already running and attaches
 * the listeners. The touch listener and the window manager share one params object: dragging moves
 * it, and releasing snaps it to the left edge or to mWidth. onDestroy removes the overlay again.
 */
package com.example.thetamobile.myapplication.services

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

import com.example.thetamobile.myapplication.CallRecoder
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.activities.MainActivity

import java.util.Date

class FloatingIconService : Service() {

    // Variables
    private var mWindowManager: WindowManager? = null
    /**
     * Inflated overlay root. It is non-null once the overlay has been added, so later start
     * commands do not add a second view, and onDestroy uses it to decide whether there is a view
     * to remove.
     */
    private var mOverlayView: View? = null
    private var counterFab: ImageView? = null
    /**
     * Rightmost x the overlay can snap to: screen width minus the container's measured width. It
     * stays 0 until the first layout pass, so a release before then snaps to x = 0.
     */
    internal var mWidth: Int = 0
    /**
     * Sent to RecordingService as the "number" extra; it holds the caller's number or, without
     * one, the current date as text.
     */
    var saveNo: String? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("checkStatus", "Floating Service Started")


        // Builds and adds the overlay only on the first start command, because START_STICKY and
        // repeated startService calls all come back through here.
        if (mOverlayView == null) {

            mOverlayView = LayoutInflater.from(this).inflate(R.layout.overlay_layout, null)

            val LAYOUT_FLAG: Int
            // Overlay windows must use TYPE_APPLICATION_OVERLAY from API 26 onward; older versions
            // use TYPE_PHONE.
            LAYOUT_FLAG = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // A restarted sticky service receives a null intent, so it falls back to a timestamp.
            if (intent != null && intent.hasExtra("number")){
                saveNo = intent.getStringExtra("number") // this is phone no

            }
            else{
                saveNo = Date().toString()


            }
            var params = WindowManager.LayoutParams()
            mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

            // Both branches place the window at (0, 100) from the top-left. FLAG_NOT_FOCUSABLE
            // lets key input reach the app underneath, and only the KitKat-and-later branch keeps
            // the screen on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                params = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        , PixelFormat.TRANSLUCENT)

                params.gravity = Gravity.TOP or Gravity.LEFT
                params.x = 0
                params.y = 100

                // This params instance is captured by the touch listener below, which edits it and
                // passes it back through updateViewLayout.
                mWindowManager!!.addView(mOverlayView, params)
            } else {

                params = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
                params.gravity = Gravity.TOP or Gravity.LEFT
                params.x = 0
                params.y = 100
                mWindowManager!!.addView(mOverlayView, params)
            }
            // Get the Screen Size of our Phone.
            val display = mWindowManager!!.defaultDisplay
            val size = Point()
            // Screen size in pixels, read here and used later by the layout listener to compute
            // mWidth.
            display.getSize(size)

            // Get the floating head icon.
            counterFab = mOverlayView!!.findViewById<ImageView>(R.id.fabHead)


            /*
             *  The container, the recording status text and the
             *  start/stop button of the floating view.
             * */
            val layout = mOverlayView!!.findViewById<LinearLayout>(R.id.layout)
            val recording_status = mOverlayView!!.findViewById<TextView>(R.id.recording_status)
            val start_stop_button = mOverlayView!!.findViewById<AppCompatButton>(R.id.start_stop_button)
            // The texts start as "not recorded" because any running RecordingService is stopped
            // just below.
            recording_status.text="Your Call is Not Recorded"
            start_stop_button.text="Start Call Recording"






            // Stops a recording left over from earlier so that it matches the initial "not
            // recorded" texts.
            if (isRecordingServiceRunning()){
                Log.d("checkStatus", "FloatingService stop recording service")
                var stoprecordService =  Intent(CallRecoder.myApplicationContext, RecordingService::class.java)
                stopService(stoprecordService)
            }

            start_stop_button.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {

// Checks the live service list on each click instead of keeping its own flag, so a stop from
// elsewhere is still seen.
if (isRecordingServiceRunning()){
    stopService(Intent(this@FloatingIconService, RecordingService::class.java))
    recording_status.text="Your Call is Not Recorded"
    start_stop_button.text="Start Call Recording"

}
else
{
    // Passes saveNo so the recording can be tied to the call's number or timestamp.
    startService(Intent(this@FloatingIconService, RecordingService::class.java).putExtra("number", saveNo))
    recording_status.text="Your Call is  Recording"
    start_stop_button.text="Stop Call Recording"

}




                }
            })


            // The measured width is only known after layout. The listener removes itself first, so
            // it runs once. Example: a 1080 px screen with a 200 px container gives mWidth = 880.
            layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mWidth = size.x - layout.measuredWidth

                }
            })

            /*
            *  Open the main screen when the container is clicked.
            * */



            layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    val intent = Intent(baseContext, MainActivity::class.java)
                    startActivity(intent)
                }
            })


            /*
            * Set Touch Listener on our Parent Layout( Container ) So that
            *  We can drag our Floating View Wherever We Want to Put it.
            *
            * */
            layout.setOnTouchListener(object : View.OnTouchListener {
                // Window position and raw touch point saved at ACTION_DOWN; MOVE and UP measure
                // offsets from them.
                private var initialX: Int = 0
                private var initialY: Int = 0
                private var initialTouchX: Float = 0f
                private var initialTouchY: Float = 0f

                override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
                    when (motionEvent.action) {

                        // Returning true claims the gesture, so the MOVE and UP events that follow
                        // reach this listener.
                        MotionEvent.ACTION_DOWN -> {

                            initialX = params.x
                            initialY = params.y
                            initialTouchX = motionEvent.rawX
                            initialTouchY = motionEvent.rawY
                            return true
                        }

                        MotionEvent.ACTION_UP -> {

                            // Get The Difference Of Moved Position
                            val xDiff = motionEvent.rawX - initialTouchX
                            val yDiff = motionEvent.rawY - initialTouchY

                            // A release within 5 px of the press on both axes counts as a tap and
                            // opens MainActivity. FLAG_ACTIVITY_NEW_TASK is needed to start an
                            // activity from a service context.
                            if (Math.abs(xDiff) < 5 && Math.abs(yDiff) < 5) {
                                val activityIntent = Intent(baseContext, MainActivity::class.java)

                                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                startActivity(activityIntent)
                            }

                            // The Code Below is to Stick Our Floating Widget to Left Or Right Side
                            /*
                             * Compare the X coordinate of the
                             * Floating Window with mWidth/2.
                             * If it is at least mWidth/2,
                             * Corrdinate of  X is Set to mWidth, i.e The Window Will be On The Right Side
                             * Else The Co-ordinate Would be ZERO 0, And The Window Will be On The left Side.
                             * */
                            val mParam = params.x
                            // Example: mWidth 880 gives middle 440, so a release at x = 500 snaps
                            // to 880 and one at x = 300 snaps to 0.
                            val middle = mWidth / 2
                            val nearestXWall = if (mParam >= middle) mWidth else 0

                            /* Here The Floating Window Glued to The Right or Left Side */
                            params.x = nearestXWall
                            mWindowManager!!.updateViewLayout(mOverlayView, params)
                            return true
                        }

                        // New position is the start position plus the finger's offset. Example:
                        // initialX 0, with the touch moving from rawX 100 to 160, gives x = 60.
                        MotionEvent.ACTION_MOVE -> {

                            // Calculate the X and Y coordinates of the view.
                            params.x = initialX + Math.round(motionEvent.rawX - initialTouchX)
                            params.y = initialY + Math.round(motionEvent.rawY - initialTouchY)

                            // Update the layout with new X & Y coordinate
                            mWindowManager!!.updateViewLayout(mOverlayView, params)
                            return true
                        }
                    }
                    // Other actions, such as ACTION_CANCEL, are not consumed.
                    return false
                }
            })
        }

        // START_STICKY asks the system to recreate the service after it is killed; the guard above
        // keeps the overlay from being added twice.
        return START_STICKY
    }

    /**
     * Reports whether RecordingService is running by matching its class name against the running
     * services that ActivityManager lists. Both the startup check and each button click rely on
     * it.
     */
    fun isRecordingServiceRunning(): Boolean {
        val manager = CallRecoder.myApplicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (RecordingService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }





    /**
     * On O and later, creates a notification channel and calls startForeground with notification
     * id 1 and an empty title and text. It then applies AppTheme to the service context, on every
     * version.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < O")
            }

            val NOTIFICATION_CHANNEL_ID = "my_channel_01"
            val channelName = "Channel human readable title"
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            var notification = notificationBuilder
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentTitle("")
                    .setContentText("").build()
            startForeground(1, notification)
        }
        setTheme(R.style.AppTheme)
    }




    override fun onDestroy() {
        super.onDestroy()
        Log.d("checkStatus", "Floating Service OnDestroy")



        // Remove the floating view from the window.
        if (mOverlayView != null) {
            // mWindowManager is set in the same block that creates mOverlayView, so it is non-null
            // whenever this runs.
            mWindowManager!!.removeView(mOverlayView)
        }
    }


    /**
     * The service is only started, never bound, so binding returns no interface.
     */
    override fun onBind(intent: Intent): IBinder? {
        // Not used
        return null
    }
}
