/*
 * Pools Labels that start with empty text and all share one style, so callers set the text after
 * obtain.
 */
package game.combo;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

public class ComboTracker extends Pool<Label> {
	Label.LabelStyle labelstyle;
	public ComboTracker(Label.LabelStyle style, int initCapcity, int maxCapcity) {
		super(initCapcity, maxCapcity);
		labelstyle = style;
	}
	protected Label newObject () {
		return new Label("", labelstyle);
	}
}
