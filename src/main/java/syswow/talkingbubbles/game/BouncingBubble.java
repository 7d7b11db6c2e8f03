/*
 * Moves a sprite inside fixed bounds, reflecting each axis at an edge. The speed used after a
 * bounce depends on whether 100 time units have passed since construction. The constructor derives
 * a slow and a fast speed from one value, and update chooses between them per axis and per edge.
 */
package syswow.talkingbubbles.game;

import syswow.talkingbubbles.framework.Sprite;

public class BouncingBubble extends Sprite {
    public int type = 0;
    public float time;
    float maxWidth = 1280;
    float maxHeight = 720;
    int margin = 0;

    float charge=0;

    int period = 0;
    float phase=0;

    float speedSlow = 1;
    float speedFast = 2;
    boolean boosted = false;


    public float elapsed;

    public BouncingBubble(float x, float y, float width, float height, float speed, int type, float maxWidth, float maxHeight, int margin, int period) {
        super(x, y, width, height);

        this.type = type;
        this.elapsed = 0;

        // Both axes start at speed. speedSlow keeps that value and speedFast is five times it, so
        // speed 2 gives 2 and 10.
        this.velocity.x = speed;
        this.velocity.y = speed;

        this.speedFast = speed*5;
        this.speedSlow = speed;

        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.margin = margin;
        this.boosted = false;

        this.period = period;
    }

    public int getType() {
        return type;
    }

    public void update(float deltaTime) {
        charge += deltaTime;

        //after 100 time units the speeds switch over for good
        if (charge>100) {
            // Clamping charge at 101 keeps it bounded once the one-way switch has happened.
            boosted = true;
            charge=101;
        }


        //bounce off the right edge
        if (position.x > 1140 - margin ) {
            velocity.x  = Math.abs(velocity.x);
            // Before the boost, horizontal bounces use speedFast and vertical bounces use
            // speedSlow. After it the two swap, so with speed 2, x moves at 10 and then 2, while y
            // moves at 2 and then 10.
            if (boosted)
                velocity.x =-speedSlow;
            else
                velocity.x =-speedFast;
        }
        //bounce off the top edge
        if (position.y > 580) {
            velocity.y = Math.abs(velocity.y);
            if (boosted)
                velocity.y = -speedFast;
            else
                velocity.y = -speedSlow;
        }
        //bounce off the left edge
        if (position.x < margin+140) {
            velocity.x = Math.abs(velocity.x);
            if (boosted)
                velocity.x = speedSlow;
            else
                velocity.x = speedFast;
        }
        //bounce off the bottom edge
        if (position.y < 140) {
            velocity.y = Math.abs(velocity.y);
            if (boosted)
                velocity.y = speedFast;
            else
                velocity.y = speedSlow;
        }

        // Each call moves by velocity times deltaTime and then by the whole velocity again. With
        // velocity.x of 10 and deltaTime of 0.016, x advances 10.16.
        position.translate(velocity.x * deltaTime, 0);
        position.translate(0, velocity.y * deltaTime);

        position.x += velocity.x;
        position.y += velocity.y;

        this.elapsed+= deltaTime;
        time += deltaTime;
        // phase grows only by the whole-number part of deltaTime, and resets to 0 once it exceeds
        // twice period.
        phase += (int)deltaTime;
        if (phase >period+period) {
            phase=0;
        }
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

}
