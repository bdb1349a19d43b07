/*
 * Label that counts from 0 up to a target value, centred on x 200.
 */
package com.galdalia.xiyou.stage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class CountUpLabel extends Label {
	private int target, displayed, step;

	public CountUpLabel(DialogPanel dialogPanel, int value, CharSequence text, LabelStyle style) {
		super(text, style);
		target = value;
		// Step is target/60 rounded up, so the count ends within 60 act calls: target 130 gives
		// step 3 and reaches 130 after 44 calls.
		step = MathUtils.ceilPositive(target / 60f);
	}

	@Override
	public void act(float delta) {
		displayed += step;
		if (displayed > target) {
			displayed = target;
		}
		setText("" + displayed);
		setPosition(200 - getTextBounds().width / 2, 260);
	}
}
