package com.jalveren.account;

import android.view.View;
import android.widget.TextView;

import com.jalveren.sdk.module.init.db.manage.UserDataCache;
import com.jalveren.sdk.module.init.db.manage.VisitorDataCache;
import com.jalveren.start.Host;

import standin.server.PlatformServer;

/** The steps a player takes on the login screens, shared by the account tests. */
final class Player {

    private Player() {
    }

    /** Starts the game with this login config page and these notices, on a device with no saved account. */
    static Host start(String firstShow, String... notices) {
        PlatformServer server = PlatformServer.start(0);
        server.setFirstShow(firstShow);
        server.setNotices(notices);
        Host h = Host.start();
        h.idle(1500);
        UserDataCache.clearUserToken();
        VisitorDataCache.clearVisitorToken();
        return h;
    }

    /** Puts back the server's defaults (account page first, one common notice) for the tests that follow. */
    static void restoreServer() {
        PlatformServer server = PlatformServer.start(0);
        server.setFirstShow("account");
        server.setNotices("1");
    }

    static String text(Host h, String idName) {
        int id = h.top().getResources().getIdentifier(idName, "id", h.top().getPackageName());
        for (View root : h.windows()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    static String title(Host h) {
        return text(h, "tv_main_title");
    }

    /** On the register page: registers the account, which brings back the account page. */
    static void register(Host h, String account, String pwd) {
        h.type("game_sdk_register_account_et", account);
        h.type("game_sdk_register_pwd_et", pwd);
        h.tap("game_sdk_register_btn");
        h.idle(800);
    }

    /** On the account page: logs in, and leaves a real-name dialog that follows for later. */
    static void login(Host h, String account, String pwd) {
        h.type("game_sdk_account_et", account);
        h.type("game_sdk_pwd_et", pwd);
        h.tap("game_sdk_login_btn");
        h.idle(800);
        skipRealName(h);
    }

    /** A new account's login opens the real-name dialog first; the player closes it (it cannot be required here). */
    static void skipRealName(Host h) {
        if (text(h, "tv_certificate_main_title") != null) {
            h.tap("back_btn");
            h.idle(300);
        }
    }

    /** From the game's switchAccount: "other account", then the config's account page. */
    static void otherAccount(Host h) {
        h.call("switchAccount", "{}");
        h.tap("tv_switch_other_account_login");
    }
}
