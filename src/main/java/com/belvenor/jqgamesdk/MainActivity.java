/*
 * Sample game screen that drives the JqGame facade. onCreate inflates the layout by resource name,
 * hands the creation to JqGame and then starts SDK initialization. Every later lifecycle callback,
 * activity result and new intent is passed straight to JqGame after the super call. The public
 * methods that take a View start login, logout, account switching, role reporting and payment.
 * Login stores the returned uid in a static field that role reporting and payment read, so both
 * send a null uid until a login has succeeded.
 */
package com.belvenor.jqgamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.belvenor.jqgamesdk.result.SwitchAccountForFloatBallListener;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

public class MainActivity extends FragmentActivity {

    TextView loginInfoText;
    TextView currentTokenText;

    /**
     * SDK 初始化
     */
    private void initSdk() {
        // The text from init is shown unchanged as a toast, whether it reports success or an
        // error.
        JqGame.init(this, new IResult<String>() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 上报角色信息
     */
    public void commitRoleInfo(View view) {
        RoleInfo roleInfo = new RoleInfo();
        // uid stays null until login's onSuccess has run. Because the field is static, its value
        // outlives a recreated activity in the same process.
        roleInfo.setUid(uid);
        roleInfo.setGameServerId("KC-1");
        // A level of "30" is at or above the threshold of 3 that SdkManager.commitRoleInfo checks,
        // so every tap is reported with false rather than only the first one after login.
        roleInfo.setRoleLev("30");
        roleInfo.setRoleName("Hello");
        JqGame.commitRoleInfo(roleInfo);
    }

    /**
     * 发起登录
     */
    public void login(View view) {
        JqGame.login(MainActivity.this, new IResult<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo result) {
                // 获取登录信息成功
                loginInfoText.setText("LoginInfo:" + result.toString());
                currentTokenText.setText("CurrentToken:" + result.getToken());
                // Kept for later commitRoleInfo and pay calls. A failed login leaves the previous
                // uid in place.
                uid = result.getUid();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 发起登出
     */
    public void logout(View view) {
        JqGame.logout();
    }

    private static String uid; // 用来存储当前登录用户的 UID

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JqGame.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to JqGame.exit without calling super, so this method does not finish the
        // activity itself.
        JqGame.exit(this, new OnExitListener() {
            @Override
            public void onExit() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name at runtime through ResourceUtils.
        setContentView(ResourceUtils.getResourceId("activity_main", "layout"));
        JqGame.onCreate(this);
        loginInfoText = findViewById(ResourceUtils.getResourceId("login_info_tv", "id"));
        currentTokenText = findViewById(ResourceUtils.getResourceId("current_token_tv", "id"));
        TextView appInfo = findViewById(ResourceUtils.getResourceId("app_info", "id"));


        // Initialization starts after JqGame.onCreate, so the create event has already been passed
        // on before init begins.
        initSdk();

        JqGame.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onLogout() {
                // 处理 CP 侧登出逻辑
            }
        });

        JqGame.setSwitchAccountForFloatBallListener(new SwitchAccountForFloatBallListener() {
            @Override
            public void onSwitchAccount() {
                // 处理 CP 侧换号逻辑
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JqGame.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JqGame.onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JqGame.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JqGame.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JqGame.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JqGame.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JqGame.onStop(this);
    }

    /**
     * 发起支付
     */
    public void pay(View view) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setOrderAmount("1"); // 支付金额
        paymentInfo.setSubject("元宝"); // 商品名称
        paymentInfo.setRoleName("Hello"); // 设置角色名称
        // The bill number is the current time in milliseconds, so two payments started in the same
        // millisecond get the same number.
        paymentInfo.setCpBillNo(System.currentTimeMillis() + ""); // 设置 cp 侧订单号
        paymentInfo.setUid(uid); // 设置用户 uid，登录时返回
        paymentInfo.setServerId("1"); // 游戏服 id
        paymentInfo.setExtraInfo("JqGameSdk"); // 扩展字段
        paymentInfo.setRemark("remark"); // 备注
        paymentInfo.setRoleLevel("5"); // 玩家等级
        paymentInfo.setRoleId("Role_001"); // 玩家角色id
        paymentInfo.setPartyName("帮派"); // 玩家所属公会名称
        paymentInfo.setServerName("区服名"); // 游戏服务器名称

        JqGame.pay(MainActivity.this, paymentInfo, new IResult<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("PaySuccessCall", "receive" + result);
            }

            @Override
            public void onFail(String error) {
            }
        });

    }

    public void showSplash(View view) {
        // Runs SDK initialization again, so its success or failure toast appears again.
        initSdk();
    }

    /**
     * 切换账号
     */
    public void switchAccount(View view) {
        JqGame.switchAccount();
    }

}
