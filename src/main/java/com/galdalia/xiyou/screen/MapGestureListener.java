/*
 * Scrolls MapScreen's stage camera sideways with a one-finger drag. touchDown stores the start x
 * and a copy of the camera position in fields of the screen. pan then offsets from that snapshot,
 * so each drag is measured from where it began rather than added up event by event. The remaining
 * gestures return false and do nothing.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

final class MapGestureListener implements GestureListener
{
	private MapScreen screen;
	/**
	 * -1 until the first touchDown; pan only moves the camera while the latest touch went down
	 * with pointer 0.
	 */
	private int lastPointer;

	MapGestureListener(MapScreen screen)
	{
		this.screen = screen;
		lastPointer = -1;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button)
	{
		if (screen.activity.getScreen() == screen)
		{
			screen.panStartX = x;
			// A copy, so moving the camera during the pan does not shift the start point.
			screen.cameraStart = new Vector3(screen.stage.getCamera().position);
			lastPointer = pointer;
		}
		// Returns true even when another screen is current.
		return true;
	}

	@Override
	public boolean tap(float x, float y, int count, int button)
	{
		return false;
	}

	@Override
	public boolean longPress(float x, float y)
	{
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button)
	{
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY)
	{
		if (lastPointer == 0)
			if (screen.activity.getScreen() == screen)
			{
				screen.panX = x;
				// A finger moving left moves the camera right, by the drag in the 960-wide stage's
				// units. Starting at 480, a drag from x 700 to 500 on a 960-pixel screen gives 680.
				// The clamp keeps the view inside the map.
				float newCameraX = screen.cameraStart.x + (screen.panStartX - screen.panX) * 960 / Gdx.graphics.getWidth();
				if (newCameraX >= 1440)
					newCameraX = 1440;
				else if (newCameraX <= 480)
					newCameraX = 480;
				screen.stage.getCamera().position.set(newCameraX, screen.cameraStart.y, screen.cameraStart.z);
			}
		return true;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer)
	{
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance)
	{
		return false;
	}
}
