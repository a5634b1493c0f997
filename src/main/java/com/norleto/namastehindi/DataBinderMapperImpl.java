/*
 * Turns a layout resource id and the root view's tag into the binding object for that layout, and
 * turns tags and binding variable ids back into ids and names. getDataBinder first maps the
 * R.layout id to a private index from 1 to 3, then constructs a binding only if the view's tag is
 * that layout's exact "_0" tag. getLayoutId is the reverse lookup from tag to R.layout id.
 * collectDependencies adds the library's base adapters mapper so its layouts resolve too.
 */
package com.norleto.namastehindi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norleto.namastehindi.databinding.ConversationKeyWordsListItemBindingImpl;
import com.norleto.namastehindi.databinding.LessonHistoryListLayoutBindingImpl;
import com.norleto.namastehindi.databinding.NotificationListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's layout-to-binding mapper, as the data binding plugin generates it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Private indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * means the layout is not one of these three.
     */
    private static final int LAYOUT_CONVERSATIONKEYWORDSLISTITEM = 1;

    private static final int LAYOUT_LESSONHISTORYLISTLAYOUT = 2;

    private static final int LAYOUT_NOTIFICATIONLISTITEM = 3;

    /**
     * Filled once in the static block below and only read afterwards.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_key_words_list_item, LAYOUT_CONVERSATIONKEYWORDSLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lesson_history_list_layout, LAYOUT_LESSONHISTORYLISTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_list_item, LAYOUT_NOTIFICATIONLISTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a layout id missing from the table gives 0, the switch is skipped, and the
        // method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag throws instead of returning null, because the tag is what tells the
            // method which layout variant the view came from.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_CONVERSATIONKEYWORDSLISTITEM:
                    // The tag must equal the string exactly; a view with the right layout id but
                    // any other tag throws IllegalArgumentException.
                    if ("layout/conversation_key_words_list_item_0".equals(tag)) {
                        return new ConversationKeyWordsListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for conversation_key_words_list_item is invalid. Received: " + tag);
                case LAYOUT_LESSONHISTORYLISTLAYOUT:
                    if ("layout/lesson_history_list_layout_0".equals(tag)) {
                        return new LessonHistoryListLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for lesson_history_list_layout is invalid. Received: " + tag);
                case LAYOUT_NOTIFICATIONLISTITEM:
                    if ("layout/notification_list_item_0".equals(tag)) {
                        return new NotificationListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_list_item is invalid. Received: " + tag);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // only <merge> layouts come here; the app has none
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer id = InnerLayoutIdLookup.KEYS.get(tag);
        // The null check avoids unboxing a missing entry, which would throw a
        // NullPointerException.
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than the two stored here.
        return InnerBrLookup.KEYS.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // A new library mapper is created on every call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder classes are initialised on first use, so each table is built only when its
     * lookup is first called.
     */
    private static final class InnerBrLookup {
        static final SparseArray<String> KEYS = new SparseArray<>(2);

        static {
            KEYS.put(BR._all, "_all");
            KEYS.put(BR.data, "data");
        }
    }

    private static final class InnerLayoutIdLookup {
        static final HashMap<String, Integer> KEYS = new HashMap<>(3);

        static {
            KEYS.put("layout/conversation_key_words_list_item_0", R.layout.conversation_key_words_list_item);
            KEYS.put("layout/lesson_history_list_layout_0", R.layout.lesson_history_list_layout);
            KEYS.put("layout/notification_list_item_0", R.layout.notification_list_item);
        }
    }
}
