// Stand-in for the Unity engine's player, not rebuilt here: it draws nothing and logs each
// call under the tag "Unity", so that a run shows what the scene was told.
package com.unity3d.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UnityPlayer
{
	private final Context context;

	public UnityPlayer(Context context)
	{
		this.context = context;
	}

	public SharedPreferences getSettings()
	{
		return context.getSharedPreferences("UnityPlayer", Context.MODE_PRIVATE);
	}

	public void resume() { Log.i("Unity", "resume"); }

	public void pause() { Log.i("Unity", "pause"); }

	public void quit() { Log.i("Unity", "quit"); }

	public static void UnitySendMessage(String object, String method, String arg)
	{
		Log.i("Unity", object + " " + method + " " + arg);
	}
}
