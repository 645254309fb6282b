/*
 * Checks ResponseParser.parse(type, json), which picks the data class from the request type and
 * fills it from the server's envelope. In the envelope, status 1 maps to code 0 and the data goes
 * into the class; status 0 maps to code -1 and errorMsg becomes the message. Text that is not JSON
 * gives null.
 */
package com.solrevik.doctor.blc.request;

import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.SmsLoginInfo;
import com.solrevik.doctor.data.home.SystemSmsInfoData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The server's envelope {status, errorMsg, data} turned into the request type's data class. */
public class ResponseParserTest {

    @Test
    public void okAnswerFillsTheTypesClass() {
        // Type 1001 maps to SmsLoginInfo, and the fields of data are read into its getters.
        BasicInfo info = ResponseParser.parse(1001, "{\"status\":1,\"data\":{\"userId\":1001,\"authState\":1}}");
        assertTrue(info instanceof SmsLoginInfo);
        assertEquals(0, info.getCode());
        assertEquals(1001, ((SmsLoginInfo) info).getUserId());
        assertEquals(1, ((SmsLoginInfo) info).getAuthState());
    }

    @Test
    public void listAnswerGoesIntoTheListField() {
        // Type 550's class keeps an array data in its list field, so the first element's id, 9001,
        // comes back through getSmsList.
        SystemSmsInfoData data = (SystemSmsInfoData) ResponseParser.parse(550,
                "{\"status\":1,\"data\":[{\"id\":9001,\"title\":\"t\"}]}");
        assertEquals(9001, data.getSmsList().get(0).getId());
    }

    @Test
    public void failedAnswerCarriesTheMessage() {
        // Even on failure, the instance is still the type's class, with no data, only code -1 and
        // the message.
        BasicInfo info = ResponseParser.parse(1001, "{\"status\":0,\"errorMsg\":\"验证码错误\"}");
        assertTrue(info instanceof SmsLoginInfo);
        assertEquals(-1, info.getCode());
        assertEquals("验证码错误", info.getMessage());
    }

    @Test
    public void unreadableAnswerIsNull() {
        // Text that will not parse gives null rather than a BasicInfo with an error code.
        assertNull(ResponseParser.parse(556, "<html>"));
    }
}
