/*
 * Shows the notifications stored in the database as a vertical scrolling list. Once the view
 * exists, it reads the notification list, gives the RecyclerView a linear layout manager, and
 * attaches an adapter built from the host activity and that list.
 */
package com.norleto.namastehindi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norleto.namastehindi.R
import com.norleto.namastehindi.activities.NotificationActivity
import com.norleto.namastehindi.adapters.NotificationAdapter
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.NotificationData

class NotificationListFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val db: DatabaseDoor = DatabaseDoor.getDatabaseInstance(activity)
            val mNotificationTitle: ArrayList<NotificationData> = db.notificationList

            val rvNotifications = view!!.findViewById<View>(R.id.notification_list) as RecyclerView
            rvNotifications.layoutManager = LinearLayoutManager(getActivity())
            // The cast requires the host to be a NotificationActivity; any other host makes it
            // throw, and the catch below leaves the list without an adapter.
            val adapter = NotificationAdapter(
                activity as NotificationActivity,
                mNotificationTitle
            )
            rvNotifications.adapter = adapter

        } catch (e: Exception) {
            // Any failure here, from the database or the cast, is only printed, so the screen
            // stays empty instead of crashing.
            e.printStackTrace()
        }
    }

}
