package com.melmevan.zombiesmasher.pool;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

/**
 * New labels start with empty text and the shared style. Callers set the text after obtain().
 */
public class LabelPool extends Pool<Label> {
	Label.LabelStyle labelstyle;
	public LabelPool(Label.LabelStyle style, int initCapcity, int maxCapcity) {
		super(initCapcity, maxCapcity);
		labelstyle = style;
	}
	protected Label newObject () {
		return new Label("", labelstyle);
	}
}
