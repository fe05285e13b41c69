/*
 * Checks that Robolectric starts UmeyeApplication, that starting it set up ClientCore with the
 * app's context, and that HelloJni is the launcher activity and can be created.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.Player.web.websocket.ClientCore;
import com.pelviRen.HelloJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmeyeApplicationTest {

	@Test
	public void startCreatesApplicationAndInitialisesClientCore() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof UmeyeApplication);
		// ClientCore's context carries the package name com.pelviRen, so the application set it up
		// when it started.
		assertEquals("com.pelviRen", ClientCore.getInstance().getContext().getPackageName());
		assertEquals(HelloJni.class.getName(), app.getPackageManager()
				.getLaunchIntentForPackage("com.pelviRen").getComponent().getClassName());
		assertTrue(Robolectric.setupActivity(HelloJni.class) != null);
	}
}
