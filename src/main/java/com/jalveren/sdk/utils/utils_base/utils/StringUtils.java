package com.jalveren.sdk.utils.utils_base.utils;

import android.content.res.Resources;

import com.jalveren.basic.tools.ToolsBasic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A mobile number as ToolsBasic.isMobileNO takes it; false for null. */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && ToolsBasic.isMobileNO(phone);
    }

    /** A real name: 2 to 15 Chinese characters, a middle dot allowed between parts. */
    public static boolean isLegalName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$")
                && name.length() >= 2 && name.length() <= 15;
    }

    /** dp to px by the system display's density. */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Milliseconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String stampToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
