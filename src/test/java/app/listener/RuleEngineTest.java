package app.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.startup.AppBootstrap;
import app.task.ComponentData;

@RunWith(RobolectricTestRunner.class)
public class RuleEngineTest {

    /** A rule item of type 4: fires when the event's value names its field, the value compares and the quota allows. */
    static ComponentData.Node2 valueRule(String name, String field, String op, int value) {
        ComponentData.Node2 node = new ComponentData.Node2();
        node.nodeName = "k_" + name;
        node.title = name;
        node.type = 4;
        node.trigger = 4;
        node.samplePercent = 100;
        node.label = field;
        node.action = "";
        node.properties = new HashMap<>();
        node.lookup = new ConcurrentHashMap<>();
        node.lookup.put(name, node);
        node.bindings = new ConcurrentHashMap<>(); // as the rule config's loader sets them up
        return node;
    }

    static ComponentData group(String text, ComponentData.Node2... items) {
        ComponentData group = new ComponentData();
        group.setText(text);
        group.setDepth(0);
        List<ComponentData.Node2> list = new CopyOnWriteArrayList<>();
        for (ComponentData.Node2 n : items) list.add(n);
        group.setChildren(list);
        return group;
    }

    /** A rule whose condition holds fires its action, and the group's listeners are called back. */
    @Test
    public void satisfiedRuleFiresAndCallsBack() {
        AppBootstrap.getInstance().safeInit();
        analytics.AnalyticsManager.getInstance().setActiveFlag(0); // rules run only while the flag is 0
        RuleEngine engine = RuleEngine.getInstance(AppBootstrap.ENGINE_KEY);
        final List<String> calls = new ArrayList<>();
        AppBootstrap.getInstance().dispatch("rules", new LoadListener() {
            @Override
            public void onCallBack(String eventTag, String eventName) {
                calls.add(eventTag + "/" + eventName);
            }
        });
        ComponentData.Node2 rule = valueRule("reach_level", "level_up", "", 0);
        ComponentData group = group("level_group", rule);

        engine.evaluateTask("level_up", new HashMap<String, String>(), rule);
        assertEquals(1, rule.getBindings().size());
        assertTrue(engine.areAllGroupsReady(group));
        engine.processConfig("level_up", false, group);
        assertTrue(calls.contains("level_up/level_group"));
        assertTrue(rule.getBindings().isEmpty()); // handled: the next round starts anew
    }

    /** Rules: a rule for another field does not fire; a group waits until every item has fired. */
    @Test
    public void groupWaitsForAllItems() {
        RuleEngine engine = new RuleEngine();
        ComponentData.Node2 first = valueRule("a", "level_up", "", 0);
        ComponentData.Node2 second = valueRule("b", "boss_win", "", 0);
        ComponentData group = group("g", first, second);

        engine.evaluateTask("level_up", new HashMap<String, String>(), first);
        engine.evaluateTask("level_up", new HashMap<String, String>(), second);
        assertTrue(second.getBindings() == null || second.getBindings().isEmpty());
        assertFalse(engine.areAllGroupsReady(group));

        engine.evaluateTask("boss_win", new HashMap<String, String>(), second);
        assertTrue(engine.areAllGroupsReady(group));
    }

    /** Rules: a count quota lets the rule pass from the threshold-th time on. */
    @Test
    public void countQuotaOpensAtThreshold() {
        RuleEngine engine = new RuleEngine();
        ComponentData.Node2 rule = valueRule("quota_rule", "f", "", 0);
        rule.threshold = 3;
        HashMap<String, String> params = new HashMap<>();
        assertFalse(engine.checkCountQuota(rule, "e", params));
        assertFalse(engine.checkCountQuota(rule, "e", params));
        assertTrue(engine.checkCountQuota(rule, "e", params));
    }
}
