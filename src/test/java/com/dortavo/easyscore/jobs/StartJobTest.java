package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;

import org.junit.Test;

import eb.client.LoginUser;

/** J1: start the app; with a saved password it logs in by itself. */
public class StartJobTest extends AppTestCase {

    @Test
    public void withoutSavedPasswordTheLoginScreenOpens() {
        host.launch(SplashActivity.class);
        LoginActivity_Common login = loginForm();
        assertNotNull(login.findViewById(com.dortavo.easyscore.R.id.btLogin));
    }

    @Test
    public void withSavedPasswordTheAppLogsInAndOpensMain() {
        saveSeededLogin();
        host.launch(SplashActivity.class);
        host.waitFor(MainActivity.class);
        assertEquals("T0001", LoginUser.getUserid());
        assertEquals(true, pref("TEACHER_MESSAGE").contains("初一(1)班"));
    }
}
