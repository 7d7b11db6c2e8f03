/*
 * Moves a sprite along a fixed arc. Each update steps x by a constant amount and sets y from a
 * downward parabola over the horizontal distance covered since construction, so the peak sits
 * arcHeight above the start.
 */
package syswow.talkingbubbles.game;

import syswow.talkingbubbles.framework.Sprite;

public class ArcBubble extends Sprite {
    public int type = 0;
    public float width = 200;
    public float height = 200;
    public float speedX = 5;
    public float arcHeight = 100;
    public float timer = 0;
    float startY = 0;
    float startX = 0;
    public boolean active = true;
    public float elapsed;

    public ArcBubble(float x, float y, float width, float height, int type, boolean active) {
        super(x, y, width, height);

        this.type = type;
        this.active = active;
        this.elapsed = 0;

        this.velocity.y = 6f;

        this.width = width;
        this.height = height;

        this.startX = x;
        this.startY = y;
    }

    public int getType() {
        return type;
    }

    public void update(float deltaTime) {

        position.translate(0, velocity.y * deltaTime);

        // x advances by speedX on every call regardless of deltaTime. With the default of 5, the
        // arc peaks after 20 calls (x = 100, y = startY + 100) and returns to startY + 10 at x =
        // 200.
        position.x += speedX;
        float x = position.x-startX;

        //y follows a downward parabola over the distance travelled from the start
        position.y =  -0.009f*((x-100f)*(x-100f))+startY+arcHeight;

        this.elapsed+= deltaTime;

        this.timer += deltaTime;
        // Each time the timer passes 0.2 it restarts, and width and height go back to 200,
        // whatever the constructor set.
        if (this.timer>0.2) {
            this.timer = 0;
            this.width =  200;
            this.height = 200;
        }
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

}
