/*
 * Sprite that rises at velocity 4 until it passes y 550, then bobs between about 540 and 560 by
 * flipping its velocity to plus or minus 0.5. Each update calls translate with velocity times
 * deltaTime, then adds the velocity directly.
 */
package syswow.talkingbubbles.game.sprites;

import syswow.talkingbubbles.framework.Sprite;

public class BouncingSprite extends Sprite {
	// set once the sprite has risen above 550, then it bobs between 540 and 560
	boolean bouncing = false;
	
	float elapsed = 0;

	public BouncingSprite(float x, float y, float width, float height) {		
		super(x, y, width, height);

		this.velocity.y = 4;
	}

	public void update(float deltaTime) {
		if(!bouncing && position.y>550) {
			bouncing = true;
		}
		
		if(bouncing){
			if(position.y>560){
				velocity.y=-0.5f;
			}
			if(position.y<540){
				velocity.y=0.5f;
			}			
		}
		position.translate(0.0f, velocity.y
				* deltaTime);
		position.y += velocity.y;
		elapsed +=deltaTime;
	}
	
	public boolean getBouncing(){
		return bouncing;
	}
}
