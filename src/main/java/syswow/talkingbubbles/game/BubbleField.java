/*
 * Runs the bubble-popping play field in a 1280x720 world. Each frame, draw() tops the field up
 * toward three bouncing bubbles, draws them, tests this frame's touches, then draws the pops;
 * update() only advances bubble and pop motion. A bubble touched within 140 units is removed and
 * replaced by an ArcBubble of the same type, with the ball sound and that type's animal sound, and
 * touching the pop again enlarges it and plays a second sound. Pops leave the list once they fall
 * below y = -300. currentBubble and currentPop are scratch references reused by every method, and
 * firstFrame is one flag shared by all bubbles.
 */
package syswow.talkingbubbles.game;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import syswow.talkingbubbles.framework.Game;
import syswow.talkingbubbles.framework.TouchPoint;
import syswow.talkingbubbles.framework.gl.SpriteBatch;
import syswow.talkingbubbles.framework.gl.TextureRegion;
import syswow.talkingbubbles.activity.GameActivity;
import syswow.talkingbubbles.activity.Screen;

/**
 * Extends Screen for glGraphics and game, but its render is empty: GameScreen calls draw() and
 * update() on it directly.
 */
public class BubbleField extends Screen
{    
    /**
     * Scratch reference to the bubble being handled; every loop overwrites it, so it carries
     * nothing from one call to the next.
     */
    BouncingBubble currentBubble;
    /**
     * Scratch reference for pops; checkHits also uses it to hold a newly created pop.
     */
    ArcBubble currentPop;
    
    /**
     * Last spawn side, 1 to 3; spawnBubble advances it before use, so the first bubble comes from
     * side 1.
     */
    int spawnCounter=0;
    
    /**
     * Device pixel size from GameScreen's viewport; checkHits uses it to scale touches into the
     * 1280x720 world, and spawnBubble passes it to each new bubble.
     */
    float screenWidth=1280, screenHeight=720;
    
    /**
     * Viewport margin; draw moves the side borders inward by it and each new bubble receives it.
     */
    int margin=0;
    
    float speed=0;
    
    int tick=0;
    
    int slot=0;
    
    boolean firstFrame=true;
    
    /**
     * Distance from a touch to the last pop tested in checkHits, reset to 101, just above the pop
     * hit range of 100, at the start of each check.
     */
    float lastDistance=101;
    
    boolean hitFlag=false;
    
    /**
     * Counters for the two types handed out before the upgrade; each wraps back to 0 on reaching
     * 4.
     */
    int typeOneDraws=0, typeTwoDraws=0;
   
    /**
     * Live bubbles; draw spawns one per frame while fewer than three remain.
     */
    ArrayList<BouncingBubble> bubbles = new ArrayList<BouncingBubble>();
    /**
     * Popped bubbles still on screen, removed by updatePops once they fall far enough.
     */
    ArrayList<ArcBubble> pops = new ArrayList<ArcBubble>();       
    
    /**
     * One batch shared by all drawing here; each group of draws is bracketed by its own begin and
     * end with the texture it needs.
     */
    SpriteBatch batch = new SpriteBatch(glGraphics, 100);  
    
    Random random = new Random();
       
    /**
     * Takes the device size and margin that GameScreen reads from its viewport.
     */
    BubbleField(Game game, float screenWidth, float screenHeight, int margin)
    {
        super(game);
                
        this.screenWidth=screenWidth;
        this.screenHeight=screenHeight;
        this.margin=margin;
                        
    }
    
    /**
     * Advances each pop, then drops it once its y is below -300.
     */
    private void updatePops(float seconds)
    {       
        int size = pops.size();
        
        // Walking from the end lets remove(i) shift only entries already visited, so no pop is
        // skipped.
        for (int i=size-1; i>=0; i--)        
        {
            currentPop = pops.get(i);            
            currentPop.update(seconds);            
           
            if (currentPop.getY()<-300)
            pops.remove(i);            
            
        }
    }
    
