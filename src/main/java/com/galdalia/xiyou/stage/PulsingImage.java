/*
 * Image that shrinks to about 0.7 scale and grows back to about 1 by 0.01 per act call, scaling
 * around point (45, 51).
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galdalia.xiyou.texture.DataTexture;

public final class PulsingImage extends Image {
	private float scale = 1;
	private boolean growing = false;

	public PulsingImage(DataTexture dataTexture) {
		super(dataTexture);
		setOrigin(90 / 2 + 0, 100 / 2 + 1);
	}

	@Override
	public void act(float delta) {
		if (growing) {
			scale += 0.01f;
		} else {
			scale -= 0.01f;
		}
		// Direction flips only after passing a limit, so scale overshoots slightly; each half
		// cycle takes about 30 calls.
		if (scale < 0.7f) {
			growing = true;
		} else if (scale > 1) {
			growing = false;
		}
		setScale(scale);
	}
}
