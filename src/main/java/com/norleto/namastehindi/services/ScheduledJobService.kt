package com.norleto.namastehindi.services

import android.util.Log

import com.fasterxml.jackson.databind.ObjectMapper
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.norleto.namastehindi.apis.RetrofitApiClient
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.LessonScoreHistorySync
import com.norleto.namastehindi.utilities.DebugHandler

class ScheduledJobService : JobService() {


    private fun syncGameLessonHistory(jobParameters: JobParameters) {

        try {
            Log.i(TAG, "completeJob: jobStarted")
            val databaseInstance = DatabaseDoor.getDatabaseInstance(this)
            //Getting the lesson score sync data from database
            val resultDataForSendToServer = databaseInstance.syncDataForSendToServer
            // Their keys, read after them: a key added meanwhile sorts last, so each value above
            // has its key at the same index.
            val syncKeys = databaseInstance.appdb.findKeys("Sync_")
            DebugHandler.Log("Json Data $resultDataForSendToServer")
            //Sending each stored entry to the server
            resultDataForSendToServer.indices.forEach {
                val mapper = ObjectMapper()
                // A fresh ObjectMapper parses each entry into LessonScoreHistorySync.
                val lessonSync = mapper.readValue(resultDataForSendToServer[it], LessonScoreHistorySync::class.java)
                // The entry is deleted only after this call returns. If the send or the parse
                // throws, the loop ends and the remaining entries stay for a later run.
                RetrofitApiClient.syncLessonScoreDataToserver(this,lessonSync,"/hk/v1/learningapp/account/lessonsync")
                //Removing the sent entry from the local store
                databaseInstance.appdb.del(syncKeys[it])
            }

            Log.i(TAG, "completeJob: jobFinished")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This always reports the job done with no reschedule.
            jobFinished(jobParameters, false)
        }

    }

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        // The work runs on its own thread. Returning true keeps the job open until jobFinished is
        // called.
        Thread(Runnable { syncGameLessonHistory(jobParameters) }).start()
        return true
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        // false means a stopped job is not retried.
        return false
    }

    companion object {
        private val TAG = ScheduledJobService::class.java.simpleName
    }
}
