/*
 * Background work that marks the event named by input key "event_id" as read, then queues that
 * event's delayed notification on the UI thread.
 */
package com.lannedor.mbank.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.EventRepository
import unnamed.Logger
import unnamed.UiThreadHelper

class EventNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        showNotification()
        return Result.success()
    }

    fun showNotification() {
        Logger.logDebug("notification called", "showNotification")

        // When the key is absent, -1 is passed on as the event id.
        val eventId = inputData.getLong("event_id", -1L)

        EventRepository.getInstance().markAsRead(eventId)
        // NotificationDelayer builds a Handler bound to the current thread's Looper, so it is run
        // on the UI thread.
        UiThreadHelper.runOnUiThread(applicationContext, NotificationDelayer(eventId))


    }


}
