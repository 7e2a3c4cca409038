/*
 * Background thread that grows the curtain from the starting width to the screen width in 10-pixel
 * steps, about every 10 ms. It posts each width as message 1 to the curtain's handler and posts
 * message 2 once it is done.
 */
package com.brarelix.android.ads;

import android.os.Message;

final class WidthAnimator extends Thread {

    private AdWindowCurtainView curtain;
    private final int targetWidth;

    WidthAnimator(AdWindowCurtainView curtain, int targetWidth) {
        this.curtain = curtain;
        this.targetWidth = targetWidth;
    }

    @Override
    public final void run() {
        int m = targetWidth;
        int screenWidth = curtain.screenWidth;
        if (m != screenWidth) {
            // E.g. a start of 995 on a 1000-wide screen posts 1000 once; a start already at or
            // above the screen width skips the loop and posts only the finish message.
            while (m < screenWidth) {
                m += 10;
                if (m > screenWidth) {
                    m = screenWidth;
                }
                // animation goes here.
                Message message = curtain.handler.obtainMessage();
                message.what = 1;
                message.arg1 = m;
                curtain.handler.sendMessage(message);
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        Message message = curtain.handler.obtainMessage();
        message.what = 2;
        curtain.handler.sendMessage(message);
    }
}
