/*
 * Holds the splash logo texture and a 256x256 region at its top-left corner, both static and null
 * until load is called with the activity.
 */
package syswow.talkingbubbles.game;

import syswow.talkingbubbles.framework.gl.Texture;
import syswow.talkingbubbles.framework.gl.TextureRegion;
import syswow.talkingbubbles.activity.GameActivity;

public class LogoAssets 
{
    public static Texture logoTexture;
    public static TextureRegion logoRegion;
    
    public static void load(GameActivity activity) 
    {              
        logoTexture = new Texture(activity, "syswowlogo.png");
        logoRegion = new TextureRegion(logoTexture, 0, 0, 256, 256);        
    }
    
}
