package com.lannedor.mbank.workmanager

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lannedor.mbank.MBankApplication
import unnamed.AppManager
import unnamed.CalendarDate
import unnamed.WorkManagerProvider
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit

class DailyWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        resetDailyWork(MBankApplication.appContext)
        return Result.success()
    }

    companion object {
        fun resetDailyWork(context: Context) {
            // Each run resets the flags and then enqueues the next one-time run, so together the
            // runs form a daily chain.
            AppManager.get().resetDailyFlags()
            enqueueDailyWork(context)
        }

        //schedule a once work. must reschedule to do work again
        @JvmStatic
        fun enqueueDailyWork(context: Context) {
            val workManager = WorkManagerProvider.getWorkManager(context)
            // Cancelling by tag first leaves at most one pending daily work, even if this is
            // called more than once.
            workManager.cancelAllWorkByTag("daily_work_1")

            //construct work request
            val builder = OneTimeWorkRequest.Builder(DailyWorker::class.java)
            //construct input data
            builder.setInputData(Data.Builder().build())

            //setup date of start
            val calendar = CalendarDate()
            val rand = Random()

            //random time from 6-7:59
            val hour = 6 + rand.nextInt(2)
            // Together with hour, this gives a start time from 06:00 to 07:59.
            val min = rand.nextInt(60)

            //postpone to begin  on next days if its passed today
            if (calendar[Calendar.HOUR_OF_DAY] > hour || (calendar[Calendar.HOUR_OF_DAY] == hour && calendar[Calendar.MINUTE] >= min)) {
                // Example: at 07:30 with a target of 06:45, the run moves to 06:45 tomorrow.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }

            //set initial time in WorkManager
            calendar[Calendar.MINUTE] = min
            calendar[Calendar.HOUR_OF_DAY] = hour
            // The delay is the target time minus now. It is positive because the target was moved
            // past the current time.
            builder.setInitialDelay(calendar.timeInMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS)

            //add tag to identify this work
            builder.addTag("daily_work_1")

            //enqueue work
            workManager.enqueue(builder.build())
        }
    }


}
