/*
 * Stand-in for libNewAllStreamParser (the native transfer-server client, device set-up and
 * stream library, which can't be had): a Robolectric shadow of com.stream.NewAllStreamParser.
 * Only the natives that the jobs call are answered here, over a virtual transfer server and
 * virtual devices kept in memory; every other native keeps Robolectric's 0/null.
 */
package com.stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NewAllStreamParser.class)
public class ShadowNewAllStreamParser {

	// ==== client environment and transfer server (P1-P9) ====

	// ==== cameras and device set-up (D1-D18) ====

	@Implementation
	protected static long RTSCreateCameraOfCloud(long client, int vendor, String umid, String user, String pwd, int ch, int stream) {
		return client == 0 ? 0 : VirtualDevices.open(VirtualDevices.byUmid(umid), vendor, user, pwd, ch, stream, 1);
	}

	@Implementation
	protected static long RTSCreateCameraOfAddr(long client, int vendor, String addr, int port, String user, String pwd, int ch, int stream) {
		return client == 0 ? 0 : VirtualDevices.open(VirtualDevices.byAddr(addr, port), vendor, user, pwd, ch, stream, 3);
	}

	@Implementation
	protected static int CameraConnectAtTimeout(long cam, int timeoutMs) {
		return VirtualDevices.connect(cam);
	}

	@Implementation
	protected static int CameraGetState(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null ? VirtualDevices.STATE_NO_CONNECT : c.state;
	}

	@Implementation
	protected static int CameraGetDisconnectCause(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null ? 0 : c.cause;
	}

	@Implementation
	protected static int CameraGetLastError(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null ? VirtualDevices.ERROR_CAMERA_OFFLINE : c.lastError;
	}

	@Implementation
	protected static int CameraStop(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		if (c == null) {
			return -1;
		}
		c.stopped = true;
		return 0;
	}

	@Implementation
	protected static int CameraDisconnect(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		if (c == null) {
			return -1;
		}
		c.stopped = true;
		c.state = VirtualDevices.STATE_NO_CONNECT;
		return 0;
	}

	@Implementation
	protected static int RTSDestroyCamera(long client, long cam) {
		return VirtualDevices.destroy(cam);
	}

	@Implementation
	protected static int DestroyCamera(long client, long cam) {
		return VirtualDevices.destroy(cam);
	}

	@Implementation
	protected int CameraGetDevInfo(long cam, com.Player.Source.DevInfo out) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null) {
			return -1;
		}
		out.usDevVerNo = d.version;
		out.sDevModel = d.model;
		out.iChNum = d.channels;
		return 0;
	}

	@Implementation
	protected static int CameraGetDevChNum(long cam) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		return d == null ? -1 : d.channels;
	}

	@Implementation
	protected int CameraGetConnectedType(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null || c.connected() == null ? -1 : c.connectedType;
	}

	// ==== live and recorded streams (M1-M11) ====

	// ==== logs (L1) ====
}
