/*
 * Holds the three animated values of a trim path (start, end and offset) with its name and shape
 * type, and relays their changes. The constructor subscribes the group to all three animations;
 * when any of them reports a change, onValueChanged forwards it to each listener added through
 * addListener, in the order they were added. It draws nothing itself, and callers read the
 * animations through the getters.
 */
package com.vivo.mobilead.lottie.animation.content;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

/**
 * A trim path over the shapes of a group: start and end (percent of the length) and offset (degrees), each
 * animated; the listeners are told when any of them changes.
 */
public class ShapeGroup implements Content, BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final ShapeTrimPath.ShapeType type;
    private final BaseKeyframeAnimation<?, Float> start;
    private final BaseKeyframeAnimation<?, Float> end;
    private final BaseKeyframeAnimation<?, Float> offset;
    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public ShapeGroup(String name, ShapeTrimPath.ShapeType type, BaseKeyframeAnimation<?, Float> start,
                      BaseKeyframeAnimation<?, Float> end, BaseKeyframeAnimation<?, Float> offset) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        // start, end and offset must be non-null, or these calls throw NullPointerException; each
        // animation keeps a reference to this group from here on.
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public void onValueChanged() {
        // The index loop reads the list's size on every pass, so a listener added during a
        // notification is also called in that same pass.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice for each change.
     */
    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public ShapeTrimPath.ShapeType getType() {
        return type;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offset;
    }
}
