/*
 * Checks the native password recovery pair of screens. FindPasswdActivity shows the code row with
 * the password field hidden, and its button finishes it and starts ModifyPasswd, which shows the
 * same fields the other way round.
 */
package com.solrevik.doctor.activity.firstpage;

import android.view.View;

import com.solrevik.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password recovery of the older native version: the code step leads to the new-password step. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswdActivityTest {

    @Test
    public void nextOpensModifyPasswd() {
        FindPasswdActivity find = Robolectric.buildActivity(FindPasswdActivity.class).setup().get();
        assertEquals(View.GONE, find.passwordInput.getVisibility());
        assertEquals(View.VISIBLE, find.messageVerityLayout.getVisibility());
        // loginButton serves as the next button here; the click finishes this screen as it starts
        // ModifyPasswd.
        find.loginButton.performClick();
        assertTrue(find.isFinishing());
        assertEquals(ModifyPasswd.class.getName(),
                shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void modifyPasswdShowsOnlyTheFieldsAndConfirm() {
        ModifyPasswd modify = Robolectric.buildActivity(ModifyPasswd.class).setup().get();
        assertEquals(View.VISIBLE, modify.passwordInput.getVisibility());
        assertEquals(View.GONE, modify.messageVerityLayout.getVisibility());
        // ModifyPasswd relabels the shared button with the confirm string instead of a login
        // label.
        assertEquals(modify.getString(R.string.modify_passwd_confirm), modify.loginButton.getText().toString());
    }
}
