/*
 * Exercises PersonalApiModel's login and logout against a local Backend and reads each outcome
 * through a CommonSubscriber subclass. setUp starts the backend, clears Auth and builds a fresh
 * model, so every test begins logged out. Each test calls the model, then blocks in
 * Backend.waitFor until the subscriber has recorded something, and asserts on the delivered User
 * or on the ApiException's code and message. Result records onNext or onError and raises a flag.
 * View records toasts and stopWaiting, so the default error handling of CommonSubscriber can be
 * observed.
 */
package com.zallavia.data.apiModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallavia.backend.Backend;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.BaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The data layer's job: an api model call goes through RequestBody (encrypted requestParams),
 * Retrofit and the envelope to the caller's CommonSubscriber; the backend stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalApiModelTest {

    private Backend backend;
    private PersonalApiModel model;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Cleared before the model is built so that no user or token left by an earlier test is in
        // Auth; the last test relies on this to get a 401.
        Auth.destory();
        model = new PersonalApiModel();
    }

    @Test
    public void loginReachesTheServerEncryptedAndHandsTheUserToTheSubscriber() throws Exception {
        Result<User> result = new Result<>();
        // The answer comes back only through the subscriber, not as a return value, so done must
        // be awaited before value or error is read.
        model.login(0L, "13800000001", "abc12345", true, result);
        Backend.waitFor(() -> result.done);

        assertNull(result.error);
        assertEquals("13800000001", result.value.getLoginName());
        assertEquals(Long.valueOf(1001), result.value.getId());
        assertNotNull(result.value.getToken());
        // calls counts the requests the backend received on that path; exactly one means the login
        // was sent once and not repeated.
        assertEquals(1, backend.calls("center/login"));
    }

    @Test
    public void anErrorAnswerReachesOnErrorAsApiExceptionWithCodeAndMessage() throws Exception {
        Result<User> result = new Result<>();
        // A wrong password makes the backend answer with an error envelope, which the subscriber
        // receives as an ApiException carrying code 402 and the server's text.
        model.login(0L, "13800000001", "wrong", true, result);
        Backend.waitFor(() -> result.done);

        assertNull(result.value);
        assertTrue(result.error instanceof ApiException);
        assertEquals(402, ((ApiException) result.error).getCode());
        assertEquals("密码错误", result.error.getMessage());
    }

    @Test
    public void withAViewTheDefaultOnErrorStopsWaitingAndShowsTheServersMessage() throws Exception {
        View view = new View();
        // Only onNext is overridden, so onError is CommonSubscriber's own, working on the view
        // given to the constructor.
        model.login(0L, "13800000001", "wrong", true, new CommonSubscriber<User>(view) {
            @Override
            public void onNext(User user) {
            }
        });
        // This subscriber sets no flag, so the wait ends on the first toast the default onError
        // shows.
        Backend.waitFor(() -> !view.toasts.isEmpty());

        assertTrue(view.stopped);
        assertEquals("密码错误", view.toasts.get(0));
    }

    @Test
    public void authKeepsTheUserWhoseTokenLaterRequestsCarryAndClearsIt() throws Exception {
        Result<User> login = new Result<>();
        model.login(0L, "13800000001", "abc12345", true, login);
        Backend.waitFor(() -> login.done);
        // The model does not store the logged-in user here; the test puts it into Auth itself.
        Auth.setUser(login.value);
        assertTrue(Auth.isLogin());
        assertEquals(login.value.getToken(), Auth.getUser().getToken());

        Result<Object> logout = new Result<>();
        model.logout(logout);
        Backend.waitFor(() -> logout.done);
        assertNull(logout.error);

        // With Auth cleared, the same logout call is answered 401, which shows the earlier request
        // took its token from Auth.
        Auth.destory();
        assertFalse(Auth.isLogin());
        Result<Object> again = new Result<>();
        model.logout(again);
        Backend.waitFor(() -> again.done);
        assertEquals(401, ((ApiException) again.error).getCode());
    }

    static class Result<T> extends CommonSubscriber<T> {
        /**
         * done is volatile and written after value or error, so once the polling thread reads true
         * it also sees the field that was set.
         */
        volatile boolean done;
        T value;
        Throwable error;

        @Override
        public void onNext(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }
    }

    /**
     * Only showToast text and stopWaiting are recorded; every other BaseView call is ignored.
     */
    static class View implements BaseView {
        final List<String> toasts = new ArrayList<>();
        boolean stopped;

        @Override public void showToast(String tip) { toasts.add(tip); }
        @Override public void showToast(int id, String tip) { toasts.add(tip); }
        @Override public void showAlert(String title, String content) { }
        @Override public void startWaiting(String info) { }
        @Override public void startWaiting(String info, boolean cancelAble) { }
        @Override public void stopWaiting() { stopped = true; }
        @Override public void showTipDialog(String tip) { }
        @Override public void showTipDialog(int id, String tip) { }
    }
}
