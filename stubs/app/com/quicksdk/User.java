// Stand-in for the channel SDK (com.quicksdk), not the real one: only what SdkManager calls.
// One local player: its UID is kept, each login hands out a new token.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class User {

    private static final User instance = new User();

    private final String uid = "local-" + UUID.randomUUID();

    /** The roles handed to setGameRoleInfo, and whether each came flagged as new. */
    public final List<GameRoleInfo> roles = new ArrayList<>();
    public final List<Boolean> rolesCreated = new ArrayList<>();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        roles.add(roleInfo);
        rolesCreated.add(isCreateRole);
    }
}
