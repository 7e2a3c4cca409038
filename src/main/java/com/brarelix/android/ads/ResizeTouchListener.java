/*
 * Lets the user drag the curtain's width with one finger. A down stores the anchor X. Each move
 * widens or narrows the layout width by the raw X change since the previous event. An up or cancel
 * hands over to the curtain's slideByGesture and resets both tracked positions. Every event is
 * consumed.
 */
package com.brarelix.android.ads;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class ResizeTouchListener implements View.OnTouchListener {

    private AdWindowCurtainView curtain;

    ResizeTouchListener(AdWindowCurtainView curtain) {
        this.curtain = curtain;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float eventX = event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                curtain.slideByGesture();
                curtain.anchorX = 0;
                curtain.currentX = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                curtain.slideByGesture();
                curtain.anchorX = 0;
                curtain.currentX = 0;
                return true;
            case MotionEvent.ACTION_DOWN:
                curtain.anchorX = eventX;
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) curtain.getLayoutParams();
                if (curtain.position == 0) {
                    // At position 0 the curtain grows as the finger moves right, and at position 1
                    // as it moves left; e.g. width 200, previous X 100 and new X 130 give 230 at
                    // position 0 and 170 at position 1.
                    layoutParams.width += (eventX - curtain.currentX);
                } else if (curtain.position == 1) {
                    layoutParams.width -= (eventX - curtain.currentX);
                }

                // The width is clamped between the icon width and the screen width.
                if (layoutParams.width < curtain.iconWidth) {
                    layoutParams.width = curtain.iconWidth;
                }
                if (layoutParams.width > curtain.screenWidth) {
                    layoutParams.width = curtain.screenWidth;
                }
                curtain.setLayoutParams(layoutParams);
                // Skipped while the previous event's X still equals the down X, as on the first
                // move after a down.
                if (curtain.currentX != curtain.anchorX) {
                    // Notify the view that a drag is in progress.
                    Message message = curtain.handler.obtainMessage();
                    message.what = 4;
                    curtain.handler.sendMessage(message);
                }
                break;
            default:
                return true;
        }
        curtain.currentX = eventX;
        return true;
    }
}
