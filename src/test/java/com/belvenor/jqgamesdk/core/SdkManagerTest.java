/*
 * Drives JqGame's login, pay and role-info calls against a local SdkServer on SdkServer.PORT and a
 * fresh MainActivity built for every test. Each callback appends "success:<result>" or
 * "fail:<error>" to one shared StringBuilder, and a test either polls it with waitFor or, where
 * the request is run on the calling thread, idles the main looper before reading it. The tests
 * bend the server's answers by stopping it or swapping a handler, then read the order or role
 * flags that the channel's Payment and User singletons recorded.
 */
package com.belvenor.jqgamesdk.core;

import static com.belvenor.jqgamesdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvenor.jqgamesdk.MainActivity;
import com.belvenor.jqgamesdk.SdkTestSupport;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.result.IResult;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sdkserver.SdkServer;

/**
 * The rules behind login, pay and role info: the SDK server's answers and the channel SDK's.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    /**
     * Started fresh in setUp and stopped in tearDown; a test may stop it or replace a context
     * before it calls JqGame.
     */
    private HttpServer server;
    private MainActivity activity;
    /**
     * Empty means no answer has arrived yet; answers are appended and never cleared by the
     * recorder, so two answers would run together in one string.
     */
    private final StringBuilder results = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        server = SdkServer.start(SdkServer.PORT);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Generic so one helper serves the LoginInfo callbacks of login and the String callbacks of
     * pay.
     */
    private <T> IResult<T> recorder() {
        return new IResult<T>() {
            @Override
            public void onSuccess(T result) {
                results.append("success:").append(result);
            }

            @Override
            public void onFail(String error) {
                results.append("fail:").append(error);
            }
        };
    }

    /**
     * Waits for any answer without checking that it is a success, then clears results so the
     * caller's assertions see only their own answers.
     */
    private void login() throws Exception {
        JqGame.login(activity, this.<LoginInfo>recorder());
        waitFor(() -> results.length() > 0);
        results.setLength(0);
    }

    /**
     * Server id "1" and role name "Hello" are fixed; only the uid, amount and subject vary between
     * tests.
     */
    private PaymentInfo payment(String uid, String amount, String subject) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setUid(uid);
        paymentInfo.setOrderAmount(amount);
        paymentInfo.setSubject(subject);
        paymentInfo.setServerId("1");
        paymentInfo.setRoleName("Hello");
        return paymentInfo;
    }

    @Test
    public void loginFailsWithoutTheServer() throws Exception {
        // With the server stopped, the login request cannot connect, and the expected answer is
        // the same fail text as for an unknown response code.
        server.stop(0);
        JqGame.login(activity, this.<LoginInfo>recorder());
        waitFor(() -> results.length() > 0);
        assertEquals("fail:登录失败", results.toString());
    }

    @Test
    public void loginFailsOnAnUnknownAnswer() throws Exception {
        // The handler is swapped for one answering responseCode 99999, which the server never
        // sends itself: it is neither its success "00000" nor its login refusal "30002".
        server.removeContext("/fusion/login");
        server.createContext("/fusion/login", exchange -> SdkServer.reply(exchange, "{\"head\":{\"responseCode\":\"99999\"}}"));
        JqGame.login(activity, this.<LoginInfo>recorder());
        waitFor(() -> results.length() > 0);
        assertEquals("fail:登录失败", results.toString());
    }

    @Test
    public void rejectedOrderStartsNoPayment() throws Exception {
        // the request runs on this thread, so its answer is queued on the main looper on return
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // RxJavaPlugins.reset runs in finally, so the io scheduler is restored for later tests
        // even if pay throws.
        try {
            JqGame.pay(activity, payment(null, "1", "元宝"), this.<String>recorder());
        } finally {
            RxJavaPlugins.reset();
        }
        // Without idling, the queued answer never runs and results stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        // A null lastOrder means Payment.pay was never reached: the refused order started no
        // payment.
        assertNull(Payment.getInstance().lastOrder);
        assertEquals("fail:支付失败", results.toString());
    }

    @Test
    public void orderCarriesTheServersIdAndTheChannelsFormat() throws Exception {
        // Expects "6.00" to become the whole amount 6, and the leading digits of "60元宝" to be
        // dropped from the goods name.
        JqGame.pay(activity, payment("10001", "6.00", "60元宝"), this.<String>recorder());
        waitFor(() -> results.length() > 0);
        assertEquals("fail:支付失败", results.toString()); // the billing stand-in answers unpaid
        OrderInfo order = Payment.getInstance().lastOrder;
        // addOrder on the server answers with "JQ" plus its counter, so this checks that the
        // channel order carries the server's order id.
        assertTrue(order.getCpOrderID().startsWith("JQ"));
        assertEquals("元宝", order.getGoodsName());
        assertEquals(6, order.getAmount());

        // results still holds the first answer, so waiting on results would pass at once;
        // lastOrder is cleared and waited on instead.
        Payment.getInstance().lastOrder = null;
        // A subject made only of digits, "648", is expected to give the goods name 钻石 instead of
        // an empty one.
        JqGame.pay(activity, payment("10001", "1", "648"), this.<String>recorder());
        waitFor(() -> Payment.getInstance().lastOrder != null);
        assertEquals("钻石", Payment.getInstance().lastOrder.getGoodsName());
    }

    @Test
    public void lowLevelRoleIsSentOnceAsNewUntilTheNextLogin() throws Exception {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setUid("10001");
        roleInfo.setGameServerId("KC-1");
        roleInfo.setRoleName("Hello");
        roleInfo.setRoleLev(""); // no level yet counts as level 0
        // The first commit is expected to reach User.setGameRoleInfo flagged as new.
        JqGame.commitRoleInfo(roleInfo);
        roleInfo.setRoleLev("1");
        // User.setGameRoleInfo records every call it receives, so a list of one entry means this
        // second commit, at level 1, was not sent at all.
        JqGame.commitRoleInfo(roleInfo);
        assertEquals(Arrays.asList(true), User.getInstance().rolesCreated);
        login();
        // After a new login the same role is sent again and flagged new once more, giving two true
        // entries.
        JqGame.commitRoleInfo(roleInfo);
        assertEquals(Arrays.asList(true, true), User.getInstance().rolesCreated);
    }
}
