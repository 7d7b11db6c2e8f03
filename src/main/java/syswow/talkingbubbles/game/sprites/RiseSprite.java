/*
 * Sprite that rises only while below y 190. Each update translates by velocity 4 times deltaTime,
 * then adds 4 more, and elapsed keeps growing after it stops.
 */
package syswow.talkingbubbles.game.sprites;

import syswow.talkingbubbles.framework.Sprite;

public class RiseSprite extends Sprite {
	// accumulated update time
	float elapsed = 0;

	public RiseSprite(float x, float y, float width, float height) {		
		super(x, y, width, height);

		this.velocity.y = 4;
	}

	public void update(float deltaTime) {
		if(position.y<190){
			position.translate(0.0f, velocity.y
					* deltaTime);
			position.y += velocity.y;
		}
		
		elapsed +=deltaTime;
	}
}