    /**
     * No bubble is removed here, so the size read before the loop stays valid.
     */
    private void updateBubbles(float seconds)
    {               
        int size = bubbles.size();
        
        for (int i=0; i<size; i++)
        {
            currentBubble = bubbles.get(i);
            currentBubble.update(seconds);
        }
        
    }
    
    /**
     * Draws each pop's animal frame chosen by its type, then a crash animation at the pop's start
     * point.
     */
    private void drawPops()
    {
        int size = pops.size();
        
        for (int i=0; i<size; i++)
        {
            currentPop = pops.get(i);
            
            TextureRegion popFrame=null;
            
            // Types 1 to 9 pick a texture and animation; any other type draws no animal, only the
            // crash.
            switch (currentPop.getType())
            {
            
            
            case 1:
            // Each case begins and ends the batch itself because the types draw from different
            // textures.
            batch.begin(Assets.animalsTexture);                    
            popFrame = Assets.animalsTwoJumpAnimation.getKeyFrame(currentPop.elapsed, 0);    
            batch.draw(currentPop.position.x, currentPop.position.y, currentPop.width, currentPop.height, popFrame); 
            batch.end();   
            break;
            
            case 2:
            batch.begin(Assets.animalsTexture);                    
            popFrame = Assets.animalsSlideAnimation.getKeyFrame(currentPop.elapsed, 0);    
            batch.draw(currentPop.position.x, currentPop.position.y, currentPop.width, currentPop.height, popFrame); 
            batch.end();   
            break;
            
            case 3:
            batch.begin(Assets.frogDagTexture);                    
            popFrame = Assets.frogDagRollAnimation.getKeyFrame(currentPop.elapsed, 0);    
            batch.draw(currentPop.position.x, currentPop.position.y, currentPop.width, currentPop.height, popFrame); 
            batch.end();   
            break;
            
            case 4:
            batch.begin(Assets.dogTexture);                    
            popFrame = Assets.dogRunAnimation.getKeyFrame(currentPop.elapsed, 0);    
            batch.draw(currentPop.position.x, currentPop.position.y, currentPop.width, currentPop.height, popFrame); 
            batch.end();   
            break;
            
            case 5:
            batch.begin(Assets.animalsTexture);                    
            popFrame = Assets.animalsSpinAnimation.getKeyFrame(currentPop.elapsed, 0);    
            batch.draw(currentPop.position.x, currentPop.position.y, currentPop.width, currentPop.height, popFrame); 
            batch.end(); 
            break;
            
            case 6:
            batch.begin(Assets.animalsTwoTexture);                    
            popFrame = Assets.animalsTwoSlideAnimation.getKeyFrame(currentPop.elapsed, 0);    
            batch.draw(currentPop.position.x, currentPop.position.y, currentPop.width, currentPop.height, popFrame); 
            batch.end();   
            break;
                
            case 7:
            batch.begin(Assets.animalsTwoTexture);                    
            popFrame = Assets.animalsTwoShakeAnimation.getKeyFrame(currentPop.elapsed, 0);    
            batch.draw(currentPop.position.x, currentPop.position.y, currentPop.width, currentPop.height, popFrame); 
            batch.end();   
            break;
                
            case 8:
            batch.begin(Assets.animalsTexture);                    
            popFrame = Assets.animalsSwimAnimation.getKeyFrame(currentPop.elapsed, 0);    
            batch.draw(currentPop.position.x, currentPop.position.y, currentPop.width, currentPop.height, popFrame); 
            batch.end();   
            break;
                
            case 9:
            batch.begin(Assets.frogDagTexture);                    
            popFrame = Assets.frogDagJumpAnimation.getKeyFrame(currentPop.elapsed, 0);    
            batch.draw(currentPop.position.x, currentPop.position.y, currentPop.width, currentPop.height, popFrame); 
            batch.end();   
            break;    
            
           }
        
           // Drawn after the animal, so the 400x400 crash frame at startX and startY lies on top;
           // it passes 1 where the animal frames pass 0.
           batch.begin(Assets.crashTexture);
           popFrame = Assets.crashAnimation.getKeyFrame(currentPop.elapsed, 1);                
           batch.draw(currentPop.startX, currentPop.startY, 400.0f, 400.0f, popFrame);
           batch.end();       
        
        }    
        
    }
    

    
    /**
     * Tests each touch of this frame first against every bubble, then against every pop.
     */
    private void checkHits()
    {
        lastDistance=101;
        hitFlag=false;
        
        // Touches are read here, inside draw, not in update.
        List<TouchPoint> touches = game.getInput().getTouchEvents();

        int size = touches.size();

        for (int i=0; i<size; i++) 
        {
            TouchPoint touch = touches.get(i);
            
            //map the touch into the 1280x720 world, y pointing up
            float touchX = touch.x / screenWidth * 1280;
            // Example: on a 1920x1080 screen a touch at (960, 270) maps to x = 960 / 1920 * 1280 =
            // 640 and y = (1080 - 270) / 1080 * 720 = 540.
            float touchY = (screenHeight - touch.y) / screenHeight * 720;

    // Walks from the end so bubbles.remove(j) does not skip the next bubble; one touch can pop
    // several overlapping bubbles.
    for (int j=bubbles.size()-1; j>=0; j--)
    {            
        currentBubble = bubbles.get(j);

        // Example: a bubble at (600, 500) and a touch at (640, 540) give dx = dy = 40 and a
        // distance of about 56.6, under 140, so the bubble pops.
        float hitRadius=140.0f;

        float bubbleX=currentBubble.getX();
        float bubbleY=currentBubble.getY();
                
        float distanceX = Math.abs(touchX-bubbleX);
        float distanceY = Math.abs(touchY-bubbleY);

        float distanceSquared = distanceX*distanceX + distanceY*distanceY;                    
        float distance = (float) Math.sqrt(distanceSquared);

        if (distance<hitRadius)
        {                       
            Assets.playSound(Assets.ballSound);            
            // The bubble leaves the list here, but currentBubble still refers to it, so the pop
            // below can copy its position and type.
            bubbles.remove(j);   
            
            // The pop takes the same +5, -5 offset and 200x200 size as the animal drawn inside the
            // bubble, so the animal stays in place as the bubble vanishes.
            currentPop = new ArcBubble(currentBubble.position.x+5, currentBubble.position.y-5, 200, 200, currentBubble.getType(), false);
            pops.add(currentPop);   
            
            // Each type 1 to 9 plays its own animal sound after the ball sound; any other type
            // plays only the ball sound.
            switch (currentPop.getType())
                        {
                            case 1:
                            Assets.playSound(Assets.catSound);
                            break;

                            case 2:
                            Assets.playSound(Assets.chickSound);
                            break;

                            case 3: 
                            Assets.playSound(Assets.frogSound);
                            break;
                                
                            case 4: 
                            Assets.playSound(Assets.dogSound);
                            break;        

                            case 5: 
                            Assets.playSound(Assets.chickenSound);
                            break;        

                            case 6: 
                            Assets.playSound(Assets.sheepSound);
                            break;        

                            case 7: 
                            Assets.playSound(Assets.cowSound);
                            break;        

                            case 8: 
                            Assets.playSound(Assets.pigSound);
                            break;        

                            case 9: 
                            Assets.playSound(Assets.dagSound);
                            break;                                
                            
                            
                        }
        }

        
    }
    
    // Counted after the bubble loop, so pops created by this same touch are in the count and still
    // go through the checks below.
    int popCount = pops.size();
    
    for (int k=0; k<popCount; k++)
    {            
        currentPop = pops.get(k);               

            // Only pops whose elapsed exceeds 0.1 are tested, and only for touches of type 0; the
            // pop range of 100 is tighter than the bubble range of 140.
            if (currentPop.elapsed>0.1f && touch.type==0)
            {

            float popX = currentPop.getX();
            float popY = currentPop.getY();

            float popDistanceX = Math.abs(touchX-popX);
            float popDistanceY = Math.abs(touchY-popY);
            
            float popDistanceSquared = popDistanceX*popDistanceX + popDistanceY*popDistanceY;
            lastDistance = (float) Math.sqrt(popDistanceSquared);

            if (lastDistance<100)
            {
                // A hit pop grows from 200 to 240 units each side; further hits leave it at 240.
                currentPop.width=240.0f;
                currentPop.height=240.0f;
                
                // Shot sounds follow the same type 1 to 9 mapping as the animal sounds above.
                switch (currentPop.getType())
                        {
                            case 1:
                            Assets.playSound(Assets.catShotSound);
                            break;

                            case 2:
                            Assets.playSound(Assets.chickShotSound);
                            break;

                            case 3: 
                            Assets.playSound(Assets.frogShotSound);
                            break;
                                
                            case 4: 
                            Assets.playSound(Assets.dogShotSound);
                            break;        

                            case 5: 
                            Assets.playSound(Assets.chickenShotSound);
                            break;        

                            case 6: 
                            Assets.playSound(Assets.sheepShotSound);
                            break;        

                            case 7: 
                            Assets.playSound(Assets.cowShotSound);
                            break;        

                            case 8: 
                            Assets.playSound(Assets.pigShotSound);
                            break;        

                            case 9: 
                            Assets.playSound(Assets.dagShotSound);
                            break;                                
                            
                            
                        }
                
                currentPop.timer=0;                        
            }
            }
    }
    
        }
        
    }  
    

    
    /**
     * Draws each bubble as its animal frame with the bubble body drawn over it.
     */
    private void drawBubbles()
    {
        TextureRegion bubbleFrame=null;
        
        int size = bubbles.size();
        
        for (int i=0; i<size; i++)
        {
            currentBubble = bubbles.get(i);
            
                        // Most types draw the animal at a +5, -5 offset; types 2 and 3 in their
                        // first branch draw at the bubble position, and type 4 at +12. Types 3, 8
                        // and 9 ignore firstFrame and always draw one animation.
                        switch (currentBubble.getType())
            {
            case 1: 
            // firstFrame is a single field for all bubbles, so a change made while drawing one
            // bubble sets the branch for every bubble drawn after it.
            if (firstFrame)
            {
                batch.begin(Assets.animalsTexture);                    
                // The first branch plays its animation on elapsed with 0, the second on time with
                // 1.
                bubbleFrame = Assets.animalsTwoHopAnimation.getKeyFrame(currentBubble.elapsed, 0);    
                batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame); 
                batch.end();                            

                if (currentBubble.time>0.1f) firstFrame=true;
            }
            else
            {
                batch.begin(Assets.animalsTexture);
                bubbleFrame = Assets.animalsTwoSwimAnimation.getKeyFrame(currentBubble.time, 1);    
                batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame); 
                batch.end();

                if (currentBubble.time>0.3f) firstFrame=true;                                    
            }
                    
            break;
            
            case 2:
            if (firstFrame)
            {
                batch.begin(Assets.animalsTexture);                    
                bubbleFrame = Assets.animalsBounceAnimation.getKeyFrame(currentBubble.elapsed, 0);    
                batch.draw(currentBubble.position.x, currentBubble.position.y, 200.0f, 200.0f, bubbleFrame); 
                batch.end();                            

                if (currentBubble.time>0.1f) firstFrame=true;
            }
            else
            {
                batch.begin(Assets.animalsTexture);
                bubbleFrame = Assets.animalsDropAnimation.getKeyFrame(currentBubble.time, 1);    
                batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame); 
                batch.end();

                if (currentBubble.time>0.3f) firstFrame=true;                                    
            }
                                
            
            break;
            
