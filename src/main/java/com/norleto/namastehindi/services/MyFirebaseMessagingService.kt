package com.norleto.namastehindi.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.norleto.namastehindi.R
import com.norleto.namastehindi.activities.BottomNavigationActivity
import com.norleto.namastehindi.activities.NotificationActivity
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.helpers.AppNotificationActivityIntent
import com.norleto.namastehindi.helpers.BottomNavigationActivityIntent
import com.norleto.namastehindi.helpers.GameActivityIntent
import com.norleto.namastehindi.helpers.PremiumActivityIntent
import com.norleto.namastehindi.model.vo.NotificationData
import com.norleto.namastehindi.utilities.DebugHandler

class MyFirebaseMessagingService : FirebaseMessagingService()
{

    private val TAG = "MyFirebaseMsgService"

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private fun createNotification(title: String, position_tab: Int, body: String) {
        try {
            DebugHandler.Log("Creating notification")
            // Any failure in building or posting is logged by the catch below, and no notification
            // is shown.
            val mNotificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mBuilder = NotificationCompat.Builder(this)
            val stackBuilder = TaskStackBuilder.create(this)
            var intent: Intent? = null

            // This is the default target, the bottom navigation tab at position_tab. The when
            // below replaces it only for the listed values.
            intent = BottomNavigationActivityIntent(this,position_tab)
            stackBuilder.addParentStack(BottomNavigationActivity::class.java)

            // 10 and 11 open the word and sentence games, and 4 also opens the sentence game. 1
            // opens premium, 2 opens notifications under its own parent, and 5 opens a browser
            // view.
            when (position_tab) {
                10 -> intent = GameActivityIntent(this,"Word")
                11 -> intent = GameActivityIntent(this,"Sentence")
                4 -> intent = GameActivityIntent(this,"Sentence")
                1 -> {
                    intent = PremiumActivityIntent(this)

                }
                2 -> {
                    intent = AppNotificationActivityIntent(this)
                    stackBuilder.addParentStack(NotificationActivity::class.java)
                }
                5 -> intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))

            }
            // intent is never null here, because the default is assigned before the when.
            stackBuilder.addNextIntent(intent!!)
            // The notification's id, position_tab, is the request code, so each entry keeps its
            // own target; with FLAG_UPDATE_CURRENT a newer message of the same id gets these extras.
            mBuilder.setContentIntent(stackBuilder.getPendingIntent(position_tab,
                    PendingIntent.FLAG_UPDATE_CURRENT))
            mBuilder.setContentTitle(title)
            mBuilder.setSmallIcon(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) R.mipmap.ic_launcher else R.mipmap.ic_launcher)
            mBuilder.setAutoCancel(true)
            mBuilder.setContentText(body)
            // position_tab doubles as the notification id, so a newer message of the same type
            // replaces the one on screen.
            mNotificationManager.notify(position_tab, mBuilder.build())
        } catch (e: Exception) {
            DebugHandler.LogException(e)
        }

    }

    /**
     * Check if message is having data or not and create result object to send it to create notification
     *
     *
     * If the data holds a message, it is parsed, saved in the database and shown;
     * otherwise the notification will be created from the notification object
     *
     * @param remoteMessage
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val strRowData = remoteMessage.data
        var notificationData: NotificationData
        // Messages with an empty data map show nothing here.
        if (strRowData != null && !strRowData.isEmpty()) {
            var message = strRowData["message"];
            if (message==null)
            {
                var notification_type = strRowData["notification_type"];
                // Title and body come from the notification block and the type from data. A
                // missing value or a non-numeric type is logged and shows nothing.
                try {
                    createNotification(remoteMessage.notification?.title!!, notification_type?.toInt()!!,
                            remoteMessage.notification?.body!!)
                } catch (e: Exception) {
                    DebugHandler.LogException(e)
                }
            }
            else {
                // message holds JSON for NotificationData, which is stored before it is displayed.
                notificationData = Gson().fromJson(message, NotificationData::class.java)
                //Inserting notification into the database
                DatabaseDoor.getDatabaseInstance(this).insertNotification(notificationData)

                createNotification(notificationData.title, notificationData.notification_type, notificationData.text)
            }

        }
    }

}
