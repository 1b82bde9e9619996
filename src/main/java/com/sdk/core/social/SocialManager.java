/*
 * Holds the process-wide set of social channel agents (AbstractPayChannel instances) and routes
 * calls to them by integer type. init runs once: it reads agent class names through ConfigClient
 * and AssetConfigLoader and instantiates each class by reflection. Each agent joins the agents
 * list when its own init callback runs, and afterwards init reads a default type from an XML
 * asset. Activity lifecycle events are forwarded to every registered agent, while login, share,
 * invite and user-info calls are posted through MainHandler.post2 and look up the agent by
 * getType() only when they run. It also holds app-id listeners and mini-program result listeners
 * until they can be notified.
 */
package com.sdk.core.social;

import app.support.MainHandler;
import support.Logger;
import app.support.AssetConfigLoader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import callback.PayCallback;
import callback.PayResult;
import callback.ScreenSize;
import callback.AdContext;

import config.ConfigClient;

import app.startup2.SdkAgent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pay.base.AbstractPayChannel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SocialManager {

    /**
     * Static, so every instance shares it. loadAgentConfig clears and refills it, and init walks
     * it in order, so agents are created in the order their config entries were listed.
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {};

    /**
     * Volatile, so a value set by setWxAppid is seen by registerWxConfigCallback on another
     * thread. While it is null or empty, new listeners are queued instead of being answered.
     */
    private volatile String wxAppid;

    //保存wx config 回调
    private CopyOnWriteArrayList<ScreenSize> wxConfigCallbacks;

    private static SocialManager instance = null;
    /**
     * Filled only from the agent init callback in loadAgent. getAgent scans it in insertion order,
     * so when two agents report the same type, the first one added wins.
     */
    private List<AbstractPayChannel> agents = new ArrayList<AbstractPayChannel>();

    //保存小程序回调
    private List<AdContext> miniProgramCallbacks;

    /**
     * Set before loading starts, so a failed or partial load is not retried by later init calls.
     */
    private boolean initialized = false;
    /**
     * Type used by getDefaultAgent. It is 0 until init runs, then 1 unless the asset holds one of
     * three recognized values, which map to 2, 3 and 4.
     */
    private int defaultType = 0;

    /**
     * Loads agents and the default type at most once, under the instance lock. activityOnCreate
     * calls it, so the first created Activity triggers loading. Agent classes are loaded before
     * the default type is read.
     */
    public void init() {
        synchronized (SocialManager.this) {
            if (!initialized) {
                initialized = true;
                // Uses the current SdkAgent context. If that context is null, loadAgentConfig
                // returns before clearing, so the class list keeps whatever it held before.
                loadAgentConfig(SdkAgent.getInstance().currentContext());
                for (String className : agentClassNames) {
                    loadAgent(className);
                }
                // Set before the asset is read, so any failure below (missing asset, parse error)
                // still leaves type 1 as the default, because the catch is empty.
                defaultType = 1;
                try {
                    // Opens an XML asset whose name comes from StringDecoder.decrypt2. A missing
                    // asset throws IOException into the empty catch, which keeps the default of 1.
                    InputStream input = SdkAgent.getInstance().currentContext().getAssets().open(StringDecoder.decrypt2(new byte[]{
      (byte)((-93)), (byte)((-22)), (byte)((-20)), (byte)((35)), (byte)((38)), (byte)((-15)), (byte)((-54)), (byte)((-23)), (byte)((75)), (byte)((-37)), (byte)((25)), (byte)((-6)), (byte)((-16)), (byte)((-36)), (byte)((-20)), (byte)((43)), (byte)((102))
    }, 51));
                    final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
                    Element element = doc.getDocumentElement();
                    if (element != null) {
                        // Only the first element with the decoded tag name counts. item(0) returns
                        // null when there is none, and then defaultType stays 1.
                        final Element tag = (Element) element.getElementsByTagName(StringDecoderB.decrypt(new byte[]{
      (byte)((89)), (byte)((-34)), (byte)((14)), (byte)((57)), (byte)((72)), (byte)((-2)), (byte)((9)), (byte)((9)), (byte)((-12)), (byte)((-21)), (byte)((83)), (byte)((112)), (byte)((1)), (byte)((-127)), (byte)((-23))
    }, 159)).item(0);
                        if (tag != null) {
                            final String value = tag.getTextContent();
                            // Values are compared without regard to case. Text that matches none
                            // of the four branches leaves defaultType at 1.
                            if (value.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 66))) {
                                defaultType = 1;
                            }
                            else if (value.equalsIgnoreCase(StringDecoderB.decrypt(new byte[]{
      (byte)((78)), (byte)((-34)), (byte)((9)), (byte)((91)), (byte)((13)), (byte)((-72)), (byte)((-87)), (byte)((-23))
    }, 16))) {
                                defaultType = 2;
                            }
                            else if (value.equalsIgnoreCase(StringDecoderB.decrypt(new byte[]{
      (byte)((-95)), (byte)((-51)), (byte)((65)), (byte)((51)), (byte)((15)), (byte)((-2)), (byte)((-19)), (byte)((-24))
    }, 98))) {
                                defaultType = 3;
                            }
                            else if (value.equalsIgnoreCase(StringDecoderB.decrypt(new byte[]{
      (byte)((-33)), (byte)((-54)), (byte)((42)), (byte)((29)), (byte)((127)), (byte)((9)), (byte)((88)), (byte)((-2))
    }, 121))) {
                                defaultType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Static accessor that the anonymous init callback in loadAgent uses to reach this instance's
     * list. It returns the live list, not a copy.
     */
    public static List getAgents(SocialManager manager) {
        return manager.agents;
    }

    /**
     * Rebuilds agentClassNames from the config. ConfigClient supplies a config string,
     * AssetConfigLoader turns it into a list of entries, and each entry is parsed as XML and
     * contributes the text of its first matching tag as one class name. IO, parser-configuration
     * and SAX errors only print a stack trace and end the scan, keeping the names collected so
     * far. Any other Throwable is logged and rethrown to init.
     */
    private void loadAgentConfig(Context context) {
        String configStr = null;
        List<String> configList;
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{
      (byte)((-79)), (byte)((-18)), (byte)((-33)), (byte)((53)), (byte)((-30)), (byte)((-20)), (byte)((47)), (byte)((-111))
    }, 243), StringDecoder.decrypt2(new byte[]{
      (byte)((107)), (byte)((106)), (byte)((-10)), (byte)((10)), (byte)((-19)), (byte)((-39)), (byte)((-3)), (byte)((-94)), (byte)((102)), (byte)((105)), (byte)((64)), (byte)((-66)), (byte)((116)), (byte)((85)), (byte)((-31)), (byte)((-10)), (byte)((-53))
    }, 103));
        if (context == null) {
            return;
        }
        // Clearing after the null check means a later call replaces the list instead of appending
        // to it.
        agentClassNames.clear();
        try {
            try {
                // The config key is a decoded string. Whatever readConfig returns, including null,
                // is logged and then handed to AssetConfigLoader.
                configStr = ConfigClient.getInstance().readConfig(StringDecoder.decrypt2(new byte[]{
      (byte)((-52)), (byte)((-88)), (byte)((-41)), (byte)((-38)), (byte)((-62)), (byte)((-20)), (byte)((-98)), (byte)((-110)), (byte)((-71)), (byte)((-71)), (byte)((-66)), (byte)((-186)), (byte)((-17)), (byte)((-29)), (byte)((123)), (byte)((17)), (byte)((67))
    }, 141));
                Logger.logNotice(StringDecoderB.decrypt(new byte[]{
      (byte)((121)), (byte)((-34)), (byte)((-38)), (byte)((83)), (byte)((25)), (byte)((-61)), (byte)((44)), (byte)((33)), (byte)((-58)), (byte)((-126)), (byte)((-98)), (byte)((-95)), (byte)((-55)), (byte)((-16)), (byte)((86)), (byte)((101)), (byte)((118))
    }, 50), StringDecoder.decrypt2(new byte[]{
      (byte)((-15)), (byte)((-93)), (byte)((-75)), (byte)((-3)), (byte)((-111)), (byte)((-16)), (byte)((48)), (byte)((3)), (byte)((7)), (byte)((-118)), (byte)((4)), (byte)((56)), (byte)((-78)), (byte)((51)), (byte)((51)), (byte)((-15)), (byte)((68)), (byte)((-53))
    }, 73) + configStr);

                configList = AssetConfigLoader.loadEntries(context, configStr);

                Logger.logNotice(StringDecoderB.decrypt(new byte[]{
      (byte)((124)), (byte)((1)), (byte)((66)), (byte)((-65)), (byte)((71)), (byte)((75)), (byte)((121)), (byte)((-86)), (byte)((26)), (byte)((112)), (byte)((75)), (byte)((-128)), (byte)((19)), (byte)((115)), (byte)((55)), (byte)((-25)), (byte)((54))
    }, 129), StringDecoder.decrypt2(new byte[]{
      (byte)((73)), (byte)((99)), (byte)((-10)), (byte)((16)), (byte)((80)), (byte)((-29)), (byte)((43)), (byte)((-89)), (byte)((-23)), (byte)((-13)), (byte)((-104)), (byte)((100)), (byte)((-113)), (byte)((108)), (byte)((-127)), (byte)((49)), (byte)((-86))
    }, 235) + configList);
                // A null or empty list returns right after the clear, so init will create no
                // agents.
                if (configList == null || configList.size() == 0) {
                    Logger.logNotice(StringDecoder.decrypt2(new byte[]{
      (byte)((-80)), (byte)((-52)), (byte)((-38)), (byte)((99)), (byte)((-29)), (byte)((-20)), (byte)((20)), (byte)((-34)), (byte)((-8)), (byte)((-23)), (byte)((103)), (byte)((-80)), (byte)((58)), (byte)((10)), (byte)((110)), (byte)((-99)), (byte)((119))
    }, 23), StringDecoder.decrypt2(new byte[]{
      (byte)((-87)), (byte)((-1)), (byte)((-49)), (byte)((110)), (byte)((-65)), (byte)((125)), (byte)((-29)), (byte)((-34)), (byte)((101)), (byte)((-79)), (byte)((106)), (byte)((25)), (byte)((-18))
    }, 128));
                    return;
                }
                for (final String config : configList) {
                    // Each entry is parsed as its own XML document from its bytes in the platform
                    // default charset. One malformed entry throws SAXException and stops the loop,
                    // so the entries after it are skipped.
                    final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(config.getBytes()));
                    Element element = doc.getDocumentElement();
                    if (element != null) {
                        Logger.logNotice(StringDecoder.decrypt2(new byte[]{
      (byte)((-79)), (byte)((-18)), (byte)((-33)), (byte)((53)), (byte)((-30)), (byte)((-20)), (byte)((47)), (byte)((-111))
    }, 243), StringDecoderB.decrypt(new byte[]{
      (byte)((90)), (byte)((87)), (byte)((49)), (byte)((122)), (byte)((12)), (byte)((-17)), (byte)((-106)), (byte)((-96)), (byte)((25)), (byte)((9)), (byte)((68)), (byte)((93)), (byte)((101)), (byte)((90)), (byte)((86)), (byte)((-115)), (byte)((93))
    }, 110));
                        Element tag = (Element) element.getElementsByTagName(StringDecoderB.decrypt(new byte[]{
      (byte)((-124)), (byte)((-27)), (byte)((-67)), (byte)((-65)), (byte)((-115)), (byte)((-66)), (byte)((117)), (byte)((-8)), (byte)((-79)), (byte)((-69)), (byte)((51)), (byte)((-50)), (byte)((-68)), (byte)((-64)), (byte)((-109))
    }, 86)).item(0);
                        // A document without the tag adds nothing. When the tag is present, its
                        // full text content is taken as it stands, so any surrounding whitespace
                        // becomes part of the class name.
                        if (tag != null) {
                            agentClassNames.add(tag.getTextContent());
                            Logger.logNotice(StringDecoder.decrypt2(new byte[]{
      (byte)((-79)), (byte)((-18)), (byte)((-33)), (byte)((53)), (byte)((-30)), (byte)((-20)), (byte)((47)), (byte)((-112))
    }, 241), StringDecoderB.decrypt(new byte[]{
      (byte)((-3)), (byte)((57)), (byte)((5)), (byte)((91)), (byte)((3)), (byte)((48)), (byte)((100)), (byte)((60)), (byte)((-80)), (byte)((-112)), (byte)((1))
    }, 121) + tag.getTextContent());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            // only logged when an unexpected error leaves this method
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{
      (byte)((107)), (byte)((97)), (byte)((-8)), (byte)((121)), (byte)((-53)), (byte)((-30)), (byte)((70)), (byte)((-43)), (byte)((77)), (byte)((116)), (byte)((113)), (byte)((-68)), (byte)((-23)), (byte)((13)), (byte)((-63)), (byte)((56)), (byte)((-122))
    }, 107), StringDecoder.decrypt2(new byte[]{
      (byte)((-89)), (byte)((-24)), (byte)((-41)), (byte)((-7)), (byte)((-1)), (byte)((-111)), (byte)((-88)), (byte)((5)), (byte)((-121)), (byte)((103)), (byte)((-23)), (byte)((-79)), (byte)((-58))
    }, 236));
            // Rethrowing lets init's caller see the failure. init has already set initialized, so
            // it will not try again.
            throw t;
        }
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{
      (byte)((-16)), (byte)((-10)), (byte)((-10)), (byte)((99)), (byte)((67)), (byte)((93)), (byte)((59)), (byte)((26)), (byte)((72)), (byte)((-118)), (byte)((-30)), (byte)((27)), (byte)((69)), (byte)((68)), (byte)((1)), (byte)((-31)), (byte)((-46))
    }, 81), StringDecoder.decrypt2(new byte[]{
      (byte)((80)), (byte)((-41)), (byte)((-5)), (byte)((19)), (byte)((98)), (byte)((76)), (byte)((-88)), (byte)((38)), (byte)((120)), (byte)((110)), (byte)((-39)), (byte)((123)), (byte)((82))
    }, 116));
    }

    /**
     * Instantiates one agent class by name and asks it to initialize. The agent joins the agents
     * list only when its init callback runs, so getAgent cannot find it before then. A null name
     * returns after logging. A class that is missing, is not an AbstractPayChannel subclass, or
     * has no accessible no-argument constructor is skipped with no message.
     */
    private void loadAgent(String className) {
    	Logger.logNotice(StringDecoderB.decrypt(new byte[]{
      (byte)((-123)), (byte)((-37)), (byte)((-116)), (byte)((85)), (byte)((-103)), (byte)((8)), (byte)((-53)), (byte)((41)), (byte)((-30)), (byte)((-93)), (byte)((86)), (byte)((1)), (byte)((74)), (byte)((21)), (byte)((-114)), (byte)((82)), (byte)((53))
    }, 112), StringDecoder.decrypt2(new byte[]{}, 214) + className);
    	if (className == null) {
    		return;
    	}
        Class<?> cls = this.getClass();
        Class<?> baseClass = AbstractPayChannel.class;
        // The class is resolved through the loader that loaded SocialManager, so agent classes
        // must be visible to that loader.
        ClassLoader classLoader = cls.getClassLoader();
        try {
            Class<?> clazz = classLoader.loadClass(className);
            // Classes that are not AbstractPayChannel subclasses are never instantiated and are
            // ignored without logging.
            if (baseClass.isAssignableFrom(clazz)) {
            	final AbstractPayChannel agent = (AbstractPayChannel) clazz.newInstance();
            	Logger.logNotice(StringDecoderB.decrypt(new byte[]{
      (byte)((-119)), (byte)((-28)), (byte)((18)), (byte)((83)), (byte)((-11)), (byte)((-112)), (byte)((-38)), (byte)((47)), (byte)((86)), (byte)((94)), (byte)((-30)), (byte)((24)), (byte)((-52)), (byte)((-121)), (byte)((1)), (byte)((12)), (byte)((-50))
    }, 181), StringDecoderB.decrypt(new byte[]{
      (byte)((92)), (byte)((59)), (byte)((33)), (byte)((35)), (byte)((7)), (byte)((-76)), (byte)((120)), (byte)((-66)), (byte)((-65)), (byte)((88)), (byte)((79)), (byte)((78)), (byte)((57)), (byte)((71)), (byte)((-73)), (byte)((63)), (byte)((-82))
    }, 222));
            	// The agent is initialized with the current SdkAgent context. The Runnable is its
            	// completion callback, so registration happens only if and when the agent calls
            	// it.
            	agent.init(SdkAgent.getInstance().currentContext(), new Runnable() {
					@Override
					public void run() {
				    	final String msg = StringDecoderB.decrypt(new byte[]{
      (byte)((100)), (byte)((117)), (byte)((-40)), (byte)((73)), (byte)((27)), (byte)((123)), (byte)((21)), (byte)((-123)), (byte)((4)), (byte)((-41)), (byte)((-30)), (byte)((-69)), (byte)((-65)), (byte)((87)), (byte)((75)), (byte)((126)), (byte)((-79))
    }, 157) + className;
				    	Logger.logNotice(StringDecoder.decrypt2(new byte[]{
      (byte)((87)), (byte)((-47)), (byte)((-84)), (byte)((-9)), (byte)((-85)), (byte)((-90)), (byte)((121)), (byte)((-13)), (byte)((-44)), (byte)((59)), (byte)((-17)), (byte)((-50)), (byte)((-110)), (byte)((116)), (byte)((29)), (byte)((-97)), (byte)((40))
    }, 169), msg);
						// Adding through getAgents reaches the outer instance's list from inside
						// the anonymous Runnable.
						getAgents(SocialManager.this).add(agent);
					}
				});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the single manager on the first call and returns the same object afterwards. The
     * helper methods below all reach it through here.
     */
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * Each activity* method forwards the event to every agent registered so far, in list order.
     * Agents whose init callback has not run yet miss the event.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (final AbstractPayChannel agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration config) {
        for (final AbstractPayChannel agent : agents) {
            agent.onConfigurationChanged(activity, config);
        }
    }

    public void activityOnCreate(Activity activity) {
        // init must come first so that the first Activity triggers agent loading before onCreate
        // is forwarded. Later calls return at once because initialized is already set.
        init();
        for (final AbstractPayChannel agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (final AbstractPayChannel agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (final AbstractPayChannel agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (final AbstractPayChannel agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (final AbstractPayChannel agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (final AbstractPayChannel agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (final AbstractPayChannel agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (final AbstractPayChannel agent : agents) {
            agent.onStop(activity);
        }
    }

    /**
     * Forwards onStart to every registered agent in list order, like the other activity methods.
     */
    public void activityonStart(Activity activity) {
        for (final AbstractPayChannel agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * Looks up the agent for type and forwards the request. The answer only goes to the debug log,
     * keyed by requestCode, and an unknown type does nothing.
     */
    public void askPeopleForSomething(int requestCode, String[] id, String hint, String title, int type) {
        SocialManager manager = SocialManager.getInstance();
        final AbstractPayChannel agent = manager.getAgent(type);
        if(agent != null){
            agent.askPeopleForSomething(requestCode, id, hint, title, new PayCallback() {
                @Override
                public void onResult(final PayResult payResult) {
                    HashMap<String, String> result = new HashMap<String, String>();
                    if (payResult != null) {
                        result.putAll(payResult.getData());
                    }
                    Logger.logDebug("SocialManager", "ask " + requestCode + ": " + result);
                }
            });
        }
    }

    /**
     * 获取指定渠道的Agent
     *
     * @param agentType 渠道类型
     * @return Agent 实例
     */
    public AbstractPayChannel getAgent(int agentType) {
        // Linear scan on getType(). Null means that no configured agent reports this type or that
        // its init callback has not run yet.
        for (AbstractPayChannel chan : agents) {
            if (chan.getType() == agentType) {
                return chan;
            }
        }
        return null;
    }

    /**
     * 获取默认渠道的Agent
     *
     * @return Agent 实例
     */
    public AbstractPayChannel getDefaultAgent() {
        // Before init runs, defaultType is 0, so this looks up type 0.
        return getAgent(defaultType);
    }

    /**
     * 获取登录结果对象
     *
     * @param agentType 渠道类型
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        SocialManager manager = SocialManager.getInstance();
        AbstractPayChannel agent = manager.getAgent(agentType);
        // Returns a new HashMap built from the result data, so callers can change it without
        // touching the agent's copy. Returns null when there is no agent or no login result.
        if (agent != null && agent.getLoginResult() != null) {
            return new HashMap<String, String>(agent.getLoginResult().getData());
        }
        return null;
    }

    /**
     * 获取指定渠道登录后的用户信息
     *
     * @param agentType 渠道类型
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        SocialManager manager = SocialManager.getInstance();
        AbstractPayChannel agent = manager.getAgent(agentType);
        // Follows the same rule as getLoginResult: a new map built from the user info data, or
        // null when the agent or its user info is missing.
        if (agent != null && agent.getUserInfo() != null) {
            return new HashMap<String, String>(agent.getUserInfo().getData());
        }
        return null;
    }

    /**
     * 指定渠道是否已经初始化
     *
     * @param agentType 指定渠道类型
     * @return true: 已经初始化 false: 尚未初始化
     */
    public boolean isInited(int agentType) {
        SocialManager manager = SocialManager.getInstance();
        AbstractPayChannel agent = manager.getAgent(agentType);
        if (agent != null) {
            // An unknown type answers false here, and also in isLogined and isSupportSocialAgent.
            return agent.isInited();
        }
        return false;
    }

    /**
     * 指定渠道是否已经登录
     *
     * @param agentType 指定渠道类型
     * @return true 已经登录 false 未登录
     */
    public boolean isLogined(int agentType) {
        SocialManager manager = SocialManager.getInstance();
        AbstractPayChannel agent = manager.getAgent(agentType);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * 指定社交渠道是否支持
     *
     * @param agentType 指定渠道类型
     * @return true 支持 false 不支持
     */
    public boolean isSupportSocialAgent(int agentType) {
        SocialManager manager = SocialManager.getInstance();
        AbstractPayChannel agent = manager.getAgent(agentType);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    public void launchMiniProgram(int agentType, String username, String path) {
        SocialManager manager = SocialManager.getInstance();
        AbstractPayChannel agent = manager.getAgent(agentType);
        if (agent != null) {
            // When path contains the first decoded marker, every occurrence of a second decoded
            // string is removed before the path goes to the agent. An empty or null path is passed
            // through unchanged, and an unknown agentType ignores the call.
            if (!TextUtils.isEmpty(path) && path.contains(StringDecoderB.decrypt(new byte[]{
      (byte)((-33)), (byte)((100)), (byte)((-77)), (byte)((14)), (byte)((-115)), (byte)((-48)), (byte)((-73))
    }, 39)))
                path = path.replace(StringDecoder.decrypt2(new byte[]{
      (byte)((-10)), (byte)((-16)), (byte)((-37)), (byte)((-6)), (byte)((-32)), (byte)((34)), (byte)((78)), (byte)((61)), (byte)((25))
    }, 131), "");
            agent.launchMiniProgram(username, path);
        }
    }

    /**
     * 拉起外部页面, 只处理 type 为 3 的情况; 目标应用未安装或启动失败时改用 token 拼出的地址
     *
     * @param type
     * @param appId
     * @param token
     */
    public void launchPage(int type, String appId, String token) {
        if (type == 3) {
            Context context = null;
            try {
                // getPackageInfo serves only as an installed check. Its result is discarded, and a
                // missing package throws NameNotFoundException, which sends control to the catch.
                SdkAgent.getInstance().currentContext().getPackageManager().getPackageInfo(StringDecoderB.decrypt(new byte[]{
      (byte)((23)), (byte)((-66)), (byte)((-74)), (byte)((-108)), (byte)((-76)), (byte)((-25)), (byte)((-79)), (byte)((-55)), (byte)((23)), (byte)((-111)), (byte)((-104)), (byte)((37))
    }, 212), 0);
                context = SdkAgent.getInstance().currentContext();
                context.startActivity(new Intent(StringDecoderB.decrypt(new byte[]{
      (byte)((-47)), (byte)((87)), (byte)((-61)), (byte)((121)), (byte)((19)), (byte)((63)), (byte)((-40)), (byte)((-29)), (byte)((66)), (byte)((-58)), (byte)((-23)), (byte)((54))
    }, 177), Uri.parse(StringDecoder.decrypt2(new byte[]{
      (byte)((-92)), (byte)((55)), (byte)((-61)), (byte)((111)), (byte)((35)), (byte)((8)), (byte)((69)), (byte)((-120)), (byte)((-34)), (byte)((-109)), (byte)((-85)), (byte)((-4))
    }, 26) + appId)));
            } catch (Exception e) {
                // Fallback for both a missing package and a failed startActivity: opens an intent
                // whose URI is a decoded prefix plus token. An exception thrown here is not caught
                // and leaves the method.
                context = SdkAgent.getInstance().currentContext();
                context.startActivity(new Intent(StringDecoder.decrypt2(new byte[]{
      (byte)((-87)), (byte)((59)), (byte)((107)), (byte)((58)), (byte)((-3)), (byte)((43))
    }, 42), Uri.parse(StringDecoderB.decrypt(new byte[]{
      (byte)((-96)), (byte)((31)), (byte)((57)), (byte)((6)), (byte)((-50)), (byte)((-38)), (byte)((-111)), (byte)((-15)), (byte)((2))
    }, 20) + token)));
            }
        }
    }

    /**
     * 第三方登录
     *
     * @param agentType
     */
    public void login(int agentType) {
        // The agent lookup happens inside the posted LoginTask, not here. An agent that registers
        // after this call but before the task runs is still used.
        MainHandler.post2(new LoginTask(this, agentType));
    }

    /**
     * 第三方登录, 带登录方式
     *
     * @param agentType
     * @param loginType
     */
    public void login(int agentType, int loginType) {
        MainHandler.post2(new LoginWithTypeTask(this, agentType, loginType));
    }

    /**
     * 第三方登录, 带回调
     *
     * @param agentType
     */
    public void login(final int agentType, final PayCallback callback) {
        // When no agent exists for the type, the callback receives null, so callers must pass a
        // non-null callback that accepts a null result.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                SocialManager manager = SocialManager.getInstance();
                final AbstractPayChannel agent = manager.getAgent(agentType);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 第三方注销
     *
     * @param agentType
     */
    public void logout(final int agentType) {
        // Logout of an unknown type is ignored without notifying anyone.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                SocialManager manager = SocialManager.getInstance();
                final AbstractPayChannel agent = manager.getAgent(agentType);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void openApplication(final int agentType) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                SocialManager manager = SocialManager.getInstance();
                final AbstractPayChannel agent = manager.getAgent(agentType);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    public void openWxCustomer(final String uid, final String message, final PayCallback callback) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                SocialManager manager = SocialManager.getInstance();
                // Always targets the agent registered as type 1. If there is none, callback
                // receives null.
                final AbstractPayChannel agent = manager.getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(uid, message, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * The list is created on first registration. Null contexts are dropped, and the same context
     * can be added twice, in which case it is notified twice.
     */
    public void registerMiniProgramCallbacks(AdContext context) {
        if(miniProgramCallbacks == null) {
            miniProgramCallbacks = new ArrayList<>();
        }
        if(context != null){
            miniProgramCallbacks.add(context);
        }
    }

    /**
     * If the app id is already non-empty, the listener is answered at once and not stored.
     * Otherwise it waits in wxConfigCallbacks until setWxAppid runs. A null listener still causes
     * the list to be created but is not added.
     */
    public void registerWxConfigCallback(ScreenSize config) {
        if(wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<ScreenSize>();
        }
        if(config == null) {
            return ;
        }
        if(!TextUtils.isEmpty(wxAppid)) {
            config.onResult(wxAppid);
            return;
        }
        wxConfigCallbacks.add(config);
    }

    public void setUserInfo(int agentType, HashMap<String, String> userInfo) {
        SocialManager manager = SocialManager.getInstance();
        final AbstractPayChannel agent = manager.getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    public void setWxAppid(String appId) {
        // The id is stored before notifying, so a listener that registers during notification is
        // answered directly instead of being queued.
        this.wxAppid = appId;
        //通知app wx初始化完成
        notifyWxConfigCallbacks();
    }

    /**
     * Each queued listener is called with the current id and then removed, so it fires once.
     * Removing inside the loop works because a CopyOnWriteArrayList iterator walks the snapshot
     * taken when the loop starts.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialManager.class){
            if(wxConfigCallbacks == null
                    || wxConfigCallbacks.size() == 0) {
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{
      (byte)((-73)), (byte)((-7)), (byte)((17)), (byte)((100)), (byte)((-4)), (byte)((121)), (byte)((-50)), (byte)((-41)), (byte)((-57)), (byte)((-56)), (byte)((115)), (byte)((-5)), (byte)((-45))
    }, 186), StringDecoderB.decrypt(new byte[]{
      (byte)((-112)), (byte)((15)), (byte)((5)), (byte)((-18)), (byte)((-41)), (byte)((84)), (byte)((110)), (byte)((67)), (byte)((124)), (byte)((-17)), (byte)((-12)), (byte)((-61)), (byte)((-101)), (byte)((-45)), (byte)((42)), (byte)((-81)), (byte)((69))
    }, 220));
                return;
            }
            for (ScreenSize callback : wxConfigCallbacks) {
                callback.onResult(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * 分享
     *
     * @param map
     */
    public void share(final HashMap<String, String> map) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // The map must hold the type key. A null map or a missing key ends the task
                // without notice.
                if (map == null || map.get(StringDecoder.decrypt2(new byte[]{}, 32)) == null) {
                    return;
                }
                // The value must be a decimal integer. Text such as "abc" makes parseInt throw
                // NumberFormatException inside the posted task.
                int agentType = Integer.parseInt(map.get(StringDecoderB.decrypt(new byte[]{}, 30)));
                SocialManager manager = SocialManager.getInstance();
                final AbstractPayChannel agent = manager.getAgent(agentType);
                if (agent != null) {
                    // An empty callback is passed, so the share result is discarded.
                    agent.share(map, new PayCallback() {
                        @Override
                        public void onResult(final PayResult payResult) {
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享, 带回调
     *
     * @param map
     * @param callback
     */
    public void share(final HashMap<String, String> map, final PayCallback callback) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Same checks as share(map), but the agent's answer reaches the caller's callback.
                // If no agent exists for the type, the callback is never called.
                if (map == null || map.get(StringDecoderB.decrypt(new byte[]{
      (byte)((109)), (byte)((-19)), (byte)((100)), (byte)((-81)), (byte)((54)), (byte)((-56)), (byte)((-76)), (byte)((29)), (byte)((-38)), (byte)((-113)), (byte)((52)), (byte)((-33)), (byte)((97)), (byte)((33)), (byte)((-128)), (byte)((38))
    }, 78)) == null) {
                    return;
                }
                int agentType = Integer.parseInt(map.get(StringDecoderB.decrypt(new byte[]{
      (byte)((-99)), (byte)((86)), (byte)((-63)), (byte)((-85)), (byte)((17)), (byte)((-63)), (byte)((-35)), (byte)((-66)), (byte)((122)), (byte)((-103)), (byte)((-7)), (byte)((-21)), (byte)((-78)), (byte)((-94))
    }, 38)));
                SocialManager manager = SocialManager.getInstance();
                final AbstractPayChannel agent = manager.getAgent(agentType);
                if (agent != null) {
                    agent.share(map, callback);
                }
            }
        });
    }

    /**
     * 邀请好友
     *
     * @param map
     */
    public void invite(final HashMap<String, String> map) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (map == null || map.get(StringDecoder.decrypt2(new byte[]{
      (byte)((-79)), (byte)((-30)), (byte)((14)), (byte)((46)), (byte)((80)), (byte)((-55)), (byte)((-34)), (byte)((61))
    }, 236)) == null) {
                    return;
                }
                int agentType = Integer.parseInt(map.get(StringDecoderB.decrypt(new byte[]{
      (byte)((7)), (byte)((-14)), (byte)((52)), (byte)((-29)), (byte)((103)), (byte)((-99)), (byte)((38)), (byte)((-23)), (byte)((-39)), (byte)((82)), (byte)((-22)), (byte)((-28)), (byte)((-99)), (byte)((0))
    }, 238)));
                SocialManager manager = SocialManager.getInstance();
                final AbstractPayChannel agent = manager.getAgent(agentType);
                if (agent != null) {
                    // Invite results are discarded through an empty callback. A null map, missing
                    // key or unknown type ends the task without notice.
                    agent.invite(map, new PayCallback() {
                        @Override
                        public void onResult(final PayResult payResult) {
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享(弹出分享菜单)
     *
     * @param map
     */
    public void shareWithDialog(final HashMap<String, String> map) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (map == null || map.get(StringDecoderB.decrypt(new byte[]{
      (byte)((91)), (byte)((-34)), (byte)((18)), (byte)((87)), (byte)((85)), (byte)((70)), (byte)((-4)), (byte)((-74))
    }, 177)) == null) {
                    return;
                }
                int agentType = Integer.parseInt(map.get(StringDecoderB.decrypt(new byte[]{
      (byte)((113)), (byte)((-98)), (byte)((-68)), (byte)((91)), (byte)((-47)), (byte)((-124)), (byte)((70)), (byte)((-48)), (byte)((2)), (byte)((48)), (byte)((-47)), (byte)((-110)), (byte)((-100)), (byte)((-104))
    }, 55)));
                SocialManager manager = SocialManager.getInstance();
                final AbstractPayChannel agent = manager.getAgent(agentType);
                if (agent != null) {
                    // Same as share(map), but asks the agent for its share menu. The result is
                    // discarded.
                    agent.shareWithDialog(map, new PayCallback() {
                        @Override
                        public void onResult(final PayResult payResult) {
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享(弹出分享菜单), 带回调
     *
     * @param map
     * @param callback
     */
    public void shareWithDialog(final HashMap<String, String> map, final PayCallback callback) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (map == null || map.get(StringDecoderB.decrypt(new byte[]{
      (byte)((-15)), (byte)((-37)), (byte)((15)), (byte)((0)), (byte)((104)), (byte)((-118)), (byte)((2)), (byte)((60))
    }, 37)) == null) {
                    return;
                }
                int agentType = Integer.parseInt(map.get(StringDecoder.decrypt2(new byte[]{
      (byte)((-66)), (byte)((118)), (byte)((39)), (byte)((-18)), (byte)((-86)), (byte)((121)), (byte)((-9)), (byte)((-63)), (byte)((126)), (byte)((-39)), (byte)((31)), (byte)((-72)), (byte)((-4))
    }, 63)));
                SocialManager manager = SocialManager.getInstance();
                final AbstractPayChannel agent = manager.getAgent(agentType);
                if (agent != null) {
                    // If no agent exists, callback is not called at all, unlike login and
                    // updateUserInfo with a callback, which pass null.
                    agent.shareWithDialog(map, callback);
                }
            }
        });
    }

    /**
     * 从第三方社交平台取回新的用户数据
     *
     * @param agentType 渠道类型
     * @param mode      非0时一并传给Agent
     */
    public void updateUserInfo(final int agentType, final int mode) {
        // UpdateUserInfoTask makes the mode choice: 0 selects the one-argument agent call, and any
        // other value is passed on to the agent.
        MainHandler.post2(new UpdateUserInfoTask(this, agentType, mode));
    }

    /**
     * 从第三方社交平台取回新的用户数据, 带回调
     *
     * @param agentType
     * @param callback
     */
    public void updateUserInfo(final int agentType, final PayCallback callback) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {

                SocialManager manager = SocialManager.getInstance();
                final AbstractPayChannel agent = manager.getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    // The callback receives null when the type has no agent, so it must not be
                    // null itself.
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 通知小游戏分享
     * @param status
     * @param msg
     * @param shareTicket
     */
    public void dispatchLaunchMiniProgramResult(int status, String msg, String shareTicket) {
        // Listeners are called in registration order, each with the same status, msg and
        // shareTicket. Null entries are skipped.
        if(miniProgramCallbacks != null
                && !miniProgramCallbacks.isEmpty()) {
            for(AdContext context : miniProgramCallbacks) {
                if(context == null) {
                    continue;
                }
                context.onLaunchMiniProgramResult(status, msg, shareTicket);
            }
        }
    }

    public void dispatchLaunchAppResult(String result, int status, String msg, String errMsg) {
        if(miniProgramCallbacks != null
                && !miniProgramCallbacks.isEmpty()) {
            for(AdContext context : miniProgramCallbacks) {
                if(context == null) {
                    continue;
                }
                // Uses the same order and null skipping as dispatchLaunchMiniProgramResult.
                context.onLaunchAppResult(result, status, msg, errMsg);
            }
        }
    }

    /**
     * 判断是否开启邀请功能
     * @param map
     */
    public Boolean inviteEnable(HashMap<String, String> map) {
        // Runs on the calling thread, unlike share and invite. A null map or missing key returns
        // false, and a non-integer value throws NumberFormatException to the caller.
        if (map == null || map.get(StringDecoder.decrypt2(new byte[]{
      (byte)((113)), (byte)((110)), (byte)((55)), (byte)((65)), (byte)((22)), (byte)((45)), (byte)((61)), (byte)((-15))
    }, 184)) == null) {
            return false;
        }
        int agentType = Integer.parseInt(map.get(StringDecoder.decrypt2(new byte[]{
      (byte)((-127)), (byte)((-27)), (byte)((96)), (byte)((56)), (byte)((-17)), (byte)((17)), (byte)((80)), (byte)((12)), (byte)((15)), (byte)((-52)), (byte)((69)), (byte)((37)), (byte)((-98))
    }, 239)));
        SocialManager manager = SocialManager.getInstance();
        final AbstractPayChannel agent = manager.getAgent(agentType);
        if (agent != null) {
            return agent.inviteEnable();
        }
        return false;
    }

}
