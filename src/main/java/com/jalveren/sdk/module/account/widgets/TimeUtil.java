/*
 * Runs a resend countdown on a TextView: each second it greys the view, disables it and shows the
 * seconds left, then restores the colour, enabled state and original label when the count ends.
 * The timer lives in one static field, so cancelCountDownTime stops only the timer from the most
 * recent start.
 */
package com.jalveren.sdk.module.account.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

public class TimeUtil {
    private static CountDownTimer timer;
    public static void startCountDownTime(final Context context, final TextView countdownButton) {
        // Counts down 57 seconds, ticking once per 1000 ms.
        timer = new CountDownTimer(57 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds value is integer division of the remaining milliseconds: 57000 shows
                // 57 and 56999 shows 56.
                String msg = String.format(context.getString(SDKInflaterUtils.getStringId(context, "send_again")), millisUntilFinished / 1000);

                countdownButton.setBackgroundColor(context.getResources().getColor(SDKInflaterUtils.getColorId(context,"game_sdk_phone_register_captcha_color_c5c5c5")));
                countdownButton.setEnabled(false);
                countdownButton.setText(msg);
            }

            @Override
            public void onFinish() {
                // CountDownTimer.cancel does not call onFinish, so after cancelCountDownTime the
                // view stays disabled with its last countdown text.
                countdownButton.setBackgroundColor(context.getResources().getColor(SDKInflaterUtils.getColorId(context,"game_sdk_text_color")));
                countdownButton.setEnabled(true);
                countdownButton.setText(context.getString(SDKInflaterUtils.getStringId(context, "get_chapt")));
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
