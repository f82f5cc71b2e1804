/*
 * Signs out through the facade when run on the UI thread.
 */
package com.valvolia;

class SignOutTask implements Runnable {
	@Override
	public void run() {
		HualeFacade4Unity.facade.signOut();
	}
}
