/*
 * Declares the two calls a level exposes: startPositions, and act(delta) returning a boolean.
 */
package com.melmevan.zombiesmasher.level;

public interface LevelInterface { 
	public void startPositions();
	public boolean act( float delta );
}
