package com.jalvilin;

import org.junit.After;

/** A test of the app: each test ends as its process would, the app's threads done before the next test starts. */
public abstract class AppTest {

	@After
	public void settle() throws Exception {
		AppRun.settle();
	}
}
