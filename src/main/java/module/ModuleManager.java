/*
 * attach stores the application and load discovers and starts the modules. detach stops them in
 * the same order and forgets everything, after which load can run again.
 */
package module;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * The app's modules: each Module implementation on the class path (ServiceLoader) is created by
 * load() and told of the application.
 */
public class ModuleManager {

    public interface Module {
        void onCreate(Application app);

        void onTerminate(Application app);
    }

    private static final List<Module> MODULES = new ArrayList<>();
    private static Application application;

    public static void attach(Application app) {
        // Must come before load, which hands this field to every module.
        application = app;
    }

    public static synchronized void load() {
        // Runs once while modules are held; if none were found, the next call searches again.
        if (!MODULES.isEmpty()) {
            return;
        }
        for (Module module : ServiceLoader.load(Module.class)) {
            MODULES.add(module);
            module.onCreate(application);
        }
    }

    public static synchronized void detach(Application app) {
        for (Module module : MODULES) {
            module.onTerminate(app);
        }
        MODULES.clear();
        application = null;
    }
}
