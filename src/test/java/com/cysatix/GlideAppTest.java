package com.cysatix;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideAppTest {

	@Test
	public void withGivesTheAppsRequestManager() {
		// Glide makes its request managers through the generated module; without it the cast in
		// GlideApp.with fails.
		assertNotNull(GlideApp.with(RuntimeEnvironment.getApplication()));
	}
}
