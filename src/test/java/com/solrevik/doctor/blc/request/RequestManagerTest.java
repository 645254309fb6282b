/*
 * Checks RequestManager's callback: for each request it reports a status, the raw JSON and the
 * request type, and a failed connection still names the type. The callback writes into one-element
 * arrays, because a lambda can only capture effectively final locals and the test reads the values
 * afterwards.
 */
package com.solrevik.doctor.blc.request;

import com.solrevik.doctor.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Answers come back on the main thread with the request type; a failed connection answers status -1. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    @Rule
    public LocalServerRule rule = new LocalServerRule();

    /**
     * Integer.MIN_VALUE is a sentinel that no real status takes, so a change in answer[0] means
     * the callback has run.
     */
    private final int[] answer = {Integer.MIN_VALUE, 0};
    private final String[] json = {null};

    private RequestManager manager() {
        // The callback receives (status, response, requestTime, type); requestTime is not checked.
        return new RequestManager((status, response, requestTime, type) -> {
            answer[0] = status;
            answer[1] = type;
            json[0] = response;
        }, false);
    }

    @Test
    public void answersWithTheTypeAndJson() {
        manager().getLoginStatus(1001);
        // The answer comes back on the main looper, so the test must idle it rather than read the
        // arrays at once.
        rule.idleUntil(() -> answer[0] != Integer.MIN_VALUE);
        assertEquals(0, answer[0]);
        assertEquals(RequestManager.LOGIN_STATUS, answer[1]);
        // Status 0 means the request went through, and the body parses to state 1 for the
        // login-status type.
        assertEquals(1, ResponseParser.parse(answer[1], json[0]).getState());
    }

    @Test
    public void unreachableServerAnswersMinusOne() {
        // Nothing listens on port 1 of the loopback address, so the connection fails and the
        // callback reports -1.
        System.setProperty("solrevik.server", "http://127.0.0.1:1");
        manager().getLoginStatus(1001);
        rule.idleUntil(() -> answer[0] != Integer.MIN_VALUE);
        assertEquals(-1, answer[0]);
        // Even on failure, the type is passed back, so callers can still tell which request
        // failed.
        assertTrue(answer[1] == RequestManager.LOGIN_STATUS);
    }
}
