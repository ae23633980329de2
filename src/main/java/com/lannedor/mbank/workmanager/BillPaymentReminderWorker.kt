/*
 * Background work that turns the "uri" input string into a BillSmsCheckResponse built from the
 * URI's billId, paymentId, amount and id query parameters, hands it to
 * BillSmsCheckHelper.sendCheck, then reports success.
 */
package com.lannedor.mbank.workmanager

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lannedor.mbank.network.response.BillSmsCheckResponse
import unnamed.BillSmsCheckHelper

class BillPaymentReminderWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {

        sendBillSmsCheck()
        return Result.success()
    }

    fun sendBillSmsCheck() {

        val uri = Uri.parse(inputData.getString("uri"))
        val response = BillSmsCheckResponse()
        response.billId = uri.getQueryParameter("billId")
        response.paymentId = uri.getQueryParameter("paymentId")
        response.amount = uri.getQueryParameter("amount")
        // A missing id stays null; a non-numeric id throws from toLong, so doWork never reaches
        // its return.
        response.id = uri.getQueryParameter("id")?.toLong()
        BillSmsCheckHelper.sendCheck(applicationContext, response, null)
    }
}
