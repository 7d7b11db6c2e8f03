/*
 * Menu screen that draws a tutorial scene inside a frame and, once the scene's base is active, a
 * central bubble, a sound toggle, a market button and an upgrade strip. update scales each touch
 * into 1280x720 space and measures its distance to those buttons. Touches of type 1 trigger
 * actions, while other types only set nearBubble, which render reads to choose between the idle
 * bubble and a burst animation. Settings holds the sound flag and account name shared with other
 * screens, and they are saved on pause.
 */
package syswow.talkingbubbles.game;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.view.KeyEvent;

import syswow.talkingbubbles.framework.Game;
import syswow.talkingbubbles.framework.TouchPoint;
import syswow.talkingbubbles.activity.GameActivity;
import syswow.talkingbubbles.activity.Screen;
import syswow.talkingbubbles.framework.gl.SpriteBatch;
import syswow.talkingbubbles.framework.gl.TextureRegion;
import syswow.talkingbubbles.framework.gl.Viewport;
import syswow.talkingbubbles.framework.input.ButtonArea;
import syswow.talkingbubbles.framework.input.TouchInput;

public class PlayScreen extends Screen {
/**
 * Written by update from the latest touch and read by render; true means that touch was within 128
 * units of the bubble centre.
 */
boolean nearBubble = false;

Viewport viewport;
		
/**
 * These are defaults only; the constructor replaces both with the viewport's size, which update
 * uses to scale raw touch coordinates.
 */
float screenWidth = 1280;
float screenHeight = 720;
/**
 * Horizontal offset taken from the viewport. It is added to the positions of the left-side buttons
 * and subtracted from the right-side ones, in both the hit tests and the drawing.
 */
int sideMargin = 0;

SpriteBatch batch;

TouchInput touchInput;

/**
 * animTime drives the animal animations, while burstTime and replayTime advance by 0.1 per
 * rendered frame rather than by elapsed time.
 */
public float animTime = 0;
public float burstTime = 0;
public float replayTime = 0;

ButtonArea menuButton;

/**
 * Set false when sound is switched off, which lets render play the crash animation over the sound
 * button.
 */
boolean menuHidden = true;

GameScene tutorial;

/**
* Time since the tutorial base became active; touches are ignored during
* the first second.
*/
public float stateTime = 0;
public boolean started = true;
public boolean finished = false;

public PlayScreen(Game game) {
	super(game);
	this.viewport = new Viewport(glGraphics, 1280, 720);
	this.batch = new SpriteBatch(glGraphics, 100);
	this.tutorial = new GameScene(game);
	this.touchInput = new TouchInput();
	
	// menu button
	menuButton = new ButtonArea(10, 218, 300, 36);
	
	this.screenWidth = viewport.getWidth();
	this.screenHeight = viewport.getHeight();
	this.sideMargin = viewport.getMargin();
	
	animTime = 0;
}

@Override
public void onPause() {
	Settings.save(game.getFiles());
}

@Override
public void update(float deltaTime) {
	// check for account change
	if(Settings.accountName.compareTo(activity.getAccountKey())!=0 && GameActivity.upgradePurchased) {
		Settings.accountName = activity.getAccountKey();		
	}
	
	// check back button
	final List<?> keyEvents = game.getInput().getKeyEvents();

	final int len = keyEvents.size();
	// The back key is checked once per queued key event, so when no key events are pending it is
	// not checked this frame.
	for (int i = 0; i < len; i++) {
		if(game.getInput().isKeyPressed(KeyEvent.KEYCODE_BACK)){
			activity.finish();
		}
	}

	List<TouchPoint> touchPoints = game.getInput().getTouchEvents();
	int numTouchPoints = touchPoints.size();
	for(int i = 0; i < numTouchPoints; i++){
		TouchPoint tp = touchPoints.get(i);
		
		// update tutorial
		if(tutorial.isBaseActive()){
			// check if click possibly one of the toggle buttons
			float translatedX = 1280*(tp.x/screenWidth);
			// Scales to 1280x720 and flips y so it grows upward like the drawing coordinates; on a
			// 720-high screen a touch at y 0 maps to 720 and one at y 720 maps to 0.
			float translatedY = 720*((screenHeight - tp.y)/screenHeight);
			
			// Bubble centre is 640,270; sound and market centres are 100 and 300 plus the margin,
			// at y 100, as drawn in render.
			float bubbleDistance = (float) Math.sqrt((Math.abs(translatedX - 640))*(Math.abs(translatedX - 640)) + 
				   (Math.abs(translatedY - 270))*(Math.abs(translatedY - 270)));
	
			float soundDistance = (float) Math.sqrt((Math.abs(translatedX - (100+sideMargin)))*(Math.abs(translatedX - (100+sideMargin))) + 
				   (Math.abs(translatedY - 100))*(Math.abs(translatedY - 100)));
	
			float marketDistance = (float) Math.sqrt((Math.abs(translatedX - (300+sideMargin)))*(Math.abs(translatedX - (300+sideMargin))) + 
				   (Math.abs(translatedY - 100))*(Math.abs(translatedY - 100)));

			// During the first second the bubble and sound distances are forced to 130, above both
			// the 128 and 75 thresholds. The point is also zeroed, which with a zero margin lies
			// outside the upgrade area, since 0 is not above 830.
			if(stateTime < 1.0){
				bubbleDistance = 130.0f;
				soundDistance = 130.0f;
				
				translatedX = 0.0f;
					
				translatedY = 0.0f;

			}
			
			
			// Touches of any type other than 1 only update the highlight; type 1 is the one that
			// triggers buttons.
			if(tp.type != 1) {
				// touch event
				if(bubbleDistance < 128){
					nearBubble = true;																			
				} else {
					nearBubble = false;
				}
				
			} else {
				
				// Toggling sound returns at once, so the remaining touches, stateTime and the
				// tutorial update are all skipped for this frame. Switching sound off stops the
				// music, plays a click and starts the sound-button animation.
				if(soundDistance<75) {
					// sound
					Settings.soundOn = !Settings.soundOn;
					if(Settings.soundOn) {
						Assets.mainMusic.play();
						return;
					} else {
						Assets.mainMusic.stop();
					}
					Assets.playSound(Assets.ballSound);
					menuHidden = false;
					return;
				}
	
				// There is no return here, so the same touch goes on to the upgrade and bubble
				// checks.
				if(marketDistance<75) {
					activity.openMarketPage();
				}
	
				
				
				
				// show upgrade
				if(!GameActivity.upgradePurchased) {
					// The upgrade area spans the right strip from 450 units inside the margin edge
					// up to y 175. That covers the animal sprites as well as the upgrade button
					// drawn in render.
					if(translatedX>(1280-sideMargin-450) && translatedY<175) {
						// The toast is posted to the activity's UI thread with runOnUiThread
						// rather than shown from this update loop.
						if(activity.getAccountKey().compareTo("error")!=0) {
							// buy
							activity.launchUpgradePurchase();
						} else {
							// toast, no account on device							
							activity.runOnUiThread(new GoogleAccountToast(this));
						}
					}
				}
				
				viewport.mapTouch(touchInput);
				
				// Hitting the bubble switches to GameScreen and returns, so no later touch in this
				// frame is handled by this screen.
				if(bubbleDistance < 128){
					// start playing
					Assets.playSound(Assets.ballSound);					
					game.setScreen(new GameScreen(game));
					return;
				}
	
				// Within this branch the type is 1, so this test always passes and the highlight
				// is cleared whenever the bubble was not hit.
				if(tp.type != 0) {
					nearBubble = false;
				}
			}
		} else {
			// tutorial base not active yet: reset it and restart the touch delay
			tutorial.resetLayout();
			stateTime = 0;
		}
	}

	// Advanced after the touch loop, so the one-second guard counts from any reset made in the
	// loop above.
	stateTime += deltaTime;
	tutorial.update(deltaTime);

	animTime+=deltaTime;
}

@Override
public void onResume() {

}

@Override
public void render(float deltaTime) {
  // Each frame is cleared, then the viewport and alpha blending are set, and the layers are drawn
  // back to front: tutorial scene, frame borders, then the interface.
  GL10 gl = glGraphics.getGl();

  gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

	// apply viewport
	viewport.apply();
	
	// gl
	gl.glEnable(GL10.GL_TEXTURE_2D);
	gl.glEnable(GL10.GL_BLEND);
	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);  
	
