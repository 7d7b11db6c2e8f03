/*
 * Sprite that floats up only while below y 80. Each update translates by velocity 2 times
 * deltaTime, then adds 2 more, and elapsed keeps growing after it stops.
 */
package syswow.talkingbubbles.game.sprites;

import syswow.talkingbubbles.framework.Sprite;

public class FloatingSprite extends Sprite {
	// accumulated update time
	public float elapsed = 0;

	public FloatingSprite(float x, float y, float width, float height) {		
		super(x, y, width, height);

		this.velocity.y = 2;
	}

	public void update(float deltaTime) {
		if(position.y<80){
			position.translate(0.0f, velocity.y
					* deltaTime);
			position.y += velocity.y;
		}
		elapsed += deltaTime;
	}
}
