/*
 * Runs a Unity scene as an OpenGL live wallpaper: the service builds one UnityPlayer and renderer
 * in onCreate, and each engine it creates draws with them continuously. The engine forwards
 * touches and home-screen scroll offsets to the scene as Unity messages, and pauses or resumes the
 * shared player as visibility changes. Settings from a private SharedPreferences file are read by
 * getInitPref when an engine is built and again on every change, pushing background, side and
 * effect toggles to the scene. A double tap opens the wallpaper's settings activity when this
 * package is the active wallpaper.
 */
package com.DorviDor.Geometric05;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.unity3d.player.UnityPlayer;

public class Int extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private GLES20Unity renderer;
	private UnityPlayer player;
	private int glesVersion = 2;
	private boolean enableDoubleTap = true; 
	private boolean rotateCubes = true;
	private boolean swipeEmul = false;
	private GestureLstr simulateSwipe;
	private GestureDetector gd;
	private SharedPreferences pPrefs;
	public static final String SHARED_PREFS_NAME = "IntLWSettings";
	private int fundoRio=1;	
	private int fundoCeu=1;
	private boolean trocaLado=false;
	private boolean ligaAgua=false;
	private boolean ligaParticula=false;
	private boolean ligaBolha=false;
	
	@Override	
	public void onCreate()
	{
		super.onCreate();
		
		player = new UnityPlayer(this);
		// The player must exist first because its settings supply the GLES version, which both the
		// renderer and each engine's ContextFactory use.
		glesVersion = player.getSettings().getInt("gles_mode", 2);
		renderer = new GLES20Unity(player,glesVersion);
		simulateSwipe = new GestureLstr();

		pPrefs=getSharedPreferences(SHARED_PREFS_NAME,
				Context.MODE_PRIVATE);
		// pPrefs must be assigned here, before any engine exists, because the engine constructor
		// calls getInitPref, which reads it.
		pPrefs.registerOnSharedPreferenceChangeListener(this);

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		
		if (player != null)
			player.quit();
	}
			
	@Override	
	public Engine onCreateEngine() {
		Engine myEngine = new WallpaperEngine(this);
		myEngine.setTouchEventsEnabled(true);
    return myEngine;
	}

	class WallpaperEngine extends GLEngine {

		public WallpaperEngine(GLWallpaperService instance) {
			super(instance);
			WallpaperEngine.this.setEGLContextFactory(new ContextFactory(glesVersion));
			WallpaperEngine.this.setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
			WallpaperEngine.this.setRenderer(renderer);
			WallpaperEngine.this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);						
		
			// gd is a service field, so each new engine replaces the detector used by any earlier
			// engine.
			gd = new GestureDetector(instance, simulateSwipe);
			gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
			{
				public boolean onSingleTapConfirmed(MotionEvent e){ return false;}
				public boolean onDoubleTapEvent(MotionEvent e){ return false; }
				public boolean onDoubleTap(MotionEvent e)
				{ 						
					if (enableDoubleTap) 
					{ 						
						StartActivity();						
					}
					return false;	
				}
			});
			
			getInitPref();
		}														
		
		@Override
		public void onVisibilityChanged(boolean visible)
		{			
			// Compare the reported state with isVisible() before acting on it.
			if (!isVisible() && visible)
			{
				// The engine doesn't report itself visible yet, so ignore
				// the call to become visible.
			} else 
			{		
				super.onVisibilityChanged(visible);
				if (player != null)
				{
					// The player is shared by all engines, so whichever engine changes visibility
					// last decides whether it runs or pauses.
					if (visible)
					{
						player.resume();
						renderer.PauseMediaVolume("401");						
						
					} else
					player.pause();					
				}
			}					
		}
		
		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			// The player is resumed or paused to match current visibility before the surface is
			// handed to the base engine.
			if (player != null)
			{
				if (isVisible())
				{
					player.resume();
					
				}
				else
				player.pause();
			}
			super.onSurfaceCreated(holder);
		}
								
		@Override
		public void onOffsetsChanged (float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)				
		{			
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
				
		if (player != null)
		{
			// Offsets reach the scene only outside preview and while swipe emulation is off; an
			// xOffset of 0.5 is sent as the string "0.5".
			if (!isPreview() && swipeEmul == false)
			UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(xOffset) );
		}
		
		}
		
		@Override
		public void onTouchEvent(MotionEvent event)
		{			
			// Coordinates go as one "x,y" string, such as "120.0,340.5"; the event is then passed
			// on to the detector so double taps are still recognised.
			if (player != null)
				UnityPlayer.UnitySendMessage("Main Camera", "SendTouchXY", event.getX() + "," + event.getY());
			
			gd.onTouchEvent(event);
		}
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs,
			String key) {		
	
		getInitPref();
		
	}
	
	private void getInitPref(){
		// read preferences and pass them to the Unity scene
		
		enableDoubleTap = pPrefs.getBoolean("doubleTap", true);				
		// A non-numeric value makes parseInt throw NumberFormatException, and a number outside 1
		// to 4 sends no trocaFundo message, so the scene keeps its previous background.
		fundoCeu = Integer.parseInt((pPrefs.getString("back", "1")));
		trocaLado = (pPrefs.getBoolean("lado", false));		
		ligaAgua = (pPrefs.getBoolean("agua", false));		
		ligaBolha = (pPrefs.getBoolean("bolha", false));		
		ligaParticula = (pPrefs.getBoolean("particula", false));		
						
		if(fundoCeu==1) UnityPlayer.UnitySendMessage("Controlador", "trocaFundo", "1");
		if(fundoCeu==2) UnityPlayer.UnitySendMessage("Controlador", "trocaFundo", "2");
		if(fundoCeu==3) UnityPlayer.UnitySendMessage("Controlador", "trocaFundo", "3");
		if(fundoCeu==4) UnityPlayer.UnitySendMessage("Controlador", "trocaFundo", "4");
		
		// True sends "2" and false sends "1", so the scene receives a side message on every call.
		if(trocaLado) UnityPlayer.UnitySendMessage("Controlador", "trocaLado", "2");
		else UnityPlayer.UnitySendMessage("Controlador", "trocaLado", "1");
		
		//ligaBolha
		if(ligaBolha) UnityPlayer.UnitySendMessage("Controlador", "ligaBolha", "liga");
		else UnityPlayer.UnitySendMessage("Controlador", "ligaBolha", "desliga");
		
		//ligaParticula
		if(ligaParticula) UnityPlayer.UnitySendMessage("Controlador", "ligaParticula", "liga");
		else UnityPlayer.UnitySendMessage("Controlador", "ligaParticula", "desliga");							
			
		//swipe emulation option
		swipeEmul = pPrefs.getBoolean("swipeEmul", false);
		// swipeEmul also gates the offset messages in onOffsetsChanged, so turning it on stops the
		// launcher's scroll offsets from reaching the scene.
		simulateSwipe.setEnabled(swipeEmul);
		
	}
	
	public void StartActivity()
	{						
		WallpaperManager manager =
        (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);                       
        WallpaperInfo info = manager.getWallpaperInfo();
        
        // getWallpaperInfo returns null for a static wallpaper, and the package check keeps a tap
        // in a different live wallpaper from opening its settings.
        if (info != null && getPackageName().equals(info.getPackageName()))
        {                       
            String settingsActivityName = info.getSettingsActivity();
            if (settingsActivityName != null)
            {
                // Launch Wallpaper's Settings Activity
                Intent intent = new Intent();
	            intent.setComponent(new ComponentName(info.getPackageName(), settingsActivityName));	                
	            // The activity is started from a service context rather than an activity, which
	            // requires FLAG_ACTIVITY_NEW_TASK.
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	                
	            startActivity(intent);	            
            }  
		}                
	}
										
}
