/*
 * Function object that, when invoked with a Context, posts a task that asks AppManager to show the
 * stored event 120000 ms later; the companion method shows an event without any delay.
 */
package com.lannedor.mbank.workmanager

import android.content.Context
import android.os.Handler
import unnamed.AppManager
import unnamed.Logger

class NotificationDelayer(private val eventId: Long) : (Context) -> Unit {

    override fun invoke(context:Context) {
        scheduleNotification(context)
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be invoked on a thread that has
     * one.
     */
    fun scheduleNotification(context:Context) {
        //send notification after 2 minutes
        // 2 * 60 * 1000 = 120000 ms is computed as Int and then widened to Long.
        Handler().postDelayed( {fireEventNotification(eventId) }, (2 * 60 * 1000).toLong())
    }

     companion object {
         fun fireEventNotification( eventId: Long) {
            Logger.logDebug("notification called", "run fireEventNotification EventNotificationWorker")
            AppManager.get().showEvent(eventId)
        }
    }
}
