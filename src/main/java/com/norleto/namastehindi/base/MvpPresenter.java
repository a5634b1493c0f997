/*
 * Presenter contract: attach and detach a view, report API errors as strings, and mark the user as
 * logged out.
 */
package com.norleto.namastehindi.base;

import android.view.View;

public interface MvpPresenter  {



    void onAttach(View mvpView);

    void handleApiError(String error);

    void setUserAsLoggedOut();
    void onDetach();
}
