package com.valvolia.fee;

/**
 * Outcome of a purchase, by billing index.
 */
public interface IPaymentResult {
	void onSuccess(int billingCode);

	void onSuccess(int billingCode, String message);

	void onFailure(int billingCode);

	void onFailure(int billingCode, String message);

	void onCancel(int billingCode);

	void onTimesOut(int billingCode);
}
