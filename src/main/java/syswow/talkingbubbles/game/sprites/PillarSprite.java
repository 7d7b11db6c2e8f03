/*
 * Sprite that rises only while below y 50. Each update translates by velocity 2 times deltaTime,
 * then adds 2 more, and elapsed keeps growing after it stops.
 */
package syswow.talkingbubbles.game.sprites;

import syswow.talkingbubbles.framework.Sprite;

public class PillarSprite extends Sprite {
	// accumulated update time
	public float elapsed = 0;

	public PillarSprite(float x, float y, float width, float height) {		
		super(x, y, width, height);

		this.velocity.y = 2;
	}

	public void update(float deltaTime) {
		if(position.y<50){
			position.translate(0.0f, velocity.y
					* deltaTime);
			position.y += velocity.y;
		}
		elapsed += deltaTime;
	}
}
