/*
 * Stand-in for the Android host: Robolectric creates com.UmeyeApplication (its onCreate runs
 * ClientCore.init) and opens the launcher activity com.pelviRen.HelloJni, the way Android starts
 * the app, with the native stand-ins of stubs/ registered in robolectric.properties.
 * Run with the README's start command.
 */
package host;

import com.Player.web.websocket.ClientCore;
import com.pelviRen.HelloJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() {
		HelloJni activity = Robolectric.setupActivity(HelloJni.class);
		System.out.println("App started: " + RuntimeEnvironment.getApplication().getClass().getName()
				+ ", activity " + activity.getClass().getName()
				+ ", SDK " + ClientCore.getSdkVersion()
				+ ", context " + ClientCore.getInstance().getContext().getPackageName());
	}
}
