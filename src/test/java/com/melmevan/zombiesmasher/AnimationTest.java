package com.melmevan.zombiesmasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import app.animation.AnimatedSprite;
import app.animation.AnimationLayer;
import app.animation.AnimationTrack;
import app.animation.Keyframe;
import app.assets.Assets;
import app.data.ActorData;

import device.Phone;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The animated sprites Assets builds from res/xml data (through ActorLoader), as the enemies copy and draw them. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    Phone phone;
    /** Per drawn frame: the first corner's y of the first quad drawn, or null when nothing was drawn. */
    final List<Float> drawn = new ArrayList<Float>();
    SpriteBatch batch;

    @Before
    public void start() throws Exception {
        phone = StartTest.toMainMenu();
        batch = new SpriteBatch() {
            @Override
            public void draw(Texture texture, float[] vertices, int offset, int count) {
                if (drawn.get(drawn.size() - 1) == null) {
                    drawn.set(drawn.size() - 1, vertices[offset + 1]);
                }
                super.draw(texture, vertices, offset, count);
            }
        };
    }

    /** Draws the sprite once in each of n frames, as an enemy's draw does. */
    void play(AnimatedSprite sprite, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            phone.frames(1);
            drawn.add(null);
            batch.begin();
            sprite.draw(batch);
            batch.end();
        }
    }

    @Test
    public void walkingZombieAdvancesItsFramesAndLoops() throws Exception {
        // As BaseEnemy copies a green zombie's front view; zombiefront.xml: frame 0 at y 0 until
        // 0.25 s, frame 1 at y 4 until 0.5 s, then again.
        AnimatedSprite sprite = new AnimatedSprite(Assets.actorSpriteT.player, new Vector2(0, 0), true);
        sprite.play();
        play(sprite, 60);
        assertEquals(0f, drawn.get(0), 0f);
        assertEquals(0f, drawn.get(10), 0f);
        assertEquals(4f, drawn.get(20), 0f);
        assertEquals(0f, drawn.get(40), 0f);
        assertEquals(4f, drawn.get(50), 0f);
        assertFalse(sprite.isFinished());
    }

    @Test
    public void teleporterAnimationPlaysOnceAndFinishes() throws Exception {
        // As DeadEnemy copies it; teleani.xml ends at 0.6 s and Assets does not loop it.
        AnimatedSprite sprite = new AnimatedSprite(Assets.zombieSpriteV.player, new Vector2(0, 0), true);
        sprite.play();
        play(sprite, 30);
        assertFalse(sprite.isFinished());
        play(sprite, 10);
        assertTrue(sprite.isFinished());
        play(sprite, 5);
        assertNull(drawn.get(drawn.size() - 1));
    }

    static String regions(ActorData data) {
        TreeSet<String> names = new TreeSet<String>();
        for (AnimationTrack track : data.player.tracks) {
            for (Keyframe frame : track.frames) {
                for (AnimationLayer layer : frame.layers) {
                    names.add(layer.regionName);
                }
            }
        }
        return String.join(" ", names);
    }

    @Test
    public void eachZombieColourKeepsItsOwnHead() {
        // Every colour is the one zombiefront.xml read by ActorLoader.loadCharacter as a copy of its
        // own, so one colour's head swap or hidden eye leaves the others as they are.
        assertEquals("fronthead1 lefteye", regions(Assets.actorSpriteE));
        assertEquals("fronthead1 lefteye", regions(Assets.actorSpriteN));
        assertEquals("fronthead2green lefteye", regions(Assets.actorSpriteT));
        assertEquals("fronthead2 lefteye", regions(Assets.actorSpriteH));
        assertEquals("fronthead2purple lefteye", regions(Assets.actorSpriteW));
        assertEquals("fronthead3purple", regions(Assets.zombieSpriteF));
        assertEquals("fronthead3green", regions(Assets.zombieSpriteC));
        assertEquals("fronthead3", regions(Assets.actorSpriteZ));
        assertEquals("lefteye righthead2green", regions(Assets.actorSpriteU));
        assertEquals("righthead3green", regions(Assets.zombieSpriteD));
    }
}
