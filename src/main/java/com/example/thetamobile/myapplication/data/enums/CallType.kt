/*
 * Enumerates three call kinds, incoming, outgoing and voice, with lowercase constant names.
 */
package com.example.thetamobile.myapplication.data.enums

enum class CallType {
    incoming, outgoing, voice
}
