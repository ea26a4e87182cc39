package com.example.thetamobile.myapplication.ui.start.onboarding

/**
 * One onboarding page per permission; Skip is what the next button reports.
 */
enum class OnBoarding {
    Storage, Record, Contact, Call, Battery, Accessibility, Skip
}
