package com;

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
		assertTrue(ClientCore.getInstance().getContext() instanceof UmeyeApplication);
		assertTrue(Robolectric.setupActivity(HelloJni.class) != null);
	}
}
