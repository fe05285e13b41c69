/*
 * Wraps a GLSurfaceView that creates an OpenGL ES context, forwards each frame to a listener and
 * then to qyJniApi.Render, and turns touch gestures into camera, target, step and span changes
 * through qyJniApi, chosen by the listener's show type. Single-finger drags are applied from
 * values saved at touch-down, and on release the total drag becomes a velocity that a 60 ms daemon
 * timer decays into continued motion until it falls below a threshold. panoVelocity and panoStop
 * are shared between the UI thread and the timer thread, with panoVelocity doubling as the lock.
 * The renderer must see onSurfaceCreated before it draws, endGL resets it when the context is
 * destroyed, and end() stops the timer. YUV frames can also be split into planes and queued.
 */
package com.GalroMex.Jni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class qyGLView extends GLSurfaceView {
	public int viewWidth = 0;
	public int viewHeight = 0;
	// Set in onSurfaceChanged to half the shorter side plus one, and used to scale target offsets
	// for show types 4 and 5.
	public int viewRadius = 0;
	// The same object as the listener passed to the constructor, cast to GLViewFragment; gestures
	// and the timer set its autoStop flag, and clear it only when autoRun is set.
	private GLViewFragment fragment = null;
	
	// Static, so the most recently constructed view's application context is the one
	// onSurfaceCreated uses to build the root path.
	private static Context appContext = null;

	// Mutable x/y pair used for velocities, pointer positions and directions.
	class LWVecrtor2 {
		public float x;
		public float y;

		LWVecrtor2() {
			this.x = 0;
			this.y = 0;
		}

		LWVecrtor2(float _x, float _y) {
			this.x = _x;
			this.y = _y;
		}
	}

	private Timer timer = null;
	private TimerTask panoTask = null;
	// Last release displacement in pixels, decayed by the timer task; also the monitor that both
	// the task and onTouchUp lock.
	private LWVecrtor2 panoVelocity = new LWVecrtor2(0, 0);
	// Volatile because it is written on the UI thread and read on the timer thread; while true,
	// the task only zeroes the velocity.
	public volatile boolean panoStop = true;
	public boolean sensorEnable = false;
	// Sign applied to spanAg changes during a show type 4 fling, picked in onTouchUp.
	private int panoDirection = 1;
	// Each tick removes this fraction of the remaining velocity, so a 100 px fling runs 100, 90,
	// 81 and so on.
	private float panoVelocityScale = 0.10f; // 减速因子
	private float stepFactor = 0.0005f; // 展开因子
	private float spanFactor = 0.0003f; // 展开因子
	// Compared with velocity times 0.1, so motion stops once raw velocity drops below 8 px; a 100
	// px fling moves for 24 ticks and stops on the 25th, about 1.5 s.
	private float panoThreshold = 0.8f; // 结束速度

	// The listener must be a GLViewFragment, or the cast below throws ClassCastException.
	public qyGLView(Context context, onEnventQYGL _Envent) {
		super(context);
		m_onEnventQYGL = _Envent;
		fragment = (GLViewFragment)_Envent;

		// get global application context
		appContext = context.getApplicationContext();

		// GLSurfaceView requires the context factory and config chooser to be set before
		// setRenderer, which setupEgl does in that order.
		setupEgl(true, 24, 0);

		panoTask = new TimerTask() {
			@Override
			public void run() {
				// Holding this lock keeps onTouchUp from replacing the velocity halfway through a
				// tick.
				synchronized (panoVelocity) {
				if (panoStop) {
					panoVelocity.x = 0;
					panoVelocity.y = 0;
					return;
				}
				// velo is this tick's decrement, which is also the value tested against the
				// threshold.
				LWVecrtor2 velo = new LWVecrtor2(0, 0);
				velo.x = panoVelocity.x * panoVelocityScale;
				velo.y = panoVelocity.y * panoVelocityScale;

				boolean stableX = Math.abs(velo.x) < panoThreshold;
				boolean stableY = Math.abs(velo.y) < panoThreshold;

				float pitch = 0;
				float yaw = 0;
				float roll = 0;
				float pitchMAX = 90.0f;
				
				float panoFactor = 1.0f;

				pitch = qyJniApi.GetCameraPitch();
				yaw = qyJniApi.GetCameraYaw();
				roll = qyJniApi.GetCameraRoll();

				// A null listener is treated as show type 0, which reaches the free-look code but
				// matches neither camera branch there.
				int showType = (m_onEnventQYGL != null ? m_onEnventQYGL.gotShowType() : 0);
				int type = showType;

				// Show type 2 ignores velocity and eases pitch back into 80..100 by 0.12 per tick
				// and roll into -20..20 by 0.24 per tick; a pitch of 110 takes about 84 ticks to
				// return.
				if (2 == type) {
					boolean[] limit = new boolean[4];
					limit[0] = pitch > 100.0f;
					limit[1] = pitch < 80.0f;
					if (limit[0] || limit[1]) {
						pitch += (limit[0] ? -1.0 : 1.0) * 0.12;
					}
					limit[2] = roll > 20.0f;
					limit[3] = roll < -20.0f;
					if (limit[2] || limit[3]) {
						roll += (limit[2] ? -1.0f : 1.0f) * 0.24;
					}

					
					qyJniApi.MoveCameraEx(pitch, yaw, roll);
					
					// The limits were measured before this tick's nudge, so the stop happens on
					// the tick after both angles are inside their bands.
					if(!limit[0] && !limit[1] && !limit[2] && !limit[3]){
						panoStop = true;
						if (fragment.autoRun) {
							fragment.autoStop = false;
						}	
					}

					return;
				} 

				// Show type 4: horizontal velocity advances step, and vertical velocity moves
				// spanAg in panoDirection whatever the sign of y.
				if (4 == type) {
					boolean limit = false;
					if (!stableX) {
						float step = qyJniApi.GetStep();
						// Step changes by -vx*0.0002, so a 100 px fling starts at -0.02 per tick.
						step += -panoVelocity.x * stepFactor * 0.4;
						panoVelocity.x -= velo.x;
						qyJniApi.SetStep(step);
					}
					float spanAg = qyJniApi.GetSpanAg();
					// panoVelocity.y is not reduced in this branch, so spanAg moves at a steady
					// rate until it clamps; a 200 px drag adds 12 per tick and spans 0 to 300 in
					// 25 ticks.
					spanAg += panoDirection * Math.abs(panoVelocity.y) * spanFactor * 200.0;
					if (spanAg < 0.0f) {
						spanAg = 0.0f;
						limit = true;
					} else if (spanAg > 300.0f) {
						spanAg = 300.0f;
						limit = true;
					}

					// t runs from 0 to just under 1, giving pitch 18 to about 0, a y scale of 1.2
					// to about 2.0, and a target lift of 0.28 to about 0.5 of viewRadius;
					// onTouchMove and onSurfaceChanged use the same mapping.
					float t = spanAg / 301.0f;
					pitch = 18.0f * (1.0f - t);
					float scaleSize = 1.2f + t * 0.8f;
					float scaleYj = 0.85f;
					qyJniApi.MoveTarget(0.0f, (0.28f + t * 0.22f) * viewRadius, 0.0f);
					
					qyJniApi.ScaleTarget(scaleYj, scaleSize, scaleYj);
					qyJniApi.MoveCameraEx(pitch, yaw, roll);
					qyJniApi.SetSpanAg(spanAg);

					// A type 4 fling ends only when spanAg has hit a clamp and the horizontal
					// velocity has settled.
					if (limit && stableX) {
						panoStop = true;
						if (fragment.autoRun) {
							fragment.autoStop = false;
						}
					}

					return;
				}
				
				// Show type 5 uses only horizontal velocity, and only to change step.
				if (5 == type) {
					if (!stableX) {
						float step = qyJniApi.GetStep();
						step += -panoVelocity.x * stepFactor * 0.4;
						panoVelocity.x -= velo.x;
						qyJniApi.SetStep(step);
					}

					if (stableX) {
						panoStop = true;
						if (fragment.autoRun) {
							fragment.autoStop = false;
						}
					}

					return;
				}
				
				
				float yawRelease = 0;
				float pitchRelease = 0;
				
			
				if (!stableX) {
					// A 100 px horizontal fling gives 100*0.0005*90 = 4.5 degrees of yaw on the
					// first tick; vertical velocity gives vy*0.027 degrees of pitch.
					yawRelease = panoVelocity.x * stepFactor * pitchMAX * panoFactor;
					panoVelocity.x -= velo.x;
				}
				if (!stableY) {
					pitchRelease = panoVelocity.y * spanFactor * pitchMAX;
					panoVelocity.y -= velo.y;
				}

				// The release values computed above are dropped on the stopping tick.
				if (stableX && stableY) {
					panoStop = true;
					if (fragment.autoRun) {
						fragment.autoStop = false;
					}
					return;
				}

				if(showType == 1){
					qyJniApi.MoveCameraEx(pitch, yaw + yawRelease, roll);
				}
				else if(6 == showType){
					// Pitch moves opposite to vy, so a downward fling (positive dy) lowers pitch.
					qyJniApi.MoveCameraEx(pitch + -pitchRelease, yaw + yawRelease, roll);
				}
				}
			}
		};

		timer = new Timer(true);
		// Daemon timer with a first run after 100 ms, then fixed-delay runs every 60 ms.
		timer.schedule(panoTask, 100, 60);
	}

	// A translucent surface asks for RGBA8888, otherwise RGB565; depth and stencil are minimums,
	// while colour sizes must match exactly.
	private void setupEgl(boolean translucent, int depth, int stencil) {
		if (translucent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		setEGLContextFactory(new ContextFactory(this));
		setEGLConfigChooser(translucent ? new ConfigChooser(8, 8, 8, 8, depth,
				stencil) : new ConfigChooser(5, 6, 5, 0, depth, stencil));
		renderer = new MyRender(this);
		setRenderer(renderer);
	}

	private MyRender renderer = null;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private static class ContextFactory implements EGLContextFactory {
		private static int clientVersionAttrib = 0x3098;
		private qyGLView glView = null;

		public ContextFactory(qyGLView qyGL) {
			glView = qyGL;
		}

		public EGLContext createContext(EGL10 egl, EGLDisplay display,
				EGLConfig eglConfig) {
			// Key-value list ending with EGL_NONE; the new context shares with no other context.
			int[] attrib_list = { clientVersionAttrib, 2, EGL10.EGL_NONE };

			return egl.eglCreateContext(display, eglConfig,
					EGL10.EGL_NO_CONTEXT, attrib_list);
		}

		public void destroyContext(EGL10 egl, EGLDisplay display,
				EGLContext context) {
			// endGL runs before eglDestroyContext, so native teardown happens while the context
			// still exists.
			glView.endGL();
			egl.eglDestroyContext(display, context);
		}
	}

	private static class ConfigChooser implements EGLConfigChooser {
		public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
			redSize = r;
			greenSize = g;
			blueSize = b;
			alphaSize = a;
			depthSize = depth;
			stencilSize = stencil;
		}

		/*
		 * This EGL config specification is used to specify 2.0 rendering. We
		 * use a minimum size of 8 bits for red, green, blue and alpha, but will
		 * perform actual matching in chooseConfig() below.
		 */
		private static int MSAA = 4;

		private static int[] s_configAttribs2 = { EGL10.EGL_RED_SIZE, 8,
				EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8,
				EGL10.EGL_RENDERABLE_TYPE, MSAA,
				EGL10.EGL_NONE };

		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			/*
			 * Get the number of minimally matching EGL configurations
			 */
			int[] num_config = new int[1];
			// With a null array, this first call only counts the matching configs.
			egl.eglChooseConfig(display, s_configAttribs2, null, 0, num_config);

			int numConfigs = num_config[0];

			if (numConfigs <= 0) {
				throw new IllegalArgumentException(
						"No configs match configSpec");
			}

			/*
			 * Allocate then read the array of minimally matching EGL configs
			 */
			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig(display, s_configAttribs2, configs, numConfigs,
					num_config);

			/*
			 * Now return the "best" one
			 */
			return chooseConfig(egl, display, configs);
		}

		/**
		 * Returns the first config with at least the requested depth and stencil and exactly the
		 * requested RGBA sizes, or null; for (8,8,8,8,24,0), an RGBA8888 config with depth 24 and
		 * stencil 8 passes and one with depth 16 does not.
		 */
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display,
				EGLConfig[] configs) {
			for (EGLConfig config : configs) {
				int d = findConfigAttrib(egl, display, config,
						EGL10.EGL_DEPTH_SIZE, 0);
				int s = findConfigAttrib(egl, display, config,
						EGL10.EGL_STENCIL_SIZE, 0);

				if ((d >= depthSize) && (s >= stencilSize)) {
					int r = findConfigAttrib(egl, display, config,
							EGL10.EGL_RED_SIZE, 0);
					int g = findConfigAttrib(egl, display, config,
							EGL10.EGL_GREEN_SIZE, 0);
					int b = findConfigAttrib(egl, display, config,
							EGL10.EGL_BLUE_SIZE, 0);
					int a = findConfigAttrib(egl, display, config,
							EGL10.EGL_ALPHA_SIZE, 0);

					if ((r == redSize) && (g == greenSize) && (b == blueSize)
							&& (a == alphaSize)) {
						return config;
					}
				}
			}

			return null;
		}

		/**
		 * Reuses the one-element mValue array; a failed query returns defaultValue, which is 0 at
		 * every call site here.
		 */
		private int findConfigAttrib(EGL10 egl, EGLDisplay display,
				EGLConfig config, int attribute, int defaultValue) {
			if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
				return mValue[0];
			}

			return defaultValue;
		}

		private int[] mValue = new int[1];
		protected int redSize;
		protected int greenSize;
		protected int blueSize;
		protected int alphaSize;
		protected int depthSize;
		protected int stencilSize;
	}

	// draw and initGLComponents are called from the GL thread, and gotShowType is read on the UI,
	// timer and GL threads to pick per-mode behaviour.
	public interface onEnventQYGL {
		void initGLComponents();

		boolean draw(GL10 gl);

		void deinitGLComponents();

		int gotShowType();
	}

	public onEnventQYGL m_onEnventQYGL = null;

	// Replaces only the listener; fragment still refers to the object given to the constructor.
	public void setOnEventQYGL(onEnventQYGL OnEventQYGL) {
		m_onEnventQYGL = OnEventQYGL;
	}

	private static class MyRender implements GLSurfaceView.Renderer {
		private boolean initialized = false;
		private qyGLView glView = null;

		public MyRender(qyGLView arg) {
			glView = arg;
		}

		public void onDrawFrame(GL10 gl) {

			// Frames before onSurfaceCreated, or after endGL has cleared the flag, draw nothing.
			if (!initialized)
				return;

			// draw's return value is ignored; qyJniApi.Render runs after it either way.
			if (null != glView.m_onEnventQYGL) {
				glView.m_onEnventQYGL.draw(gl);
			}

			// Render a frame
			qyJniApi.Render();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			Log.v("MyRenderer", "onSurfaceChanged(" + width + "," + height + ")");

			if (initialized) {
				// Set the view port (defines the part of the view we're
				// rendering
				// into)
				qyJniApi.SetViewport(width, height);
			}
			
			glView.viewWidth = width;
			glView.viewHeight = height;
			// A 1080x1920 surface gives a radius of 541.
			glView.viewRadius = (width < height ? width : height) / 2 + 1;
			
			if (!initialized) return;
			
			if (null == glView.m_onEnventQYGL) return;
			
			int showType = glView.m_onEnventQYGL.gotShowType();
			
			// Show type 6 skips the visibility and target setup below.
			if(6 != showType){
				boolean showVideoA = true;
				qyJniApi.MakeVisible(0, showVideoA ? 1 : 0);
				
				// Aspect ratio capped at 2: 1920x1080 gives about 1.78, and 2400x1000 gives 2.0.
				float zScale = glView.viewWidth * 1.0f / glView.viewHeight;
				if (zScale > 2.0f) {
					zScale = 2.0f;
				}
				
				if(3 == showType){
					qyJniApi.ScaleTarget(zScale, 1.0f, 1.0f);
				}
				else if(5 == showType){
					qyJniApi.MoveTarget(0.0f, 0.5f * glView.viewRadius, 0.0f);
					qyJniApi.ScaleTarget(zScale, 2.0f, 1.0f);
				}
				else if (4 == showType) {
					float t = qyJniApi.GetSpanAg() / 301.0f;
					
					qyJniApi.MoveTarget(0.0f, (0.28f + t * 0.22f) * glView.viewRadius, 0.0f);
				}
			}
		}

		/**
		 * The guard stops a recreated surface from initializing twice unless endGL has reset the
		 * flag; the listener must be non-null here.
		 */
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			if (initialized)
				return;

			String rootPath = qyJniApi.getRootPath(appContext,
					qyJniApi.sRootDir + "/");
			qyJniApi.Initialize(rootPath);
			glView.m_onEnventQYGL.initGLComponents();
			initialized = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// panoStop is set first so a tick already queued returns without moving anything.
	public void end() {
		Log.d("qyGLView", "end");
		panoStop = true;
		panoTask.cancel();
		panoTask = null;
		timer.cancel();
		timer = null;
	}

	// Reached through ContextFactory.destroyContext on the GL thread; clearing initialized lets
	// the next onSurfaceCreated run Initialize again.
	public void endGL() {
		Log.d("qyGLView", "endGL");
		m_onEnventQYGL.deinitGLComponents();

		qyJniApi.Destroy();
		if (renderer != null) {
			renderer.initialized = false;
		}
	}

	public static void checkGlError(String op) {
		int error;
		// glGetError reports one flag per call, so the loop drains and logs every pending error.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e("qyGLView", op + ": glError " + GLUtils.getEGLErrorString(error));
		}
	}

	// touch for pan && zoom gesture
	boolean gestureActive = false;
	float touchStartX = 0;
	float touchStartY = 0;
	// onTouchUp treats a release as a click only when !(distance > clickSlop); with 0, that means
	// no movement at all.
	static float clickSlop = 0;

	// Snapshots taken at touch-down; each move applies the total drag to these start values rather
	// than adding up per-event deltas.
	private float[] targetPos = new float[3];
	private float[] targetScale = new float[3];
	float spanAgStart = 0;
	float stepStart = 0;
	float pitchStart = 0;
	float yawStart = 0;
	float rollStart = 0;

	// 0 means none, 1 pan and 2 pinch; a two-finger move acts only when two classifications in a
	// row agree.
	int lastTouchGesture = 0;
	LWVecrtor2 prevPointer0 = new LWVecrtor2(0, 0);
	LWVecrtor2 prevPointer1 = new LWVecrtor2(0, 0);
	float prevPointerSpan = 0.0f;

	boolean pinching = false;
	float pinchSpan = 1.0f;
	boolean panning = false;
	LWVecrtor2 panCenter = new LWVecrtor2(0.0f, 0.0f);

	LWVecrtor2 viewCenter = new LWVecrtor2(0.0f, 0.0f);
	LWVecrtor2 touchDir = new LWVecrtor2(0.0f, 0.0f);

	// Normalizes in place and returns the same object; the length is floored at 1e-6 so a zero
	// vector stays zero instead of becoming NaN, and (3,4) becomes (0.6,0.8).
	public static LWVecrtor2 normalDir(LWVecrtor2 dir) {
		float norm = (float) Math.sqrt(dir.x * dir.x + dir.y * dir.y);
		if (norm > -0.000001 && norm < 0.000001)
			norm = 0.000001f;
		float n = (float) (1.0 / norm);
		dir.x *= n;
		dir.y *= n;
		return dir;
	}

	// Expects unit vectors; returns a signed angle in degrees, and a cosine within 1e-6 of plus or
	// minus 1 gives 0, so opposite directions also give 0. For (1,0) and (0,1): cos 0, 90 degrees,
	// sign 0*0-1*1 < 0, result -90.
	public static float angleDir(LWVecrtor2 dirA, LWVecrtor2 dirB) {
		float cosAng = dirA.x * dirB.x + dirA.y * dirB.y;
		float ang = (float) Math.acos(cosAng);
		float absCosAngDiff = (float) Math.abs(Math.abs(cosAng) - 1.00);
		if (absCosAngDiff > -0.000001 && absCosAngDiff < 0.000001) {
			ang = 0;
		}
		float signAng = (dirA.y * dirB.x - dirA.x * dirB.y >= 0 ? 1 : -1);
		return (float) (signAng * ang * 180.00 / 3.1415926);
	}

	// 单指触摸
	private boolean onTouchDown(MotionEvent event) {
		// A second ACTION_DOWN during an active drag is ignored.
		if (gestureActive) {
			return false;
		}

		float touchX = event.getX(0);
		float touchY = event.getY(0);
		
		// In show type 6, screen y grows downward, so top-left selects 2, bottom-left 0, top-right
		// 3 and bottom-right 1.
		if(m_onEnventQYGL.gotShowType() == 6){
			
			if(touchX < viewWidth * 0.5f){
				if(touchY < viewHeight * 0.5f){
					qyJniApi.MakeCurrent(2);
				}
				else{
					qyJniApi.MakeCurrent(0);
				}
			}
			else{
				if(touchY < viewHeight * 0.5f){
					qyJniApi.MakeCurrent(3);
				}
				else{
					qyJniApi.MakeCurrent(1);
				}
			}
			
		}
		
		touchStartX = touchX;
		touchStartY = touchY;
		targetPos = qyJniApi.GetTargetPos();
		targetScale = qyJniApi.GetTargetScale();
		spanAgStart = qyJniApi.GetSpanAg();
		stepStart = qyJniApi.GetStep();
		pitchStart = qyJniApi.GetCameraPitch();
		yawStart = qyJniApi.GetCameraYaw();
		rollStart = qyJniApi.GetCameraRoll();
		gestureActive = true;

		viewCenter.x = viewWidth * 0.5f;
		viewCenter.y = viewHeight * 0.5f;
		touchDir = normalDir(new LWVecrtor2(touchX - viewCenter.x, touchY
				- viewCenter.y));

		// Touching halts any fling and pauses auto motion.
		panoStop = true;
		fragment.autoStop = true;

		return true;
	}

	private boolean onTouchMove(MotionEvent event) {
		if (false == gestureActive) {
			return false;
		}

		float eventX = event.getX(0);
		float eventY = event.getY(0);
		float dx = eventX - touchStartX;
		float dy = eventY - touchStartY;

		float targetX = targetPos[0];
		float targetY = targetPos[1];
		float scaleX = targetScale[0];
		float scaleY = targetScale[1];
		float spanAg = spanAgStart;
		float step = stepStart;
		float pitch = pitchStart;
		float yaw = yawStart;
		float roll = rollStart;

		if (m_onEnventQYGL.gotShowType() == 1) {
			// A full-height drag is 120 degrees of pitch and a full-width drag 100 degrees of yaw;
			// dragging up 540 px on a 1080 px view adds 60 degrees.
			pitch += -dy / viewHeight * 120;
			yaw += dx / viewWidth * 100;

			qyJniApi.MoveCameraEx(pitch, yaw, roll);
			// Reads pitch back after the move, then lifts the target: pitch 30 gives -60 and pitch
			// 90 gives 0.
			pitch = qyJniApi.GetCameraPitch();
			qyJniApi.MoveTarget(0.0f, (1 - (pitch - 30.0f) / 60.0f) * -60.0f, 0.0f);
		} else if (m_onEnventQYGL.gotShowType() == 2) {
			pitch += -dy / viewHeight * 120;
			roll += dx / viewWidth * 100;
			qyJniApi.MoveCameraEx(pitch, yaw, roll);
			roll = qyJniApi.GetCameraRoll();
			// For roll in -30..30, this x offset works out equal to the roll, so roll 15 gives 15.
			qyJniApi.MoveTarget(((roll - (-30.0f)) / 60.0f - 0.5f) * 60.0f, 0.0f, 0.0f);
		} else if (m_onEnventQYGL.gotShowType() == 4) {
			// A full-width drag changes step by 0.8 in the opposite direction; a full-height
			// upward drag adds 500 to spanAg before the 0..300 clamp.
			step += -dx / viewWidth * 0.80f;
			qyJniApi.SetStep(step);

			spanAg += -dy / viewHeight * 500.0f;
			if (spanAg < 0.0f) {
				spanAg = 0.0f;
			} else if (spanAg > 300.0f) {
				spanAg = 300.0f;
			}

			float t = spanAg / 301.0f;
			pitch = 18.0f * (1.0f - t);
			
			float scaleSize = 1.2f + t * 0.8f;
			float scaleYj = 0.85f;
			
			qyJniApi.MoveTarget(0.0f, (0.28f + t * 0.22f) * viewRadius, 0.0f);
			
			qyJniApi.ScaleTarget(scaleYj, scaleSize, scaleYj);
			
			qyJniApi.MoveCameraEx(pitch, yaw, roll);
			qyJniApi.SetSpanAg(spanAg);
		}else if (m_onEnventQYGL.gotShowType() == 5) {
			step += -dx / viewWidth * 0.80f;
			qyJniApi.SetStep(step);
			
		}else if (m_onEnventQYGL.gotShowType() == 6) {
			// Same drag scaling as show type 1, but the target is not moved.
			pitch += (-dy) / viewHeight * 120;
			yaw += dx / viewWidth * 100;
			
			qyJniApi.MoveCameraEx(pitch, yaw, roll);
			
		}

		return true;
	}

	private boolean onTouchUp(MotionEvent event) {
		if (false == gestureActive) {
			return false;
		}

		float eventX = event.getX(0);
		float eventY = event.getY(0);
		float dx = eventX - touchStartX;
		float dy = eventY - touchStartY;

		float panDistance = (float) Math.sqrt(dx * dx + dy * dy);
		// A motionless release with sensorEnable set only lets auto motion resume; any other
		// release starts a fling whose velocity is the total drag from press to release.
		if (!(panDistance > clickSlop) && sensorEnable) {
			if (fragment.autoRun) {
				fragment.autoStop = false;
			}
		} else {
			synchronized (panoVelocity) {
			panoVelocity.x = dx;
			panoVelocity.y = dy;
			panoStop = false;
			if (m_onEnventQYGL.gotShowType() == 4) {
				// Below 120 the fling closes spanAg toward 0, otherwise it opens it toward 300.
				panoDirection = (qyJniApi.GetSpanAg() < 120 ? -1 : 1);
			}
			}
		}

		touchStartX = 0;
		touchStartY = 0;
		gestureActive = false;

		return true;
	}

	// 双指捏合
	private boolean onPinchDown(MotionEvent event) {
		if (pinching) {
			return false;
		}

		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		// Starting finger distance; pinch scaling is measured from here.
		pinchSpan = (float) Math.sqrt(dx * dx + dy * dy);
		pinching = true;

		fragment.autoStop = true;

		return true;
	}

	private boolean onPinchMove(MotionEvent event) {
		if (false == pinching) {
			return false;
		}

		fragment.autoStop = true;

		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		float span = (float) Math.sqrt(dx * dx + dy * dy);
		// The ratio is to the previous move's span, so each call applies an incremental zoom.
		float scale = span / pinchSpan;
		pinchSpan = span;

		// With sensorEnable set, changes within 1% are skipped but the span is still updated, so
		// they are lost; going from 200 to 201 gives 1.005 and no scaling.
		if (0.99f > scale || scale > 1.01f || false == sensorEnable) {
			qyJniApi.Scale(scale);
		}

		return true;
	}

	private boolean onPinchUp(MotionEvent event) {
		if (false == pinching) {
			return false;
		}

		// Reset so the next onPinchDown starts fresh.
		pinchSpan = 1.0f;
		pinching = false;

		if (fragment.autoRun) {
			fragment.autoStop = false;
		}

		return true;

	}

	// 双指平移
	private boolean onPanDown(MotionEvent event) {
		if (panning) {
			return false;
		}

		// Midpoint of the two fingers, the reference for onPanMove deltas.
		panCenter.x = (event.getX(0) + event.getX(1)) * 0.5f;
		panCenter.y = (event.getY(0) + event.getY(1)) * 0.5f;
		panning = true;

		fragment.autoStop = true;

		return true;
	}

	private boolean onPanMove(MotionEvent event) {
		if (panning == false) {
			return false;
		}

		LWVecrtor2 panCenterNew = new LWVecrtor2(0, 0);
		LWVecrtor2 panCenterDelta = new LWVecrtor2(0, 0);

		panCenterNew.x = (event.getX(0) + event.getX(1)) * 0.5f;
		panCenterNew.y = (event.getY(0) + event.getY(1)) * 0.5f;
		// Delta between the midpoints of consecutive move events.
		panCenterDelta.x = panCenterNew.x - panCenter.x;
		panCenterDelta.y = panCenterNew.y - panCenter.y;

		panCenter.x = panCenterNew.x;
		panCenter.y = panCenterNew.y;

		LWVecrtor2 moveFactor = new LWVecrtor2(panCenterDelta.x,
				panCenterDelta.y);

		return true;
	}

	private boolean onPanUp(MotionEvent event) {
		if (panning == false) {
			return false;
		}

		panCenter = new LWVecrtor2(0.0f, 0.0f);
		panning = false;

		if (fragment.autoRun) {
			fragment.autoStop = false;
		}

		return true;

	}

	private boolean onSecondPointerDown(MotionEvent event) {
		// Baseline for classifyGesture; lastTouchGesture 0 means the first two-finger move only
		// classifies.
		prevPointer0.x = event.getX(0);
		prevPointer0.y = event.getY(0);
		prevPointer1.x = event.getX(1);
		prevPointer1.y = event.getY(1);

		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		prevPointerSpan = (float) Math.sqrt(dx * dx + dy * dy);
		lastTouchGesture = 0;

		fragment.autoStop = true;
		return true;
	}

	// returns 1 for a two-finger pan, 2 for a pinch
	private int classifyGesture(MotionEvent event) {
		int touchGesture = 0;
		LWVecrtor2 currPointer0 = new LWVecrtor2(0, 0);
		LWVecrtor2 currPointer1 = new LWVecrtor2(0, 0);
		currPointer0.x = event.getX(0);
		currPointer0.y = event.getY(0);
		currPointer1.x = event.getX(1);
		currPointer1.y = event.getY(1);

		float dx = currPointer1.x - currPointer0.x;
		float dy = currPointer1.y - currPointer0.y;

		LWVecrtor2 positiveDisplacement0 = new LWVecrtor2(0, 0);
		LWVecrtor2 positiveDisplacement1 = new LWVecrtor2(0, 0);

		positiveDisplacement0.x = currPointer0.x - prevPointer0.x;
		positiveDisplacement0.y = currPointer0.y - prevPointer0.y;
		positiveDisplacement1.x = currPointer1.x - prevPointer1.x;
		positiveDisplacement1.y = currPointer1.y - prevPointer1.y;

		prevPointer0.x = currPointer0.x;
		prevPointer0.y = currPointer0.y;
		prevPointer1.x = currPointer1.x;
		prevPointer1.y = currPointer1.y;

		float mag0 = (float) Math.sqrt(positiveDisplacement0.x
				* positiveDisplacement0.x + positiveDisplacement0.y
				* positiveDisplacement0.y);
		float mag1 = (float) Math.sqrt(positiveDisplacement1.x
				* positiveDisplacement1.x + positiveDisplacement1.y
				* positiveDisplacement1.y);
		// Cosine between the two fingers' per-move displacements; if one finger did not move, this
		// is NaN, so the pan test fails and the move counts as a pinch.
		float corr = (positiveDisplacement0.x * positiveDisplacement1.x + positiveDisplacement0.y
				* positiveDisplacement1.y)
				/ mag0 / mag1;
		boolean panSmiliar = corr > 0.0f;

		// 判断是平移还是捏合
		float pinchSpan = (float) Math.sqrt(dx * dx + dy * dy);
		// prevPointerSpan is set only at second-finger down, so this ratio is to the starting
		// spacing; from 300 px, a span of 380 gives 1.27 and a pinch even if the fingers move
		// together.
		float pinchRatio = pinchSpan / prevPointerSpan;
		boolean scaleSimiliar = 0.80f < pinchRatio && pinchRatio < 1.20f;

		if (panSmiliar && scaleSimiliar) {
			touchGesture = 1;
		} else {
			touchGesture = 2;
		}

		return touchGesture;
	}

	private boolean onSecondPointerUp(MotionEvent event) {

		// Cleared so stale pointers do not reach the next two-finger gesture.
		prevPointer0 = new LWVecrtor2(0, 0);
		prevPointer1 = new LWVecrtor2(0, 0);
		prevPointerSpan = 0.0f;

		lastTouchGesture = 0;

		if (fragment.autoRun) {
			fragment.autoStop = false;
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the fragment animates, every touch is consumed and ignored.
		if (fragment != null && fragment.isAnimation) {
			return true;
		}

		if (onTouchListener != null) {
			// The external listener sees every event, but its return value has no effect.
			onTouchListener.onTouch(this, event);
		}

		int touches = event.getPointerCount();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: // 第一个点触摸
			onTouchDown(event);
			break;

		case MotionEvent.ACTION_MOVE:
			if (1 == touches) { // 单指滑动
				onTouchMove(event);
			} else if (2 == touches) { // 判断平移和捏合
				int touchGesture = classifyGesture(event);

				// A move acts only when this classification matches the previous one, so pan and
				// pinch never run on the same event.
				if (1 == touchGesture
						&& 1 == lastTouchGesture) {
					onPanMove(event);
				} else if (2 == touchGesture
						&& 2 == lastTouchGesture) {
					onPinchMove(event);
				}
				lastTouchGesture = touchGesture;
			}
			break;

		case MotionEvent.ACTION_UP: // 第一个点离开
			onTouchUp(event);
			break;

		case MotionEvent.ACTION_POINTER_DOWN: // 第二个点触摸
			// Ends the single-finger drag first, which can start a fling from the drag so far; a
			// third finger is ignored.
			if (2 == touches) {
				onTouchUp(event);
				onSecondPointerDown(event);
				onPinchDown(event);
				onPanDown(event);

			}
			break;

		case MotionEvent.ACTION_POINTER_UP: // 第二个点离开
			// Runs when going from two fingers to one; the remaining finger does not resume a
			// drag, because gestureActive is false until the next ACTION_DOWN.
			if (2 == touches) {
				onPinchUp(event);
				onPanUp(event);
				onSecondPointerUp(event);
			}
			break;
		}

		// Always consumes the event.
		return true;
	}

	// Created lazily on the first frame; each frame is appended as a yuvData.
	Queue<yuvData> yuvQueue;
	public ByteBuffer[] yuvPlanes;

	public class yuvData {
		public int w = 0;
		public int h = 0;
		public byte[] y = null;
		public byte[] u = null;
		public byte[] v = null;

		public yuvData(int _w, int _h, byte[] _y, byte[] _u, byte[] _v) {
			w = _w;
			h = _h;
			y = _y;
			u = _u;
			v = _v;
		}
	}

	// The first frame also opens "videoB" and switches the fragment to show type 1; the arrays are
	// stored by reference.
	public void dataInYUV(int w, int h, byte[] y, byte[] u, byte[] v) {
		if (null == yuvQueue) {
			yuvQueue = new LinkedList<yuvData>();
			fragment.OpenFile("videoB", GLViewFragment.glWideAngle, "");
			fragment.ChangeShowType(1);
		}

		yuvQueue.offer(new yuvData(w, h, y, u, v));
	}

	// Expects I420 layout: for 640x480, Y is 307200 bytes, U 76800 bytes at 307200, and V 76800
	// bytes at 384000, for a total of w*h*3/2.
	public void copyFrom(byte[] data, int width, int height) {

		final int[] dimensions = new int[] { width, width / 2, width / 2 }; // 三个平面的长度

		// For even width and height, these capacities equal the plane sizes, so buffers are reused
		// until the frame size changes.
		if (yuvPlanes == null
				|| yuvPlanes[0].capacity() != dimensions[0] * height
				|| yuvPlanes[1].capacity() != dimensions[1] * height / 2) {
			// Happens on the first frame and whenever the frame size changes.
			yuvPlanes = new ByteBuffer[3];
			yuvPlanes[0] = ByteBuffer
					.allocateDirect(dimensions[0] * height);
			yuvPlanes[1] = ByteBuffer.allocateDirect(dimensions[1] * height
					/ 2);
			yuvPlanes[2] = ByteBuffer.allocateDirect(dimensions[2] * height
					/ 2);
		}

		if (data.length < width * height * 3 / 2) {
			throw new RuntimeException("Wrong arrays size: " + data.length);
		}

		// 保存Y，U，V三个平面的数据
		final ByteBuffer[] planes = new ByteBuffer[3];
		int planeBytes = width * height;
		planes[0] = ByteBuffer.wrap(data, 0, planeBytes); // Y平面数据
		planes[1] = ByteBuffer.wrap(data, planeBytes, planeBytes / 4); // U平面数据
		planes[2] = ByteBuffer.wrap(data, planeBytes + planeBytes / 4,
				planeBytes / 4); // V平面的数据

		// 把三个平面的数据填充到三个ByteBuffer
		for (int i = 0; i < 3; i++) {
			// Each wrapped source has position at its offset and limit at its end, so put copies
			// exactly one plane; rewinding afterward gives readers the whole plane.
			yuvPlanes[i].position(0);
			yuvPlanes[i].put(planes[i]);
			yuvPlanes[i].position(0);
			yuvPlanes[i].limit(yuvPlanes[i].capacity());
		}
	}

	public void YuvDisplay(byte[] dat, int w, int h) {
		copyFrom(dat, w, h);

		// Copies into fresh arrays, because yuvPlanes is overwritten by the next call while queued
		// frames keep their own data.
		byte[] y = new byte[yuvPlanes[0].remaining()];
		yuvPlanes[0].get(y, 0, y.length);
		byte[] u = new byte[yuvPlanes[1].remaining()];
		yuvPlanes[1].get(u, 0, u.length);
		byte[] v = new byte[yuvPlanes[2].remaining()];
		yuvPlanes[2].get(v, 0, v.length);

		dataInYUV(w, h, y, u, v);
	}

	public Bitmap capture(){
		// Returns whatever bitmap the fragment currently holds, which may be null.
		return fragment.mBitmap;		
	}
	
	public void setCapture(){
		// Only raises the fragment's flag; the bitmap appears later in fragment.mBitmap.
		fragment.isTakePic = true;		
	
	}
	
	// Optional observer that onTouchEvent calls before its own gesture handling.
	View.OnTouchListener onTouchListener;

	public View.OnTouchListener getOnTouchListener() {
		return onTouchListener;
	}

	public void setOnMyTouchListener(View.OnTouchListener pTouchListener) {
		onTouchListener = pTouchListener;
	}

}
