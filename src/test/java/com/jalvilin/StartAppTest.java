package com.jalvilin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher under Robolectric, on the stand-in server, and prints which screen is up
 * (README: `mvn -q test -Dtest=StartAppTest`).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends AppTest {

	@Test
	public void launcherShowsLoginScreen() throws Exception {
		AppRun.server();
		AppRun.device();
		AppRun.launch(SplashActivity.class);
		Activity screen = AppRun.next(LoginActivity.class);
		System.out.println("Screen up: " + screen.getClass().getName());
		assertEquals(LoginActivity.class, screen.getClass());
	}
}
