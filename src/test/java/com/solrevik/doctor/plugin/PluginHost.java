package com.solrevik.doctor.plugin;

import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.manager.AppManager;

import org.json.JSONArray;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import static org.robolectric.Shadows.shadowOf;

/**
 * The HTML5 runtime's part for the JS plugins (the runtime itself is not to be had): the old shell
 * makes the page's webview; a page's call goes to the plugin made once by class name with the
 * application context set, and its method called with the webview and the arguments, the callback id first.
 * Methods with plain String arguments (nativeJump) get the arguments alone.
 */
public class PluginHost {
    public final MainActivity main;
    public final IWebview webview;

    private final Map<String, StandardFeature> plugins = new HashMap<>();

    /** One shell at a time: plugins find it through AppManager. */
    public PluginHost() {
        AppManager.getAppManager().finishActivity(MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        webview = main.getIwebInstance();
    }

    public Object call(String pluginClass, String method, Object... args) throws Exception {
        StandardFeature plugin = plugins.get(pluginClass);
        if (plugin == null) {
            plugin = (StandardFeature) Class.forName(pluginClass).newInstance();
            plugin.mApplicationContext = main.getApplicationContext();
            plugins.put(pluginClass, plugin);
        }
        for (Method m : plugin.getClass().getMethods()) {
            if (!m.getName().equals(method)) continue;
            Class<?>[] types = m.getParameterTypes();
            if (types.length == 2 && types[0] == IWebview.class && types[1] == JSONArray.class) {
                JSONArray array = new JSONArray().put("cb-" + method);
                for (Object arg : args) array.put(arg);
                return m.invoke(plugin, webview, array);
            }
            if (types.length == args.length) {
                return m.invoke(plugin, args);
            }
        }
        throw new NoSuchMethodException(pluginClass + "." + method);
    }

    /** The last script the runtime ran in the page, e.g. a callback with its answer. */
    public String lastScript() {
        return shadowOf(webview.obtainWebview()).getLastLoadedUrl();
    }
}
