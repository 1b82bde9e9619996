/*
 * Holds a name and a count and renders them as text built from decoded fragments, with the name in
 * single quotes and a closing brace.
 */
package app.model;

import app.strings2.StringDecoder;

public class NamedCount {
    public String name;
    public int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public String toString() {
        return
                StringDecoder.decrypt2(new byte[]{}, 8) +
                        name + '\'' +
                        StringDecoder.decrypt2(new byte[]{}, 41) +
                        count +
                        '}';
    }
}
