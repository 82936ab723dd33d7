package com.alvavia.fr.app.ui.login.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.model.ImmutableJsonResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegisterValidatorTest {

    /** A backend whose availability checks answer with the given code; counts the calls. */
    private static UserApi backend(int code, List<String> calls) {
        return (UserApi) Proxy.newProxyInstance(UserApi.class.getClassLoader(), new Class<?>[]{UserApi.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return Observable.just(ImmutableJsonResult.<String>builder().code(code).msg("").build());
                });
    }

    /** The checks answer on the main thread after a background hop, so the looper is run until they do. */
    private static int first(Observable<Integer> check) {
        List<Integer> got = new ArrayList<>();
        check.subscribe(got::add);
        for (int i = 0; i < 2000 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return got.get(0);
    }

    @Test
    public void usernameRulesRunCheapestFirstAndOnlyAValidNameReachesTheServer() {
        List<String> calls = new ArrayList<>();
        RegisterValidator validator = new RegisterValidator(backend(1, calls));
        assertEquals(5, first(validator.checkUsername("bad name!")));
        assertEquals(3, first(validator.checkUsername("ab..c")));
        assertEquals(9, first(validator.checkUsername("myExCoName")));
        assertEquals(7, first(validator.checkUsername("12345678")));
        assertEquals(6, first(validator.checkUsername(".abcdefg")));
        assertEquals(8, first(validator.checkUsername("abc..defg")));
        assertEquals("no server call for a rejected name", 0, calls.size());
        assertEquals(0, first(validator.checkUsername("good.name_1")));
        assertEquals(1, calls.size());
        assertEquals("taken", 2, first(new RegisterValidator(backend(0, calls)).checkUsername("good.name_1")));
    }

    @Test
    public void aNameWithABackslashIsRefusedWithoutTheServer() {
        List<String> calls = new ArrayList<>();
        RegisterValidator validator = new RegisterValidator(backend(1, calls));
        assertEquals(5, first(validator.checkUsername("ann\\smith")));
        assertEquals(0, calls.size());
    }

    @Test
    public void anUnreachableServerReachesTheCallerAsAnError() {
        UserApi offline = (UserApi) Proxy.newProxyInstance(UserApi.class.getClassLoader(), new Class<?>[]{UserApi.class},
                (proxy, method, args) -> Observable.error(new java.net.ConnectException("offline")));
        RegisterValidator validator = new RegisterValidator(offline);
        List<Throwable> errors = new ArrayList<>();
        validator.checkUsername("good.name_1").subscribe(code -> { }, errors::add);
        validator.checkEmail("a@example.com").subscribe(code -> { }, errors::add);
        for (int i = 0; i < 2000 && errors.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertEquals(2, errors.size());
    }

    @Test
    public void emailIsCheckedForFormatThenAvailability() {
        List<String> calls = new ArrayList<>();
        RegisterValidator validator = new RegisterValidator(backend(0, calls));
        assertEquals(0, first(validator.checkEmailAllowEmpty("", true)));
        assertEquals(1, first(validator.checkEmail("not-an-address")));
        assertEquals(0, calls.size());
        assertEquals("server says taken", 2, first(validator.checkEmail("a@example.com")));
        assertEquals(0, first(new RegisterValidator(backend(1, calls)).checkEmail("a@example.com")));
    }

    @Test
    public void passwordRulesInOrderOfPrecedence() {
        assertEquals(3, (int) RegisterValidator.checkPassword("user", "12345").toBlocking().first());
        assertEquals(4, (int) RegisterValidator.checkPassword("user", new String(new char[101]).replace('\0', 'x')).toBlocking().first());
        assertEquals(11, (int) RegisterValidator.checkPassword("user", "has space").toBlocking().first());
        assertEquals(10, (int) RegisterValidator.checkPassword("abcdef", "Abcdef").toBlocking().first());
        assertEquals(0, (int) RegisterValidator.checkPassword("abcdef", "secret1").toBlocking().first());
    }
}
