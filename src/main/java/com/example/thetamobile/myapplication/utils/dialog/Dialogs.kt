/*
 * Shows a bottom sheet that asks the user to enable accessibility, and keeps it in a top-level
 * variable so any caller can dismiss it later.
 */
package com.example.thetamobile.myapplication.utils.dialog

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.utils.helpers.formatText
import com.example.thetamobile.myapplication.utils.helpers.openAccessibilitySettings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

/**
 * Shared by every activity. Each show call overwrites it without dismissing the previous sheet, so
 * dismissAccessibilityDialog only reaches the latest one.
 */
var accessibilityDialog: BottomSheetDialog? = null

fun AppCompatActivity.showAccessibilityDialog() {
    val dialog = LayoutInflater.from(this).inflate(R.layout.dialog_accessibilty, null)
    accessibilityDialog = BottomSheetDialog(this).apply { setContentView(dialog) }
    val btnClose = dialog.findViewById<AppCompatImageButton>(R.id.closeIV)
    val btnTurnOn : MaterialButton= dialog.findViewById(R.id.turnOn)
    val tvAccessibilityDes =dialog.findViewById<TextView>(R.id.accessibilityDes)
    // Re-applies formatText to the text that comes from the inflated layout itself.
    tvAccessibilityDes.formatText(tvAccessibilityDes.text.toString())
    // Opening settings leaves the sheet showing, and only the close button dismisses it here.
    btnTurnOn.setOnClickListener {
       openAccessibilitySettings()
    }
    btnClose.setOnClickListener { dismissAccessibilityDialog() }
    accessibilityDialog?.show()
}

fun dismissAccessibilityDialog() {
    accessibilityDialog?.dismiss()
}
