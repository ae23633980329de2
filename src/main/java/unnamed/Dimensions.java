/*
 * Mutable width and height pair exposed through SizeHolder; both stay zero until set.
 */
package unnamed;

public class Dimensions implements SizeHolder {
    public int width;
    public int height;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
