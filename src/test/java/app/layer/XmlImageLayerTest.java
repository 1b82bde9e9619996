/*
 * Tests XmlImageLayer against a LayerView. tag turns an XML string into a pull parser positioned
 * on its first start tag, and inflate reads the image path, position and align mode from that tag.
 * One test writes a real 4×4 red PNG to a temporary folder and checks the layer's size and its
 * drawn buffer. The other gives a path that does not exist and expects inflate to fail.
 */
package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Xml;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import template.LayerContext;

@RunWith(RobolectricTestRunner.class)
public class XmlImageLayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private XmlPullParser tag(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // next moves a fresh parser from START_DOCUMENT to the element's START_TAG, the position
        // from which inflate reads the attributes.
        parser.next();
        return parser;
    }

    /** An image layer takes its image's size and draws into a buffer of the owner's size. */
    @Test
    public void inflatesAndDrawsAtItsPlace() throws Exception {
        File png = tmp.newFile("dot.png");
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the file decodes back to a 4×4 image, and the layer takes that
            // image's size.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LayerView view = new LayerView(RuntimeEnvironment.getApplication());
        view.setSceneSize(20, 20);
        view.setTranslationX(3);
        XmlImageLayer layer = new XmlImageLayer(new LayerContext(RuntimeEnvironment.getApplication(), tmp.getRoot().getPath()), view);

        assertTrue(layer.inflate(tag("<image src=\"" + png.getPath() + "\" x=\"10\" y=\"5\" align=\"absolute\"/>"), "pkg"));
        // With align="absolute", getAlignMode reports 1; a failed inflate leaves it at 0.
        assertEquals(1, layer.getAlignMode());
        assertEquals(4f, layer.width.evaluate(), 0f);
        // drawRect.right is 4, the image width, even though x is 10: the rect holds the image's
        // size, not its placed position.
        assertEquals(4f, layer.drawRect.right, 0f);
        layer.draw();
        Bitmap frame = layer.getBitmap();
        assertEquals(20, frame.getWidth()); // the offscreen buffer has the owner's size
        assertEquals(20, frame.getHeight());
    }

    /** A missing image stops inflate before the paint and buffer exist. */
    @Test
    public void missingImageFailsInflate() throws Exception {
        LayerView view = new LayerView(RuntimeEnvironment.getApplication());
        XmlImageLayer layer = new XmlImageLayer(new LayerContext(RuntimeEnvironment.getApplication(), "/"), view);
        assertFalse(layer.inflate(tag("<image src=\"/no/such.png\"/>"), "pkg"));
        assertEquals(0, layer.getAlignMode());
    }
}
