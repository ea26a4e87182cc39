/*
 * Lazily builds a single T with double-checked locking: the volatile field is read without a lock,
 * then checked again inside synchronized(this). Only then is creator called once, and it is
 * dropped afterwards.
 */
package com.example.thetamobile.myapplication.utils.helpers

open class SingletonHolder<out T : Any>(creator: () -> T) {
    private var creator: (() -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(): T {
        val i = instance
        if (i != null) {
            return i
        }
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!()
                instance = created
                creator = null
                created
            }
        }
    }
}
