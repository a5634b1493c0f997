// Stand-in for the Play Store in-app billing helper's IabResult (the billing-v3 helper classes in
// utilities.util): the outcome of a billing operation, 0 meaning success.
package com.norleto.namastehindi.utilities.util;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
