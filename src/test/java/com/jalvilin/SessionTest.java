package com.jalvilin;

import static org.junit.Assert.assertEquals;

import com.jalvilin.worker.AppParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Test
	public void accountLoginReachesMainScreen() throws Exception {
		AppRun.login();
		assertEquals("demo", AppParameters.getSessionToken());
		assertEquals(1, AppParameters.settingsHolder.getLoggedInLogin().getCount());
	}
}
