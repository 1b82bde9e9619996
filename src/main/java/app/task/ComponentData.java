/*
 * Holds component data as plain mutable state: a JSON object, order, depth, text and a list of
 * Node2 entries. Each Node2 carries string and integer attributes, a string property map, a child
 * list and four string-keyed maps of other Node2 (lookup, bindings, slots, sections), so nodes can
 * point to each other both as a tree and by key. Nothing is built or checked here. Callers fill
 * the fields through setters or direct access, and with no constructor every reference starts null
 * and every int starts at zero.
 */
package app.task;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * All fields are public and the accessors add no logic, so reading or writing a field directly or
 * through its getter or setter has the same effect.
 */
public class ComponentData {
    public JSONObject json;
    public int order;
    public int depth;
    /**
     * Top-level nodes are kept in a plain List, while each Node2 keeps its own children in a
     * CopyOnWriteArrayList; the setter stores the given list itself, and the getter returns that
     * same object.
     */
    public List<ComponentData.Node2> children;
    public String text;

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return this.json;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setChildren(List<ComponentData.Node2> children) {
        this.children = children;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public List<ComponentData.Node2> getChildren() {
        return this.children;
    }

    /**
     * getKey, getName and getParams read nodeName, title and properties, so setting a node's
     * layout name or title also changes the rule key or name seen by callers.
     */
    public static class Node2 {
        public String nodeName;
        public String title;
        public String description;
        public String label;
        public String text;
        public String hint;
        public String tag;
        public int margin;
        public int padding;
        public int alpha;
        public int left;
        public int gravity;
        public int level;
        public int weight;
        public int maxLines;
        public int flags;
        /**
         * It is the only map here that is a HashMap, so it accepts null keys and values, which the
         * ConcurrentHashMap fields below reject.
         */
        public HashMap<String, String> properties;
        /**
         * These four maps stay null until their setters run, except bindings and slots, which
         * invokeAction and invokeAltAction create on first use; put on any of them throws
         * NullPointerException for a null key or node.
         */
        public ConcurrentHashMap<String, Node2> lookup;
        public CopyOnWriteArrayList<Node2> children;
        public ConcurrentHashMap<String, Node2> bindings;
        public ConcurrentHashMap<String, Node2> slots;
        public ConcurrentHashMap<String, Node2> sections;

        public void setPadding(int padding) {
            this.padding = padding;
        }

        public String getText() {
            return this.text;
        }

        /**
         * There is no null check, unlike in removeLookup, so setLookup must run first or this
         * throws NullPointerException; putting an existing key replaces the earlier node.
         */
        public void addLookup(String key, Node2 node) {
            this.lookup.put(key, node);
        }

        public int getWeight() {
            return this.weight;
        }

        public String getTag() {
            return this.tag;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ConcurrentHashMap<String, Node2> getLookup() {
            return this.lookup;
        }

        public int getLevel() {
            return this.level;
        }

        public void setChildren(CopyOnWriteArrayList<Node2> children) {
            this.children = children;
        }

        /**
         * Does nothing while lookup is still null, and removing an absent key also leaves the map
         * unchanged.
         */
        public void removeLookup(String key) {
            if (this.lookup != null) {
                this.lookup.remove(key);
            }

        }

        public ConcurrentHashMap<String, Node2> getSections() {
            return this.sections;
        }

        public int getMargin() {
            return this.margin;
        }

        public int getAlpha() {
            return this.alpha;
        }

        public int getPadding() {
            return this.padding;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDescription() {
            return this.description;
        }

        public int getGravity() {
            return this.gravity;
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        public HashMap<String, String> getProperties() {
            return this.properties;
        }

        public ConcurrentHashMap<String, Node2> getSlots() {
            return this.slots;
        }

        public int getMaxLines() {
            return this.maxLines;
        }

        public int getLeft() {
            return this.left;
        }

        public void setSections(ConcurrentHashMap<String, Node2> sections) {
            this.sections = sections;
        }

        /**
         * Has the same precondition as addLookup: setSections must run first or the put throws
         * NullPointerException.
         */
        public void addSection(String key, Node2 node) {
            this.sections.put(key, node);
        }

        public void setBindings(ConcurrentHashMap<String, Node2> bindings) {
            this.bindings = bindings;
        }

        public ConcurrentHashMap<String, Node2> getBindings() {
            return this.bindings;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getTitle() {
            return this.title;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getLabel() {
            return this.label;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setMargin(int margin) {
            this.margin = margin;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public void setSlots(ConcurrentHashMap<String, Node2> slots) {
            this.slots = slots;
        }

        public void removeSection(String section) {
            if (this.sections != null) {
                this.sections.remove(section);
            }

        }

        public void setLeft(int left) {
            this.left = left;
        }

        public String getNodeName() {
            return this.nodeName;
        }

        public void setLookup(ConcurrentHashMap<String, Node2> lookup) {
            this.lookup = lookup;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setProperties(HashMap<String, String> properties) {
            this.properties = properties;
        }

        public int getFlags() {
            return this.flags;
        }

        public void setText(String text) {
            this.text = text;
        }
    

        // Rule attributes read by app.listener.RuleEngine: the node's key is its nodeName, its name the
        // title, its compared event field the label, its value conditions the properties; a fired rule
        // marks itself in bindings (action) or slots (alternative action).
        public int trigger;
        /**
         * These rule fields have getters but no setters, so they can only be filled by direct
         * field assignment.
         */
        public int samplePercent;
        public int threshold;
        public int type;
        public int limitType;
        public int typeCode;
        public int minValue;
        public int flag;
        public int mode;
        public String action;
        public String targetId;
        public String targetValue;

        public String getKey() {
            return this.nodeName;
        }

        public String getName() {
            return this.title;
        }

        /**
         * Returns the same map object as getProperties, so a change made through either getter is
         * seen by both.
         */
        public HashMap<String, String> getParams() {
            return this.properties;
        }

        public int getTrigger() {
            return this.trigger;
        }

        public int getSamplePercent() {
            return this.samplePercent;
        }

        public int getThreshold() {
            return this.threshold;
        }

        public int getType() {
            return this.type;
        }

        public int getLimitType() {
            return this.limitType;
        }

        public int getTypeCode() {
            return this.typeCode;
        }

        public int getMinValue() {
            return this.minValue;
        }

        public int getFlag() {
            return this.flag;
        }

        public int getMode() {
            return this.mode;
        }

        public String getAction() {
            return this.action;
        }

        public String getTargetId() {
            return this.targetId;
        }

        public String getTargetValue() {
            return this.targetValue;
        }

        /**
         * Creates bindings on first use under this node's monitor, so concurrent calls on one node
         * share a single new map instead of each creating one and losing a put; a repeated name
         * replaces the earlier node.
         */
        public synchronized void invokeAction(String name, Node2 node) {
            if (this.bindings == null) {
                this.bindings = new ConcurrentHashMap<>();
            }
            this.bindings.put(name, node);
        }

        /**
         * Follows the same lazy pattern for slots under the same monitor as invokeAction, so the
         * two never run at the same time on one node.
         */
        public synchronized void invokeAltAction(String name, Node2 node) {
            if (this.slots == null) {
                this.slots = new ConcurrentHashMap<>();
            }
            this.slots.put(name, node);
        }

        /**
         * Clears the mark that invokeAction left for this key, and does nothing while bindings is
         * still null.
         */
        public void markKeyHandled(String key) {
            if (this.bindings != null) {
                this.bindings.remove(key);
            }
        }

        /**
         * Is the counterpart for invokeAltAction; it is not synchronized, but a single
         * ConcurrentHashMap.remove is atomic by itself.
         */
        public void markKeyDone(String key) {
            if (this.slots != null) {
                this.slots.remove(key);
            }
        }
    }
}
