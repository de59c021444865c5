package com.jalvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvilin.worker.AppParameters;
import com.prisavia.R;
import com.synedor.views.LocationDetailsActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The session jobs from the launcher on the stand-in server: login, offline login, verification, sign-up,
 * forgotten and changed password, logout and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTest {

	/** The login screen as the launcher opens it on a fresh install. */
	private static LoginActivity loginScreen() throws Exception {
		AppRun.server();
		AppRun.device();
		AppRun.launch(SplashActivity.class);
		return AppRun.next(LoginActivity.class);
	}

	/** Each test starts from the seeded server: a changed password or a new user does not outlive its test. */
	@Before
	public void seededServer() throws Exception {
		AppRun.server().reset();
	}

	/** Logs demo in, then out from the location screen the login opens; answers the exit screen. */
	private static ExitActivity loginAndLogout() throws Exception {
		AppRun.login();
		AppRun.next(LocationDetailsActivity.class).findViewById(R.id.logout_layout).performClick();
		AppRun.idle();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_click).performClick();
		return AppRun.next(ExitActivity.class);
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		AppRun.idle();
	}

	/** The last mail the stand-in server sent. */
	private static Map<String, String> lastMail() throws Exception {
		java.util.List<Map<String, String>> mails = AppRun.store().all("mail");
		return mails.get(mails.size() - 1);
	}

	@Test
	public void accountLoginReachesMainScreen() throws Exception {
		AppRun.login();
		assertEquals("demo", AppParameters.getSessionToken());
		assertEquals(1, AppParameters.settingsHolder.getLoggedInLogin().getCount());
		AppRun.next(LocationDetailsActivity.class);
		assertEquals("en", AppParameters.languageCode);
	}

	@Test
	public void wrongPasswordShowsServerRefusalAndLogsNobodyIn() throws Exception {
		// demo logged in and out on this device before
		loginAndLogout();
		AppRun.launch(SplashActivity.class);
		LoginActivity login = AppRun.next(LoginActivity.class);
		AppRun.signIn(login, "wrong");
		AppRun.waitFor(() -> "Invalid user name or password.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, AppParameters.settingsHolder.getLoggedInLogin().getCount());
		// the next start asks for a login again
		AppRun.launch(SplashActivity.class);
		AppRun.next(LoginActivity.class);
	}

	@Test
	public void loginLoadsTheServerSettingsPastAnEmptyOne() throws Exception {
		AppRun.store().find("org", "orgid", "1").put("settings", "<Settings><Enabled>True</Enabled><MSG></MSG><Jobs>30</Jobs></Settings>");
		AppRun.login();
		assertEquals("30", AppParameters.jobsSetting);
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
		LoginActivity login = loginScreen();
		StandInServer server = AppRun.server();
		int requests = server.log.size();
		AppRun.type(login, R.id.accid, "1001");
		AppRun.type(login, R.id.account_id_using_name, "demo");
		login.findViewById(R.id.login).performClick();
		AppRun.idle();
		EditText password = (EditText) login.findViewById(R.id.account_id_using_pass);
		assertEquals(login.getString(R.string.empty), String.valueOf(password.getError()));
		assertEquals(requests, server.log.size());
	}

	@Test
	public void offlineLoginUsesRememberedLogin() throws Exception {
		LoginActivity login = loginScreen();
		AppRun.type(login, R.id.accid, "1001");
		AppRun.type(login, R.id.account_id_using_name, "demo");
		AppRun.type(login, R.id.account_id_using_pass, "demo123");
		login.findViewById(R.id.on_off_toggleButton1).performClick();
		login.findViewById(R.id.login).performClick();
		AppRun.next(MainActivity.class);
		AppParameters.settingsHolder.logoutUser();

		AppRun.network(false);
		AppRun.launch(SplashActivity.class);
		login = AppRun.next(LoginActivity.class);
		assertEquals("demo", ((TextView) login.findViewById(R.id.account_id_using_name)).getText().toString());
		assertEquals("demo123", ((TextView) login.findViewById(R.id.account_id_using_pass)).getText().toString());
		assertEquals("1001", ((TextView) login.findViewById(R.id.accid)).getText().toString());
		login.findViewById(R.id.login).performClick();
		AppRun.next(MainActivity.class);
		assertEquals(1, AppParameters.settingsHolder.getLoggedInLogin().getCount());
	}

	@Test
	public void loginFallingBackOfflineKeepsTheAccountTyped() throws Exception {
		// demo of account 1001 logged in on this device before; now the server does not answer
		AppRun.login();
		AppParameters.settingsHolder.logoutUser();
		AppRun.launch(SplashActivity.class);
		LoginActivity login = AppRun.next(LoginActivity.class);
		AppParameters.settingsHolder.updateLoginTransactionUrl("http://127.0.0.1:9/service");
		AppRun.type(login, R.id.accid, "2002");
		AppRun.type(login, R.id.account_id_using_name, "demo");
		AppRun.type(login, R.id.account_id_using_pass, "demo123");
		login.findViewById(R.id.login).performClick();
		// no login of account 2002 is stored here, so none opens
		AppRun.waitFor(() -> ShadowToast.showedToast(login.getString(R.string.try_again_no_network)));
		assertEquals(0, AppParameters.settingsHolder.getLoggedInLogin().getCount());
	}

	@Test
	public void unverifiedEmailLoginResendsVerification() throws Exception {
		LoginActivity login = loginScreen();
		try {
			login.findViewById(R.id.login_type_layout).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertFalse(LoginActivity.loginWithAccountId);
			AppRun.type(login, R.id.using_email_name, "sam");
			AppRun.type(login, R.id.using_email_pass, "sam123");
			AlertDialog refusal = AppRun.dialogAfter(() -> login.findViewById(R.id.login).performClick());
			assertEquals("Your e-mail address is not verified yet.", message(refusal));
			AlertDialog answer = AppRun.dialogAfter(() -> press(refusal, DialogInterface.BUTTON_POSITIVE));
			assertEquals("Verify your e-mail", lastMail().get("subject"));
			assertEquals("sam@example.com", lastMail().get("to"));
			assertEquals("A verification e-mail was sent to sam@example.com", message(answer));
		} finally {
			LoginActivity.loginWithAccountId = true;
		}
	}
	@Test
	public void signupStoresUserWhoCanThenLogIn() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.sign_up_layout).performClick();
		SignupActivity signup = AppRun.next(SignupActivity.class);
		AutoCompleteTextView country = (AutoCompleteTextView) signup.findViewById(R.id.country);
		AppRun.waitFor(() -> country.getAdapter() != null && country.getAdapter().getCount() == 3);
		country.setText("United States");
		country.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Spinner zone = (Spinner) signup.findViewById(R.id.timezone);
		AppRun.waitFor(() -> zone.getAdapter() != null && zone.getAdapter().getCount() == 2);
		zone.setSelection(1);
		AppRun.type(signup, R.id.fname, "Lee");
		AppRun.type(signup, R.id.lname, "Park");
		AppRun.type(signup, R.id.comp, "Park Plumbing");
		AppRun.type(signup, R.id.email, "lee@parkplumbing.com");
		AppRun.type(signup, R.id.phno, "555-0199");
		AppRun.type(signup, R.id.password_txt, "secret1");
		AppRun.type(signup, R.id.re_confirm_password, "secret1");
		AlertDialog created = AppRun.dialogAfter(() -> signup.findViewById(R.id.submit_button).performClick());
		assertEquals(signup.getString(R.string.email_sent_to_mail_specified), message(created));
		Map<String, String> user = AppRun.store().find("user", "email", "lee@parkplumbing.com");
		// The new account's id is its own, not the seeded account's.
		assertFalse("1001".equals(user.get("accid")));
		assertEquals("11", user.get("timezone"));
		// the country goes as its code
		assertEquals("1", user.get("country"));
		press(created, DialogInterface.BUTTON_POSITIVE);
		assertTrue(signup.isFinishing());

		AppRun.type(login, R.id.accid, user.get("accid"));
		AppRun.type(login, R.id.account_id_using_name, "lee@parkplumbing.com");
		AppRun.type(login, R.id.account_id_using_pass, "secret1");
		login.findViewById(R.id.login).performClick();
		AppRun.next(MainActivity.class);
		assertEquals("lee@parkplumbing.com", AppParameters.getSessionToken());
	}

	@Test
	public void forgotPasswordMailsThePassword() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.forgot_pass_layout).performClick();
		ForgotPassword forgot = AppRun.next(ForgotPassword.class);
		AppRun.type(forgot, R.id.email_id_txt, "demo@example.com");
		AlertDialog answer = AppRun.dialogAfter(() -> forgot.findViewById(R.id.submit_btn).performClick());
		assertEquals("Your password was sent to demo@example.com", message(answer));
		assertEquals("Your password", lastMail().get("subject"));
		assertEquals("demo@example.com", lastMail().get("to"));
		press(answer, DialogInterface.BUTTON_POSITIVE);
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void changePasswordRefusesWrongOldOneThenSavesItLocallyAndOnServer() throws Exception {
		ChangePassword screen = AppRun.menu("Change Password", ChangePassword.class);
		AppRun.type(screen, R.id.old_password_txt, "wrong1");
		AppRun.type(screen, R.id.new_password_txt, "better456");
		AppRun.type(screen, R.id.confirm_password_txt, "better456");
		TextView refusal = (TextView) AppRun.dialogAfter(() -> screen.findViewById(R.id.change_password_btn).performClick()).findViewById(R.id.message_txt);
		assertEquals("The old password is wrong.", refusal.getText().toString());
		AppRun.type(screen, R.id.old_password_txt, "demo123");
		screen.findViewById(R.id.change_password_btn).performClick();
		AppRun.waitFor(() -> "better456".equals(AppParameters.getAuthToken()));
		assertEquals("better456", AppRun.store().find("user", "usr", "demo").get("pswd"));
		assertEquals(1, AppParameters.settingsHolder.queryLoginWithAccount("demo", "better456", "1001").getCount());
	}

	@Test
	public void logoutFromLocationScreenIsQueuedAndSentLater() throws Exception {
		int sent = AppRun.store().where("logout", "usr", "demo").size();
		assertTrue(loginAndLogout().isFinishing());
		assertEquals(0, AppParameters.settingsHolder.getLoggedInLogin().getCount());
		Cursor queued = AppParameters.settingsHolder.getNonAlertEvents();
		assertTrue(queued.moveToFirst() && queued.getString(1).startsWith("logout#"));
		assertEquals(sent, AppRun.store().where("logout", "usr", "demo").size());
		// a phone restart after the logout sets no tracking alarms
		assertEquals(0, AppRun.reboot().size());

		// Back in a session, the event queue (run by the scheduler's poll) sends it.
		AppRun.login();
		SplashActivity.processQueuedEvents();
		assertEquals(sent + 1, AppRun.store().where("logout", "usr", "demo").size());
	}

	@Test
	public void forcedLogoutShowsMessageThenLogsOut() throws Exception {
		AppRun.login();
		AppRun.next(LocationDetailsActivity.class);
		// What MessageProcess does when the server clears the device's data.
		SplashActivity.showMessageAndLogout2("Data cleared by Admininstrator, please re-login.");
		AppRun.next(MainActivity.class);
		AlertDialog notice = AppRun.dialogAfter(() -> AppRun.next(LogoutActivity.class));
		assertEquals("Data cleared by Admininstrator, please re-login.", message(notice));
		press(notice, DialogInterface.BUTTON_POSITIVE);
		AppRun.next(ExitActivity.class);
		assertEquals(0, AppParameters.settingsHolder.getLoggedInLogin().getCount());
		assertFalse(LogoutActivity.pendingLogout);
		Cursor queued = AppParameters.settingsHolder.getNonAlertEvents();
		assertTrue(queued.moveToFirst() && queued.getString(1).startsWith("logout#"));
	}
}
