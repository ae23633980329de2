package com.lannedor.mbank.workmanager

import android.content.Context
import android.os.Handler
import unnamed.AppManager
import unnamed.Logger

class NotificationDelayer(private val eventId: Long) : (Context) -> Unit {

    override fun invoke(arg:Context) {
        scheduleNotification(arg)
    }

    fun scheduleNotification(arg:Context) {
        //send notification after 2 minutes
        val handler = Handler()
        // 2 * 60 * 1000 = 120000 ms is computed as Int and then widened to Long.
        handler.postDelayed( {fireEventNotification(eventId) }, (2 * 60 * 1000).toLong())
    }

     companion object {
         fun fireEventNotification( eventId: Long) {
            Logger.logDebug("notification called", "run fireEventNotification EventNotificationWorker")
            AppManager.get().showEvent(eventId)
        }
    }
}
