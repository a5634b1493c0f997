package com.norleto.namastehindi.fragments

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norleto.namastehindi.R
import com.norleto.namastehindi.apis.RetrofitApiClient
import com.norleto.namastehindi.database.DatabaseDoor
import com.norleto.namastehindi.model.vo.NotificationData
import com.snappydb.SnappydbException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [NotificationDetailsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class NotificationDetailsFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var mParam1: String? = null


    @Throws(SnappydbException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun getNotificationDescription(context: Context, id: String) {
        // The id appears in the request path and is also passed to the API call. Both must carry
        // the same value.
        val path = "/hk/v1/learningapp/dailylearn/notification/get?id=$id"
        val (apiInterface, hashMap) = RetrofitApiClient.getHashMap(context, path)

        val notificationRequest = apiInterface?.getNotificationDescription(id, hashMap)

        notificationRequest?.enqueue(object : Callback<NotificationData> {
            override fun onResponse(
                call: Call<NotificationData>,
                response: Response<NotificationData>
            ) {
                val notificationData: NotificationData? = response.body()
                notificationData?.let {
                    val databaseInstance: DatabaseDoor =
                        DatabaseDoor.getDatabaseInstance(context)
                    // The notification is saved before it is displayed, so the next opening finds
                    // a description and skips the network call.
                    databaseInstance.insertNotification(it)
                    // The response can arrive after the view is destroyed. The notification is
                    // still stored, but nothing is drawn.
                    val rootView = view ?: return@let
                    rootView.findViewById<TextView>(R.id.title_tx).setText(Html.fromHtml(it.title))
                    rootView.findViewById<TextView>(R.id.description).setText(Html.fromHtml(it.description))
                }
            }

            override fun onFailure(call: Call<NotificationData>, t: Throwable) {
                // On failure the view keeps its layout defaults and no retry is made.
                Log.i("response", "success")

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val databaseInstance: DatabaseDoor = DatabaseDoor.getDatabaseInstance(context)
        // The cached record is checked first, and only an empty or null description causes a
        // fetch. A missing record must still come back as a non-null object.
        val notification: NotificationData = databaseInstance.getNotification(mParam1)
        if (notification.description.isNullOrEmpty()) {
            // The fetch needs a notification id, so the fragment must be created through
            // newInstance with a non-null id.
            getNotificationDescription(requireActivity(), mParam1!!)
        } else {
            requireView().findViewById<TextView>(R.id.title_tx)
                .setText(Html.fromHtml(notification.title))
            requireView().findViewById<TextView>(R.id.description)
                .setText(Html.fromHtml(notification.description))
        }
    }


    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param position Id of the notification to show.
         * @return A new instance of fragment NotificationDetailsFragment.
         */
        // TODO: Rename and change types and number of parameters
        fun newInstance(position: String) =
            NotificationDetailsFragment().apply {
                arguments = Bundle().apply {
                    // The notification id is kept under ARG_PARAM1 and read in onCreate.
                    putString(ARG_PARAM1, position)
                }
            }
    }
}
