package syswow.talkingbubbles.game;

import javax.microedition.khronos.opengles.GL10;

import android.view.KeyEvent;

import syswow.talkingbubbles.framework.Game;
import syswow.talkingbubbles.framework.gl.Viewport;
import syswow.talkingbubbles.activity.Screen;

/**
 * Main play screen that draws the backdrop with the bubble field on top and returns to PlayScreen
 * on the back key.
 */
public class GameScreen extends Screen 
{
    float screenWidth=1280, screenHeight=720;
    int margin=0;
    
    Viewport viewport = new Viewport(glGraphics, 1280, 720);
    
    GameScene backdrop;
    BubbleField bubbleField;
        
    public GameScreen(Game game) 
    {
        super(game);
                
        // The field maps touches with the device's pixel size, as PlayScreen does.
        screenWidth = viewport.getWidth();
        screenHeight = viewport.getHeight();
        
        backdrop = new GameScene(game);
        margin = viewport.getMargin();
        // The viewport's margin moves the field's walls inward.
        bubbleField = new BubbleField(game, screenWidth, screenHeight, margin);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void update(float seconds) 
    {
        int len = game.getInput().getKeyEvents().size();
        
        for (int i = 0; i < len; i++) 
        {
            // The key check runs once per key event of this frame, and one menu is set at most.
            if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BACK)) {
            		game.setScreen(new PlayScreen(game));
            		break;
            }
        }

        backdrop.update(seconds);
        bubbleField.update(seconds);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void render(float deltaTime) 
    {    
        GL10 gl = glGraphics.getGl();
        
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);        
        
        viewport.apply();
              
        //texture
        gl.glEnable(GL10.GL_TEXTURE_2D);

        //blending
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);                   
                
        // Backdrop first, then the field, so bubbles appear over the scene.
        backdrop.renderFrame(false);
        bubbleField.draw();
       
    }

    @Override
    public void dispose() {
    }    

}