	// draw tutorial
	tutorial.renderFrame(true);
  
	// frame
	
	batch.begin(Assets.bubbleTexture);
	// Borders use centre coordinates in 1280x720 space, and the side pieces move inward by
	// sideMargin.
	batch.draw(640, 690, 1300, 60, Assets.borderTopRegion);		
	batch.draw(640, 30, 1300, 60, Assets.borderBottomRegion);		
	batch.draw(30+sideMargin, 360, 60, 780, Assets.borderLeftRegion);		
	batch.draw(1280-30-sideMargin, 360, 60, 780, Assets.borderRightRegion);		
	batch.end();	

	// interface is drawn once the tutorial base is active
	if(tutorial.isBaseActive()){
		// market button
        batch.begin(Assets.interfaceTexture);
        batch.draw(300+sideMargin, 100, 150, 150, Assets.interfaceRowMidRegion);
        batch.end();	

        // The burst draws the highlighted bubble under the crash animation, and burstTime restarts
        // at 0 whenever the highlight goes off.
        if(nearBubble){
        	// central burst animation
	        batch.begin(Assets.interfaceTexture);
	        batch.draw(640, 270, 256, 256, Assets.interfaceTopRightRegion);
	        batch.end();	
			
	        batch.begin(Assets.crashTexture);
	        TextureRegion bKeyFrame = Assets.crashAnimation.getKeyFrame(burstTime, 1);
			batch.draw(640, 270, 400, 400, bKeyFrame);
			batch.end();
		
			burstTime += .1f;

        } else {
        	// idle bubble
	        burstTime = 0;
	
	        batch.begin(Assets.interfaceTexture);
	        batch.draw(640, 270, 256, 256, Assets.interfaceTopLeftRegion);
	        batch.end();
        }
        
        // sound dial 
		if(Settings.soundOn) {							
			// sound on

			replayTime = 0;

			// draw sound on image
	        batch.begin(Assets.interfaceTexture);
	        // While sound is on, replayTime is held at 0, so switching sound off again replays the
	        // crash animation from its first frame.
	        batch.draw(100+sideMargin, 100, 150, 150, Assets.interfaceRowLeftRegion);
	        batch.end();	
		} else {
			// sound  off image
	        batch.begin(Assets.interfaceTexture);
	        batch.draw(100+sideMargin, 100, 150, 150, Assets.interfaceRowBottomRegion);
	        batch.end();	
	        
	        // animate the sound button after it was switched off
	        if(!menuHidden){
		        batch.begin(Assets.crashTexture);
		        TextureRegion rKeyFrame = Assets.crashAnimation.getKeyFrame(replayTime, 1);
				batch.draw(100+sideMargin, 100, 400, 400, rKeyFrame);
				batch.end();
			
				replayTime += .1f;
	        }
		}		
		
		// The animals and upgrade button are drawn only before purchase, matching the upgrade hit
		// test in update. Each draw opens its own batch because the sprites come from different
		// textures.
		if(!GameActivity.upgradePurchased) {
			batch.begin(Assets.animalsTexture);
			TextureRegion frame = Assets.animalsHopAnimation.getKeyFrame(animTime, 0);
			batch.draw(1280-sideMargin-150, 40, 200, 200, frame);
			batch.end();
	
			batch.begin(Assets.animalsTwoTexture);
			frame = Assets.animalsTwoWaveAnimation.getKeyFrame(animTime, 0);
			batch.draw(1280-sideMargin-50, 40, 200, 200, frame);
			batch.end();
		
			batch.begin(Assets.frogDagTexture);
			frame = Assets.frogDagSwimAnimation.getKeyFrame(animTime, 0);
			batch.draw(1280-sideMargin-250, 60, 200, 200, frame);
			batch.end();
		
			batch.begin(Assets.animalsTwoTexture);
			frame = Assets.animalsTwoBounceAnimation.getKeyFrame(animTime, 0);
			batch.draw(1280-sideMargin-450, 40, 200, 200, frame);
			batch.end();
		
			batch.begin(Assets.animalsTexture);
			frame = Assets.animalsRollAnimation.getKeyFrame(animTime, 0);
			batch.draw(1280-sideMargin-400, 40, 200, 200, frame);
			batch.end();
		
			batch.begin(Assets.frogDagTexture);
			frame = Assets.frogDagHopAnimation.getKeyFrame(animTime, 0);
			batch.draw(1280-sideMargin-350, 60, 200, 200, frame);
			batch.end();
			
			batch.begin(Assets.dogTexture);
			frame = Assets.dogWalkAnimation.getKeyFrame(animTime, 0);
			batch.draw(1280-sideMargin-300, 40, 200, 200, frame);
			batch.end();
		
			// upgrade button
			batch.begin(Assets.interfaceTexture);
			batch.draw(1280-sideMargin-100, 100, 150, 150, Assets.interfaceRowRightRegion);
	        batch.end();
		}
	}

  }

@Override
public void dispose() {
}

}
