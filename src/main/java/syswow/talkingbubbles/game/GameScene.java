/*
 * Builds a layered scene of moving sprites and draws it back to front. The constructor places the
 * layout pieces below the visible area and starts empty cloud, balloon and pillar lists. update
 * only advances sprites, while renderFrame tops up those lists, draws each layer, and drops clouds
 * and balloons once they pass the right side. When the base sprite reports bouncing, renderFrame
 * pins the layout pieces to the same heights resetLayout sets.
 */
package syswow.talkingbubbles.game;

import java.util.ArrayList;
import java.util.Random;

import syswow.talkingbubbles.framework.Game;
import syswow.talkingbubbles.framework.gl.SpriteBatch;
import syswow.talkingbubbles.framework.gl.TextureRegion;
import syswow.talkingbubbles.activity.Screen;
import syswow.talkingbubbles.game.sprites.BouncingSprite;
import syswow.talkingbubbles.game.sprites.ClimbingSprite;
import syswow.talkingbubbles.game.sprites.FloatingSprite;
import syswow.talkingbubbles.game.sprites.LiftSprite;
import syswow.talkingbubbles.game.sprites.MidRisingSprite;
import syswow.talkingbubbles.game.sprites.PanningSprite;
import syswow.talkingbubbles.game.sprites.PillarSprite;
import syswow.talkingbubbles.game.sprites.RiseSprite;
import syswow.talkingbubbles.game.sprites.RisingSprite;
import syswow.talkingbubbles.game.sprites.ScrollingSprite;

public class GameScene extends Screen {

    SpriteBatch batch;

    BouncingSprite base;
    /**
     * pillar, balloon and cloud keep no lasting state. The update, draw and spawn methods
     * overwrite them as loop scratch.
     */
    PillarSprite pillar;
    RisingSprite leftPanel;
    ClimbingSprite rightPanel;
    RiseSprite leftBlock;
    LiftSprite rightBlock;
    FloatingSprite floor;
    MidRisingSprite platform;
    PanningSprite balloon;
    ScrollingSprite cloud;

    Random random;

    ArrayList<ScrollingSprite> clouds;
    ArrayList<PanningSprite> balloons;

    ArrayList<PillarSprite> pillars;

    //bonus is visible
    boolean bonusVisible;

    /**
     * These are spawn positions for the next cloud and balloon. The spawn methods step them and
     * wrap them back, so successive sprites start staggered.
     */
    float cloudx   = -350;
    float cloudy   = 350;
    float balloonx = -400;

    GameScene(Game game) {
        super(game);

        batch = new SpriteBatch(glGraphics, 100);
        // Layout pieces start at negative y, below the screen. renderFrame and resetLayout later
        // set them to resting heights between 50 and 190.
        floor = new FloatingSprite(640,-50,1280, 100);

        leftPanel = new RisingSprite(200, -285, 370, 290);
        rightPanel = new ClimbingSprite(1035, -285, 370, 290);

        leftBlock = new RiseSprite(165, -550, 370, 310);
        rightBlock = new LiftSprite(1105, -550, 370, 310);

        platform = new MidRisingSprite(640,-600,650,60);

        base = new BouncingSprite(640, -800,500,285);

        random = new Random();

        clouds = new ArrayList<ScrollingSprite>();
        balloons = new ArrayList<PanningSprite>();
        pillars = new ArrayList<PillarSprite>();
    }

    private void updatePillars(float deltaTime) {
        int size = pillars.size();
        for(int i=0; i < size; i++) {
            pillar = pillars.get(i);
            pillar.update(deltaTime);
        }
    }

    private void updateBalloons(float deltaTime) {
        long size = balloons.size();
        for (int i=0; i < size; i++) {
            balloon = balloons.get(i);
            balloon.update(deltaTime);
        }
    }

    private void updateClouds(float deltaTime) {
        long size = clouds.size();
        for (int i=0; i < size; i++) {
            cloud = clouds.get(i);
            cloud.update(deltaTime);
        }
    }

