package com.valvolia;

import com.valvolia.fee.IPaymentResult;

/**
 * Turns payment results into one call: code 1 success, 0 failure, 2 cancel, 3 times out; the items
 * are the billing index, then the message where there is one.
 */
interface IPaymentCallback extends IPaymentResult {
	void onPaymentResult(int code, Object[] obj);

	default void onSuccess(int idx) { onPaymentResult(1, new Object[] { idx }); }
	default void onSuccess(int idx, String msg) { onPaymentResult(1, new Object[] { idx, msg }); }
	default void onFailure(int idx) { onPaymentResult(0, new Object[] { idx }); }
	default void onFailure(int idx, String msg) { onPaymentResult(0, new Object[] { idx, msg }); }
	default void onCancel(int idx) { onPaymentResult(2, new Object[] { idx }); }
	default void onTimesOut(int idx) { onPaymentResult(3, new Object[] { idx }); }
}
