/*
 * Stand-in for libGalroMex (the proprietary panorama scene renderer, which can't be had and is not
 * rebuilt): a plain Robolectric shadow of com.GalroMex.Jni.qyJniApi that accepts its calls and keeps
 * the view parameters the player reads back (camera angles, target, step, span) and the show type a
 * test checks. Nothing is drawn.
 */
package com.GalroMex.Jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(qyJniApi.class)
public class ShadowqyJniApi {

	public static int showType;
	private static float pitch, yaw, roll, step = 1, spanAg = 180;
	private static float[] targetPos = new float[3], targetScale = {1, 1, 1};

	@Implementation
	protected static void Initialize(String path) {
	}

	@Implementation
	protected static void SetViewport(int w, int h) {
	}

	@Implementation
	protected static void Render() {
	}

	@Implementation
	protected static void Scale(float factor) {
	}

	@Implementation
	protected static void MoveCameraEx(float p, float y, float r) {
		pitch = p;
		yaw = y;
		roll = r;
	}

	@Implementation
	protected static float GetCameraPitch() {
		return pitch;
	}

	@Implementation
	protected static float GetCameraYaw() {
		return yaw;
	}

	@Implementation
	protected static float GetCameraRoll() {
		return roll;
	}

	@Implementation
	protected static float MoveTarget(float p, float y, float r) {
		targetPos = new float[] {p, y, r};
		return 0;
	}

	@Implementation
	protected static float[] GetTargetPos() {
		return targetPos.clone();
	}

	@Implementation
	protected static float ScaleTarget(float x, float y, float z) {
		targetScale = new float[] {x, y, z};
		return 0;
	}

	@Implementation
	protected static float[] GetTargetScale() {
		return targetScale.clone();
	}

	@Implementation
	protected static void SetShowType(int type) {
		showType = type;
	}

	@Implementation
	protected static void SetStep(float s) {
		step = s;
	}

	@Implementation
	protected static float GetStep() {
		return step;
	}

	@Implementation
	protected static void SetSpanAg(float span) {
		spanAg = span;
	}

	@Implementation
	protected static float GetSpanAg() {
		return spanAg;
	}

	@Implementation
	protected static void MakeCurrent(int custom) {
	}
}
