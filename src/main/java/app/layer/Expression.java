package app.layer;

/** A numeric layer property (position, size, angle) as set from the scene XML. */
public class Expression {
    private float value;

    public Expression(float value) {
        this.value = value;
    }

    public float evaluate() {
        return value;
    }

    public void set(float value) {
        this.value = value;
    }
}
