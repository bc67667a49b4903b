/*
 * Turns a real-name lookup into short toasts on the given activity: a code of "1" shows the
 * birthday, any other code shows the unverified text, and a failed lookup shows a fixed error.
 */
package com.belvenor.jqgamesdk;

import android.widget.Toast;

import com.belvenor.jqgamesdk.bean.cp.AuthInfo;
import com.belvenor.jqgamesdk.result.IResult;

class AuthInfoCallback implements IResult<AuthInfo> {

    private final MainActivity activity;

    AuthInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AuthInfo result) {
        String code = result.getCode();// 1 为已实名
        // The comparison is code.equals("1"), so a null code throws NullPointerException instead
        // of reaching the unverified branch.
        if (code.equals("1")) {
            // 已实名
            Toast.makeText(activity, "已实名，生日是" + result.getBirthday(), Toast.LENGTH_SHORT).show();
        } else {
            // 未实名
            Toast.makeText(activity, "未实名", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(String error) {
        Toast.makeText(activity, "获取实名信息失败", Toast.LENGTH_SHORT).show();
    }
}
