/*
 * Stand-in for the Android host: Robolectric creates com.UmeyeApplication (its onCreate runs
 * ClientCore.init) and opens the launcher activity com.pelviRen.HelloJni, the way Android starts
 * the app, with the native stand-ins of stubs/ registered in robolectric.properties. The cloud
 * server stand-in (stubs.cloud.CloudServer) is started on loopback; the SDK is pointed at it with
 * ClientCore.setupHost, registers a user and logs in.
 * Run with the README's start command.
 */
package host;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;
import com.pelviRen.HelloJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		HelloJni activity = Robolectric.setupActivity(HelloJni.class);
		System.out.println("App started: " + RuntimeEnvironment.getApplication().getClass().getName()
				+ ", activity " + activity.getClass().getName()
				+ ", SDK " + ClientCore.getSdkVersion()
				+ ", context " + ClientCore.getInstance().getContext().getPackageName());
		CloudServer cloud = CloudServer.start();
		ClientCore core = ClientCore.getInstance();
		core.setupHost(cloud.host(), cloud.port(), "apphost", 0, "demo", "1.0", "", "");
		System.out.println("Cloud stand-in on " + cloud.host() + ":" + cloud.port()
				+ ", register: " + await(h -> core.registeredUser("demo", "demo-pass", "demo@mail.test", "Demo", "", "", h))
				+ ", login: " + await(h -> core.loginServerAtUserId("", "demo", "demo-pass", h))
				+ ", session " + ClientCore.SESSION_ID);
		cloud.stop();
	}

	/** Runs one SDK call and returns the reply its Handler receives on the main looper. */
	private static String await(Consumer<Handler> call) throws InterruptedException {
		AtomicReference<Message> reply = new AtomicReference<>();
		call.accept(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				reply.compareAndSet(null, Message.obtain(msg));
			}
		});
		for (int i = 0; i < 3000 && reply.get() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		Message m = reply.get();
		return m == null ? "no reply" : m.obj instanceof ResponseCommon ? ((ResponseCommon) m.obj).toJsonString() : "what=" + m.what;
	}
}
