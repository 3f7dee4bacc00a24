/*
 * Provides a plain scene actor that shows one looping animation at a fixed position with 80 by 80
 * bounds, and freezes it while the game is over or paused.
 */
package app.zombie;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.animation.AnimatedSprite;
import app.data.ActorData;
import game.GameState;

public class ZombieActor extends Actor {
    protected AnimatedSprite animation;

    public ZombieActor(ActorData actorData, float x, float y) {
        animation = new AnimatedSprite(actorData.player, new Vector2(0f,0f),true);
        animation.setPosition(new Vector2(x,y));
        setWidth(80);
        setHeight(80);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color c = batch.getColor();
        c.a = 1f;
        batch.setColor(c);

        // Play or pause is decided again every frame, so resuming the game restarts the animation
        // without any other call.
        if (animation != null) {
            if(GameState.isOver() || GameState.isPaused())
            {
                animation.pause();
            }
            else
            {
                animation.play();
            }
            animation.draw(batch);
        }
    }
}
