/*
 * Sprite that climbs only while below y 85. Each update translates by velocity 3 times deltaTime,
 * then adds 3 more, and elapsed keeps growing after it stops.
 */
package syswow.talkingbubbles.game.sprites;

import syswow.talkingbubbles.framework.Sprite;

public class ClimbingSprite extends Sprite {
	// accumulated update time
	float elapsed = 0;

	public ClimbingSprite(float x, float y, float width, float height) {		
		super(x, y, width, height);

		this.velocity.y = 3;
	}

	public void update(float deltaTime) {
		if(position.y<85){
			position.translate(0.0f, velocity.y
					* deltaTime);
			position.y += velocity.y;
		}
		elapsed += deltaTime;
	}
}
