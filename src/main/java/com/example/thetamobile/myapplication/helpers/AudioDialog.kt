/*
 * Declares AudioDialog as an empty class with no members or constructor parameters.
 */
package com.example.thetamobile.myapplication.helpers

class AudioDialog
