/*
 * Collects what the SDK's component list requires of the app, sorted into one list per kind of
 * check. The add methods only append, so order and duplicates are kept. The getters hand back the
 * live lists.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

/** What the SDK's component list (asset XML) asks the app's manifest and resources to hold. */
public class ComponentConfig {
    private final ArrayList<ActivityInfo2> activities = new ArrayList<>();
    private final ArrayList<ActivityInfo2> activityItems = new ArrayList<>();
    private final ArrayList<ActivityInfo2> receiverItems = new ArrayList<>();
    private final ArrayList<ComponentInfo> serviceItems = new ArrayList<>();
    /**
     * Filled by add(ComponentInfo), not by addService, so which list a component lands in depends
     * on the method called.
     */
    private final ArrayList<ComponentInfo> excludedItems = new ArrayList<>();
    private final ArrayList<ComponentItem> metaDataItems = new ArrayList<>();
    private final ArrayList<String> ids = new ArrayList<>();
    private final ArrayList<String> layouts = new ArrayList<>();
    private final ArrayList<String> drawables = new ArrayList<>();

    /** A required activity. */
    public void add(ActivityInfo2 activity) { activities.add(activity); }
    /** An activity that must not be declared as set. */
    public void addActivity(ActivityInfo2 activity) { activityItems.add(activity); }
    /** A component that must not be exported. */
    public void add(ComponentInfo component) { excludedItems.add(component); }
    /**
     * Overloads are chosen by the argument's static type: a ComponentItem typed as ComponentItem
     * lands here, but the same object held in a ComponentInfo variable goes to excludedItems.
     */
    public void add(ComponentItem metaData) { metaDataItems.add(metaData); }
    /** A resource id the app must have. */
    public void add(String id) { ids.add(id); }
    public void addService(ComponentInfo service) { serviceItems.add(service); }
    /**
     * Wraps the name in a plain ComponentInfo whose type and icon stay 0.
     */
    public void addService(String service) { serviceItems.add(new ComponentInfo(service)); }
    public void addReceiver(ComponentInfo receiver) {
        // Receivers are stored as ActivityInfo2; any other ComponentInfo is rebuilt from its name
        // alone, so only the name is passed on.
        receiverItems.add(receiver instanceof ActivityInfo2 ? (ActivityInfo2) receiver : new ActivityInfo2(receiver.getName()));
    }
    public void addReceiver(String receiver) { receiverItems.add(new ActivityInfo2(receiver)); }
    public void addLayout(String layout) { layouts.add(layout); }
    public void addDrawable(String drawable) { drawables.add(drawable); }

    /**
     * The getters return the internal lists, not copies, so a caller that modifies one changes
     * this config.
     */
    public ArrayList<ActivityInfo2> getActivities() { return activities; }
    public ArrayList<ActivityInfo2> getActivityItems() { return activityItems; }
    public ArrayList<ActivityInfo2> getReceiverItems() { return receiverItems; }
    public ArrayList<ComponentInfo> getServiceItems() { return serviceItems; }
    public ArrayList<ComponentInfo> getExcludedItems() { return excludedItems; }
    public ArrayList<ComponentItem> getMetaDataItems() { return metaDataItems; }
    public ArrayList<String> getIds() { return ids; }
    public ArrayList<String> getLayouts() { return layouts; }
    public ArrayList<String> getDrawables() { return drawables; }
}
