/*
 * Gathers device identifiers from independent sources: the telephony service, the Android ID
 * setting, the Wi-Fi manager, the kernel's wlan0 file, Java's network interfaces, busybox's
 * ifconfig output and a random UUID. The methods share no state, and callers choose among the
 * results. Each lookup is wrapped in a catch of Throwable. The helpers that read NetworkInterface
 * bytes format them through format as lowercase, colon-separated hex.
 */
package com.jalveren.sdk.util.unique;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device id sources. Each one returns "" when its source is missing or refused; none throws.
 */
public class UniqueBasicUtil {

    /**
     * The lint suppressions only silence warnings. Without the phone permission, getDeviceId can
     * throw a SecurityException, which the catch turns into "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getBasicImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The Wi-Fi manager's MAC. */
    @SuppressLint("HardwareIds")
    public static String getMacBySystemInterface(Context context) {
        try {
            // A null manager or null connection info also ends in "", through the catch or through
            // the null checks below.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Throwable e) {
            return "";
        }
    }

    /** wlan0's address as the kernel lists it. */
    public static String getMac0() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String line = reader.readLine();
            // trim drops the trailing newline at the end of the sysfs file's line.
            return line == null ? "" : line.trim();
        } catch (Throwable e) {
            return "";
        }
    }

    /** The first network interface with a hardware address. */
    public static String getMachineHardwareAddress() {
        try {
            // Interfaces are checked in the order the platform lists them, and the first with a
            // non-empty address wins; an interface with no hardware address, such as loopback, is
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String mac = format(ni.getHardwareAddress());
                if (!mac.isEmpty()) {
                    return mac;
                }
            }
        } catch (Throwable e) {
            // none
        }
        return "";
    }

    /** The HWaddr that busybox's ifconfig prints. */
    public static String getLocalMacAddressFromBusybox() {
        try {
            // The array form runs busybox directly, without a shell; if busybox is missing, exec
            // throws and the catch leads to "".
            Process p = Runtime.getRuntime().exec(new String[]{"busybox", "ifconfig"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int i = line.indexOf("HWaddr");
                    if (i >= 0) {
                        // Skips the six letters of HWaddr and returns the rest of that line
                        // trimmed, taken from the first line that contains the word.
                        return line.substring(i + 6).trim();
                    }
                }
            }
        } catch (Throwable e) {
            // no busybox
        }
        return "";
    }

    /** wlan0's hardware address through NetworkInterface. */
    public static String getMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            // getByName returns null when no interface is named wlan0; that case is handled before
            // format runs.
            return ni == null ? "" : format(ni.getHardwareAddress());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getUUID() {
        // A new random value on every call, so unlike the other sources it does not identify the
        // device from one call to the next.
        return UUID.randomUUID().toString();
    }

    private static String format(byte[] addr) {
        // A null or empty address gives "", which getMachineHardwareAddress treats as an interface
        // without an address.
        if (addr == null || addr.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : addr) {
            // A colon goes before each byte except the first.
            if (sb.length() > 0) {
                sb.append(':');
            }
            // b & 0xff gives 0 to 255, printed as two lowercase hex digits; bytes 0x02, 0x00, 0xA4
            // give 02:00:a4.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
