package animation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.view.InflateException;

import app.data.ActorData;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of ActorData: opens an animation data file (an XML resource), reads its root tag into an
 * ActorData and lets that parse the layers, frames and elements below it. loadActor keeps one
 * ActorData per resource until release(); loadCharacter parses a separate copy on every call.
 */
public abstract class ActorLoader {
    private static final SparseArray<ActorLoader> loaded = new SparseArray<ActorLoader>();

    /**
     * Parses the tags after the root; attrs reads the attributes of the parser's current tag.
     */
    protected abstract void rInflate(XmlPullParser parser, AttributeSet attrs);

    public static ActorLoader loadActor(int id, Context context) {
        ActorLoader actor = loaded.get(id);
        if (actor == null) {
            actor = loadCharacter(id, context);
            loaded.put(id, actor);
        }
        return actor;
    }

    public static ActorLoader loadCharacter(int id, Context context) {
        XmlResourceParser parser = context.getResources().getXml(id);
        try {
            while (parser.next() != XmlPullParser.START_TAG);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            ActorLoader actor = new ActorData(attrs);
            actor.rInflate(parser, attrs);
            return actor;
        } catch (IOException e) {
            throw new InflateException(e);
        } catch (XmlPullParserException e) {
            throw new InflateException(e);
        } finally {
            parser.close();
        }
    }

    /**
     * Forgets the data loadActor keeps, so its next call parses the resource again.
     */
    public static void release() {
        loaded.clear();
    }
}
