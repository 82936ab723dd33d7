package com.alvavia.fr.app.cmpts.login.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

/**
 * The session as the account API sends it and as SessionManager stores it (through the app's
 * Gson with GsonAdapterFactory), and the body the token refresh sends.
 */
public class SessionJsonTest {

    private static final String SESSION = "{\"user_id\":7,\"unique_id\":\"u1\",\"token\":\"t1\","
            + "\"expire\":1700000000000,\"refresh_token\":\"r1\",\"profile\":{\"id\":7,"
            + "\"username\":\"ann\",\"nickname\":\"Ann\",\"avatar\":\"a.png\",\"email\":\"a@x\","
            + "\"user_from\":0,\"have_password\":true}}";

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonAdapterFactory()).create();

    @Test
    public void loginAnswerIsReadStoredAndReadBack() {
        GenericValue<Session> answer = gson.fromJson("{\"code\":1,\"msg\":\"ok\",\"data\":" + SESSION + "}",
                new TypeToken<GenericValue<Session>>() { }.getType());
        assertEquals(1, answer.getCode());
        Session session = answer.getValue();
        assertEquals("t1", session.token());
        assertEquals(Long.valueOf(1700000000000L), session.tokenExpiry());
        assertTrue(session.profile().isVerified());

        Session stored = gson.fromJson(gson.toJson(session), Session.class);
        assertEquals(session, stored);

        // the refresh body: user_id as a number, and both tokens
        com.google.gson.JsonObject body = new JsonParser().parse(stored.toJson()).getAsJsonObject();
        assertEquals(7, body.get("user_id").getAsInt());
        assertEquals("t1", body.get("token").getAsString());
        assertEquals("r1", body.get("refresh_token").getAsString());
    }

    @Test
    public void userIdBeyondIntIsRejected() {
        try {
            gson.fromJson(SESSION.replace("\"user_id\":7", "\"user_id\":3000000000"), Session.class);
            fail();
        } catch (RuntimeException expected) {
            // JsonSyntaxException / NumberFormatException
        }
    }
}
