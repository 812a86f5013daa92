/*
 * Lets the user drag the service's floating overlay window with a finger and then glides it to the
 * nearest screen corner. On touch-down it records the window's layout position and the raw touch
 * point. Each move shifts that position by the finger's travel and pushes it to the window
 * manager. Release first checks for a tap, then runs a ValueAnimator whose update listener calls
 * applyAnimationFrame for every frame. The window's LayoutParams object and the service's offsets
 * are shared with XmppInfoService, which added the view with those same params and saves offsets
 * when it is destroyed.
 */
package com.sysabex.bip;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.sysabex.biputil.BIPLogSeverity;

import o.AnimationFrameListener;
import com.sysabex.bip.logger.AppLogger;
import o.CharDecrypter;
import o.ViewUtils2;

public final class DragTouchListener implements View.OnTouchListener {
    private static long stringKey = 2820402065964125149L;
    private int startY;
    private float touchDownY;
    private float touchDownX;
    private int startX;
    private XmppInfoService service;
    private WindowManager.LayoutParams params;
    private View view;

    DragTouchListener(XmppInfoService service, WindowManager.LayoutParams params, View view) {
        this.service = service;
        this.params = params;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only down, up and move are handled. Any other action, including ACTION_CANCEL, returns
        // false, so a cancelled gesture never triggers the snap animation.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The move branch measures every step from these values, so they must be captured
                // on down before any move arrives.
                startX = params.x;
                startY = params.y;
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A release close to the touch-down point counts as a tap.
                if (Math.abs(event.getRawX() - touchDownX) < 10.0F && Math.abs(event.getRawY() - touchDownY) < 10.0F) {
                    // Both axes must stay under 10 raw pixels, so a drift of 6 by 8 still counts
                    // as a tap. The service collects these events in two-second windows to decide
                    // whether to close.
                    service.dismissSubject.onNext(Boolean.TRUE);
                    view.performClick();
                }
                Point size = new Point();
                service.windowManager.getDefaultDisplay().getSize(size);
                // Snap the overlay to the nearest horizontal and vertical edge.
                int x;
                // The right-hand side of the test is the left position that would centre the view.
                // On a 1080-px-wide screen with a 200-px view that threshold is 440, so an offset
                // of 300 snaps left to the 24 dp margin. An offset of 600 snaps right, to 1080 -
                // 200 - margin.
                if (size.x / 2 - view.getWidth() / 2 > service.offsets.x) {
                    x = ViewUtils2.dpToPx(24.0F);
                } else {
                    x = size.x - view.getWidth() - ViewUtils2.dpToPx(24.0F);
                }
                int y;
                if (size.y / 2 - view.getHeight() / 2 > service.offsets.y) {
                    y = ViewUtils2.dpToPx(24.0F);
                } else {
                    y = size.y - view.getHeight() - ViewUtils2.dpToPx(24.0F);
                }
                // The animation starts from the current position, captured here before it runs.
                int x2 = service.offsets.x;
                int y2 = service.offsets.y;
                // A factor of 2 makes the glide fast at first and slow near the corner.
                // applyAnimationFrame reads the already eased fraction.
                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2.0F);
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0F, 1.0F);
                ofFloat.setInterpolator(decelerateInterpolator);
                WindowManager.LayoutParams layoutParams = this.params;
                ofFloat.addUpdateListener(new AnimationFrameListener(this, x2, x, y2, y, layoutParams));
                ofFloat.start();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the window itself moves under the
                // finger. View-relative coordinates would shift with every update and make the
                // drag jitter.
                params.x = startX + (int) (event.getRawX() - touchDownX);
                params.y = startY + (int) (event.getRawY() - touchDownY);
                // Keeping offsets in step means the snap on release starts from the dragged spot,
                // and onDestroy saves the latest position.
                service.offsets.x = params.x;
                service.offsets.y = params.y;
                try {
                    // A failed layout update is only logged; later moves still try again.
                    service.windowManager.updateViewLayout(service.rootView, params);
                } catch (Exception e) {
                    String s = decryptString(new char[]{}).intern();
                    String s2 = decryptString(new char[]{}).intern();
                    AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, s, s2, e);
                }
                return true;
            default:
                return false;
        }
    }

    public static void applyAnimationFrame(DragTouchListener dragTouchListener, int fromX, int toX, int fromY, int toY, WindowManager.LayoutParams layoutParams, ValueAnimator valueAnimator) {
        // Linear step from start to target. From 300 to 63 at fraction 0.5 the value is 300 -
        // 118.5 = 181.5, and the int cast truncates it to 181.
        dragTouchListener.service.offsets.x = (int) (fromX + (toX - fromX) * valueAnimator.getAnimatedFraction());
        dragTouchListener.service.offsets.y = (int) (fromY + (toY - fromY) * valueAnimator.getAnimatedFraction());
        // The params object is the one the window was added with, so the window manager gets the
        // position that was just written to offsets.
        layoutParams.x = dragTouchListener.service.offsets.x;
        layoutParams.y = dragTouchListener.service.offsets.y;
        try {
            dragTouchListener.service.windowManager.updateViewLayout(dragTouchListener.service.rootView, layoutParams);
        } catch (Exception e) {
            String s = decryptString(new char[]{}).intern();
            String s2 = decryptString(new char[]{}).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, s, s2, e);
        }
    }

    // The first four decrypted chars are the key; the text follows them.
    private static String decryptString(char[] cArr) {
        char[] decrypted = CharDecrypter.decrypt(stringKey, cArr);
        int i = 4;
        while (i < decrypted.length) {
            decrypted[i] = (char) (decrypted[i] ^ decrypted[i % 4] ^ (i - 4) * stringKey);
            i++;
        }
        return new String(decrypted, 4, decrypted.length - 4);
    }
}
