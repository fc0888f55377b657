/*
 * Drives the resend countdown on a verification-code button through one static CountDownTimer.
 * startCountDownTime disables and greys the button, rewrites its text every second with the
 * seconds left, and restores its colour, enabled state and text when time runs out.
 * cancelCountDownTime stops the timer started most recently.
 */
package com.jalveren.sdk.module.Binding.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

public class TimeUtil {
    private static CountDownTimer timer;

    public static void startCountDownTime(final Context context, final TextView button) {
        // Each call replaces the static reference, so cancelCountDownTime can stop only the latest
        // timer, which runs 57000 ms with 1000 ms ticks.
        timer = new CountDownTimer(57000, 1000) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds left; integer division turns, for example, 12450 into 12
                // for the send_again format string.
                String text = String.format(context.getString(SDKInflaterUtils.getStringId(context, "send_again")), l / 1000);
                button.setBackgroundColor(context.getResources().getColor(SDKInflaterUtils.getColorId(context, "game_sdk_phone_register_captcha_color_c5c5c5")));
                button.setEnabled(false);
                button.setText(text);
            }

            @Override
            public void onFinish() {
                button.setBackgroundColor(context.getResources().getColor(SDKInflaterUtils.getColorId(context, "game_sdk_text_color")));
                button.setEnabled(true);
                button.setText(context.getString(SDKInflaterUtils.getStringId(context, "get_chapt")));
            }
        };
        timer.start();
    }

    public static void cancelCountDownTime() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
