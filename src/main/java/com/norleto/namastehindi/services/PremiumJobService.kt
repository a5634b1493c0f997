/*
 * Uploads pending premium purchase data from the local database to the server as a scheduled job,
 * doing the work on a new thread.
 */
package com.norleto.namastehindi.services

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.norleto.namastehindi.apis.RetrofitApiClient
import com.norleto.namastehindi.database.DatabaseDoor

class PremiumJobService : JobService() {


    private fun sendPremiumData(jobParameters: JobParameters) {

        try {
            val databaseInstance = DatabaseDoor.getDatabaseInstance(this)
            //Getting the premium purchase data from database
            val premiumForSendToServer = databaseInstance.premiumForSendToServer

            RetrofitApiClient.sendPremiumDataToserver(this,premiumForSendToServer,"/hk/v1/learningapp/payment/transactionInfo")
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            // This runs whatever happens above, ending the job without a reschedule.
            jobFinished(jobParameters, false)
        }

    }

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        Thread(Runnable { sendPremiumData(jobParameters) }).start()
        // True keeps the job open until the worker thread calls jobFinished.
        return true
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        // False means a stopped job is not retried.
        return false
    }

    companion object {
        private val TAG = PremiumJobService::class.java.simpleName
    }
}
