/*
 * Keeps a title, a text and a capture flag and passes them in that order to the three-argument
 * facade.share on the UI thread.
 */
package com.valvolia;

class ShareWithTextTask implements Runnable {
    private final String title;
    private final String text;
    private final boolean capture;
    ShareWithTextTask(String t, String txt, boolean cut) {
        title = t;
        text = txt;
        capture = cut;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.share(title, text, capture);
    }
}
