/*
 * Draws a group's visible children, skipping any child whose bounds miss the culling rectangle
 * kept by setCullingArea. With no rectangle, every visible child is drawn. In an untransformed
 * group, each child is shifted by the group's position only for its own draw, then put back.
 */
package app.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

public class CullingGroup extends Group {

	/** Group keeps its own culling area private, so the one set here is kept for drawChildren. */
	private Rectangle cullingArea;

	@Override
	public void setCullingArea (Rectangle cullingArea) {
		// The reference is kept, not a copy, so later edits to the rectangle change what is
		// culled; null turns culling off.
		super.setCullingArea(cullingArea);
		this.cullingArea = cullingArea;
	}

	/**
	 * Draws the visible children, skipping those outside the culling area
	 * when one is set.
	 */
	@Override
	protected void drawChildren (SpriteBatch batch, float parentAlpha) {
		parentAlpha *= getColor().a;
		SnapshotArray<Actor> childrenArray = getChildren();
		Actor[] actors = childrenArray.begin();
		Rectangle cullingArea = this.cullingArea;
		
		if(cullingArea != null) {
			if (isTransform()){
				for (int i = 0, n = childrenArray.size; i < n; i++) {
					Actor actor = actors[i];
					if (!actor.isVisible()) continue;
					float cx = actor.getX(), cy = actor.getY();
					// This is an inclusive overlap test in local coordinates that uses position
					// and size only: with an area at x 0 and width 100, a child at x -20 with
					// width 30 reaches 10 and is drawn.
					if(cx <= cullingArea.x + cullingArea.width && cy <= cullingArea.y + cullingArea.height
						&& cx + actor.getWidth() >= cullingArea.x && cy + actor.getHeight() >= cullingArea.y)
						actor.draw(batch, parentAlpha);
				}
				// Flushes so the children's sprites render while this group's transform is still
				// on the batch.
				batch.flush();
			} else {
				// No transform for this group, offset each child.
				float offsetX = getX(), offsetY = getY();
				setPosition(0, 0);
				for (int i = 0, n = childrenArray.size; i < n; i++) {
					Actor actor = actors[i];
					if (!actor.isVisible()) continue;
					// Culling uses the child's local position before the shift, so the area stays
					// in group coordinates here too.
					float cx = actor.getX(), cy = actor.getY();
					if(cx <= cullingArea.x + cullingArea.width && cy <= cullingArea.y + cullingArea.height
						&& cx + actor.getWidth() >= cullingArea.x && cy + actor.getHeight() >= cullingArea.y) {
						actor.translate(offsetX, offsetY);
						actor.draw(batch, parentAlpha);
						actor.setPosition(cx, cy);
					}
				}
				setPosition(offsetX, offsetY);
			}
		} else {
			if (isTransform()){
				for (int i = 0, n = childrenArray.size; i < n; i++) {
					Actor actor = actors[i];
					if (!actor.isVisible()) continue;
					actor.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				// No transform for this group, offset each child.
				float offsetX = getX(), offsetY = getY();
				setPosition(0, 0);
				for (int i = 0, n = childrenArray.size; i < n; i++) {
					Actor actor = actors[i];
					if (!actor.isVisible()) continue;
					float cx = actor.getX(), cy = actor.getY();
					actor.translate(offsetX, offsetY);
					actor.draw(batch, parentAlpha);
					actor.setPosition(cx, cy);
				}
				setPosition(offsetX, offsetY);
			}
		}
		// Pairs with begin(), which gave a snapshot so that changes to the children during drawing
		// don't disturb the loops.
		childrenArray.end();
	}
}
