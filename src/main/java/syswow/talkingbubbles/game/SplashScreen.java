/*
 * Shows the logo centred on a white screen until more than one second of frame time has built up,
 * then opens the main menu and switches to PlayScreen. update counts the time and render draws the
 * logo; LogoAssets.load must have run before render so the logo texture exists.
 */
package syswow.talkingbubbles.game;

import javax.microedition.khronos.opengles.GL10;

import syswow.talkingbubbles.framework.Game;
import syswow.talkingbubbles.framework.gl.SpriteBatch;
import syswow.talkingbubbles.framework.gl.Viewport;
import syswow.talkingbubbles.activity.Screen;

public class SplashScreen extends Screen 
{
    float elapsed=0;
    
    Viewport viewport = new Viewport(glGraphics, 1280, 720);
    
    SpriteBatch spriteBatch = new SpriteBatch(glGraphics, 100); 
        
    public SplashScreen(Game game) 
    {
        super(game);        
    }

    @Override
    public void onPause() {
    }

    @Override
    public void update(float deltaTime) 
    {
        // Sums frame times; for example, frames of 0.016 pass 1.0 on the 63rd update.
        elapsed+=deltaTime;
        
        //leave the logo after one second
        if (elapsed>1.0f)
        {
            activity.openMainMenu();        
            game.setScreen(new PlayScreen(game));            
        }
                
    }

    @Override
    public void onResume() {
    }

    @Override
    public void render(float deltaTime) 
    {    
        GL10 gl = glGraphics.getGl();
        
        gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);        
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);        
    
       viewport.apply();
              
        //texture
        gl.glEnable(GL10.GL_TEXTURE_2D);

        //blending
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);          
                
        spriteBatch.begin(LogoAssets.logoTexture);
        // (640, 360) is the centre of the 1280x720 viewport.
        spriteBatch.draw(640.0f, 360.0f, 256.0f, 256.0f, LogoAssets.logoRegion);
        spriteBatch.end();        
    }

    @Override
    public void dispose() {
    }    

}
