/*
 * 960 px square image that turns one degree per act call around its centre, a full turn every 360
 * calls.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galdalia.xiyou.texture.DataTexture;

final class RotatingImage extends Image {
	private float angle;
	private boolean counterClockwise;

	public RotatingImage(DialogPanel dialogPanel, DataTexture texture,
			boolean counterClockwise) {
		super(texture);
		this.counterClockwise = counterClockwise;
		// y of -210 puts its top edge at 750.
		setBounds(0, -(960 - 750), 960, 960);
		setOrigin(960 / 2, 960 / 2);
	}

	@Override
	public void act(float delta) {
		if (counterClockwise) {
			angle += 1;
			// Wraps past 360, so angle stays in 0 to 360.
			if (angle > 360) {
				angle = 0;
			}
		} else {
			angle -= 1;
			if (angle < 0) {
				angle = 360;
			}
		}
		setRotation(angle);
	}
}
