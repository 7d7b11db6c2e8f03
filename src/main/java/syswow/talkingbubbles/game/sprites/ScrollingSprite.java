package syswow.talkingbubbles.game.sprites;

import syswow.talkingbubbles.framework.Sprite;

/**
 * Moves sideways at the given speed. Scale is kept only for callers to read.
 */
public class ScrollingSprite extends Sprite {
	// accumulated update time
	float elapsed;
	
	float scale = 1.0f;
	
	public ScrollingSprite(float x, float y, float width, float height, float speed, float scale) {		
		super(x, y, width, height);

		this.position.x = x;
		this.position.y = y;
		this.velocity.x = speed;

		this.scale = scale;
		
	}
	
	public float getScale() {
		return scale;
	}

	public void update(float deltaTime) {
		position.translate(velocity.x * deltaTime, 0.0f);
		// This step adds velocity.x per update regardless of deltaTime, so speed depends on the
		// update rate.
		position.x += velocity.x;
		elapsed +=deltaTime;
	}
}
