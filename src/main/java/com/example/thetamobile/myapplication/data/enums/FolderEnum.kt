/*
 * Lists five folder categories as enum constants, with names spelled as written.
 */
package com.example.thetamobile.myapplication.data.enums

enum class FolderEnum {
    CallRecorder, VoiceRecordings, TrimedAudios, RemoveMiddle, Duplicate
}