    private void addPillars() {
        // Older pillars stand hidden under the last three, so only those are kept.
        while (pillars.size() > 3)
            pillars.remove(0);
        // After the trim, at most six pillars remain: up to three kept from before, plus these
        // three at x 200, 100 and 1100.
        pillar = new PillarSprite(200, -200, 50,200);
        pillars.add(pillar);
        pillar = new PillarSprite(100, -200, 50,200);
        pillars.add(pillar);
        pillar = new PillarSprite(1100, -200, 50,200);
        pillars.add(pillar);
    }

    private void drawPillars() {
        TextureRegion keyFrame;

        batch.begin(Assets.backgroundTwoTexture);
        int size = pillars.size();
        for(int i=0;i < size; i++)  {
            pillar = pillars.get(i);
            // The frame is chosen from that pillar's own elapsed time, not from a shared clock.
            keyFrame = Assets.blinkAnimation.getKeyFrame(pillar.elapsed,0);
            batch.draw(pillar.position.x, pillar.position.y, 30, 50, keyFrame);
        }
        batch.end();
    }

    private void drawBalloons() {
        batch.begin(Assets.backgroundTwoTexture);
        // Walking backward means a removal shifts only elements already visited. A balloon is
        // still drawn on the frame it passes x 1424.
        for (int i = balloons.size() - 1; i >= 0; i--) {
            balloon = balloons.get(i);
            batch.draw(balloon.position.x, balloon.position.y, 800, 300, Assets.backgroundTwoBottomRegion);
            if (balloon.position.x > 1424)
                balloons.remove(i);
        }
        batch.end();
    }

    private void spawnBalloon() {
        // Starting from -400, the spawn x alternates between -800 and -400: -800 is kept, and
        // -1200 wraps to -400.
        balloonx-=400;
        if (balloonx <-800)
            balloonx = -400;

        // nextFloat() + 1 lies in [1, 2), so the cap always applies and every balloon gets speed
        // 0.5.
        float speed = random.nextFloat()+1;
        if (speed>0.5f)
            speed = 0.5f;
        balloon = new PanningSprite(balloonx, 200,380,200, speed);
        balloons.add(balloon);
    }

    private void spawnCloud() {
        // From -350, x goes -660, -970, -1280, and then -1590 wraps to -310. Later cycles reach
        // -1550, which is not below the limit, before wrapping. y alternates between 530 and 350.
        cloudx-=310;
        if (cloudx < -1550)
            cloudx = -310;

        cloudy+=180;
        if (cloudy>600)
            cloudy = 350;

        // Speed ends up in [0.3, 1.1) and scale in [0.5, 1).
        float speed = random.nextFloat()+0.1f;
        if (speed<0.3f)
            speed = 0.3f;

        float scale = random.nextFloat();
        if (scale < 0.5f)
            scale = 0.5f;

        cloud = new ScrollingSprite(cloudx, cloudy, 350, 180, speed, scale);
        clouds.add(cloud);
    }

    private void drawClouds() {
        batch.begin(Assets.backgroundTwoTexture);


        for (int i= clouds.size()-1; i>=0; i--) {
            cloud = clouds.get(i);
            // The 580 by 260 size is multiplied by the cloud's scale of at least 0.5. Clouds past
            // x 1680 are removed after this last draw.
            batch.draw(cloud.position.x, cloud.position.y, 580 * cloud.getScale(), 260 * cloud.getScale() , Assets.backgroundTwoLowRegion);
            if (cloud.position.x > 1680)
                clouds.remove(i);
        }
        batch.end();

    }

    private void drawBonus() {
        batch.begin(Assets.interfaceBarTexture);
        // The bar is placed at the base sprite's position, so it follows base's movement.
        batch.draw(base.position.x, base.position.y, 760, 282, Assets.interfaceBarRegion);
        batch.end();
    }

