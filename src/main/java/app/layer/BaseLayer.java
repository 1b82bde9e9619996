package app.layer;

import android.graphics.RectF;

import org.xmlpull.v1.XmlPullParser;

import template.LayerContext;

/**
 * A layer of an XML scene: position, size, rotation and pivot read from its tag's attributes
 * (x, y, width, height, rotation, pivotX, pivotY); drawRect is the layer's own box (0, 0, width, height).
 */
public class BaseLayer {
    public final LayerContext context;
    public final Expression x = new Expression(0);
    public final Expression y = new Expression(0);
    public final Expression width = new Expression(0);
    public final Expression height = new Expression(0);
    public final Expression rotation = new Expression(0);
    public final Expression pivotX = new Expression(0);
    public final Expression pivotY = new Expression(0);
    public final RectF drawRect = new RectF();

    public BaseLayer(LayerContext context) {
        this.context = context;
    }

    public void parseAttributes(XmlPullParser parser) {
        read(parser, "x", x);
        read(parser, "y", y);
        read(parser, "width", width);
        read(parser, "height", height);
        read(parser, "rotation", rotation);
        read(parser, "pivotX", pivotX);
        read(parser, "pivotY", pivotY);
    }

    private void read(XmlPullParser parser, String name, Expression target) {
        String text = parser.getAttributeValue(null, name);
        if (text == null) {
            return;
        }
        try {
            target.set(Float.parseFloat(text.trim()));
            onPropertySet(name, target.evaluate());
        } catch (NumberFormatException ignored) {
            // a value that is not a number leaves the property as it was
        }
    }

    public void setSize(float w, float h) {
        width.set(w);
        onPropertySet("width", w);
        height.set(h);
        onPropertySet("height", h);
    }

    /** Called after a property changed; keeps drawRect in step with the size. */
    public void onPropertySet(String propertyName, float value) {
        drawRect.set(0, 0, width.evaluate(), height.evaluate());
    }
}
