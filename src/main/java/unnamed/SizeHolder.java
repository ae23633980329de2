package unnamed;

/** A width and height that can be read and set. */
public interface SizeHolder {
    int getWidth();

    int getHeight();

    void setWidth(int width);

    void setHeight(int height);
}