    /**
     * These three draws do not open a batch themselves. The caller must wrap them in
     * begin(Assets.backgroundTexture).
     */
    private void drawPlatform() {
        batch.draw(platform.position.x,platform.position.y, 650, 60, Assets.bottomBarRegion);
    }


    private void drawRightBlock() {
        batch.draw(rightBlock.position.x,rightBlock.position.y, 370, 310, Assets.rightPanelRegion);
    }


    private void drawLeftBlock() {
        batch.draw(leftBlock.position.x,leftBlock.position.y, 370, 310, Assets.leftPanelRegion);
    }

    private void drawRightPanel() {
        batch.begin(Assets.backgroundTwoTexture);
        batch.draw(rightPanel.position.x,rightPanel.position.y, 600, 255, Assets.backgroundTwoMidRegion);
        batch.end();
    }

    private void drawLeftPanel() {
        batch.begin(Assets.backgroundTwoTexture);
        batch.draw(leftPanel.position.x,leftPanel.position.y, 600, 255, Assets.backgroundTwoTopRegion);
        batch.end();
    }

    private void drawFloor() {
        batch.begin(Assets.backgroundTexture);
        batch.draw(floor.position.x, floor.position.y,1300, 100, Assets.groundRegion);
        batch.end();
    }

    private void drawBackground() {
        batch.begin(Assets.backgroundTexture);
        batch.draw(640, 360, 1280, 720, Assets.backgroundRegion);
        batch.end();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void update(float deltaTime) {
        // Lists are only read here. Adding and removing clouds, balloons and pillars happens in
        // renderFrame, so the loop sizes stay valid.
        floor.update(deltaTime);
        leftPanel.update(deltaTime);
        rightPanel.update(deltaTime);

        leftBlock.update(deltaTime);
        rightBlock.update(deltaTime);

        this.platform.update(deltaTime);
        this.base.update(deltaTime);

        updateClouds(deltaTime);
        updateBalloons(deltaTime);
        updatePillars(deltaTime);
    }

    public void renderFrame(boolean drawBonus) {
        this.bonusVisible = drawBonus;
        // Layers are drawn back to front: background, clouds, bonus bar, platform and blocks,
        // balloons, panels, pillars, floor. Reordering these calls changes which layer covers
        // which.
        drawBackground();

        // At most one cloud is added per frame, so the list reaches five over five frames.
        if (clouds.size()<5) {
            spawnCloud();
        }
        drawClouds();

        if (drawBonus)
            drawBonus();

        // This single batch covers the three draws that open none of their own.
        batch.begin(Assets.backgroundTexture);

        drawPlatform();
        drawLeftBlock();
        drawRightBlock();

        batch.end(); //end

        if (balloons.size() < 2) {
            spawnBalloon();
        }
        drawBalloons();
        drawLeftPanel();
        drawRightPanel();

        // Checked after drawBalloons may have removed balloons. Each call appends three more
        // pillars, which rise in front of the three before them.
        if (balloons.size()<2)
            addPillars();

        drawPillars();
        drawFloor();

        // While base bounces, every frame resets the layout pieces to their resting heights,
        // overriding whatever y their own updates produced. base itself is left where it is.
        if (base.getBouncing()) {
            floor.position.y = 50;
            leftPanel.position.y = 85;
            rightPanel.position.y = 85;

            leftBlock.position.y = 190;
            rightBlock.position.y = 190;
            this.platform.position.y = 100;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void render(float deltaTime) {

    }

    @Override
    public void dispose() {

    }

    public boolean isBaseActive() {
        return base.getBouncing();
    }

    public void resetLayout() {
        // These are the same heights renderFrame pins while base bounces. This method also moves
        // base to y 550, and no x position changes.
        floor.position.y= 50;
        leftPanel.position.y = 85;
        rightPanel.position.y = 85;

        leftBlock.position.y = 190;
        rightBlock.position.y = 190;
        platform.position.y = 100;
        base.position.y = 550;
    }
}