            case 3:
                batch.begin(Assets.frogDagTexture);                    
                bubbleFrame = Assets.frogDagSwimAnimation.getKeyFrame(currentBubble.elapsed, 0);    
                batch.draw(currentBubble.position.x, currentBubble.position.y, 200.0f, 200.0f, bubbleFrame);                 
                batch.end();
                
                if (currentBubble.time>0.1f) firstFrame=true;
            
            break;
            
            case 4:
                if (firstFrame)
                {
                batch.begin(Assets.dogTexture);                    
                bubbleFrame = Assets.dogWalkAnimation.getKeyFrame(currentBubble.elapsed, 0);    
                batch.draw(currentBubble.position.x+12, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame);                 
                batch.end();              
                }
                else
                {
                batch.begin(Assets.dogTexture);
                // This branch draws the fixed dogRegion instead of an animation.
                batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, Assets.dogRegion);
                batch.end();              
            
                }
            
            break;
            
            case 5:
                if (firstFrame)
                {
                batch.begin(Assets.animalsTexture);                    
                bubbleFrame = Assets.animalsRollAnimation.getKeyFrame(currentBubble.elapsed, 0);    
                batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame);                 
                batch.end();
                if (currentBubble.time>0.1f) firstFrame=true; 
                }
                else
                {
                    batch.begin(Assets.animalsTexture);
                    bubbleFrame = Assets.animalsFlipAnimation.getKeyFrame(currentBubble.time, 1);    
                    batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame); 
                    batch.end();

                    if (currentBubble.time>0.3f) firstFrame=true;                                    
                }

            break;
            
                
            case 6:
                if (firstFrame)
                {
                batch.begin(Assets.animalsTwoTexture);                    
                bubbleFrame = Assets.animalsTwoBounceAnimation.getKeyFrame(currentBubble.elapsed, 0);    
                batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame);                 
                batch.end();
                if (currentBubble.time>0.1f) firstFrame=true; 
                }
                else
                {
                    batch.begin(Assets.animalsTwoTexture);
                    bubbleFrame = Assets.animalsTwoDropAnimation.getKeyFrame(currentBubble.time, 1);    
                    batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame); 
                    batch.end();

                    if (currentBubble.time>0.3f) firstFrame=true;                                    
                }

            break;
            
                
            case 7:
                if (firstFrame)
                {
                batch.begin(Assets.animalsTwoTexture);                    
                bubbleFrame = Assets.animalsTwoWaveAnimation.getKeyFrame(currentBubble.elapsed, 0);    
                batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame);                 
                batch.end();
                }
                else
                {
                    batch.begin(Assets.animalsTwoTexture);
                    bubbleFrame = Assets.animalsTwoTumbleAnimation.getKeyFrame(currentBubble.time, 1);    
                    batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame); 
                    batch.end();

                    if (currentBubble.time>0.3f) firstFrame=true;                                    
                }

            break;
                
            case 8:
                batch.begin(Assets.animalsTexture);                    
                bubbleFrame = Assets.animalsHopAnimation.getKeyFrame(currentBubble.elapsed, 0);    
                batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame);                 
                batch.end();            
            
            break;
            
            case 9:
                batch.begin(Assets.frogDagTexture);                    
                bubbleFrame = Assets.frogDagHopAnimation.getKeyFrame(currentBubble.elapsed, 0);    
                batch.draw(currentBubble.position.x+5, currentBubble.position.y-5, 200.0f, 200.0f, bubbleFrame);                 
                batch.end();            
            
            break;                
            
            }

            // Drawn last and larger, 280x280 against the animal's 200x200, so the bubble body
            // covers the animal.
            batch.begin(Assets.bubbleTexture);
            batch.draw(currentBubble.position.x, currentBubble.position.y, 280.0f, 280.0f, Assets.bubbleBodyRegion);
            batch.end();
            
        }
        
    }
       
    /**
     * Builds one bubble off screen on the next side in turn, with a clamped speed and a type, and
     * adds it to bubbles.
     */
    private void spawnBubble()
    {                        
        float speed=0;
        int x=0, y=0;
        
        int type=1;
        
        spawnCounter++;
        
        // Wraps 4 back to 1, so the sides run 1, 2, 3, 1, 2, 3.
        if (spawnCounter>3)
            spawnCounter=1;
              
        //cycle the spawn side: left, right, bottom
        switch (spawnCounter)
        {
            // Left side: x = -280, y from 0 to 719.
            case 1:  
            y = random.nextInt(720);    
            x=-280;        
            break;
            
            case 2:  
            y = random.nextInt(720);
            // Right side at x = 1560, 280 past the world's right edge at 1280.
            x=1560;
            break;
            
            case 3:
            // Bottom side: y = -280, x from 280 to 999.
            x = random.nextInt(720)+280; 
            y=-280;
            break;
        
        } 
        
        // nextFloat gives 0 up to under 1, so speed starts between 0.1 and 1.1 before clamping to
        // 0.3..0.4; for example 0.05 becomes 0.15 and then 0.3, 0.25 becomes 0.35 and stays, and
        // 0.7 becomes 0.8 and then 0.4.
        speed = random.nextFloat()+0.1f;
        
        if (speed<0.3f)
            speed=0.3f;
        
        if (speed>0.4f)
            speed=0.4f;
                
        // With the upgrade each type 1 to 9 is equally likely; without it only types 1 and 2
        // appear.
        if (GameActivity.upgradePurchased)
        {
            type = random.nextInt(9)+1;
        }
        else
        {
            // Example: drawing 1 four times in a row yields types 1, 1, 1, 2, because the fourth
            // draw resets typeOneDraws and switches to 2 without counting it as a second-type
            // draw. Drawing 2 four times yields 2, 2, 2, 1, as type keeps its starting value of 1.
            int drawn = random.nextInt(2)+1;
            
            //count how often each type was drawn
            if (drawn==1)
                typeOneDraws++;
            else
            typeTwoDraws++;

            //every fourth draw of the first type turns into the second type
            if (typeOneDraws==4)
            {
                typeOneDraws=0;
                drawn=2;                
            }

            //every fourth draw of the second type keeps the first type
            if (typeTwoDraws==4)
                typeTwoDraws=0;
            else
            type=drawn;
        }
       
        // Added to bubbles at once, so draw's count check sees it on the next frame.
        currentBubble = new BouncingBubble(x, y, 300, 350, speed, type, 
         screenWidth, screenHeight, margin, 200);
        
        bubbles.add(currentBubble);   
        
    }
    
    @Override
    public void onPause() {
        // Pausing writes Settings through the game's file access.
        Settings.save(game.getFiles());        
    }

    @Override
    public void update(float seconds) {

        // Only motion advances here; spawning, hit tests and drawing all run in draw.
        updateBubbles(seconds);        
        updatePops(seconds); 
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

    /**
     * Order each frame: borders, spawn, bubbles, hit tests, pops. A bubble hit this frame has
     * already been drawn before its removal, and its pop is drawn in the same frame on top of
     * everything else.
     */
    public void draw() 
    {    
            batch.begin(Assets.bubbleTexture);
            batch.draw(640, 690, 1300, 60, Assets.borderTopRegion);
            batch.draw(640, 30, 1300, 60, Assets.borderBottomRegion);
            // The left border sits at margin + 30 and the right at 1280 - margin - 10, so a larger
            // margin pulls both inward.
            batch.draw(margin+30, 360, 60, 780, Assets.borderLeftRegion);
            batch.draw(1280-margin-10, 360, 60, 780, Assets.borderRightRegion);
            batch.end();
        
         // At most one bubble spawns per frame, so from an empty list the field fills over three
         // frames.
         if (bubbles.size()<3)
         spawnBubble();
        
        drawBubbles();   
        checkHits();
        if (pops.size()>0) drawPops();
            
    }
}
