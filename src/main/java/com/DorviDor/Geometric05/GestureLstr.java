/*
 * Adds each horizontal scroll distance, as a fraction of screen width, to an offset kept between 0
 * and 1 that starts centred, and sends every new value to the scene's Main Camera.
 */
package com.DorviDor.Geometric05;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

// Swipe emulation for launchers that send no page offsets: while enabled, a horizontal drag
// moves the scene's camera as a page swipe would.
public class GestureLstr extends GestureDetector.SimpleOnGestureListener
{
	private boolean enabled;
	private float offset = 0.5f;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if (!enabled)
			return false;
		offset += distanceX / Resources.getSystem().getDisplayMetrics().widthPixels;
		// For a 320-pixel width, two 100-pixel leftward drags give 0.8125, then 1.125, which is
		// clamped to 1.0.
		offset = Math.max(0f, Math.min(1f, offset));
		UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(offset));
		return true;
	}
}
