/*
 * Owns one emitter of each of four kinds and passes draw and update to all four in a fixed order.
 * Emitters drawn later paint over the earlier ones on the canvas.
 */
package com.solbelor.dragon.projectile2.particles;

import android.graphics.Canvas;

public class ParticleGroup {

	protected FireEmitter fireEmitter;
	protected SteamEmitter iceEmitter;
	protected GlowEmitter glowEmitter;
	protected BurstEmitter smokeEmitter;

	public ParticleGroup() {
		fireEmitter = new FireEmitter();
		iceEmitter = new SteamEmitter();
		glowEmitter = new GlowEmitter();
		smokeEmitter = new BurstEmitter();

	}

	public void emit(int x, int y, int type) {
		// Types 2 to 5 each pick one emitter; any other value adds nothing.
		switch (type) {
		case 2:
			fireEmitter.emit(x, y);
			break;

		case 3:
			iceEmitter.emit(x, y);
			break;

		case 4:
			glowEmitter.emit(x, y);
			break;

		case 5:
			smokeEmitter.emit(x, y);
			break;

		}

	}

	public void draw(Canvas canvas) {

		fireEmitter.draw(canvas);
		iceEmitter.draw(canvas);
		glowEmitter.draw(canvas);
		smokeEmitter.draw(canvas);

	}

	public void update() {
		fireEmitter.update();
		iceEmitter.update();
		glowEmitter.update();
		smokeEmitter.update();

	}

}
