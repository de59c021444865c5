package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalvilin.worker.AppParameters;
import com.prisavia.R;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppRun.server();
	}

	@Test
	public void accountLoginReachesMainScreen() throws Exception {
		AppRun.device();
		AppRun.launch(SplashActivity.class);
		LoginActivity login = AppRun.next(LoginActivity.class);
		((EditText) login.findViewById(R.id.accid)).setText("1001");
		((EditText) login.findViewById(R.id.account_id_using_name)).setText("demo");
		((EditText) login.findViewById(R.id.account_id_using_pass)).setText("demo123");
		login.findViewById(R.id.login).performClick();
		AppRun.waitFor(() -> AppParameters.settingsHolder.getLoggedInLogin().getCount() == 1);
		MainActivity main = AppRun.next(MainActivity.class);
		assertNotNull(main);
		assertEquals("demo", AppParameters.getSessionToken());
	}
}
