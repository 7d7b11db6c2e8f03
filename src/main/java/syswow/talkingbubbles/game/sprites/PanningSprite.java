/*
 * Sprite that moves sideways with no stopping point. Each update calls translate with the speed
 * given to the constructor times deltaTime, then adds that speed to x directly, and accumulates
 * elapsed time.
 */
package syswow.talkingbubbles.game.sprites;

import syswow.talkingbubbles.framework.Sprite;

/**
 * Moves sideways at the given speed.
 */
public class PanningSprite extends Sprite {
	// accumulated update time
	float elapsed;

	public PanningSprite(float x, float y, float width, float height, float speed) {		
		super(x, y, width, height);

		this.velocity.x = speed;
		this.position.x = x;

		elapsed = 0;
	}

	public void update(float deltaTime) {
		position.translate(velocity.x * deltaTime, 0.0f);
		position.x += velocity.x;
		elapsed +=deltaTime;
	}
}
