package init;

import app.startup2.SdkAgent;
import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import app.support.Logger;
import app.support.MainHandler;
import base.SingletonBase;

import java.util.ArrayList;
import java.util.List;

public class InitManager extends SingletonBase {

    public static InitManager getInstance(){
        return (InitManager) SingletonBase.getInstance(InitManager.class);
    }

    /**
     * Class names of the initializers for all modules within the framework.
     */
    public static final List<String> moduleClassNames = new ArrayList<String>();

    /**
     * List of all module initializers.
     */
    public final List<ModuleInitializer> initializers = new ArrayList<ModuleInitializer>();

    public static final String tag = StringDecoderB.decrypt2(new byte[] {}, 222);

    /**
     * True if initializers have been initialized.
     */
    public boolean initialized = false;

    /**
     * Cleared once stage 0 has finished.
     */
    public Lock lock = new Lock() {

    };
    public FinishCallback finishCallback = null;

    public void scheduleFallback() {

        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                onStageFinished(2);
            }
        }, 5000L);
    }

    /**
     * Called when an initialization stage has finished; notifies the finish callback once.
     */
    public void onStageFinished(int stage) {
        Logger.logNotice(StringDecoder.decode(new byte[] {}, 4), new StringBuilder().append(StringDecoder.decode(new byte[] {}, 182))
                .append(stage).toString());

        if (finishCallback != null) {
            if (stage == 2) {
                Logger.logNotice(StringDecoder.decode(new byte[] {}, 174), StringDecoderB.decrypt2(new byte[] {}, 182));
            }
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    if (finishCallback != null) {
                        finishCallback.onFinish();
                        finishCallback = null;
                    }
                }
            });
        }

        if (stage == 0) {
            lock = null;
        }
    }

    public final void loadModules() {
        for (String moduleClassName : moduleClassNames) {
            loadModule(moduleClassName);
        }
    }

    /**
     * Tries to load the given class name into the context. If the class is an instance of the {@link ModuleInitializer}
     * then it will instantiate this class and add it to the {@link #initializers} list (only if it returns true).<br>
     */
    public final boolean loadModule(String className) {
        if (className == null) {
            return false;
        }

        try {
            Class<ModuleInitializer> moduleClass = ModuleInitializer.class;
            Class<?> loadedClazz = Class.forName(className);

            if (moduleClass.isAssignableFrom(loadedClazz)) {
                ModuleInitializer clazzInstance = (ModuleInitializer) loadedClazz.newInstance();
                if (clazzInstance.init(SdkAgent.getInstance().getApplication())) {
                    initializers.add(clazzInstance);
                }

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init(){
        if (initialized) {
            return;
        }

        initialized = true;

        loadModules();

        //没有模块类名时立即完成阶段1，否则等待延时回调
        if(moduleClassNames.size() > 0){
            scheduleFallback();
        }else{
            onStageFinished(1);
        }
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }

    public interface Lock {
    }

    public interface FinishCallback {
        void onFinish();
    }

}
