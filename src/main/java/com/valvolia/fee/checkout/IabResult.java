package com.valvolia.fee.checkout;

/**
 * Outcome of a billing operation: the store's response code (0 is OK, 1 the user's cancel) and a
 * message.
 */
public class IabResult {
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_USER_CANCELED = 1;

    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == RESPONSE_OK;
    }

    /** Neither a success nor the user's cancel. */
    public boolean isFailure() {
        return !isSuccess() && mResponse != RESPONSE_USER_CANCELED;
    }
}
