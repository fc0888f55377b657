/*
 * Static helpers for UI and input: per-ID click throttling, regex checks for email, digits,
 * mobile, postal and fifteen-digit numbers, dp/px conversion, compact display of large amounts,
 * age from a date string, soft keyboard control, and clipboard copy and paste. Only isFastClick
 * keeps state, a map shared by all callers and guarded by the class lock. Each regex check
 * compiles its pattern on every call and throws on a null argument.
 */
package com.jalveren.basic.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolsBasic {

    /**
     * Maps a click ID to the time in milliseconds of the last click that was let through; entries
     * are never removed.
     */
    private static SparseArray<Long> btnClickMap = new SparseArray<Long>(10);

    /**
     * 通过传递ID关闭快速多次点击事件。一个ID对应一个间隔时间，时间单位为毫秒（ms）
     */
    public static synchronized boolean isFastClick(int id, int interval) {
        // A click counts as fast only within interval of the last accepted click, and rejected
        // clicks do not update the stored time. With interval 500, clicks at 0, 300 and 600 ms
        // return false, true and false, because the 300 ms click leaves the stored time at 0.
        long curr = System.currentTimeMillis();
        Long preTime = btnClickMap.get(id);
        if (preTime != null && curr - preTime < interval) {
            return true;
        }
        btnClickMap.put(id, curr);
        return false;
    }

    /**
     * <b>Title:</b>isEmail()
     * <b>Description:</b>检查是否是邮箱
     */
    public static boolean isEmail(String str) {
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * <b>Title:</b>isNumber()
     * <b>Description:</b>是否是数字
     */
    public static boolean isNumber(String str) {
        // The star lets an empty string match, so "" returns true; signs, spaces and decimal
        // points return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * <b>Title:</b>isMobileNO()
     * <b>Description:</b>验证是否为手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // The 15 and 18 prefixes restrict the third digit, and eight digits must follow. For
        // example, 13812345678 and 15912345678 pass, while 15412345678 and 18312345678 fail.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     *
     * <b>Title:</b>toggleSoftInput()
     * <b>Description:</b>键盘开关  popKeyBoard：键盘是否弹出的标识（true弹出，false不弹出）
     */
    public static void toggleSoftInput(Context context,
                                       View view, boolean popKeyBoard) {
        InputMethodManager inputMgr = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // Showing calls both showSoftInput and toggleSoftInput with SHOW_FORCED. Hiding uses the
        // view's window token rather than the view itself.
        if (popKeyBoard) {
            inputMgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * <b>Title:</b>isZipNO()
     * <b>Description:</b>// 验证邮政编码
     */
    public static boolean isZipNO(String zipString) {
        // Requires six digits with a nonzero first digit, so 100000 passes and 012345 fails.
        String str = "^[1-9][0-9]{5}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(zipString);
        return m.matches();
    }

    /**
     * <b>Title:</b>isIMEINo()
     * <b>Description:</b>// 验证手机吗是否是15位
     */
    public static boolean isIMEINo(String phonenumber) {
        String phone = "^\\d{15}$";
        // Any fifteen digits pass, with no further check of what they contain.
        return Pattern.matches(phone, phonenumber);
    }

    /**
     * <b>Title:</b>dip2px()
     * <b>Description:</b>dip2px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * <b>Title:</b>px2dip()
     * <b>Description:</b>px2dip
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 28 px at density 2.75 gives about 10.18 + 0.5,
        // which becomes 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /***
     * 将资产的整型价格转换为万位文字显示
     * <br>
     * 此方法可以在UI线程中执行
     * @param context
     * @param gold 拉取结果为Long数据类型
     * @return 拼装好的资产值
     */
    public static String formatGoldString(Context context, long gold) {
        try {
            // Zero and negative amounts show "0", and amounts under 100000 are shown in full.
            if (gold <= 0) {
                return "0";
            } else if (gold < 100000) {
                return String.valueOf(gold);
            } else if (gold < 1000000) {
                // From 100000 to 999999 the amount is shown in 万 with one decimal, truncated
                // rather than rounded. For example, 123456 splits into 12 and 3456, giving
                // "12.3万"; 120999 gives "12.0万"; and 120000 gives "12万".
                long wan = gold / 10000;
                long rest = gold % 10000;
                if (rest == 0) {
                    return wan + "万";
                }
                return wan + "." + rest / 1000 + "万";
            } else {
                // From 1000000 up the remainder is dropped, so 1567890 shows "156万".
                return gold / 10000 + "万";
            }
        } catch (Exception e) {
            if (gold > 100000) {
                return gold / 10000 + "万";
            }
            return gold + "";
        }

    }

    /**
     * Parses a yyyy-MM-dd string and returns whole years followed by "岁". Null, empty, unparsable
     * or future dates all return "0岁". SimpleDateFormat is lenient by default, so out-of-range
     * fields roll over instead of failing.
     */
    public static String getAgeFromDate(String age) {
        String ageNum = "0岁";
        try {
            if (age == null || "".equals(age)) {
                return ageNum;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(age);
            int mAge = getAge(date);
            ageNum = "" + mAge + "岁";
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ageNum;
    }

    /**
     * Throws for a birth date later than now, and getAgeFromDate turns that into "0岁".
     */
    private static int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();
        if (cal.getTime().before(birthDay)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Starts from the year difference and subtracts one if this year's birthday has not come
        // yet. With a difference of 24, a current date one day before the birthday in the same
        // month gives 23, and the birthday itself gives 24.
        int age = yearNow - yearBirth;   //计算整岁数
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;//当前日期在生日之前，年龄减一
            } else {
                age--;//当前月份在生日之前，年龄减一
            }
        }
        return age;
    }

    public static void doCopy(Context context,String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has a null label. Any exception is caught and reported with a short toast.
            ClipData data = ClipData.newPlainText(null, text);
            clipboardManager.setPrimaryClip(data);
        } catch (Exception e) {
            e.getStackTrace();
            Toast.makeText(context, "拷贝失败", Toast.LENGTH_SHORT).show();
        }

    }

    public static String doPaste(Context context) {
        String pastedText = "";
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Reads only the first item. If there is no clip or that item has no text, this chain
            // throws, a toast is shown and "" is returned.
            pastedText = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();

        } catch (Exception e) {
            e.getStackTrace();
            Toast.makeText(context, "粘贴失败", Toast.LENGTH_SHORT).show();
        }
        return pastedText;

    }

}
