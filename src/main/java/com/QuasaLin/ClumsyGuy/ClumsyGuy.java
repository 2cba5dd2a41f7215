/*
 * Game entry point: loads the shared assets, opens the splash screen with the ad bridge, and frees
 * those assets on shutdown.
 */
package com.QuasaLin.ClumsyGuy;

import com.QuasaLin.Helpers.ActionResolver;
import com.QuasaLin.Helpers.AssetLoader;
import com.QuasaLin.Screens.Splash;
import com.badlogic.gdx.Game;

public class ClumsyGuy extends Game {

    private ActionResolver actionResolver;

    public ClumsyGuy(ActionResolver actionResolver){
        this.actionResolver = actionResolver;
    }

    @Override
    public void create() {
        // Must run before the splash screen is built, because screens read AssetLoader's static
        // fields.
        AssetLoader.load();
        setScreen(new Splash(this, actionResolver));
    }

    @Override
    public void dispose() {
        super.dispose();
        AssetLoader.dispose();
    }
}
