// Stand-in for the third-party express-ad SDK's ad size (renamed package "express"): width and height in dp,
// -1 for the full width and -2 for the height the ad needs.
package express;

public class ExpressSize {
    private final int width;
    private final int height;

    public ExpressSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
