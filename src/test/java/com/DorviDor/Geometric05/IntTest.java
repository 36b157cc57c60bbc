/*
 * Runs Int under Robolectric and checks what it told the scene and player, read back from what the
 * stub UnityPlayer and GLES20Unity log under the tag "Unity". Engine tests call attach first,
 * which fills service, wrapper and engine. Settings change through commits made with prefs(), and
 * each case compares sent() lists in order.
 */
package com.DorviDor.Geometric05;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.service.wallpaper.*;
import android.view.MotionEvent;
import java.lang.reflect.Proxy;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IntTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	// Held as the system holds it: Int's settings listener lives only as long as Int.
	private Int service;
	private IWallpaperEngine wrapper;
	private WallpaperService.Engine engine;

	private SharedPreferences.Editor prefs()
	{
		return app.getSharedPreferences(Int.SHARED_PREFS_NAME, 0).edit();
	}

	// What the scene and the player were told, as the stand-ins log it.
	private List<String> sent(String part)
	{
		// Filters the whole log by substring and keeps its order, so sent("") returns every
		// message since the last clear.
		return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).filter(m -> m.contains(part)).toList();
	}

	// Binds Int and attaches an engine as the system does.
	private void attach(boolean preview) throws Exception
	{
		service = Robolectric.setupService(Int.class);
		// The proxy connection keeps only the engine wrapper passed to attachEngine and answers
		// every other call with null.
		IWallpaperConnection conn = (IWallpaperConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IWallpaperConnection.class}, (p, m, a) -> {
					if (m.getName().equals("attachEngine")) wrapper = (IWallpaperEngine) a[0];
					return null;
				});
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
				.attach(conn, new Binder(), 2013, preview, 480, 800, new Rect(), 0, 1, null);
		// The engine is created, and attachEngine called, only when the main looper runs the
		// attach message the service posted; before this, wrapper is still null.
		shadowOf(Looper.getMainLooper()).idle();
		engine = ReflectionHelpers.getField(wrapper, "mEngine");
	}

	private void touch(int action, long time, float x)
	{
		// Calls onTouchEvent directly, skipping the wrapper's queue, with y fixed at 100.
		engine.onTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
	}

	private Intent doubleTap(int start)
	{
		// DOWN at 0 and 100 and UP at 50 and 150 make two taps 100 ms apart; the started activity,
		// or null, is returned.
		for (int t : new int[] {0, 50, 100, 150})
			touch(t % 100 == 0 ? ACTION_DOWN : ACTION_UP, start + t, 100);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void startsThePlayerWithItsGlesModeAndQuitsItOnDestroy()
	{
		app.getSharedPreferences("UnityPlayer", 0).edit().putInt("gles_mode", 3).commit();
		service = Robolectric.setupService(Int.class);
		// Int takes glesVersion from gles_mode in the "UnityPlayer" file, which the stub's
		// getSettings reads.
		assertEquals(3, (int) ReflectionHelpers.getField(service, "glesVersion"));
		service.onDestroy();
		assertEquals(List.of("quit"), sent(""));
	}

	@Test
	public void newEngineSendsTheSavedSettings() throws Exception
	{
		prefs().putString("back", "3").putBoolean("lado", true).putBoolean("bolha", true).commit();
		attach(false);
		// lado true is sent as 2, and particula, never set, as desliga.
		assertEquals(List.of("Controlador trocaFundo 3", "Controlador trocaLado 2", "Controlador ligaBolha liga",
				"Controlador ligaParticula desliga"), sent("Controlador"));
	}

	@Test
	public void changedSettingSendsThemAllAgainAndBackOutOfRangeSendsNoBackground() throws Exception
	{
		attach(false);
		ShadowLog.clear();
		prefs().putString("back", "5").commit();
		// Back 5 sends no trocaFundo, yet one change resends the other three with unset values:
		// lado as 1, both switches as desliga.
		assertEquals(List.of("Controlador trocaLado 1", "Controlador ligaBolha desliga", "Controlador ligaParticula desliga"),
				sent(""));
	}

	@Test
	public void visibilityAndNewSurfaceResumeOrPauseThePlayer() throws Exception
	{
		attach(false);
		ShadowLog.clear();
		engine.onVisibilityChanged(true);
		// Engine.isVisible() returns mReportedVisible, which calling onVisibilityChanged directly
		// leaves unchanged, so it is set by hand to match.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		ReflectionHelpers.setField(engine, "mReportedVisible", false);
		engine.onVisibilityChanged(false);
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		assertEquals(List.of("resume", "PauseMediaVolume 401", "resume", "pause", "pause"), sent(""));
	}

	@Test
	public void offsetsMoveTheCameraButNotInPreviewOrWithSwipeEmulation() throws Exception
	{
		attach(true);
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		// A new non-preview service and engine replace the preview ones, which get no further
		// calls.
		attach(false);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		prefs().putBoolean("swipeEmul", true).commit();
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		assertEquals(List.of("Main Camera SetCamOffset 0.5"), sent("SetCamOffset"));
	}

	@Test
	public void touchSendsItsPoint() throws Exception
	{
		attach(false);
		// dispatchPointer posts the event, so the looper must run before the point is sent.
		wrapper.dispatchPointer(MotionEvent.obtain(0, 0, ACTION_DOWN, 10, 20, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Main Camera SendTouchXY 10.0,20.0"), sent("SendTouchXY"));
	}

	@Test
	public void dragMovesTheCameraWithinItsRangeOnlyWithSwipeEmulation() throws Exception
	{
		attach(false);
		for (int i = 0; i < 3; i++)
		{
			// Swipe emulation turns on from the second drag, so the first drag sends nothing.
			if (i == 1) prefs().putBoolean("swipeEmul", true).commit();
			// Gestures start 1000 ms apart so no taps pair up; each moves 100 pixels left, adding
			// 100/width to the offset.
			touch(ACTION_DOWN, i * 1000, 1000);
			touch(ACTION_MOVE, i * 1000 + 10, 900);
			touch(ACTION_UP, i * 1000 + 20, 900);
		}
		float width = Resources.getSystem().getDisplayMetrics().widthPixels;
		// The second value is 0.5 + 200/width after clamping, so it is 1.0 only while the width is
		// at most 400 pixels.
		assertEquals(List.of("Main Camera SetCamOffset " + (0.5f + 100 / width), "Main Camera SetCamOffset 1.0"),
				sent("SetCamOffset"));
	}

	@Test
	public void doubleTapOpensTheSettingsUnlessTurnedOff() throws Exception
	{
		// Int is made the set wallpaper component first, and setting it needs this permission.
		shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, Int.class));
		attach(false);
		assertEquals(new ComponentName(app, IntLWSettings.class), doubleTap(0).getComponent());
		prefs().putBoolean("doubleTap", false).commit();
		assertNull(doubleTap(1000));
	}

	@Test
	public void settingsScreenShowsTheSettingsAndItsChangesReachTheScene()
	{
		// Int is started first so that its settings listener exists when the checkbox changes.
		service = Robolectric.setupService(Int.class);
		IntLWSettings settings = Robolectric.setupActivity(IntLWSettings.class);
		assertEquals(6, settings.getPreferenceScreen().getPreferenceCount());
		for (String key : new String[] {"doubleTap", "back", "lado", "bolha", "particula", "swipeEmul"})
			assertNotNull(settings.findPreference(key));
		((CheckBoxPreference) settings.findPreference("particula")).setChecked(true);
		assertTrue(sent("").contains("Controlador ligaParticula liga"));
	}
}
